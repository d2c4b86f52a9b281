/*
 * Callback the host implements to start a purchase on request.
 */
package com.quavinix.proguitartuner.settings;

public interface PurchaseListener {
	public void onPurchaseClick();
}
