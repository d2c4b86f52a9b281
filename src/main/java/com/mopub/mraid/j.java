package com.mopub.mraid;

import android.content.Context;
import android.graphics.Rect;

import com.mopub.common.util.Dips;

/**
 * Holds a density and eight rects. The rects are final, so users update them in place rather than
 * replacing them.
 */
final class j {
    /**
     * Scale factor of the device.
     */
    private final float j;
    /**
     * Application context used for converting device-pixel ints to DIP ints.
     */
    private final Context i;
    final Rect a;
    final Rect b;
    final Rect c;
    final Rect d;
    final Rect e;
    final Rect f;
    final Rect g;
    final Rect h;

    /**
     * Initializes the {@link Context} and density member variables used for converting
     * device pixels to DIP values, and creates each {@link Rect} data member.
     * @param context whose application context is used for the conversion.
     * @param density scale factor of the device.
     */
    j(final Context context, final float density) {
        this.i = context.getApplicationContext();
        // Stored as given; getDensity returns this value and never recomputes it.
        this.j = density;
        a = new Rect();
        b = new Rect();
        c = new Rect();
        d = new Rect();
        e = new Rect();
        f = new Rect();
        g = new Rect();
        h = new Rect();
    }

    /**
     * Converts the pixels in the {@code from} {@link Rect} to DIPs and places them into the {@code
     * to} {@link Rect}.
     * @param from the original rectangle, containing device pixel ints.
     * @param to the destination rectangle, containing DIPs represented as ints.
     */
    final void a(final Rect from, final Rect to) {
        // All four values are read before set runs, so from and to may be the same Rect. The
        // conversion goes through the context i, not the stored j.
        to.set(Dips.pixelsToIntDips(from.left, i), Dips.pixelsToIntDips
                (from.top, i),
                Dips.pixelsToIntDips(from.right, i), Dips.pixelsToIntDips
                        (from.bottom, i));
    }

    /**
     * Public accessor that returns the scale factor of the current device.
     * @return the scale factor.
     */
    public final float getDensity() {
        return j;
    }
}
