/*
 * Adapter that binds tunings to rows, each with a grouping header, a detail line and a favourite
 * star. When the adapter is unlocked, for tuning 1, or when PGTApplication.installedBeforeCutoff
 * is true, the star removes the tuning from favourites. The tuning leaves the list at once and a
 * snackbar offers undo. Only when the snackbar is dismissed another way is the change saved in the
 * background, followed by a "reloadTuning" broadcast. Other rows get a blurred detail line and a
 * padlock. The row matching the selected id is checked in the ListView.
 */
package com.quavinix.proguitartuner.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.BlurMaskFilter;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.JeffDev.Guitartuner.R;
import com.quavinix.proguitartuner.PGTApplication;
import com.quavinix.proguitartuner.SettingsActivity;
import com.quavinix.proguitartuner.loader.TuningListLoader;
import com.quavinix.proguitartuner.loader.model.Tuning;
import com.quavinix.proguitartuner.util.FontLoader;
import com.quavinix.proguitartuner.util.ResultCallback;
import com.quavinix.proguitartuner.util.SaveFavoritesTask;

import java.util.Arrays;
import java.util.List;

/**
 * List adapter to manage the data binding for items of the tuning list.
 * 
 */
public final class TuningListAdapter extends ArrayAdapter<Tuning> {
	private int selectedTuningId;
	private boolean locked;
	/**
	 * One filter shared by every blurred row.
	 */
	private BlurMaskFilter blurFilter = new BlurMaskFilter(SettingsActivity.blurRadius,
			BlurMaskFilter.Blur.NORMAL);

	/**
	 * @param context
	 * @param locked
	 *            true shows every item unblurred
	 */
	public TuningListAdapter(Context context, boolean locked) {
		super(context, R.layout.settings_tuning_list_item);
		this.locked = locked;
	}

	/**
	 * Builds the ViewHolder to display the tuning items list.
	 * 
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built even for recycled views, but the stored tag replaces it.
		TuningViewHolder viewHolder = new TuningViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.settings_tuning_list_item, parent, false);
			viewHolder.separatorView = (TextView) convertView
					.findViewById(R.id.separator);
			viewHolder.separatorView.setTypeface(FontLoader.getTypeface(
					getContext(), 0));
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.firstLine);
			viewHolder.nameView.setTypeface(FontLoader.getTypeface(getContext(), 2));
			viewHolder.detailView = (TextView) convertView
					.findViewById(R.id.secondLine);
			viewHolder.detailView.setTypeface(FontLoader.getTypeface(
					getContext(), 0));
			// BlurMaskFilter is not drawn under hardware acceleration, so the detail line renders
			// on a software layer.
			viewHolder.detailView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			viewHolder.favButton = (ImageButton) convertView
					.findViewById(R.id.fav_star);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TuningViewHolder) convertView.getTag();
		}
		// Refreshed on every bind because recycled rows move; the click handlers read this
		// position.
		viewHolder.position = position;
		Tuning item = getItem(position);
		viewHolder.nameView.setText(item.name);
		viewHolder.detailView.setText(Html.fromHtml(item.getStringNames()));
		boolean showSeparator = true;
		if (position > 0) {
			// A header starts each new group. Example: for rows with instrumentId/position 3/0,
			// 3/0 and 3/1, only the first and third rows show a header.
			showSeparator = !(item.instrumentId == getItem(position - 1).instrumentId && item.position == getItem(
					position - 1).position);
		}
		if (showSeparator) {
			viewHolder.separatorView.setVisibility(View.VISIBLE);
			viewHolder.separatorView.setText(Html.fromHtml(item.shortName + "  | " + item.category));
		} else {
			viewHolder.separatorView.setVisibility(View.GONE);
		}
		viewHolder.favorite = item.favorite;
		viewHolder.tuningType = item.id;

		((ListView) parent).setItemChecked(
				position,
				viewHolder.tuningType == selectedTuningId);
		/*
		 * Unlocked adapters, tuning 1 and installedBeforeCutoff users get the
		 * favourite star; everything else is blurred behind a padlock.
		 */

		if (locked || viewHolder.tuningType == 1 || PGTApplication.installedBeforeCutoff) {
			// Clears any blur left over from a recycled locked row.
			viewHolder.detailView.getPaint().setMaskFilter(null);
			viewHolder.favButton
					.setImageResource(viewHolder.favorite ? R.drawable.settings_view_fav_star_on
							: R.drawable.settings_view_fav_star_off);

			// set up listener for fav star
			viewHolder.favButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button sits two levels below the row layout that carries the holder tag,
					// so the layout must keep that nesting.
					TuningViewHolder vHolder = (TuningViewHolder) ((LinearLayout) v
							.getParent().getParent()).getTag();

					final Tuning item = getItem(vHolder.position);
					item.favorite = false;

					remove(item);

					// show snackbar so the user can undo
					final int position = vHolder.position;
					Snackbar snackBar = Snackbar.a(
							v,
							vHolder.nameView.getText() + " "
									+ getContext().getString(R.string.del_from_fav))
							.setAction(android.R.string.cancel,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											item.favorite = true;
											insert(item, position);
										}
									});
					snackBar.setCallback(new Snackbar.Callback() {
						@Override
						public void onDismissed(Snackbar snackbar, int event) {
							super.onDismissed(snackbar, event);
							switch (event) {
							case Snackbar.Callback.DISMISS_EVENT_ACTION:
								// Undo was tapped, so nothing is saved.
								return;
							default:
								// save async
								SaveFavoritesTask task = new SaveFavoritesTask(
										getContext(), new ResultCallback() {
											public void onResult(boolean success) {
												if (success) {
													// Skips the broadcast when no context is available.
													Context context = getContext();
													if (context != null) {
														context.sendBroadcast(new Intent(
																"reloadTuning"));
													}
												}
											}
										});
								// Saves the single tuning, whose favourite flag is now false.
								task.execute(Arrays
										.asList(new Tuning[] { item }));
								break;
							}
						}
					});
					snackBar.show();
				}
			});
		} else {
			/*
			 * Blur the locked items
			 */
		    viewHolder.detailView.getPaint().setMaskFilter(blurFilter);
			viewHolder.favButton
					.setImageResource(R.drawable.padlock);
			return convertView;
		}
		return convertView;
	}

	/**
	 * replace all currently displaying items with a different set of items.
	 * 
	 * @param items
	 */
	public final TuningListLoader setItems(List<Tuning> items) {
		// Returns null on every path; a null list leaves the adapter empty.
		clear();
		if (items != null) {
			addAll(items);
			return null;
		}
		return null;
	}

	public final void setSelectedTuningId(int tuningId) {
		selectedTuningId = tuningId;
		// Redraws rows so the checked row follows the new id.
		notifyDataSetChanged();
	}

	public final void setLocked(boolean bool) {
		locked = bool;
		// Redraws rows so blur and padlocks follow the new state.
		notifyDataSetChanged();
	}

}
