// Stand-in for a fonts content provider of another app on a device: it answers a query with the rows of
// its few fonts whose name is the selection's one argument. Register it with Robolectric.setupContentProvider.
package provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class FontsProvider extends ContentProvider {
    private static final Object[][] FONTS = {
        {"Roboto", 400, 0}, {"Roboto", 700, 1}, {"Noto Sans", 400, 0},
    };

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"name", "weight", "italic"});
        for (Object[] font : FONTS) {
            if (font[0].equals(selectionArgs[0])) {
                cursor.addRow(font);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
