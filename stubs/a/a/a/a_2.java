// Stand-in for a.a.a.a_2 (rating prompt): asks for a store rating once enough days and launches have passed.
package a.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.Date;

public final class a_2 {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static a_2 instance;

    public Context a_3;
    public final DialogOptions b = new DialogOptions();
    /** Days after install before asking. */
    public int c = 10;
    /** Launches before asking. */
    public int d = 10;
    /** Days between "remind me later" and asking again. */
    public int e_3 = 1;
    /** Debug: ask every time. */
    public boolean f;

    private a_2() {
    }

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        instance.a_3 = context.getApplicationContext();
        return instance;
    }

    /** Shows the rate dialog if it is due; returns whether it was shown. */
    public static boolean a(final Activity activity) {
        final a_2 rate = a((Context) activity);
        SharedPreferences prefs = e.prefs(rate.a_3);
        long now = new Date().getTime();
        boolean due = prefs.getBoolean(e.SHOW_DIALOG, true)
                && e.c(rate.a_3) >= rate.d
                && now >= prefs.getLong(e.INSTALL_DATE, 0L) + rate.c * DAY_MILLIS
                && now >= prefs.getLong(e.REMIND_DATE, 0L) + rate.e_3 * DAY_MILLIS;
        if (!rate.f && !due) {
            return false;
        }

        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = e.a(rate.a_3);
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                    editor.putBoolean(e.SHOW_DIALOG, false);
                } else if (which == DialogInterface.BUTTON_NEUTRAL) {
                    editor.putLong(e.REMIND_DATE, new Date().getTime());
                } else {
                    editor.putBoolean(e.SHOW_DIALOG, false);
                }
                editor.apply();
                d listener = (rate.b.r != null) ? rate.b.r.get() : null;
                if (listener != null) {
                    listener.a(which);
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy using this app, would you mind taking a moment to rate it?")
                .setPositiveButton("Rate it now", onClick)
                .setNegativeButton("No, thanks", onClick);
        if (rate.b.a_3) {
            builder.setNeutralButton("Remind me later", onClick);
        }
        builder.show();
        return true;
    }
}
