/*
 * Dialog preference that lists instruments from an InstrumentListAdapter and persists the chosen
 * id as an int. The adapter is filled through the loader callbacks, which also refresh the
 * summary. A tap in the dialog closes it, stores the id and updates the summary from the loaded
 * items.
 */
package com.quavinix.proguitartuner.settings;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavinix.proguitartuner.loader.TuningListLoader;
import com.quavinix.proguitartuner.loader.model.InstrumentFamily;

import java.util.List;

/**
 * Preference (key instrumentPreference) that lists the instruments grouped by family (loader 3)
 * in a dialog and stores the id of the chosen instrument.
 */
public class InstrumentListPreference extends DialogPreference implements
        LoaderManager.LoaderCallbacks<List<InstrumentFamily>> {

    /**
     * Id of the chosen instrument, negative when none is chosen
     */
    int instrumentId = -1;

    /**
     * Filled by onLoadFinished and handed null by onLoaderReset; the dialog list and the summary
     * lookups both read from it.
     */
    private final InstrumentListAdapter adapter;

    public InstrumentListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new InstrumentListAdapter(context);
        // A tap on an instrument chooses it
        setPositiveButtonText(null);
    }

    /**
     * Falls back to -1 when the XML attribute gives no integer.
     */
    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, -1);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // Restoring reads the stored int and falls back to the field's current value; otherwise
        // the XML default is stored at once.
        if (restoreValue) {
            instrumentId = getPersistedInt(instrumentId);
        } else {
            instrumentId = (Integer) defaultValue;
            persistInt(instrumentId);
        }
    }

    @Override
    protected View onCreateDialogView() {

        ListView list = new ListView(getContext());
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(adapter);

        // Checks and scrolls to the row of the current id; with no loaded items, or no match, no
        // row is checked.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).id == instrumentId) {
                list.setItemChecked(i, true);
                list.setSelection(i);
            }
        }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int chosenId = adapter.getItem(position).id;
                // Dismisses, then stores, then refreshes the summary; the summary search uses the
                // adapter's current items.
                getDialog().dismiss();
                setInstrumentId(chosenId);
                updateSummary(chosenId);
            }
        });

        return list;
    }

    /**
     * Chooses and stores the instrument with the given id
     */
    public final void setInstrumentId(int id) {
        instrumentId = id;
        persistInt(id);
    }

    /**
     * Shows the name of the listed instrument with the given id
     */
    public final void updateSummary(int id) {
        // Scans every item without stopping, so with repeated ids the last match sets the summary;
        // an id that is not listed leaves the summary unchanged.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).id == id) {
                setSummary(adapter.getItem(i).name);
            }
        }
    }

    @Override
    public Loader<List<InstrumentFamily>> onCreateLoader(int id, Bundle args) {
        // args must carry instrumentId and sharp_notation; a null Bundle throws here.
        return new TuningListLoader(getContext(), args.getInt("instrumentId"),
                args.getBoolean("sharp_notation"));
    }

    @Override
    public void onLoadFinished(Loader<List<InstrumentFamily>> loader, List<InstrumentFamily> data) {
        // The summary is set only when the call returns zero or more; otherwise it keeps its
        // earlier text.
        if (adapter.setItemsAndFindIndex(data, instrumentId) >= 0) {
            setSummary(adapter.selectedName);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<InstrumentFamily>> loader) {
        // Hands the adapter null items together with the current id, which stays stored.
        adapter.setItemsAndFindIndex(null, instrumentId);
    }
}
