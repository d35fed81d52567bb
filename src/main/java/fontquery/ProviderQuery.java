/*
 * Queries a content URI with a projection and selection arguments, returning a Cursor.
 */
package fontquery;

import android.database.Cursor;
import android.net.Uri;

public interface ProviderQuery {
    Cursor queryProvider(Uri uri, String[] projection, String[] selectionArgs);
}
