/*
 * Preference fragment base that inflates the XML chosen by a subclass, reads the premium flag from
 * saved state or arguments, and hides the purchase entry together with its category once premium
 * is true. Clicks on the purchase entry go to the host activity, which onAttach casts to
 * PurchaseListener. Subclasses must assign xmlResId before calling super.onCreate, because
 * onCreate inflates it straight away.
 */
package com.quavinix.proguitartuner.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

/**
 * Base preference fragment that shows the in-app purchase preference or
 * removes it depending on whether the user is premium.
 * 
 */
public class BillingPreferenceFragment extends PreferenceFragment implements
		PremiumListener {

	/**
	 * Premium state, false until restored from the bundle or set through setPremium.
	 */
	boolean premium = false;
	/**
	 * Xml id for resources to be loaded for the preferences.
	 */
	int xmlResId = -1;

	/**
	 * Set in onAttach; while it is null, a purchase click does nothing.
	 */
	protected PurchaseListener purchaseListener;
	protected Preference billingPreference;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.addPreferencesFromResource(xmlResId);
		// Saved state wins over the creation arguments, so a value set through setPremium after
		// creation survives recreation.
		if (savedInstanceState != null) {
			premium = savedInstanceState.getBoolean("key_user_is_premium");
		} else {
			Bundle args = getArguments();
			if (args != null)
				premium = args.getBoolean("key_user_is_premium");
		}
		billingPreference = this.findPreference("in_app_billing");
		// Runs after the flag is restored, so a premium user never sees the purchase entry.
		updateBillingPreference();
		if (billingPreference != null) {
			billingPreference
					.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
						@Override
						public boolean onPreferenceClick(Preference preference) {
							if (purchaseListener != null) {
								purchaseListener.onPurchaseClick();
							}
							return false;
						}
					});
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("key_user_is_premium", premium);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A Context that is not an Activity leaves purchaseListener unchanged.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			try {
				purchaseListener = (PurchaseListener) activity;
			} catch (ClassCastException e) {
				throw new ClassCastException(activity.toString()
						+ " must implement OnUserClickPurchase");
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			purchaseListener = (PurchaseListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnUserClickPurchase");
		}
	}

	@Override
	public void setPremium(boolean premium) {
		this.premium = premium;
		// Only true touches the screen; false just stores the flag and does not re-add a removed
		// entry.
		if (this.premium) {
			updateBillingPreference();
		}
	}

	private void updateBillingPreference() {
		// If premium, remove the purchase preference and its category
		if (this.premium && billingPreference != null) {
			// The category goes too, so no empty header remains; if the category key is missing,
			// nothing is removed.
			PreferenceCategory premiumCategory = (PreferenceCategory) BillingPreferenceFragment.this
					.findPreference("in_app_billing_category");
			if (premiumCategory != null) {
				premiumCategory.removePreference(billingPreference);
				PreferenceScreen screen = BillingPreferenceFragment.this
						.getPreferenceScreen();
				if (screen != null) {
					screen.removePreference(premiumCategory);
				}
			}
		}
	}
}
