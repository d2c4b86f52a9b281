// Stand-in for com.google.android.gms.analytics.i (event hit builder).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class i {

    private final Map<String, String> hit = new HashMap<String, String>();

    public i() {
        hit.put("&t", "event");
    }

    public i a(String key, String value) {
        hit.put(key, value);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<String, String>(hit);
    }
}
