/*
 * A linear layout that keeps a checked state, exposes it to its drawables as state_checked, and
 * copies it to Checkable views nested one LinearLayout below it.
 */
package com.quavinix.proguitartuner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLayout extends LinearLayout implements Checkable {

	private static final int[] checkedStateSet = { android.R.attr.state_checked };

	private boolean checked;

	public CheckableLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CheckableLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public CheckableLayout(Context context) {
		super(context, null);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		// Setting the value it already has does nothing, so there is no drawable refresh and no
		// propagation.
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();

			// Propagate to the children
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				// Only grandchildren are reached, so a Checkable direct child and any deeper
				// descendants are left unchanged.
				if (child instanceof LinearLayout) {
					for (int x = 0; x < ((LinearLayout) child).getChildCount(); x++) {
						View grandchild = ((LinearLayout) child).getChildAt(x);
						if (grandchild instanceof Checkable) {
							((Checkable) grandchild).setChecked(checked);
						}
					}
				}
			}
		}
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	/**
	 * One extra slot is reserved in the state array so that state_checked can be merged in when
	 * the layout is checked.
	 */
	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Reserve room for the checked state
		final int[] states = super.onCreateDrawableState(extraSpace + 1);

		// Add checked state
		if (isChecked()) {
			mergeDrawableStates(states, checkedStateSet);
		}

		return states;
	}
}
