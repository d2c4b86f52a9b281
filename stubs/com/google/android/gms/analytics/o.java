// Stand-in for com.google.android.gms.analytics.o (the analytics tracker).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class o {

    /** Set by the app; kept only. */
    public boolean a;

    private final e analytics;
    private final Map<String, String> fields = new HashMap<String, String>();

    o(e analytics) {
        this.analytics = analytics;
    }

    /** Sets a field sent with every later hit (e.g. "&cd", the screen name). */
    public synchronized void a(String key, String value) {
        fields.put(key, value);
    }

    /** Sends a hit: the tracker's fields plus the built hit's. */
    public void a(Map<String, String> hit) {
        Map<String, String> all = new TreeMap<String, String>();
        synchronized (this) {
            all.putAll(fields);
        }
        all.putAll(hit);
        analytics.send(all);
    }
}
