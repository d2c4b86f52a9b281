// Stand-in for com.google.android.gms.a.a_2 (an app indexing action).
package com.google.android.gms.a;

import android.os.Bundle;

public final class a_2 {

    private final String type;
    private final Bundle object;

    a_2(String type, Bundle object) {
        this.type = type;
        this.object = object;
    }

    @Override
    public String toString() {
        return type + " " + object.getString("name") + " | " + object.getString("description")
                + " | " + object.getString("url");
    }
}
