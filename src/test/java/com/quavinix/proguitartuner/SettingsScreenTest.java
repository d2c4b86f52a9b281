/*
 * Tests the microphone request on the tuner, the settings activity and the way back to the tuner.
 * openSettings repeats the tuner's navigation: it passes startSettingsActivity a View whose tag
 * selects the tab, then builds SettingsActivity from the Intent that call started. Preferences are
 * clicked by their position in the PreferenceScreen root adapter, found by key. The tests share
 * the default SharedPreferences: settingsTab clears them first, and the back test writes the
 * values it checks. The back test also sets the static PGTApplication.installedBeforeCutoff, which
 * stays set for later tests.
 */
package com.quavinix.proguitartuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.JeffDev.Guitartuner.R;
import com.quavinix.proguitartuner.settings.FavoritesListFragment;
import com.quavinix.proguitartuner.settings.SettingsFragment;
import com.quavinix.proguitartuner.settings.StoreDialog;
import com.quavinix.proguitartuner.util.ErrorDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The microphone permission, the settings screen and the way back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private static void idle() {
        // Runs all work queued on the main looper, so posted UI changes take effect before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences prefs() {
        // The default SharedPreferences of the test application, the store the settings screen
        // reads and writes.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Opens settings as the tuner's button with the given tag does. */
    private static SettingsActivity openSettings(String tag) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A plain View stands in for the clicked button; only its tag is set.
        View button = new View(main);
        button.setTag(tag);
        main.startSettingsActivity(button);
        Intent intent = shadowOf(main).getNextStartedActivity();
        shadowOf(main).clearNextStartedActivities();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent)
                .setup().get();
        idle();
        return settings;
    }

    /** The preference's row in the settings list. */
    private static int row(SettingsFragment fragment, String key) {
        // Walks the root adapter in list order; the instanceof check skips non-Preference items,
        // and an unknown key fails with an AssertionError naming it.
        PreferenceScreen screen = fragment.getPreferenceScreen();
        for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
            Object item = screen.getRootAdapter().getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                return i;
            }
        }
        throw new AssertionError(key);
    }

    private static void clickPreference(SettingsFragment fragment, String key) {
        // PreferenceScreen dispatches the click by position alone, so null parent and view are
        // enough.
        fragment.getPreferenceScreen().onItemClick(null, null, row(fragment, key), 0);
        idle();
    }

    @Test
    public void microphonePermissionIsRequestedAndDenialShowsErrorDialog() {
        // The permission is denied before setup, so the activity has to request it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // The result is delivered by hand, as the system would after the user declines.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        ErrorDialogFragment dialog = (ErrorDialogFragment) main.getFragmentManager()
                .findFragmentByTag("dialog_error1");
        // The dialog is found by its tag and must carry error code 1 and the access-denied
        // message.
        assertEquals(1, dialog.errorCode);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(main.getString(R.string.pgt_microphone_access_denied),
                shadowOf((AlertDialog) dialog.getDialog()).getMessage().toString());
    }

    @Test
    public void settingsOpensOnTheTaggedTabAndFollowsPageChanges() {
        // Clears earlier logs so the analytics check sees only this test's screen views.
        ShadowLog.clear();
        // Tag "1" selects the second of the three tabs, the favorites list.
        SettingsActivity settings = openSettings("1");
        android.app.ActionBar bar = settings.getActionBar();
        assertEquals(3, bar.getTabCount());
        assertEquals(1, bar.getSelectedNavigationIndex());
        assertEquals(settings.getString(R.string.title_favorites), bar.getTitle());
        assertTrue(settings.pagerAdapter.currentFragment instanceof FavoritesListFragment);

        // A tab click moves the pager; the pager's page change sets the title and sends a screen view.
        bar.selectTab(bar.getTabAt(2));
        idle();
        assertEquals(2, bar.getSelectedNavigationIndex());
        assertEquals(settings.getString(R.string.title_settings), bar.getTitle());
        assertTrue(settings.pagerAdapter.currentFragment instanceof SettingsFragment);
        assertTrue(settings.pagerAdapter.currentFragment.getView().isShown());
        // The page that was left is no longer shown after the switch.
        assertFalse(settings.pagerAdapter.getFragment(1).getView().isShown());
        // The page change logs a screen view under the Analytics tag.
        assertTrue(ShadowLog.getLogsForTag("Analytics").toString().contains("&cd=Settings"));
    }

    @Test
    public void settingsTab() {
        // Cleared so that every preference starts at its default.
        prefs().edit().clear().commit();
        // A null tag opens the settings page, as the cast on the next use shows.
        SettingsActivity settings = openSettings(null);
        SettingsFragment fragment = (SettingsFragment) settings.pagerAdapter.currentFragment;

        // Notation: the title follows the chosen entry.
        ListPreference notation = (ListPreference) fragment.findPreference("sharp_notation");
        String[] names = settings.getResources().getStringArray(R.array.notation);
        assertEquals(names[0], notation.getTitle());
        // Calls the change listener directly rather than through the list dialog; "flat" maps to
        // the second entry name.
        notation.getOnPreferenceChangeListener().onPreferenceChange(notation, "flat");
        assertEquals(names[1], notation.getTitle());

        // Reference frequency: a picker from 415 to 467 Hz.
        clickPreference(fragment, "refFreq");
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker numbers = (NumberPicker) picker.findViewById(R.id.pref_num_picker);
        assertEquals(415, numbers.getMinValue());
        assertEquals(467, numbers.getMaxValue());
        // 415 is the picker's lower bound; confirming stores it as an int and the title becomes
        // "415 Hz".
        numbers.setValue(415);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(415, prefs().getInt("refFreq", 0));
        assertEquals("415 Hz", fragment.findPreference("refFreq").getTitle());

        // Show frequency: a free user sees the padlock.
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        // The row view is built from the adapter, so it exists whether or not it is on screen; the
        // left compound drawable on its summary is the padlock.
        View freqRow = list.getAdapter().getView(row(fragment, "freqUI"), null, list);
        assertNotNull(((TextView) freqRow.findViewById(android.R.id.summary))
                .getCompoundDrawables()[0]);

        // Restore defaults after confirming.
        prefs().edit().putBoolean("freqUI", true).commit();
        clickPreference(fragment, "restoreDefaults");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(prefs().getBoolean("freqUI", true));
        assertEquals(440, prefs().getInt("refFreq", 0));
        // Restore writes 440, "sharp" and false, and refreshes the list value and the refFreq
        // title too.
        assertEquals("sharp", prefs().getString("sharp_notation", null));
        assertEquals("sharp", notation.getValue());
        assertEquals("440 Hz", fragment.findPreference("refFreq").getTitle());

        // About opens the about screen.
        clickPreference(fragment, "about");
        assertEquals(AboutActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAndUpReturnToTheTunerUnlessAFreeUserChangedPremiumSettings() {
        // With installedBeforeCutoff false, the run follows the free-user path the test is named
        // for.
        PGTApplication.installedBeforeCutoff = false;
        // customList 1 and freqUI false are the values the back press accepts: it starts
        // MainActivity with isFromSettings set and finishes.
        prefs().edit().putInt("customList", 1).putBoolean("freqUI", false).commit();
        SettingsActivity settings = openSettings("2");
        settings.onBackPressed();
        Intent main = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isFromSettings", false));
        assertTrue(settings.isFinishing());

        // With customList 5 and freqUI true, Up resets them to 1 and false, shows the store
        // dialog, starts nothing and keeps settings open.
        prefs().edit().putInt("customList", 5).putBoolean("freqUI", true).commit();
        settings = openSettings("2");
        shadowOf(settings).clickMenuItem(android.R.id.home);
        idle();
        assertEquals(1, prefs().getInt("customList", 0));
        assertFalse(prefs().getBoolean("freqUI", true));
        assertTrue(settings.getFragmentManager().findFragmentByTag("storeDialog") instanceof StoreDialog);
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertFalse(settings.isFinishing());
    }
}
