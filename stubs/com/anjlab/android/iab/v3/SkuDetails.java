// Stand-in for com.anjlab.android.iab.v3.SkuDetails (product details).
package com.anjlab.android.iab.v3;

public class SkuDetails {

    /** Price text. */
    public String h;
}
