/*
 * Callback that tells a holder whether the user is premium.
 */
package com.quavinix.proguitartuner.settings;

public interface PremiumListener {
	public void setPremium(boolean paid);
}
