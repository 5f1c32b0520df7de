// Stands in for support-v4's android.support.v4.content.ContextCompat (checkSelfPermission is newer than support-v4 r7, the last on Maven Central).
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
