// Stand-in for the support library's up navigation helper (NavUtils), over android.app.Activity.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

public final class ak {

    private ak() {
    }

    /** Navigates up to the parent named in the manifest. */
    public static void a(Activity activity) {
        b(activity, b(activity));
    }

    /** The intent for the parent named in the manifest. */
    public static Intent b(Activity activity) {
        return activity.getParentActivityIntent();
    }

    /**
     * Navigates up to the given intent. Where the framework finds no parent in the task, the
     * parent is started over it and this activity finishes.
     */
    public static void b(Activity activity, Intent upIntent) {
        if (!activity.navigateUpTo(upIntent)) {
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(upIntent);
            activity.finish();
        }
    }
}
