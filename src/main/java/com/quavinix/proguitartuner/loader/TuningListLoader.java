package com.quavinix.proguitartuner.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.List;

/**
 * Loads the tunings of an instrument (loader id 1), the favorite
 * tunings (loader id 2) or the instruments that have tunings (loader id 3).
 */
public class TuningListLoader
        extends AsyncTaskLoader {

    private final String TAG = TuningListLoader.class.getName();

    private LoaderReceiver receiver;

    private List results;
    public int instrumentId;
    public boolean sharpNotation;

    @Override
    public void deliverResult(Object data) {
        deliverData((List) data);
    }

    @Override
    public Object loadInBackground() {

        List list = null;

        switch (getId()) {

            case 1:

                TuningDatabase db1 = TuningDatabase.getInstance(getContext());
                Cursor cursor1 = db1.queryTunings(instrumentId, -1, false);
                list = db1.readTunings(cursor1, sharpNotation);

                break;

            case 2:

                TuningDatabase db2 = TuningDatabase.getInstance(getContext());
                Cursor cursor2 = db2.queryTunings(-1, -1, true);
                list = db2.readTunings(cursor2, sharpNotation);

                break;

            case 3:

                TuningDatabase db = TuningDatabase.getInstance(getContext());
                SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
                queryBuilder.setTables(
                        "instrument LEFT OUTER JOIN instrument_tr ON instrument.instrument_id = instrument_tr.instrument_id"
                        + " LEFT OUTER JOIN instrument_family_tr ON instrument.instrument_family_id = instrument_family_tr.instrument_family_id"
                        + " AND instrument_family_tr.language_id = instrument_tr.language_id");

                String[] projection = {
                        TuningDatabase.qualify("instrument",           "instrument_id"),
                        TuningDatabase.qualify("instrument_tr",        "instrument_name"),
                        TuningDatabase.qualify("instrument",           "instrument_family_id"),
                        TuningDatabase.qualify("instrument_family_tr", "instrument_family_name")
                };

                // Restrict to the current language and to instruments that have tunings
                queryBuilder.appendWhere(
                        TuningDatabase.qualify("instrument_tr", "language_id")
                        + " = "
                        + db.languageId
                );
                queryBuilder.appendWhere(
                        " AND "
                        + TuningDatabase.qualify("instrument", "instrument_id")
                        + " IN (SELECT instrument_id FROM tuning)"
                );

                // Execute query
                Cursor cursor = queryBuilder.query(
                        db.getReadableDatabase(),
                        projection,
                        null,
                        null,
                        null,
                        null,
                        TuningDatabase.qualify("instrument", "instrument_id"));
                list = TuningDatabase.readInstruments(cursor);

                break;

            default:
                break;
        }

        return list;
    }


    /**
     * Creates the loader with the parameters for its query
     *
     * @param context Context for the loader
     * @param instrumentId Id of the instrument whose tunings are loaded
     * @param sharpNotation true for sharp note names, false for flat ones
     */
    public TuningListLoader(
            Context context,
            int instrumentId,
            boolean sharpNotation) {

        // Pass Context to superclass
        super(context);

        // Initialize member vars, which are params for query
        this.instrumentId = instrumentId;
        this.sharpNotation = sharpNotation;
    }

    /**
     * Helper call to handle data from the query
     *
     * @param data The loaded list
     */
    private void deliverData(List data) {

        if (!isReset()) {

            // Assign the data and deliver it to the superclass
            results = data;
            if (isStarted()) {
                super.deliverResult(data);
            }
        }
    }

    /**
     * Called automatically by the LoaderManager when
     * a Loader is started
     */
    @Override
    protected void onStartLoading() {

        // If the data are present then deliver them
        if (results != null) {
            deliverData(results);
        }

        // Start receiving broadcasts for data reloading
        if (receiver == null) {
            receiver = new LoaderReceiver(this);
            if (1 == getId()) {
                getContext().registerReceiver(receiver, new IntentFilter("reloadTuning"));
            } else if (2 == getId()) {
                getContext().registerReceiver(receiver, new IntentFilter("reloadFav"));
            }
        }

        // Force the Loader to load data if there has been a change,
        // or the data do not exist
        if (takeContentChanged() || results == null) {
            forceLoad();
        }
    }

    /**
     * Called automatically when the Loader is stopped
     */
    @Override
    protected void onStopLoading() {

        // Stop the Loader
        cancelLoad();
    }

    /**
     * Called automatically when the Loader is reset
     */
    @Override
    protected void onReset() {

        // Stop loading and cleanup the tasks
        onStopLoading();

        // Stop holding onto current data
        if (results != null) {
            results = null;
        }

        // Unregister the receiver where onStartLoading registered it, and drop it
        if (receiver != null) {
            if (1 == getId() || 2 == getId()) {
                getContext().unregisterReceiver(receiver);
            }
            receiver = null;
        }
    }
}
