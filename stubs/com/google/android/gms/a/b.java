// Stand-in for com.google.android.gms.a.b (app indexing action builder).
package com.google.android.gms.a;

import android.os.Bundle;

public final class b {

    private final String type;
    private Bundle object = new Bundle();

    public b(String type) {
        this.type = type;
    }

    /** Sets the thing acted on, as built by f. */
    public b a(Bundle object) {
        this.object = object;
        return this;
    }

    public a_2 a() {
        return new a_2(type, object);
    }
}
