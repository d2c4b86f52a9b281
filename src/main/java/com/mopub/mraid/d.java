package com.mopub.mraid;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

final class d {
    /**
     * Pending count of views that have not been pre-drawn yet.
     */
    int d;
    /**
     * Handler on which {@code e} is posted.
     */
    final Handler b;
    /**
     * Array of views we are waiting to be pre-drawn.
     */
    final View[] a;
    /**
     * Callback to be executed once all the required views have been pre-drawn.
     */
    Runnable c;
    /**
     * Counts down every view that already has a size and registers a pre-draw listener
     * for the others. Once all views are ready, the callback is run.
     */
    final Runnable e = new Runnable() {
        @Override public final void run() {
            // d must equal the number of views before this runs. Each view decrements it once,
            // either here or from its listener, and c runs at 0. With an empty array nothing
            // decrements d, so c is never run from here.
            for (final View view : a) {
                // A view with any non-zero size counts as laid out.
                if (view.getHeight() > 0 || view.getWidth() > 0) {
                    // We already have a height/width, so we must have been pre-drawn.
                    d--;
                    if (d == 0 && c != null) {
                        c.run();
                        // Cleared after running so c runs at most once.
                        c = null;
                    }
                } else {
                    // View is not ready; register a pre-draw listener to determine
                    // if a draw will eventually happen.
                    view.getViewTreeObserver().addOnPreDrawListener
                            (new ViewTreeObserver.OnPreDrawListener() {
                                @Override public final boolean onPreDraw() {
                                    // The listener removes itself first, so its view is counted
                                    // only once.
                                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                                    d--;
                                    if (d == 0 && c != null) {
                                        c.run();
                                        c = null;
                                    }
                                    // Returning true lets the pending draw go ahead.
                                    return true;
                                }
                            });
                }
            }
        }
    };

    d(final Handler handler, final View[] views, byte unused) {
        this(handler, views);
    }

    private d(final Handler handler, final View[] views) {
        this.b = handler;
        this.a = views;
    }
}
