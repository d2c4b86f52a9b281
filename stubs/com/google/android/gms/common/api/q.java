// Stand-in for com.google.android.gms.common.api.q (API client builder).
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class q {

    private final List<Object> apis = new ArrayList<Object>();

    public q(Context context) {
    }

    /** Adds an API. */
    public q a(Object api) {
        apis.add(api);
        return this;
    }

    /** Builds the client. */
    public p b() {
        return new p(apis);
    }
}
