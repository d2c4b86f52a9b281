/*
 * Check box preference that puts a padlock drawable at the left of its summary when not locked,
 * and clears it when locked, keeping the summary centred either way. The summary view is known
 * only after onBindView, so calling setLocked before binding just stores the flag, and the icon is
 * applied at the next bind.
 */
package com.quavinix.proguitartuner.settings;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.JeffDev.Guitartuner.R;

/**
 * Check box preference that shows a padlock beside its summary unless
 * {@link #setLocked(boolean)} was called with true.
 */
public class CheckBoxPreferenceWithImage extends CheckBoxPreference {
	/**
	 * Cached from the last bound row; null before the first bind.
	 */
	private TextView summaryView;
	private boolean locked;

	public CheckBoxPreferenceWithImage(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public CheckBoxPreferenceWithImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckBoxPreferenceWithImage(Context context) {
		super(context);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		summaryView = (TextView) view.findViewById(android.R.id.summary);
		updateLockIcon();
	}

	/**
	 * Applies at once if the row is already bound, otherwise at the next onBindView.
	 */
	public final void setLocked(boolean bool) {
		locked = bool;
		updateLockIcon();
	}

	private void updateLockIcon() {
		if (summaryView != null) {
			if (locked) {
				summaryView.setCompoundDrawablesWithIntrinsicBounds(null, null,
						null, null);
				summaryView.setGravity(Gravity.CENTER);
			} else {
				summaryView.setCompoundDrawablesWithIntrinsicBounds(
						ContextCompat.getDrawable(getContext(),
								R.drawable.padlock), null, null, null);
				summaryView.setGravity(Gravity.CENTER);
			}
		}
	}

}
