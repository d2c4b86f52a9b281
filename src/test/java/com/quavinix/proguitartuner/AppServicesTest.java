/*
 * Robolectric tests of application-wide behaviour, seen through activities, dialogs, shared
 * preferences and the Analytics and AppIndex log tags. Each test reads outcomes from the latest
 * log lines or shown dialogs, so the helpers below start activities and then idle the main looper
 * before anything is checked. setUp marks cookie consent as given and saves the default time zone.
 * tearDown empties the owned products set and restores the zone, so purchases and zone changes do
 * not carry into the next test.
 */
package com.quavinix.proguitartuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.JeffDev.Guitartuner.R;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.analytics.l;
import com.quavinix.proguitartuner.settings.StoreDialog;
import com.quavinix.proguitartuner.util.RegionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/** App start, premium, ads, about screen, rating prompt, cookie consent and analytics. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    /**
     * One day in milliseconds, 86,400,000, used to shift the rating prompt's install date.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private PGTApplication app;
    private TimeZone zone;

    @Before
    public void setUp() {
        // Cast to the app's own class so that onCreate can be run again after preferences change.
        app = (PGTApplication) RuntimeEnvironment.getApplication();
        // Saved because the consent test sets a different default zone.
        zone = TimeZone.getDefault();
        // Cookie consent already given, except in the consent test.
        consentPrefs().edit().putBoolean("isFirstRun", false).commit();
    }

    @After
    public void tearDown() throws Exception {
        // The owned set is static, so without this a purchase would remain for later tests.
        ownedProducts().clear();
        TimeZone.setDefault(zone);
    }

    @Test
    public void appStartAppliesDefaultsOptOutAndReportsUncaughtExceptions() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The defaults applied at start must give customList the value 1.
        assertEquals(1, prefs.getInt("customList", 0));
        assertFalse(PGTApplication.installedBeforeCutoff);

        // Saved here and restored in finally, so the recording handler below does not reach other
        // tests.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> passedOn = new ArrayList<>();
        try {
            // Installed before onCreate. The test expects the app's handler to report the crash
            // and then pass the same Throwable on to this handler, exactly once.
            Thread.setDefaultUncaughtExceptionHandler((t, ex) -> passedOn.add(ex));
            app.onCreate();
            Throwable crash = new IllegalStateException("boom", new java.io.IOException("disk"));
            // Called directly with a thread named worker; no thread is started.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"), crash);

            String hit = lastLog("Analytics");
            // The last hit must be an exception hit with exf=1 whose text is the report: thread
            // name, message, cause line, app version 2.0.3 and Android release.
            assertTrue(hit, hit.contains("&t=exception") && hit.contains("&exf=1"));
            assertTrue(hit, hit.contains("Thread: worker") && hit.contains("IllegalStateException: boom")
                    && hit.contains("Caused by: java.io.IOException: disk") && hit.contains("App version: 2.0.3")
                    && hit.contains("Android: "));
            assertEquals(1, passedOn.size());
            assertSame(crash, passedOn.get(0));

            // The stored opt-out is applied at start: no hit goes anywhere.
            prefs.edit().putBoolean("google_analytics_opt_out", true).commit();
            app.onCreate();
            int logged = ShadowLog.getLogsForTag("Analytics").size();
            app.getAnalyticsTracker().a(new l().a());
            assertEquals(logged, ShadowLog.getLogsForTag("Analytics").size());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void storePurchaseAnswersUnpaidAndTestSetPaidStateUnlocksAndRemovesAds() throws Exception {
        SettingsActivity settings = startSettings(false);
        // With no owned product, the subscription answers unpaid and premium stays false.
        buyThroughStoreDialog(settings, R.id.subscription);
        assertFalse(settings.isPremium);

        // Seeds the owned set so that the one-time purchase answers paid; the settings activity
        // and its pager adapter must both switch to premium.
        ownedProducts().add("pgt.premium.onetime");
        buyThroughStoreDialog(settings, R.id.onetime);
        assertTrue(settings.isPremium);
        assertTrue(settings.pagerAdapter.isPremium);

        // A tuner started after the purchase has no ad container at all.
        MainActivity main = startTuner().get();
        assertNull(main.findViewById(R.id.adContainer));
        // The intent for settings must carry isPremium true. Settings built from it must drop the
        // billing preference on tab 2 and load no interstitial.
        main.startSettingsActivity(null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("isPremium", false));
        SettingsActivity paid = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        PreferenceFragment tab = (PreferenceFragment) paid.pagerAdapter.getFragment(2);
        assertNull(tab.findPreference("in_app_billing"));
        assertNull(paid.interstitialAd);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    public void freeUserGetsBannerUnderTunerAndOneInterstitialInSettings() {
        MainActivity main = startTuner().get();
        ViewGroup adContainer = main.findViewById(R.id.adContainer);
        PublisherAdView banner = (PublisherAdView) adContainer.getChildAt(0);
        // Expects exactly one child view inside the banner, and top padding on its container.
        assertEquals(1, banner.getChildCount());
        assertTrue(adContainer.getPaddingTop() > 0);
        assertBannerClearOfNeedleAndFretboard(main);

        // Opening settings as a free user must show exactly one more dialog. Recreating the
        // activity after that dialog is dismissed must not show another.
        int before = ShadowDialog.getShownDialogs().size();
        ActivityController<SettingsActivity> controller = settingsController(false);
        idle();
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().dismiss();
        controller.recreate();
        idle();
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aboutShowsVersionSiteLicencesAndOptOut() {
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity about = controller.get();
        // Checks the version text and the About screen-view hit. The site text is shown without
        // its scheme, but a click must open the full https address.
        assertEquals("2.0.3", ((TextView) about.findViewById(R.id.version_number)).getText().toString());
        assertTrue(lastLog("Analytics").contains("&cd=About"));

        TextView site = about.findViewById(R.id.developer_info_url);
        assertFalse(site.getText().toString().startsWith("https://"));
        site.performClick();
        assertEquals("https://www.example.com", shadowOf(about).getNextStartedActivity().getDataString());

        // Selecting the licence item must open a dialog whose WebView loaded the licences page
        // from the app's assets.
        about.onOptionsItemSelected(new RoboMenuItem(R.id.action_license));
        WebView licences = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("file:///android_asset/licenses.html", shadowOf(licences).getLastLoadedUrl());

        // Clicking the switch stores the opt-out at once; a pause and resume afterwards must log
        // no hit.
        about.findViewById(R.id.opt_out_switch).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("google_analytics_opt_out", false));
        int logged = ShadowLog.getLogsForTag("Analytics").size();
        controller.pause().resume();
        assertEquals(logged, ShadowLog.getLogsForTag("Analytics").size());
    }

    @Test
    public void ratingPromptCountsLaunchesAsksWhenDueAndTracksTheChoice() {
        SharedPreferences rate = app.getSharedPreferences("android_rate_pref_file", 0);
        // First launch: launch count 1, install date set within the last day, and no prompt.
        startTuner();
        assertEquals(1, rate.getInt("android_rate_launch_times", 0));
        long installed = rate.getLong("android_rate_install_date", 0);
        assertTrue(System.currentTimeMillis() - installed < DAY);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Installed 2 days ago, 8th launch: due (MainActivity asks after 1 day and 8 launches).
        rate.edit().putLong("android_rate_install_date", installed - 2 * DAY)
                .putInt("android_rate_launch_times", 7).commit();
        // Launching with these shifted values must show a prompt that is still showing when
        // checked.
        startTuner();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The user takes a while to answer: the prompt holds its listener weakly only.
        System.gc();
        // The neutral button answers Remind later, and its event must be the last Analytics log
        // after idling.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        String event = lastLog("Analytics");
        assertTrue(event, event.contains("&ea=Rate dialog") && event.contains("&el=Remind later"));

        // Reminded today: not asked again on the next launch.
        startTuner();
        // The same dialog object as before means no new prompt was built.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void cookieConsentShowsOnceInEurope() {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // Resets the flag that setUp cleared, so the next tuner start shows the consent dialog;
        // the SIM country de must count as European.
        consentPrefs().edit().putBoolean("isFirstRun", true).commit();
        shadowOf(telephony).setSimCountryIso("de");
        startTuner();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cookies", shadowOf(consent).getTitle().toString());
        // Accepting must clear the flag, and a second start must not show a new dialog.
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(consentPrefs().getBoolean("isFirstRun", true));

        MainActivity main = startTuner().get();
        assertSame(consent, ShadowAlertDialog.getLatestAlertDialog());

        // EEA, UK and Switzerland count; elsewhere not (time zone outside Europe).
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // Codes are given in lower case; each of no, gb and ch must count as European, and us must
        // not.
        for (String country : new String[]{"no", "gb", "ch"}) {
            shadowOf(telephony).setSimCountryIso(country);
            assertTrue(country, RegionUtil.isEuropeanRegion(main));
        }
        shadowOf(telephony).setSimCountryIso("us");
        assertFalse(RegionUtil.isEuropeanRegion(main));
    }

    @Test
    public void analyticsAndAppIndexingReachTheirStandInsUnlessOptedOut() {
        ActivityController<MainActivity> controller = startTuner();
        // Starting the tuner must log an AppIndex start message, and its first two Analytics hits
        // must be the Tuner screen view and then a Tuning event. Pausing and stopping must log the
        // matching end message.
        assertTrue(lastLog("AppIndex").startsWith("start http://schema.org/ViewAction"));
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Analytics");
        assertTrue(hits.get(0).msg, hits.get(0).msg.contains("&cd=Tuner") && hits.get(0).msg.contains("&t=screenview"));
        assertTrue(hits.get(1).msg, hits.get(1).msg.contains("&ec=Tuning") && hits.get(1).msg.contains("&t=event"));
        controller.pause().stop();
        assertTrue(lastLog("AppIndex").startsWith("end http://schema.org/ViewAction"));

        // With the opt-out stored and onCreate run again, a full tuner start must add no Analytics
        // log.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("google_analytics_opt_out", true).commit();
        app.onCreate();
        int logged = ShadowLog.getLogsForTag("Analytics").size();
        startTuner();
        assertEquals(logged, ShadowLog.getLogsForTag("Analytics").size());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void freeUserBannerInLandscapeLeavesNeedleAndFretboardClear() {
        // The same layout check, under landscape qualifiers.
        assertBannerClearOfNeedleAndFretboard(startTuner().get());
    }

    /** The whole banner shows on screen and touches neither the tuner's needle nor the fretboard. */
    private static void assertBannerClearOfNeedleAndFretboard(MainActivity main) {
        ViewGroup adContainer = main.findViewById(R.id.adContainer);
        // The banner must have height and lie inside the container's rect; the needle's rect is
        // then cut to its upper half before the overlap checks.
        Rect banner = screenRect(adContainer.getChildAt(0));
        Rect screen = screenRect(main.findViewById(R.id.container));
        assertTrue(banner.toShortString(), banner.height() > 0 && screen.contains(banner));
        Rect needle = screenRect(main.findViewById(R.id.needle_img));
        needle.bottom = needle.centerY(); // the art fills the upper half and turns about the centre
        Rect fretboard = screenRect(main.findViewById(R.id.fretboard_container));
        assertFalse(banner.toShortString() + " " + needle.toShortString(), Rect.intersects(banner, needle));
        assertFalse(banner.toShortString() + " " + fretboard.toShortString(), Rect.intersects(banner, fretboard));
    }

    /** The view's box as laid out, before rotation: the needle rests turned aside. */
    private static Rect screenRect(View view) {
        // Adds the view's layout bounds to the parent's screen position, so a rotation set on the
        // view does not change the result; the view's parent must itself be a View.
        int[] at = new int[2];
        ((View) view.getParent()).getLocationOnScreen(at);
        return new Rect(at[0] + view.getLeft(), at[1] + view.getTop(), at[0] + view.getRight(), at[1] + view.getBottom());
    }

    private ActivityController<MainActivity> startTuner() {
        // setup runs create, start and resume; window focus and an idle follow, so work posted
        // during start runs before any check.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.windowFocusChanged(true);
        idle();
        return controller;
    }

    private ActivityController<SettingsActivity> settingsController(boolean premium) {
        // Free or premium according to the isPremium extra, with the phone layout and tab 2
        // opened.
        Intent intent = new Intent(app, SettingsActivity.class).putExtra("isPremium", premium)
                .putExtra("isTablet", false).putExtra("selectedTab", 2);
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup();
    }

    private SettingsActivity startSettings(boolean premium) {
        SettingsActivity settings = settingsController(premium).get();
        idle();
        return settings;
    }

    private void buyThroughStoreDialog(SettingsActivity settings, int option) {
        settings.onPurchaseClick();
        // Runs the pending fragment transaction so that the store dialog can be found by its tag
        // right away; idling after the click lets the purchase result arrive.
        settings.getFragmentManager().executePendingTransactions();
        StoreDialog store = (StoreDialog) settings.getFragmentManager().findFragmentByTag("storeDialog");
        assertNotNull(store);
        store.getDialog().findViewById(option).performClick();
        idle();
    }

    private SharedPreferences consentPrefs() {
        // Separate preferences file that holds the isFirstRun consent flag.
        return app.getSharedPreferences("localPreferences", 0);
    }

    /** Products owned: the billing stand-in's set, written here only. */
    @SuppressWarnings("unchecked")
    private static Set<String> ownedProducts() throws Exception {
        // The field is static, so get(null) reads it without an instance; setAccessible lets
        // reflection read it whatever its access modifier.
        Field owned = com.anjlab.android.iab.v3.c.class.getDeclaredField("owned");
        owned.setAccessible(true);
        return (Set<String>) owned.get(null);
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Fails with the tag in the message when nothing was logged under it; otherwise returns
        // the newest message.
        assertFalse("no log " + tag, logs.isEmpty());
        return logs.get(logs.size() - 1).msg;
    }

    private static void idle() {
        // Runs every task queued on the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
