package com.quavinix.proguitartuner.util;

import android.content.Context;

/**
 * BillingManager wrapping the IAB3 library's billing processor
 * and forwarding its callbacks to a listener.
 */

public final class BillingManager implements com.anjlab.android.iab.v3.BillingProcessor.IBillingHandler {

    private final BillingListener listener;
    public final com.anjlab.android.iab.v3.BillingProcessor billingProcessor;

    public BillingManager(Context context, BillingListener listener) {
        this.listener = listener;
        // Get decoded base64 encryption key
        String key = XorDecoder.getDecodedKey();
        // Instantiate BillingProcessor
        billingProcessor = new com.anjlab.android.iab.v3.BillingProcessor(context, key, this);
    }

    public final boolean isPurchased(String productId) {
        return billingProcessor.a(productId);
    }

    /**
     * Callbacks of the IAB3 library billing handler
     */
    @Override
    public final void h_() {}

    @Override
    public final void a_(int errorCode) {
        listener.onBillingError(errorCode);
    }

    @Override
    public final void i_() {
        listener.onBillingReady();
    }
}
