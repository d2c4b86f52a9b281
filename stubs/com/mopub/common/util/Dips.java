// Stand-in for MoPub SDK's com.mopub.common.util.Dips (only the member the code calls).
package com.mopub.common.util;

import android.content.Context;

public final class Dips {
    private Dips() {
    }

    /** Pixels divided by the display density, rounded to the nearest int. */
    public static int pixelsToIntDips(final float pixels, final Context context) {
        return Math.round(pixels / context.getResources().getDisplayMetrics().density);
    }
}
