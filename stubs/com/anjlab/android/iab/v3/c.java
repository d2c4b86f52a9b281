// Stand-in for com.anjlab.android.iab.v3.c (billing processor; BillingProcessor is the same class): answers unpaid.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class c {

    /** Products owned. Nothing in the app writes it: only test code may add to it. */
    static final Set<String> owned = new HashSet<String>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private d handler;

    public c(Context context, String licenseKey, d handler) {
        this.handler = handler;
        post(new Runnable() {
            @Override
            public void run() {
                c.this.handler.i_();
            }
        });
    }

    /** Whether billing is available on the device. */
    public static boolean a(Context context) {
        return true;
    }

    /** Whether a product is purchased. */
    public boolean a(String productId) {
        return owned.contains(productId);
    }

    /** Whether a subscription is active. */
    public boolean b(String productId) {
        return owned.contains(productId);
    }

    /** Product details: none. */
    public SkuDetails c(String productId, String type) {
        return null;
    }

    /** Starts a purchase: reports error 3 (billing unavailable) unless the product is owned. */
    public boolean a(Activity activity, final String productId, String type) {
        post(new Runnable() {
            @Override
            public void run() {
                if (owned.contains(productId)) {
                    handler.h_();
                } else {
                    handler.a_(3);
                }
            }
        });
        return false;
    }

    /** Purchase results: no purchase flow is ever started, so none is handled. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Releases the processor; no callback follows. */
    public void d() {
        handler = null;
    }

    private void post(final Runnable callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    callback.run();
                }
            }
        });
    }
}
