// Stand-in for com.anjlab.android.iab.v3.BillingProcessor: the billing stand-in c under its other name.
package com.anjlab.android.iab.v3;

import android.content.Context;

public class BillingProcessor extends c {

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        super(context, licenseKey, handler);
    }

    /** The handler d under its other name. */
    public interface IBillingHandler extends d {
    }
}
