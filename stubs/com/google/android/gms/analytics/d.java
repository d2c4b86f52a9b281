// Stand-in for com.google.android.gms.analytics.d (uncaught-exception handler that reports to analytics).
package com.google.android.gms.analytics;

import android.content.Context;

public class d implements Thread.UncaughtExceptionHandler {

    /** Builds the description of the exception hit. */
    public ExceptionParser b;

    private final o tracker;
    private final Thread.UncaughtExceptionHandler previous;

    /**
     * The context is ignored here, while the library uses it for its default exception parser.
     */
    public d(o tracker, Thread.UncaughtExceptionHandler previous, Context context) {
        this.tracker = tracker;
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable t) {
        String description = (b != null) ? b.buildReport(thread.getName(), t) : t.toString();
        tracker.a(new j().a(description).a(true).a());
        if (previous != null) {
            previous.uncaughtException(thread, t);
        }
    }
}
