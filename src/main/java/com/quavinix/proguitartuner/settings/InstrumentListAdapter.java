package com.quavinix.proguitartuner.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.JeffDev.Guitartuner.R;
import com.quavinix.proguitartuner.loader.model.InstrumentFamily;
import com.quavinix.proguitartuner.util.FontLoader;

import java.util.List;

/**
 * Array adapter set up for the instrument list items.
 * 
 */
public class InstrumentListAdapter extends ArrayAdapter<InstrumentFamily> {
	private String className = InstrumentListAdapter.class.getName();
	String selectedName;

	public InstrumentListAdapter(Context context) {
		super(context, android.R.layout.list_content);
		// Stays empty until a lookup finds a match. A later miss keeps the previous name.
		selectedName = "";
	}

	/**
	 * Build the view holder to display list of instrument families in the
	 * settings activity.
	 * 
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InstrumentViewHolder viewHolder = new InstrumentViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.settings_instrument_list_item, parent, false);
			viewHolder.separator = (TextView) convertView
					.findViewById(R.id.separator);
			viewHolder.separator.setTypeface(FontLoader.getTypeface(
					this.getContext(), 2));
			viewHolder.firstLine = (TextView) convertView
					.findViewById(R.id.firstLine);
			viewHolder.firstLine.setTypeface(FontLoader.getTypeface(
					this.getContext(), 0));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (InstrumentViewHolder) convertView.getTag();
		}
		viewHolder.position = position;
		InstrumentFamily instrument = getItem(position);
		viewHolder.itemId = instrument.id;
		viewHolder.firstLine.setText(instrument.name);

		boolean showSeparator = true;
		if (position > 0) {
			// A header shows on the first row and whenever sortOrder changes. Items must arrive
			// sorted by sortOrder, or labels repeat.
			showSeparator = !(instrument.sortOrder == getItem(position - 1).sortOrder);
		}
		if (showSeparator) {
			viewHolder.separator.setVisibility(View.VISIBLE);
			viewHolder.separator.setText(instrument.label);
		} else {
			viewHolder.separator.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Replace all currently displaying items with a different set of items.
	 * return the position of the currently selected instrument type.
	 * 
	 * @return int - position in the list of the item to be marked checked.
	 */
	public final int setItemsAndFindIndex(List<InstrumentFamily> instruments,
			int selectedId) {
		// Returns the index of the first item with selectedId, or -1 when none matches or the list
		// is null. Ids 3, 5, 7 with selectedId 5 give 1.
		clear();
		int index = 0;
		if (instruments != null) {
			// The whole list is added before searching, so returning early still shows every item.
			addAll(instruments);
			for (InstrumentFamily inst : instruments) {
				if (selectedId == inst.id) {
					selectedName = inst.name;
					return index;
				}
				index++;
			}
		}
		return -1;
	}

}
