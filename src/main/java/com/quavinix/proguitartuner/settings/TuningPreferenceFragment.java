/*
 * Builds the tuning settings screen, starts loaders for the tuning and instrument list
 * preferences, and listens for shared-preference changes. Selecting an instrument selects a tuning
 * of it, and selecting a tuning selects its instrument, with each side checking for a real
 * difference first. Notation and reference frequency changes are pushed to the list preference,
 * the favorites fragment, the loaders and SoundPlayer. The listener registered in onCreate is
 * removed in onDestroy.
 */
package com.quavinix.proguitartuner.settings;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.JeffDev.Guitartuner.R;
import com.quavinix.proguitartuner.SettingsActivity;
import com.quavinix.proguitartuner.loader.TuningDatabase;
import com.quavinix.proguitartuner.loader.TuningListLoader;
import com.quavinix.proguitartuner.util.SoundPlayer;

public class TuningPreferenceFragment extends BillingPreferenceFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    private final String logTag = "TuningPreferenceFrag";
    private SharedPreferences prefs;
    private TuningListPreference tuningPref;
    private InstrumentListPreference instrumentPref;
    /**
     * The last known selected tuning id, used to skip re-selecting the same tuning after an
     * instrument change.
     */
    private int lastTuningId;
    /**
     * True when the stored notation equals the default notation string, including when the key is
     * unset, since the default is also the fallback.
     */
    private boolean sharpNotation;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Assigned before super.onCreate so it is already in place when the inherited onCreate
        // runs.
        xmlResId = R.xml.tuning_preferance_screen;

        super.onCreate(savedInstanceState);

        prefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity());

        sharpNotation = prefs.getString("sharp_notation", getString(R.string.default_notation))
                .equals(getString(R.string.default_notation));


        instrumentPref = (InstrumentListPreference) findPreference("instrumentPreference");

        tuningPref = (TuningListPreference) findPreference("customList");

        tuningPref.setSharpNotation(sharpNotation);
        tuningPref.premium = premium;
        lastTuningId = tuningPref.selectedId;

        Bundle args = new Bundle();

        // A negative id means no instrument is chosen, so the loader is given instrument 1. For
        // example, -1 becomes 1.
        if (instrumentPref.instrumentId < 0) {
            args.putInt("instrumentId", 1);
        } else {
            args.putInt("instrumentId", instrumentPref.instrumentId);
        }

        args.putBoolean("sharp_notation", sharpNotation);

        // Loader id 1 is fetched again later with getLoader(1) and cast to TuningListLoader, so
        // the loader that tuningPref creates for id 1 must be of that type.
        getLoaderManager().initLoader(1, args, tuningPref);
        getLoaderManager().initLoader(3, args, instrumentPref);

        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
        switch (key) {
            case "instrumentPreference": {

                // Only the visible tuning page picks a tuning for the new instrument; the query
                // takes the first tuning row for that instrument, limited to one.
                Fragment frag = ((SettingsActivity) getActivity()).pagerAdapter.currentFragment;

                if (frag instanceof TuningPreferenceFragment) {
                    TuningDatabase tuningDatabase = TuningDatabase
                            .getInstance(getActivity());

                    int instrumentId = instrumentPref.instrumentId;

                    SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

                    builder.setTables("tuning");

                    String whereClause = "instrument_id = " + Integer.toString(instrumentId);

                    builder.appendWhere(whereClause);
                    String[] select = new String[]{"tuning_id"};

                    Cursor c = builder.query(tuningDatabase.getReadableDatabase(), select, null,
                            null, null, null, null, "1");

                    c.moveToFirst();

                    int tuningId = c.getInt(c.getColumnIndex("tuning_id"));

                    c.close();

                    // If the id equals lastTuningId, setSelectedId is skipped.
                    if (tuningId != lastTuningId) {
                        tuningPref.setSelectedId(tuningId);
                    }
                }

                // notify tuning loader that instrument has changed
                TuningListLoader tuningListLoader = (TuningListLoader) getLoaderManager()
                        .getLoader(1);

                // The loader's instrument is updated before the broadcast is sent.
                tuningListLoader.instrumentId = instrumentPref.instrumentId;

                getActivity().sendBroadcast(new Intent("reloadTuning"));

                break;
            }

            case "customList": {
                // Falls back to tuning 1 when the key is absent.
                lastTuningId = prefs.getInt("customList", 1);

                SettingsActivity activity = (SettingsActivity) getActivity();

                Fragment frag = activity.pagerAdapter.currentFragment;

                // A change made on the favorites page updates this page's preference. A change
                // made here updates the favorites fragment found by favoritesTag.
                if (frag instanceof FavoritesListFragment) {
                    tuningPref.setSelectedId(lastTuningId);
                    tuningPref.updateSummary(lastTuningId);
                }

                if (frag instanceof TuningPreferenceFragment) {
                    FavoritesListFragment f = (FavoritesListFragment) activity
                            .getFragmentManager()
                            .findFragmentByTag(activity.favoritesTag);

                    if (f != null) {
                        f.adapter.setSelectedTuningId(lastTuningId);
                    }
                }

                // update instrument selection
                int lastInstrumentId = instrumentPref.instrumentId;

                TuningDatabase tuningDatabase = TuningDatabase
                        .getInstance(getActivity());

                int tuningId = lastTuningId;

                final SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();

                sqLiteQueryBuilder.setTables("tuning");
                final String[] columns = new String[]{"instrument_id"};
                // This is the reverse lookup: it finds the instrument that owns the selected
                // tuning.
                String whereClause = "tuning_id = " + Integer.toString(tuningId);
                sqLiteQueryBuilder.appendWhere(whereClause);

                Cursor c = sqLiteQueryBuilder.query(tuningDatabase.getReadableDatabase(), columns,
                        null, null, null, null, null, "1");

                // Stays -1 when no row matches, and then it differs from any real instrument id.
                int currentInstrumentId = -1;

                if (c.moveToFirst()) {
                    currentInstrumentId = c
                            .getInt(c.getColumnIndex("instrument_id"));
                }

                c.close();

                // Example: tuning 12 belongs to instrument 2 while the preference shows 1, so the
                // preference moves to 2. With equal ids, nothing is written.
                if (lastInstrumentId != currentInstrumentId) {
                    instrumentPref.setInstrumentId(currentInstrumentId);
                    instrumentPref.updateSummary(currentInstrumentId);
                }
                break;
            }
            case "sharp_notation": {

                sharpNotation = this.prefs.getString("sharp_notation", getString(R.string.default_notation))
                        .equals(getString(R.string.default_notation));

                tuningPref.setSharpNotation(sharpNotation);

                // notify fragment that notation preference has changed, if present
                SettingsActivity activity = (SettingsActivity) getActivity();
                // Null when no fragment carries favoritesTag, and then only the broadcasts
                // below apply.
                FavoritesListFragment frag = (FavoritesListFragment) activity.getFragmentManager().findFragmentByTag(activity.favoritesTag);

                if (frag != null) {
                    // Both the fragment and its loader get the new flag before the broadcasts
                    // below, so reloads start from the updated notation.
                    frag.sharpNotation = sharpNotation;

                    if (frag.loader != null) {
                        frag.loader.sharpNotation = sharpNotation;
                    }

                }

                getActivity().sendBroadcast(new Intent("reloadTuning"));

                getActivity().sendBroadcast(new Intent("reloadFav"));
                break;
            }
            case "refFreq": {
                // The same 440 fallback as the defaults dialog, widened to float for SoundPlayer.
                int refFreq = this.prefs.getInt("refFreq", 440);
                SoundPlayer soundPlayer = SoundPlayer.getInstance(getActivity());
                soundPlayer.referenceFrequency = (float) refFreq;
                break;
            }
        }
    }

    @Override
    public final void setPremium(final boolean premium) {
        super.setPremium(premium);
        // tuningPref is assigned in onCreate, so this needs onCreate to have run.
        tuningPref.premium = premium;
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops change callbacks from reaching a destroyed
        // fragment.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }
}
