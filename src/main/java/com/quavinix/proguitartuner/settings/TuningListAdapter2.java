package com.quavinix.proguitartuner.settings;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.JeffDev.Guitartuner.R;
import com.quavinix.proguitartuner.PGTApplication;
import com.quavinix.proguitartuner.SettingsActivity;
import com.quavinix.proguitartuner.loader.model.Tuning;
import com.quavinix.proguitartuner.util.FontLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Tuning rows with instrument separators, favorite stars, and locked rows shown blurred with a
 * padlock.
 */
public final class TuningListAdapter2 extends ArrayAdapter<Tuning> {
    @SuppressWarnings("unused")
    private String tag = "TuningListAdapter";

    /**
     * Name of the tuning that matched currentId in the last loadTunings. It keeps its old value
     * when nothing matches.
     */
    String selectedName = "";

    boolean unlocked = false;

    /**
     * Set true once any star is toggled, and never reset in this class.
     */
    boolean modified = false;

    /**
     * Tunings seen as favorite while drawing or toggled. FavoritesReloadCallback clears it.
     */
    List favorites = new ArrayList();

    /**
     * Rebuilt from the favorite flags on every loadTunings.
     */
    List favoriteTunings = new ArrayList();

    private List spareList = new ArrayList();

    /** MaskFilter for when tuning item is blurred (inaccessible) */
    private BlurMaskFilter lockedMaskFilter = new BlurMaskFilter(SettingsActivity.blurRadius,
            BlurMaskFilter.Blur.NORMAL);

    public TuningListAdapter2(final Context context) {
        // Resource -1 is passed because getView always inflates its own row layout.
        super(context, -1);
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {

        TuningViewHolder holder = new TuningViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.settings_tuning_list_item, parent, false);

            holder.separatorView = (TextView) convertView.findViewById(R.id.separator);
            holder.separatorView.setTypeface(FontLoader.getTypeface(getContext(), 0));
            holder.nameView = (TextView) convertView.findViewById(R.id.firstLine);
            holder.nameView.setTypeface(FontLoader.getTypeface(getContext(), 2));
            holder.detailView = (TextView) convertView.findViewById(R.id.secondLine);
            holder.detailView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // software layer so
                                                                            // the mask filter is drawn
            holder.detailView.setTypeface(FontLoader.getTypeface(getContext(), 0));
            holder.favButton = (ImageButton) convertView.findViewById(R.id.fav_star);
            convertView.setTag(holder);
        } else {
            holder = (TuningViewHolder) convertView.getTag();
        }

        // The position is stored on the holder so the star handler, which reaches the holder
        // through the row tag, acts on the row's current item after recycling.
        holder.position = position;
        Tuning tuning = getItem(position);
        holder.nameView.setText(tuning.name);
        holder.detailView.setText(Html.fromHtml(tuning.getStringNames()));
        // A separator shows on the first row and wherever instrumentId changes from the previous
        // row. The input must therefore be grouped by instrument to get one header per instrument.
        boolean isDifferent = true;
        if (position > 0) {
            Tuning previousTuning = getItem(position - 1);
            isDifferent = tuning.instrumentId != previousTuning.instrumentId;
        }
        if (isDifferent) {
            holder.separatorView.setVisibility(View.VISIBLE);
            holder.separatorView.setText(tuning.category);
        } else {
            holder.separatorView.setVisibility(View.GONE);
        }

        holder.favorite = tuning.favorite;
        if (holder.favorite) {
            // The contains check keeps redraws of the same row from adding the tuning again.
            if (!favorites.contains(tuning)) {
                favorites.add(tuning);
            }
        }
        holder.favButton
                .setImageResource(holder.favorite ? R.drawable.settings_view_fav_star_on
                        : R.drawable.settings_view_fav_star_off);

        // A row is locked unless the list is unlocked, the tuning id is 1, or the app was
        // installed before the cutoff. Locked rows get no click listener here.
        holder.tuningType = tuning.id;

        // locked items
        if (!unlocked && holder.tuningType != 1 && !PGTApplication.installedBeforeCutoff) {

            // blur tuning items and display padlock
            holder.detailView.getPaint().setMaskFilter(lockedMaskFilter);
            // The padlock replaces the star image set just above.
            holder.favButton.setImageResource(R.drawable.padlock);

        } else {

            // unblur and display star instead of padlock
            holder.detailView.getPaint().setMaskFilter(null);
            holder.favButton
                    .setImageResource(!holder.favorite ? R.drawable.settings_view_fav_star_off
                            : R.drawable.settings_view_fav_star_on);

            // star/unstar on click
            holder.favButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View view) {

                    modified = true;
                    // The button's grandparent must be the row LinearLayout whose tag holds the
                    // holder. Changing the row layout's nesting breaks this cast.
                    LinearLayout row = (LinearLayout) view.getParent().getParent();

                    TuningViewHolder holder = (TuningViewHolder) row.getTag();

                    holder.favorite = !holder.favorite;
                    // Uses holder.position rather than the captured position, so the click follows
                    // the item the recycled row currently shows.
                    Tuning tuning = getItem(holder.position);
                    // The flag is written back to the Tuning so later redraws and loadTunings see
                    // the change.
                    tuning.favorite = holder.favorite;
                    holder.favButton
                            .setImageResource(holder.favorite ? R.drawable.settings_view_fav_star_on
                                    : R.drawable.settings_view_fav_star_off);

                    // keep track of the changed favorites
                    if (holder.favorite) {
                        favorites.add(tuning);
                    } else {
                        favorites.remove(tuning);
                    }

                    // show a toast confirming if a tuning is added or
                    // deleted
                    // to/from the favorites list.
                    String message = holder.favorite ? getContext().getString(
                            R.string.added_to_fav) : getContext().getString(R.string.del_from_fav);
                    Toast.makeText(getContext(), holder.nameView.getText() + " " + message,
                            Toast.LENGTH_SHORT).show();

                }
            });
        }
        return convertView;
    }

    /**
     * Loads list of tunings and reports the position of the tuning with the given id, storing its
     * name.
     * 
     * @param tunings list of tunings to be loaded
     * @param currentId id of a tuning to be located and have it's name reported.
     * @return adapter index of the tuning with the given id, or -1 if absent.
     */
    public final int loadTunings(final List tunings, final int currentId) {

        // clear all tunings and favorites
        clear();
        // Only favoriteTunings is rebuilt here. The favorites list keeps its entries.
        favoriteTunings.clear();

        // Stays -1 when tunings is null or no id matches.
        int listIndex = -1;

        // load all tunings
        if (tunings != null) {

            // iterate on tunings retrieving things that have been set and loading
            // favorite tunings
            int index = 0;
            for (Object tunObj : tunings) {

                Tuning tuning = (Tuning) tunObj;

                add(tuning);

                // If several tunings share currentId, the last one wins. For ids [1, 5, 5] and
                // currentId 5, the result is 2.
                if (tuning.id == currentId) {
                    listIndex = index;
                    selectedName = tuning.name;
                }

                if (tuning.favorite) {
                    favoriteTunings.add(tuning);
                }

                index++;
            }
        }

        return listIndex;
    }
}
