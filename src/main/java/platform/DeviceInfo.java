/*
 * Copies Build.VERSION.SDK_INT into a constant once, when the class is initialized.
 */
package platform;

import android.os.Build;

public final class DeviceInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;
}
