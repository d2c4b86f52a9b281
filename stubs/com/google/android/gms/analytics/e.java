// Stand-in for com.google.android.gms.analytics.e (the analytics instance, one per process).
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class e {

    static final String TAG = "Analytics";

    private static e instance;

    /** Dry run: hits are logged as not sent. */
    public boolean d;

    private volatile boolean optOut;

    public static synchronized e a(Context context) {
        if (instance == null) {
            instance = new e();
        }
        return instance;
    }

    /** App-level opt-out: while set, no hit goes anywhere. */
    public void a(boolean optOut) {
        this.optOut = optOut;
    }

    public o b() {
        return new o(this);
    }

    void send(Map<String, String> hit) {
        if (optOut) {
            return;
        }
        Log.i(TAG, (d ? "Dry run, hit not sent: " : "Hit sent: ") + hit);
    }
}
