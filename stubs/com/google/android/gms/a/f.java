// Stand-in for com.google.android.gms.a.f (app indexing thing builder); the thing is a Bundle.
package com.google.android.gms.a;

import android.net.Uri;
import android.os.Bundle;

public final class f {

    private final Bundle thing = new Bundle();

    /** Name. */
    public f a(String name) {
        thing.putString("name", name);
        return this;
    }

    public f a(String key, String value) {
        thing.putString(key, value);
        return this;
    }

    /** URL. */
    public f a(Uri url) {
        thing.putString("url", url.toString());
        return this;
    }

    public Bundle b() {
        return new Bundle(thing);
    }
}
