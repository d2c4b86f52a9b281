/*
 * A text view that draws its text turned a quarter turn, reading downwards by default and upwards
 * when its gravity is bottom.
 */
package com.quavinix.proguitartuner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class VerticalTextView extends TextView {
	private final boolean rotateClockwise;

	public VerticalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		final int gravity = getGravity();
		// Bottom gravity is replaced by top and selects the counter-clockwise turn; any other
		// gravity keeps the clockwise turn.
		if (Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
			setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
			rotateClockwise = false;
		} else
			rotateClockwise = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures with the width and height specs swapped, then swaps the result, so a text line
		// measuring 200 by 40 reports 40 wide and 200 tall.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (null != canvas) {
			canvas.save();


			// Rotate the canvas
			if (rotateClockwise) {
				// For the clockwise turn the origin moves to the top right before turning 90
				// degrees, so lines run downwards; the other branch starts at the bottom left and
				// runs upwards.
				canvas.translate(getWidth(), 0);
				canvas.rotate(90);
			}
			else {
				canvas.translate(0, getHeight());
				canvas.rotate(-90);
			}


			// Draw the text on it
			Layout textLayout = getLayout();
			if (textLayout != null) {
				getPaint().setColor(getCurrentTextColor());
				textLayout.draw(canvas);
			}

			canvas.restore();
		}
	}

}
