// Stands in for support-v4's android.support.v4.app.ActivityCompat (r7, the last on Maven Central, lacks requestPermissions); replaces r7's class.
package android.support.v4.app;

import android.app.Activity;
import android.os.Build;

public class ActivityCompat {

    /**
     * Before Android 6 permissions are granted at install, there is nothing to ask.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
