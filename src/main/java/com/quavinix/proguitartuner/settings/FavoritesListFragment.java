/*
 * List fragment that loads tunings through TuningListLoader and shows them with TuningListAdapter.
 * Tapping a row stores its id as the selected tuning in shared preferences and plays each of its
 * strings in turn. onCreate restores the premium flag, reads the selected id and the notation
 * setting, then starts loader 2. The loader result replaces the adapter items, and setPremium
 * locks or unlocks the adapter. The host activity must be SettingsActivity, which receives this
 * fragment's tag.
 */
package com.quavinix.proguitartuner.settings;

import android.app.ListFragment;
import android.app.LoaderManager;
import android.content.Loader;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.JeffDev.Guitartuner.R;
import com.quavinix.proguitartuner.SettingsActivity;
import com.quavinix.proguitartuner.loader.TuningListLoader;
import com.quavinix.proguitartuner.loader.model.Tuning;
import com.quavinix.proguitartuner.loader.model.TuningString;
import com.quavinix.proguitartuner.util.NotePlayTask;

import java.util.List;
import java.util.Timer;

/**
 * List fragment to display the list of favorite tunings.
 * 
 */
public class FavoritesListFragment extends ListFragment implements
		LoaderManager.LoaderCallbacks<List<Tuning>>, PremiumListener {

	private boolean premium;
	TuningListLoader loader;
	TuningListAdapter adapter;
	SharedPreferences prefs;
	/**
	 * Tags this class for logging.
	 */
	private final String logTag = "FavoritesListFragment";
	/**
	 * Should label display in sharp (default) or alternative notation.
	 */
	boolean sharpNotation = true;

	@Override
	public Loader<List<Tuning>> onCreateLoader(int id, Bundle args) {
		// Reads sharpNotation, so onCreate must set it before initLoader.
		loader = new TuningListLoader(getActivity(), -1, sharpNotation);
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<List<Tuning>> loader,
			final List<Tuning> data) {

		// Each delivery replaces all items and registers the click listener again.
		adapter.setItems(data);
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position comes from the row's view holder, which TuningListAdapter.getView
				// refreshes on recycled rows.
				TuningViewHolder vHolder = (TuningViewHolder) view.getTag();

				Tuning tuning = adapter.getItem(vHolder.position);
				int tuningId = tuning.id;
				adapter.setSelectedTuningId(tuningId);
				// commit writes synchronously, so the choice is stored before the strings start
				// playing.
				prefs.edit().putInt("customList", tuningId).commit();
				/*
				 * play all the strings
				 */
				int delay = 0;
				// Each string starts 300 ms after the previous one, all on one Timer. Six strings
				// start at 0, 300, … 1500 ms.
				Timer timer = new Timer();
				for (TuningString s : tuning.strings) {
					timer.schedule(new NotePlayTask(getActivity(),
							s.flags), delay);
					delay += 300;
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((SettingsActivity) getActivity()).favoritesTag = getTag();
		if (savedInstanceState != null) {
			premium = savedInstanceState.getBoolean("key_user_is_premium");
		} else {
			Bundle args = getArguments();
			if (args != null)
				premium = args.getBoolean("key_user_is_premium");
		}
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		adapter = new TuningListAdapter(getActivity(), premium);
		setListAdapter(adapter);
		// Tuning id 1 is selected when nothing is stored.
		adapter.setSelectedTuningId(prefs.getInt("customList", 1));
		// A premium user gets an unlocked adapter, where every row is shown unblurred.
		adapter.setLocked(premium);
		/*
		 * Determine whether to display in sharp (default) or alternative
		 * notation.
		 */
		String notation = prefs.getString("sharp_notation",
				getString(R.string.default_notation));
		// True only when the stored value equals the default notation string; any other value
		// selects the alternative notation.
		sharpNotation = notation.equals(getString(R.string.default_notation));

		getLoaderManager().initLoader(2, null, this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("key_user_is_premium", premium);
	}

	@Override
	public void onLoaderReset(Loader<List<Tuning>> loader) {
		// Drops the reference and empties the list so no stale rows are shown.
		this.loader = null;
		adapter.setItems(null);
	}

	@Override
	public final void setPremium(boolean premium) {
		this.premium = premium;
		adapter.setLocked(this.premium);
	}

}
