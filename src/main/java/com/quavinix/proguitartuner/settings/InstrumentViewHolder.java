package com.quavinix.proguitartuner.settings;

import android.widget.TextView;

/**
 * View holder for the instrument label and name line.
 * 
 */
final class InstrumentViewHolder {
	/**
	 * Position of the item in the list.
	 */
	int position;
	/**
	 * Section title shown above the first item of a group.
	 */
	TextView separator;
	/**
	 * item Label (name).
	 */
	TextView firstLine;
	/**
	 * id of the instrument family.
	 */
	int itemId;
}
