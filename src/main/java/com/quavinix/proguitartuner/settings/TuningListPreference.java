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
import com.quavinix.proguitartuner.loader.model.Tuning;
import com.quavinix.proguitartuner.util.SaveFavoritesTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Preference (key customList) that lists the tunings of the chosen instrument (loader 1) in a
 * dialog and stores the id of the chosen tuning. Stars set in the list are saved when the dialog
 * closes.
 */
public class TuningListPreference extends DialogPreference implements
        LoaderManager.LoaderCallbacks<List<Tuning>> {

    /**
     * Id of the chosen tuning
     */
    int selectedId = 1;

    /**
     * Premium users see every tuning unlocked
     */
    boolean premium;

    private TuningListLoader loader;
    private final TuningListAdapter2 adapter;

    public TuningListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new TuningListAdapter2(context);
        // A tap on a tuning chooses it
        setPositiveButtonText(null);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 1);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        if (restoreValue) {
            selectedId = getPersistedInt(selectedId);
        } else {
            selectedId = (Integer) defaultValue;
            persistInt(selectedId);
        }
    }

    @Override
    protected View onCreateDialogView() {

        adapter.unlocked = premium;

        ListView list = new ListView(getContext());
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(adapter);

        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).id == selectedId) {
                list.setItemChecked(i, true);
                list.setSelection(i);
            }
        }

        // Locked tunings can be chosen too; SettingsActivity resets a free user's choice on leaving
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int tuningId = adapter.getItem(position).id;
                getDialog().dismiss();
                setSelectedId(tuningId);
                updateSummary(tuningId);
            }
        });

        return list;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        // Save the stars of the listed tunings; the favorites list reloads afterwards
        if (adapter.modified) {
            adapter.modified = false;
            List tunings = new ArrayList();
            for (int i = 0; i < adapter.getCount(); i++) {
                tunings.add(adapter.getItem(i));
            }
            new SaveFavoritesTask(getContext(), new FavoritesReloadCallback(adapter))
                    .execute(new List[]{tunings});
        }
    }

    /**
     * Notation of the string names for the next loads
     */
    public final void setSharpNotation(boolean sharpNotation) {
        if (loader != null) {
            loader.sharpNotation = sharpNotation;
        }
    }

    /**
     * Chooses and stores the tuning with the given id
     */
    public final void setSelectedId(int tuningId) {
        selectedId = tuningId;
        persistInt(tuningId);
    }

    /**
     * Shows the name of the listed tuning with the given id
     */
    public final void updateSummary(int tuningId) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).id == tuningId) {
                setSummary(adapter.getItem(i).name);
            }
        }
    }

    @Override
    public Loader<List<Tuning>> onCreateLoader(int id, Bundle args) {
        loader = new TuningListLoader(getContext(), args.getInt("instrumentId"),
                args.getBoolean("sharp_notation"));
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<List<Tuning>> loader, List<Tuning> data) {
        adapter.unlocked = premium;
        if (adapter.loadTunings(data, selectedId) >= 0) {
            setSummary(adapter.selectedName);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Tuning>> loader) {
        this.loader = null;
        adapter.loadTunings(null, selectedId);
    }
}
