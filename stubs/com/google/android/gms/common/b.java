// Stand-in for com.google.android.gms.common.b (Play services availability): the stand-in device has Play services.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class b {

    private static final b instance = new b();

    public static b a() {
        return instance;
    }

    /** Availability: always SUCCESS. */
    public int a(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** Whether the user can resolve the error. */
    public boolean a(int errorCode) {
        return false;
    }

    /** Error dialog. */
    public Dialog a(Activity activity, int errorCode, int requestCode,
            DialogInterface.OnCancelListener cancelListener) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .setOnCancelListener(cancelListener)
                .create();
    }
}
