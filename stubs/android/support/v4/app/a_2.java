// Stand-in for the support library's permission request helper (ActivityCompat), over android.app.Activity.
package android.support.v4.app;

import android.app.Activity;

public final class a_2 {

    private a_2() {
    }

    /** Requests the permissions with request code 1. */
    public static void a(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, 1);
    }
}
