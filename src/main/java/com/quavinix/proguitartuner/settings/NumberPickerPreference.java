/*
 * Dialog preference that edits a frequency in hertz with a NumberPicker limited to 415–467,
 * persists it, and shows it in the title, for example "440 Hz". onSetInitialValue seeds the value
 * before any dialog opens, onBindDialogView shows it, and a positive click stores the picked
 * value.
 */
package com.quavinix.proguitartuner.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

import com.JeffDev.Guitartuner.R;

public class NumberPickerPreference extends DialogPreference {
	private Integer selectedValue;
	private NumberPicker picker;

	public NumberPickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDialogLayoutResource(R.layout.settings_number_pref);
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		picker = (NumberPicker) view.findViewById(R.id.pref_num_picker);
		picker.setMaxValue(467);
		picker.setMinValue(415);
		picker.setValue(440);
		// Without a stored value, the picker stays at 440.
		if (selectedValue != null) {
			picker.setValue(selectedValue);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);

		if (which == DialogInterface.BUTTON_POSITIVE) {
			selectedValue = picker.getValue();
			persistInt(selectedValue);
			// The listener's return value is ignored; the value is already persisted.
			callChangeListener(selectedValue);
			setTitle(selectedValue.toString() + " Hz");
		}
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		int value;
		// A default from XML arrives through onGetDefaultValue as an int; with no default
		// attribute, defaultValue is null and 440 is used.
		if (defaultValue instanceof Number) {
			value = (Integer) defaultValue;
		} else if (defaultValue != null) {
			value = Integer.parseInt(defaultValue.toString());
		} else {
			value = 440;
		}
		if (restoreValue) {
			// Returns the stored int, or value when none is stored.
			selectedValue = getPersistedInt(value);
		} else {
			selectedValue = value;
		}
		setTitle((selectedValue != null ? selectedValue.toString() : "440")
				+ " Hz");
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInt(index, 1);
	}
}
