package com.quavinix.proguitartuner.view;

import android.graphics.Rect;
import android.widget.Button;

import com.quavinix.proguitartuner.loader.model.TuningString;

// Simple structure to hold the contents of a button and its hitRect.
final class ButtonHitArea {

	final Button button;
	final Rect hitRect;
	final int flags;
	final ViewContainer container;

	/**
	 * tuningString must not be null. Its flags are copied here, so later changes to them are not
	 * seen.
	 */
	public ButtonHitArea(final ViewContainer viewContainer, final Button button, final Rect hitRect, final TuningString tuningString){
		this.container = viewContainer;
		this.button = button;
		this.hitRect = hitRect;
		this.flags = tuningString.flags;
	}
}
