// Stand-in for com.anjlab.android.iab.v3.d (billing handler; BillingProcessor.IBillingHandler is the same type).
package com.anjlab.android.iab.v3;

public interface d {

    /** A product was purchased. */
    void h_();

    /** Billing error (3: billing unavailable). */
    void a_(int errorCode);

    /** Billing is ready. */
    void i_();
}
