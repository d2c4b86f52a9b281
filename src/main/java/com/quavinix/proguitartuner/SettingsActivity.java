/*
 * Hosts three settings pages (tuning setup, favorites and general settings) in a ViewPager run by
 * SettingsPagerAdapter, and handles the premium upsell. The premium flag, tablet flag and starting
 * tab come from launch extras on first creation and from saved state after that. Free users get
 * one interstitial ad, guarded by adsShown. A billing processor is built with this activity as its
 * listener; i_ marks billing ready and loads SKU details, h_ records premium ownership, and a_
 * handles a result code. Leaving goes through returnToMain, which may first reset premium-only
 * settings for free users and show the store dialog, whose choices lead to purchase.
 */
package com.quavinix.proguitartuner;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ak;
import android.support.v4.view.ViewPager;
import android.support.v7.a.k;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import com.JeffDev.Guitartuner.R;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.c;
import com.anjlab.android.iab.v3.d;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.analytics.o;
import com.quavinix.proguitartuner.settings.FavoritesListFragment;
import com.quavinix.proguitartuner.settings.PremiumListener;
import com.quavinix.proguitartuner.settings.StoreDialog;
import com.quavinix.proguitartuner.settings.StoreDialogListener;
import com.quavinix.proguitartuner.settings.TuningPreferenceFragment;
import com.quavinix.proguitartuner.util.XorDecoder;

public class SettingsActivity extends k implements d,
        com.quavinix.proguitartuner.settings.PurchaseListener {

    private final String className = getClass().getName();

    public String favoritesTag;

    /**
     * Because the field is static, a value lowered by onCreate stays lowered for later instances
     * in the same process; only process start restores 12.
     */
    public static float blurRadius = 12;
    public SettingsPagerAdapter pagerAdapter;
    ViewPager viewPager;
    /**
     * Comes from the extras or saved state and is set to true by h_; it gates ads and the store
     * check in returnToMain.
     */
    boolean isPremium;
    PublisherInterstitialAd interstitialAd;
    private c billingProcessor;
    private boolean billingReady = false;
    private SkuDetails oneTimeSku;
    private SkuDetails subscriptionSku;
    // Indicates the user went to the store flow at least once.
    boolean purchaseFlowDone = false;
    private boolean isTablet = false;
    /**
     * Set when the interstitial is shown and kept in saved state, so a recreated activity still
     * requests an ad but showInterstitial refuses to show it.
     */
    boolean adsShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewPager = new ViewPager(this);
        setContentView(R.layout.activity_settings_view);
        viewPager = (ViewPager) findViewById(R.id.settings);
        setContentView(viewPager);

        final android.support.v7.a.a_2 actionBar = f().a();

        if (actionBar != null) {
            actionBar.c();
            actionBar.a(true);
            actionBar.b();
        }

        // A value of -1 means no tab is requested; after recreation it stays -1, so the launch
        // extra's tab is not applied again.
        int selectedTab = -1;
        // Check if the fragment is first created.
        if (savedInstanceState == null) {
            // The launch intent must carry extras, or getExtras() returns null; missing keys read
            // as false or 0, so a missing selectedTab opens page 0.
            isPremium = getIntent().getExtras().getBoolean("isPremium");
            isTablet = getIntent().getExtras().getBoolean("isTablet");
            selectedTab = getIntent().getExtras().getInt("selectedTab");
        } else {
            isPremium = savedInstanceState.getBoolean("isPremium");
            isTablet = savedInstanceState.getBoolean("isTablet");
            // adsShown is restored only here; on first creation it stays false.
            adsShown = savedInstanceState.getBoolean("adsShown");
        }

        o tracker = ((PGTApplication) getApplication()).getAnalyticsTracker();
        // The adapter's constructor installs itself as the pager's adapter and page-change
        // listener.
        pagerAdapter = new SettingsPagerAdapter(getFragmentManager(), this,
                viewPager, actionBar, tracker, isPremium);

        // Tabs must be added in this order because titles, icons and tracked screen names are
        // chosen by index: 0 tuning, 1 favorites, 2 settings.
        pagerAdapter.addTab(actionBar.e().a(SettingsPagerAdapter
                        .getIconResource(0)), TuningPreferenceFragment.class.getName()
        );

        pagerAdapter.addTab(actionBar.e().a(SettingsPagerAdapter
                        .getIconResource(1)), FavoritesListFragment.class.getName()
        );

        pagerAdapter.addTab(actionBar.e().a(SettingsPagerAdapter
                        .getIconResource(2)), com.quavinix.proguitartuner.settings
                        .SettingsFragment.class.getName()
        );

        if (selectedTab >= 0) {
            actionBar.b(selectedTab);
        }

        actionBar.a(pagerAdapter.getTitle(actionBar.a()));
        actionBar.a(SettingsPagerAdapter.getIconResource(actionBar.a()));
        // Built for every user, including premium ones, and this activity is passed as the
        // listener whose overrides i_, h_ and a_ follow below.
        billingProcessor = new c(this, XorDecoder.getDecodedKey(), this);

        // Only free users request an ad; isTablet chooses the ad unit.
        if (!isPremium) {
            interstitialAd = new PublisherInterstitialAd(this);
            interstitialAd.setAdUnitId(isTablet ? getString(R.string.dfp_interstitial_tablet) :
                    getString(R.string.dfp_interstitial));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    StringBuilder msg = new StringBuilder("Interstitial ad failed ");
                    msg.append(" to load. Error code: ").append(Integer.toString(errorCode));

                }

                @Override
                public void onAdLoaded() {
                    // The ad is shown as soon as it loads; showInterstitial checks the flags again
                    // first.
                    showInterstitial();
                }

                @Override
                public void onAdClosed() {
                }
            });

            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Thresholds are inclusive: up to low density gives 4, up to medium gives 6, up to high
        // gives 8; denser screens keep the current static value.
        if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
            blurRadius = 4;
        } else if (metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
            blurRadius = 6;
        } else if (metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
            blurRadius = 8;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is routed through returnToMain so that free users get the store check, and the
        // method always returns true for it.
        boolean returnValue = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                returnToMain(true);
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    /**
     * For example, a free user not installed before the cutoff with customList 3 gets customList
     * reset to 1 and sees the store dialog without leaving. With the flag false, a premium user,
     * or an install before the cutoff, navigation happens at once.
     */
    final void returnToMain(boolean showStoreDialogOnFreeUser) {
        // Show store dialog if user is free and changed something from back end.
        if (showStoreDialogOnFreeUser && !isPremium) {
            // Clearing this flag makes the dialog's dismiss option (2) return to the main screen.
            purchaseFlowDone = false;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            boolean displayDialog = false;
            SharedPreferences.Editor edit = prefs.edit();
            final int customTuningIntValue = prefs.getInt("customList", 1);
            if (customTuningIntValue != 1 && !PGTApplication.installedBeforeCutoff) {
                edit.putInt("customList", 1);
                displayDialog = true;
            }
            boolean freqUi = prefs.getBoolean("freqUI", false);

            if (freqUi && !PGTApplication.installedBeforeCutoff) {
                edit.putBoolean("freqUI", false);
                displayDialog = true;
            }
            if (displayDialog) {
                // commit writes synchronously before the dialog opens; since the values are now
                // reset, a second back press finds nothing to reset and leaves.
                edit.commit();
                showStoreDialog();
                return;
            }
        }

        Intent mainIntent = ak.b(this);
        mainIntent.putExtra("isFromSettings", true);
        ak.b(this, mainIntent);
    }


    @Override
    public final void onPurchaseClick() {
        // Marks the store as opened by the user, so a later purchase updates the pages in place
        // and dismissing the dialog stays on this screen.
        purchaseFlowDone = true;
        showStoreDialog();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; back acts exactly like home.
        returnToMain(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // selectedTab is not saved, which matches onCreate reading it only from the extras.
        outState.putBoolean("isPremium", isPremium);
        outState.putBoolean("isTablet", isTablet);
        outState.putBoolean("adsShown", adsShown);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The fields are set to null so later calls see them as gone: purchase then shows the
        // setup-error dialog, and the ad listener can no longer reach showInterstitial.
        if (billingProcessor != null) {
            billingProcessor.d();
            billingProcessor = null;
        }
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for which the billing processor's a returns false go to the default handler.
        if (!billingProcessor.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Billing callback: the user now owns premium.
    @Override
    public final void h_() {

        // If the user never opened the store, the screen is simply left. Otherwise the adapter
        // flag is updated so that pages created later start as premium, and each existing page
        // that implements PremiumListener is told; getFragment returns null for pages never
        // created, and instanceof skips those.
        isPremium = true;
        if (!purchaseFlowDone) {
            returnToMain(false);
        } else {
            pagerAdapter.isPremium = isPremium;
            for (int i = 0; i < pagerAdapter.tabTags.size(); i++) {
                final Fragment fragment = pagerAdapter.getFragment(i);
                if (fragment instanceof PremiumListener) {
                    ((PremiumListener) fragment).setPremium(isPremium);
                }
            }

        }

    }


    /**
     * Purchase the SKU.
     *
     * @param sku the product id to buy
     */
    public final void purchase(String sku) {
        // billingReady is set only by i_, so the error dialog appears before setup completes or
        // after onDestroy.
        final boolean billingOk = (billingProcessor != null && billingReady);
        if (billingOk) {
            // The subscription SKU is bought as "subs" and every other SKU as "inapp", the same
            // types i_ uses to load their details.
            if (sku.equals("pgt.premium.subscription.3")) {
                billingProcessor.a(this, sku, "subs");
            } else {
                billingProcessor.a(this, sku, "inapp");
            }
        } else {
            String error = getString(R.string.in_app_billing_setup_error);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(error);
            builder.setNeutralButton("OK", null);
            builder.create().show();
        }

    }

    // Billing callback with a result code; code 1 returns to the main screen.
    @Override
    public final void a_(int errorCode) {
        // Only code 1 is acted on; every other code is ignored.
        switch (errorCode) {
            default:
                break;
            case 1:
                returnToMain(false);
                break;
        }

    }

    // Billing is set up: load the SKU details shown in the store dialog.
    @Override
    public final void i_() {
        // Either lookup may return null; showStoreDialog then passes an empty price text.
        billingReady = true;
        if (billingProcessor != null) {
            oneTimeSku = billingProcessor.c("pgt.premium.onetime", "inapp");
            subscriptionSku = billingProcessor.c("pgt.premium.subscription.3", "subs");
        }
    }

    private void showInterstitial() {
        // adsShown is set before show, so the ad appears at most once per saved-state lifetime.
        if (interstitialAd != null && interstitialAd.isLoaded() && !isPremium && !adsShown) {
            adsShown = true;
            interstitialAd.show();
        }
    }

    private void showStoreDialog() {

        String subscriptionPriceText;
        String oneTimePriceText;
        // Each price text is the SKU's h value, or empty when i_ has not loaded the details yet.
        if (subscriptionSku != null) {
            subscriptionPriceText = subscriptionSku.h;
        } else {
            subscriptionPriceText = "";
        }
        if (oneTimeSku != null) {
            oneTimePriceText = oneTimeSku.h;
        } else {
            oneTimePriceText = "";
        }
        StoreDialog storeDialog = new StoreDialog();
        storeDialog.listener = new StoreDialogListener() {
            @Override
            public void onOptionSelected(int which) {
                // 0 buys the subscription and 1 the one-time SKU; 2 leaves only if the store was
                // not opened through onPurchaseClick, then falls through to the default case's
                // break.
                switch (which) {

                    case 0:
                        purchase("pgt.premium.subscription.3");
                        break;
                    case 1:
                        purchase("pgt.premium.onetime");
                        break;
                    case 2:
                        if (!purchaseFlowDone) {
                            returnToMain(false);
                        }
                    default:
                        break;

                }
            }
        };
        Bundle args = new Bundle();
        // Users installed before the cutoff get an extra message placed before the tunings text.
        if (PGTApplication.installedBeforeCutoff) {
            args.putString("message", getString(R.string.premium_msg_existing_users) +
                    getString(R.string.premium_tunings_msg));
        } else {
            args.putString("message", getString(R.string.premium_tunings_msg));
        }

        args.putString("subscriptionPriceText", subscriptionPriceText);
        args.putString("oneTimePriceText", oneTimePriceText);
        storeDialog.setArguments(args);
        storeDialog.show(getFragmentManager(), "storeDialog");
    }


}
