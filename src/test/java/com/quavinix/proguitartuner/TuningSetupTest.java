/*
 * Drives SettingsActivity under Robolectric through its tuning tab (index 0) and favorites tab
 * (index 1), and calls TuningDatabase and TuningListLoader directly to check filtering, ordering
 * and note naming. open() starts the activity with premium, tablet and tab extras and keeps its
 * controller; the tests then click preferences, dialog rows and stars and read the results back
 * from the default SharedPreferences, the database and the shadow of the player's SoundPool. Loads
 * and saves finish off the main thread, so the tests wait for them through waitFor, which
 * alternates short sleeps with looper runs. favoritesTab and databaseRules mark favorites by
 * writing straight into the tuning table.
 */
package com.quavinix.proguitartuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.SoundPool;
import android.os.Looper;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;


import com.JeffDev.Guitartuner.R;
import com.quavinix.proguitartuner.loader.LoaderReceiver;
import com.quavinix.proguitartuner.loader.TuningDatabase;
import com.quavinix.proguitartuner.loader.TuningListLoader;
import com.quavinix.proguitartuner.loader.model.InstrumentFamily;
import com.quavinix.proguitartuner.loader.model.Tuning;
import com.quavinix.proguitartuner.loader.model.TuningString;
import com.quavinix.proguitartuner.settings.FavoritesListFragment;
import com.quavinix.proguitartuner.settings.InstrumentListPreference;
import com.quavinix.proguitartuner.settings.TuningListPreference;
import com.quavinix.proguitartuner.settings.TuningPreferenceFragment;
import com.quavinix.proguitartuner.util.SoundPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Tuning setup tab, favorites tab and the database rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class TuningSetupTest {

    /**
     * The keys read from here, "instrumentPreference" and "customList", are the ones the tuning
     * page writes when a row is chosen.
     */
    private final SharedPreferences prefs = PreferenceManager
            .getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private ActivityController<SettingsActivity> controller;

    @Test
    public void tuningSetupTab() throws Exception {
        SettingsActivity activity = open(0, false);
        // The favorites page exists, so it hears the reload after starring
        activity.viewPager.setCurrentItem(1);
        // Switching back makes the tuning page current again, which the cast of currentFragment
        // below needs.
        activity.viewPager.setCurrentItem(0);
        // Page 1 is the favorites list; the starring further down is checked through this
        // fragment's adapter.
        FavoritesListFragment favorites = (FavoritesListFragment) activity.pagerAdapter.getFragment(1);
        TuningPreferenceFragment page = (TuningPreferenceFragment) activity.pagerAdapter.currentFragment;
        InstrumentListPreference instrumentPref = (InstrumentListPreference) page.findPreference("instrumentPreference");
        TuningListPreference tuningPref = (TuningListPreference) page.findPreference("customList");

        // Six-string guitar tunings; tuning 1 free and starred, the others locked but choosable
        ListView list = openList(tuningPref, page, 5);
        // The summary shows the stored tuning's name, tuning 1 on a fresh install.
        assertEquals("Standard", tuningPref.getSummary().toString());
        // Row 0 is tuning 1; tapping its star marks it as a favorite, and the favorites page
        // reloads in the background.
        list.getAdapter().getView(0, null, list).findViewById(R.id.fav_star).performClick();
        View locked = list.getAdapter().getView(1, null, list);
        // Rows of tunings the user hasn't bought carry a mask filter on the second line's paint.
        assertNotNull(((TextView) locked.findViewById(R.id.secondLine)).getPaint().getMaskFilter());
        // A locked row shows the padlock drawable where free rows show the star.
        assertEquals(R.drawable.padlock, shadowOf(((ImageButton) locked.findViewById(R.id.fav_star))
                .getDrawable()).getCreatedFromResId());
        tuningPref.getDialog().dismiss();
        // Passes only once the favorites page holds exactly one row and that row is tuning 1.
        waitFor(() -> favorites.getListAdapter().getCount() == 1
                && ((Tuning) favorites.getListAdapter().getItem(0)).id == 1);

        // Another instrument: its first tuning is chosen and its tunings are listed
        list = openList(instrumentPref, page, 6);
        // The bass row is found by its family id, not by an assumed position in the list.
        int bass = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if (((InstrumentFamily) list.getItemAtPosition(i)).id == 3) {
                bass = i;
            }
        }
        list.performItemClick(null, bass, 0);
        // Choosing instrument 3 stores it and also stores its first tuning, 8, as the current one.
        assertEquals(3, prefs.getInt("instrumentPreference", -1));
        assertEquals(8, prefs.getInt("customList", 1));
        assertEquals("Four-string bass", instrumentPref.getSummary().toString());
        // The bass has two tunings; row 1 holds tuning 9.
        list = openList(tuningPref, page, 2);
        assertEquals(9, ((Tuning) list.getItemAtPosition(1)).id);

        // A locked tuning is chosen and stored
        list.performItemClick(null, 1, 0);
        // Being locked does not block the choice for a non-premium user; the id is stored and
        // named in the summary.
        assertEquals(9, prefs.getInt("customList", 1));
        assertEquals("Drop D", tuningPref.getSummary().toString());

        // Leaving the settings resets the loaders, which unregister their reload receivers
        controller.pause().stop().destroy();
        // Every receiver still registered on the application after destroy is checked, and none
        // may be a LoaderReceiver.
        for (ShadowApplication.Wrapper receiver
                : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.broadcastReceiver instanceof LoaderReceiver);
        }
    }

    @Test
    public void paidUsersFirstPickOnFreshInstallIsKeptAndShownByTheTuner() throws Exception {
        // Premium on a fresh install: the instrument summary is filled in the background, hence
        // the wait below.
        SettingsActivity activity = open(0, true);
        TuningPreferenceFragment page = (TuningPreferenceFragment) activity.pagerAdapter.currentFragment;
        InstrumentListPreference instrumentPref = (InstrumentListPreference) page.findPreference("instrumentPreference");
        TuningListPreference tuningPref = (TuningListPreference) page.findPreference("customList");
        waitFor(() -> "Six-string guitar".equals(String.valueOf(instrumentPref.getSummary())));

        // Scans the five tunings and clicks the row whose id is 4, wherever it sits.
        ListView list = openList(tuningPref, page, 5);
        for (int i = 0; i < list.getCount(); i++) {
            if (((Tuning) list.getItemAtPosition(i)).id == 4) {
                list.performItemClick(null, i, 0);
            }
        }
        assertEquals(4, prefs.getInt("customList", 1));
        assertEquals("Open G", tuningPref.getSummary().toString());

        // Leaving through back, without destroying the settings activity, is enough for a tuner
        // started afterwards to read the stored tuning.
        activity.onBackPressed();
        MainActivity tuner = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The new tuner shows the stored tuning 4, not the default tuning 1.
        assertEquals("Open G", ((TextView) tuner.findViewById(R.id.fretboard_tuning)).getText().toString());
    }

    @Test
    public void favoritesTab() throws Exception {
        // Tunings 1 and 8 are starred in the table before the activity opens, so the first load of
        // the favorites page already has two rows.
        ContentValues fav = new ContentValues();
        fav.put("tuning_is_fav", 1);
        TuningDatabase db = TuningDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.getWritableDatabase().update("tuning", fav, "tuning_id IN (1, 8)", null);
        SettingsActivity activity = open(1, false);
        FavoritesListFragment page = (FavoritesListFragment) activity.pagerAdapter.currentFragment;
        ListView list = page.getListView();
        // Counts laid-out child views, so this waits until both rows are on screen, not just in
        // the adapter.
        waitFor(() -> list.getChildCount() == 2);

        // A tap stores the bass tuning and plays E1 A1 D2 G2 (notes 28 33 38 43)
        SoundPlayer player = SoundPlayer.getInstance(activity);
        // At 440 each playback rate comes out as a plain power of two of the semitone distance
        // from the sample's note.
        player.referenceFrequency = 440;
        // The player's pool is a private field, reached by reflection so its Robolectric shadow
        // can record playbacks.
        Field field = SoundPlayer.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) field.get(player));
        // Drops any playback recorded before the tap, so the counts below cover only this tuning.
        pool.clearPlayed();
        // Row 1 is tuning 8, the bass tuning, listed after tuning 1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(8, prefs.getInt("customList", 1));
        // E1, A1 and D2 are played from the d2 sample and G2 from a2. E1 is note 28, ten semitones
        // under D2 at 38, giving rate 2^(-10/12), about 0.561; A1 gives 2^(-5/12), D2 gives 1, and
        // G2, two under A2 at 45, gives 2^(-2/12), about 0.891.
        waitFor(() -> pool.getResourcePlaybacks(R.raw.d2).size() == 3
                && pool.getResourcePlaybacks(R.raw.a2).size() == 1);
        // The three d2 rates differ, so a set of them holds three values; they are matched as
        // exact floats, while the single a2 rate is compared with a tolerance.
        Set<Float> rates = new HashSet<>();
        for (ShadowSoundPool.Playback p : pool.getResourcePlaybacks(R.raw.d2)) {
            rates.add(p.rate);
        }
        assertTrue(rates.contains((float) Math.pow(2, -10 / 12.0)));
        assertTrue(rates.contains((float) Math.pow(2, -5 / 12.0)));
        assertTrue(rates.contains(1f));
        assertEquals((float) Math.pow(2, -2 / 12.0), pool.getResourcePlaybacks(R.raw.a2).get(0).rate, 1e-6);

        // Unstar, undo, unstar again and let the snackbar go: the removal is stored
        list.getChildAt(0).findViewById(R.id.fav_star).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // The snackbar's undo action carries the platform's cancel string and is found by walking
        // the window's view tree.
        Button undo = findButton(activity.getWindow().getDecorView(), activity.getString(android.R.string.cancel));
        undo.performClick();
        idle();
        assertEquals(1, ((Tuning) list.getAdapter().getItem(0)).id);
        // After undo the table still marks tuning 1 as a favorite: the removal had not been
        // stored.
        assertEquals(1, isFav(db, 1));
        list.getChildAt(0).findViewById(R.id.fav_star).performClick();
        // Three seconds is longer than the snackbar's timeout; the plain idle() would not run that
        // delayed task, as it does not move the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(findButton(activity.getWindow().getDecorView(), activity.getString(android.R.string.cancel)));
        // Only when the snackbar goes on its own does the removal reach the table, and then in the
        // background.
        waitFor(() -> isFav(db, 1) == 0);
        assertEquals(1, isFav(db, 8));
    }

    @Test
    public void databaseRules() throws Exception {
        TuningDatabase db = TuningDatabase.getInstance(RuntimeEnvironment.getApplication());

        // Every filter off: all tunings, each instrument / category group in one run
        List all = db.readTunings(db.queryTunings(-1, -1, false), true);
        assertEquals(15, all.size());
        Set<String> groups = new HashSet<>();
        String previous = null;
        int family = 0;
        // A group may repeat only right after itself: seeing it again later makes add return
        // false. Rows "1/0", "1/0", "3/0" pass; "1/0", "3/0", "1/0" fail on the third. sortOrder
        // may never drop from one row to the next.
        for (Object o : all) {
            Tuning t = (Tuning) o;
            String group = t.instrumentId + "/" + t.position;
            assertTrue(group.equals(previous) || groups.add(group));
            assertTrue(t.sortOrder >= family);
            previous = group;
            family = t.sortOrder;
        }

        // Filters: instrument, tuning, favorites
        assertEquals("[8, 9]", ids(db.readTunings(db.queryTunings(3, -1, false), true)));
        assertEquals("[2]", ids(db.createFretboardList(db.queryTunings(-1, 2, false), true)));
        // A fresh table has no favorites, so the favorites filter gives an empty list.
        assertEquals("[]", ids(db.readTunings(db.queryTunings(-1, -1, true), true)));
        ContentValues fav = new ContentValues();
        fav.put("tuning_is_fav", 1);
        db.getWritableDatabase().update("tuning", fav, "tuning_id IN (3, 9)", null);
        assertEquals("[3, 9]", ids(db.readTunings(db.queryTunings(-1, -1, true), true)));
        // The filters combine: instrument 3 and favorites leave only tuning 9 of the two starred.
        assertEquals("[9]", ids(db.readTunings(db.queryTunings(3, -1, true), true)));

        // Names in sharp or flat notation, flags = MIDI note
        Tuning sharp = (Tuning) db.readTunings(db.queryTunings(-1, 2, false), true).get(0);
        Tuning flat = (Tuning) db.readTunings(db.queryTunings(-1, 2, false), false).get(0);
        assertEquals(" D<small>#</small> G<small>#</small> C<small>#</small> F<small>#</small> A<small>#</small> D<small>#</small>",
                sharp.getStringNames());
        assertEquals(" E<small>b</small> A<small>b</small> D<small>b</small> G<small>b</small> B<small>b</small> E<small>b</small>",
                flat.getStringNames());
        Tuning standard = (Tuning) db.createFretboardList(db.queryTunings(-1, 1, false), true).get(0);
        List<Integer> flags = new ArrayList<>();
        for (TuningString s : standard.strings) {
            flags.add(s.flags);
        }
        // Each string's flags hold its MIDI note, lowest string first: low E is 40, high E is 64.
        assertEquals("[40, 45, 50, 55, 59, 64]", flags.toString());
        assertEquals(" E A D G B E", standard.getStringNames());

        // Instrument list (loader 3): families in one run each, with their names
        TuningListLoader loader = new TuningListLoader(RuntimeEnvironment.getApplication(), 1, true);
        // loadInBackground is called straight on the test thread, so no looper run or waitFor is
        // needed; the empty listener only serves the registration under id 3.
        loader.registerListener(3, (l, d) -> { });
        List instruments = (List) loader.loadInBackground();
        assertEquals(6, instruments.size());
        Set<Integer> families = new HashSet<>();
        int last = 0;
        for (Object o : instruments) {
            InstrumentFamily i = (InstrumentFamily) o;
            // The same one-run check as for tunings, on sortOrder. last starts at 0, so a first
            // family with sortOrder 0 passes without entering the set.
            assertTrue(i.sortOrder == last || families.add(i.sortOrder));
            assertNotNull(i.label);
            last = i.sortOrder;
        }
        assertEquals("Six-string guitar", ((InstrumentFamily) instruments.get(0)).name);
    }

    /**
     * The extras set premium, a phone layout and the tab to open; the looper is drained before the
     * activity is returned.
     */
    private SettingsActivity open(int tab, boolean premium) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra("isPremium", premium).putExtra("isTablet", false).putExtra("selectedTab", tab);
        controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        SettingsActivity activity = controller.get();
        idle();
        return activity;
    }

    /** Opens the preference's dialog and waits for its list to hold count rows. */
    private static ListView openList(DialogPreference pref, TuningPreferenceFragment page, int count)
            throws Exception {
        // Clicking the preference shows its dialog; the shadow returns the dialog's view, which
        // this code takes to be the ListView, and rows fill in the background until count is
        // reached.
        pref.performClick(page.getPreferenceScreen());
        ListView list = (ListView) shadowOf((AlertDialog) pref.getDialog()).getView();
        waitFor(() -> list.getCount() == count);
        return list;
    }

    /**
     * Turns the tunings into their ids as a string such as "[8, 9]", so assertions compare both
     * contents and order.
     */
    private static String ids(List tunings) {
        List<Integer> ids = new ArrayList<>();
        for (Object t : tunings) {
            ids.add(((Tuning) t).id);
        }
        return ids.toString();
    }

    /**
     * The row must exist: with no such id moveToFirst finds nothing and getInt throws.
     */
    private static int isFav(TuningDatabase db, int tuningId) {
        Cursor c = db.getReadableDatabase().rawQuery("SELECT tuning_is_fav FROM tuning WHERE tuning_id = ?",
                new String[]{Integer.toString(tuningId)});
        c.moveToFirst();
        int fav = c.getInt(0);
        c.close();
        return fav;
    }

    /**
     * Searches depth first in child order and returns the first Button whose text equals the given
     * text, or null when none does.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) view).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static void idle() {
        // Runs every task due at the current time on the main looper, without moving its clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background loads and saves finish, running the main looper in between. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 250 rounds of a 20 ms sleep and a looper run, about five seconds; a condition
        // that is already true skips the wait, and the final call checks it once more, failing the
        // test if it still isn't met.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.call());
    }
}
