// Stand-in for com.google.android.gms.a.c (app indexing: the API (a) and the index API (c) whose start and end log the action).
package com.google.android.gms.a;

import android.util.Log;

import com.google.android.gms.common.api.p;

public final class c {

    public static final Object a = "AppIndex.API";

    public static final c c = new c();

    private c() {
    }

    /** Start of viewing. */
    public void a(p client, a_2 action) {
        Log.i("AppIndex", "start " + action);
    }

    /** End of viewing. */
    public void b(p client, a_2 action) {
        Log.i("AppIndex", "end " + action);
    }
}
