/*
 * Main settings screen built on BillingPreferenceFragment. It sets the XML resource, then wires
 * the notation list, the reference frequency, the frequency-display check box, and the
 * restore-defaults and about entries. The frequency-display entry is unlocked for premium users or
 * when PGTApplication.installedBeforeCutoff is true. reset puts the visible entries back to their
 * defaults.
 */
package com.quavinix.proguitartuner.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;

import com.JeffDev.Guitartuner.R;
import com.quavinix.proguitartuner.AboutActivity;
import com.quavinix.proguitartuner.PGTApplication;

/**
 * Fragment to manage settings screen.
 * 
 */
public class SettingsFragment extends BillingPreferenceFragment implements
		ResetListener {
	private CheckBoxPreferenceWithImage freqUiPref;
	ListPreference sharpNotationPref;
	private final String className = getClass().getName();
	private NumberPickerPreference refFreqPref;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate, which inflates xmlResId.
		xmlResId = R.xml.settings;
		super.onCreate(savedInstanceState);
		sharpNotationPref = (ListPreference) this
				.findPreference("sharp_notation");
		sharpNotationPref.setTitle(sharpNotationPref.getEntry());
		sharpNotationPref
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						String newNotation = (String) newValue;

						/*
						 * Index 0 of the notation array is used for the
						 * default notation, index 1 for any other.
						 */
						String[] notations = getResources().getStringArray(
								R.array.notation);
						// Example: choosing the default notation sets the title to element 0, and
						// any other value sets it to element 1. Returning true lets the new value
						// be stored.
						sharpNotationPref
								.setTitle(notations[getString(
										R.string.default_notation)
										.equals(newNotation) ? 0 : 1]);
						return true;
					}
				});

		refFreqPref = (NumberPickerPreference) this
				.findPreference("refFreq");
		freqUiPref = (CheckBoxPreferenceWithImage) this.findPreference("freqUI");
		/*
		 * For freqUi, unlock for premium users and installedBeforeCutoff
		 * users.
		 */
		freqUiPref.setLocked(premium || PGTApplication.installedBeforeCutoff);

		/*
		 * Restore defaults shows the default settings dialog.
		 */
		Preference preference = findPreference("restoreDefaults");
		preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The dialog is shown under this fragment's own tag.
				new DefaultSettingsDialog().show(getFragmentManager(),
						getTag());
				return false;
			}
		});
		preference = findPreference("about");
		preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				startActivity(new Intent(getActivity(), AboutActivity.class));
				return false;
			}
		});

	}

	@Override
	public final void setPremium(boolean paid) {
		super.setPremium(paid);
		// Here only paid decides the lock, without the installedBeforeCutoff check that onCreate
		// uses.
		freqUiPref.setLocked(paid);
	}

	@Override
	public final void reset() {
		freqUiPref.setChecked(false);
		// Index 0 is the default notation; the title is then refreshed from the new entry.
		sharpNotationPref.setValueIndex(0);
		sharpNotationPref.setTitle(sharpNotationPref.getEntry());
		// Only the title changes here; the stored reference frequency is left as it is.
		refFreqPref.setTitle("440 Hz");
	}

}
