package com.quavinix.proguitartuner.util;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.quavinix.proguitartuner.loader.TuningDatabase;
import com.quavinix.proguitartuner.loader.model.Tuning;

import java.util.List;

/**
 * SaveFavoritesTask to save favorite tunings to database on a thread
 */

public final class SaveFavoritesTask extends AsyncTask {

    // Member variables
    private Context context;
    private ResultCallback callback;

    public SaveFavoritesTask(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object[] params) {

        // execute(list) hands over an Object[], not a List[]
        List<Tuning> tunings = (List) params[0];
        // true only when the list is not empty and every update changes its row
        boolean result = !tunings.isEmpty();

        // Get database
        TuningDatabase db =
                TuningDatabase.getInstance(context);

        // Update database
        for (Tuning t : tunings) {

            int id = t.id;
            boolean isFav = t.favorite;

            String whereStatement = "tuning_id = "
                    + Integer.toString(id);

            // Create ContentValues holding the new value
            // for whether or not the Tuning is a favorite
            ContentValues favoriteValues = new ContentValues();
            favoriteValues.put("tuning_is_fav", isFav ? 1 : 0);

            // Execute update
            int rowsChanged = db.getWritableDatabase().update("tuning",
                    favoriteValues, whereStatement, null);

            result &= rowsChanged == 1;
        }

        return result;
    }

    @Override
    protected final void onPostExecute(Object value) {

        boolean result = (Boolean) value;

        // Report result to the callback
        callback.onResult(result);

        context = null;
    }
}
