// Stand-in for MoPub SDK's com.mopub.common.Preconditions (only the member the code calls).
package com.mopub.common;

public final class Preconditions {
    private Preconditions() {
    }

    public static void checkNotNull(final Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
    }
}
