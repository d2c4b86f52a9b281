// Stand-in for a.a.a.e (rating prompt preferences: install date, launch count, remind date, still asking).
package a.a.a;

import android.content.Context;
import android.content.SharedPreferences;

public final class e {

    static final String PREF_FILE = "android_rate_pref_file";
    static final String INSTALL_DATE = "android_rate_install_date";
    static final String LAUNCH_TIMES = "android_rate_launch_times";
    static final String REMIND_DATE = "android_rate_remind_interval";
    static final String SHOW_DIALOG = "android_rate_is_agree_show_dialog";

    private e() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    /** Editor of the preference file. */
    public static SharedPreferences.Editor a(Context context) {
        return prefs(context).edit();
    }

    /** Launch count. */
    public static int c(Context context) {
        return prefs(context).getInt(LAUNCH_TIMES, 0);
    }
}
