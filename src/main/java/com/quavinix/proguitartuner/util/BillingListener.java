package com.quavinix.proguitartuner.util;

/**
 * BillingListener receiving the callbacks of BillingManager
 */

public interface BillingListener {

    /**
     * onError to differentiate behavior on different errors
     *
     * @param billingError int errorCode
     */
    void onBillingError(int billingError);

    /**
     * onBillingReady for when service is ready to handle purchase request
     *
     */
    void onBillingReady();
}
