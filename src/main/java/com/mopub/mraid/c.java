package com.mopub.mraid;

import android.os.Handler;

import com.mopub.common.VisibleForTesting;

@VisibleForTesting
final class c {
    /**
     * Handler on which the view checks are posted.
     */
    final Handler a;

    /**
     * The request currently being waited on.
     */
    d b;

    c() {
        // Bound to the looper of the constructing thread, which must have one.
        a = new Handler();
    }

    /**
     * Cancels the current request, if any, so that its callback is never run.
     */
    final void a() {
        // Nulling c also stops a pre-draw listener already registered by e from running it. That
        // listener stays registered until the next pre-draw.
        if (b != null) {
            d waiter = b;
            waiter.b.removeCallbacks(waiter.e);
            waiter.c = null;
            b = null;
        }
    }
}
