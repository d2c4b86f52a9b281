// Stand-in for com.google.android.gms.analytics.l (screen view hit builder).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class l {

    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("&t", "screenview");
        return hit;
    }
}
