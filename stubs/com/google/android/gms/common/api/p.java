// Stand-in for com.google.android.gms.common.api.p (Play services API client).
package com.google.android.gms.common.api;

import android.util.Log;

import java.util.List;

public class p {

    private final List<Object> apis;

    p(List<Object> apis) {
        this.apis = apis;
    }

    /** Connects. */
    public void c() {
        Log.i("ApiClient", "connected " + apis);
    }

    /** Disconnects. */
    public void d() {
        Log.i("ApiClient", "disconnected");
    }
}
