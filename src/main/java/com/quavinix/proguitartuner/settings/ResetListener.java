package com.quavinix.proguitartuner.settings;

/**
 * Callback notified when a reset of the default settings is requested.
 * @see SettingsFragment
 *
 */
public interface ResetListener {
	/**
	 * Implementations bring shown preferences back to their default values.
	 */
	void reset();
}
