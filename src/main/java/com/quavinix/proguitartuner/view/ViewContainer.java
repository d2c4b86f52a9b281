/*
 * A frame layout that turns touches on buttons tagged with a TuningString into notes. scaleView
 * walks a view tree, resizes every view by one factor, and posts work that records each tagged
 * button's hit rectangle in buttonHitAreas and shifts offsetYToFretboard. onTouchEvent subtracts
 * the fretboard offsets from each touch, matches its y value against those rectangles, dims the
 * matching button and passes that string's flags to SoundPlayer. Touches that arrive before the
 * posted work runs find no hit areas.
 */
package com.quavinix.proguitartuner.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.JeffDev.Guitartuner.R;
import com.quavinix.proguitartuner.loader.model.TuningString;
import com.quavinix.proguitartuner.util.SoundPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViewContainer extends FrameLayout {
	private final String logTag = ViewContainer.class.getName();

	/**
	 * Holds the y of the previous DOWN or MOVE event, used to tell when a slide crosses into a new
	 * area.
	 */
	private int lastY;

	// Positional attributes needed to correctly calculate hit areas.
	int offsetYToFretboard = 0;
	private int offsetXToFretboard = 0;
	private int spareOffset = 0;

	// List of the hit areas, required to play the correct sound.
	public List buttonHitAreas = new ArrayList();

	public Button selectedButton;

	public ViewContainer(Context context) {
		super(context);
	}

	public ViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index = MotionEventCompat.getActionIndex(event);
		// The pointer index comes from getActionIndex; for a move event this is the first pointer.
		int yCoordinate = Math.round(MotionEventCompat.getY(event, index)) - offsetYToFretboard;
		int xCoordinate = Math.round(MotionEventCompat.getX(event, index)) - offsetXToFretboard;
		boolean handled = false;

		// Touches left of the fretboard are not handled, except a lift, which restores the buttons.
		if(xCoordinate < 0 && MotionEventCompat.getActionMasked(event) != MotionEvent.ACTION_UP){
			return handled;
		}

		switch (MotionEventCompat.getActionMasked(event)) {

			case MotionEvent.ACTION_DOWN:
				// For each ButtonHitArea, if the yCoordinate is within its
				// range, change its alpha to be visibly different
				Iterator it = buttonHitAreas.iterator();
				while (it.hasNext()) {
					ButtonHitArea area = (ButtonHitArea) it.next();
					// Only y is compared, and strictly, so a touch exactly on an edge misses;
					// every area whose span contains y is dimmed and played.
					if (yCoordinate > area.hitRect.top && yCoordinate < area.hitRect.bottom) {
						area.button.setAlpha(0.8f);
						SoundPlayer.getInstance(getContext()).playNote(area.flags);
					}
				}

				lastY = yCoordinate;
				handled = true;
				break;

			// Extra fingers play a note but do not dim a button or move lastY.
			case MotionEvent.ACTION_POINTER_DOWN:
				Iterator it2 = buttonHitAreas.iterator();
				while (it2.hasNext()) {
					ButtonHitArea area = (ButtonHitArea) it2.next();
					if (yCoordinate > area.hitRect.top && yCoordinate < area.hitRect.bottom) {
						SoundPlayer.getInstance(getContext()).playNote(area.flags);
					}
				}

				handled = true;
				break;

			case MotionEvent.ACTION_MOVE:
				Iterator it4 = buttonHitAreas.iterator();
				while (it4.hasNext()) {
					ButtonHitArea area = (ButtonHitArea) it4.next();
					if (yCoordinate > area.hitRect.top && yCoordinate < area.hitRect.bottom) {
						// If the finger is still inside the area of the last event, nothing plays
						// again. Entering a new area restores the old button, dims the new one and
						// plays its note once.
						if (lastY > area.hitRect.top && lastY < area.hitRect.bottom) {
							selectedButton = area.button;
						}
						else {
							if (selectedButton != null) {
								selectedButton.setAlpha(1f);
							}
							area.button.setAlpha(0.8f);
							selectedButton = area.button;
							SoundPlayer.getInstance(getContext()).playNote(area.flags);
						}
					}
				}

				lastY = yCoordinate;
				handled = true;
				break;

			case MotionEvent.ACTION_UP:
				// Every button is restored, not only the touched one, and selectedButton keeps its
				// last value.
				Iterator it3 = buttonHitAreas.iterator();
				while (it3.hasNext()) {
					ButtonHitArea area = (ButtonHitArea) it3.next();
					area.button.setAlpha(1f);
				}

				handled = true;
				break;
		}

		// Any other action, such as a second finger lifting or a cancel, returns false.
		return handled;
	}

	/**
	 * Multiplies explicit sizes, margins, padding and text size by scale, then recurses into each
	 * child with the same scale and top. For example, a width of 100 at scale 1.5 becomes 150, and
	 * a margin of 3 becomes 4.5, which rounds to 5.
	 */
	public final void scaleView(final View view, final double scale, final int top) {
		ViewGroup.LayoutParams params = view.getLayoutParams();

		// MATCH_PARENT and WRAP_CONTENT are markers rather than sizes, so they are left as they
		// are.
		if (params.width != MarginLayoutParams.MATCH_PARENT && params.width != MarginLayoutParams.WRAP_CONTENT) {
			params.width = (int) Math.round(params.width * scale);
		}
		if (params.height != MarginLayoutParams.MATCH_PARENT && params.height != MarginLayoutParams.WRAP_CONTENT) {
			params.height = (int) Math.round(params.height * scale);
		}

		if(params instanceof MarginLayoutParams){
			final MarginLayoutParams marginLayoutParams = (MarginLayoutParams) params;
			marginLayoutParams.leftMargin = (int) Math.round(marginLayoutParams.leftMargin * scale);
			marginLayoutParams.rightMargin = (int) Math.round(marginLayoutParams.rightMargin * scale);
			marginLayoutParams.topMargin = (int) Math.round(marginLayoutParams.topMargin * scale);
			marginLayoutParams.bottomMargin = (int) Math.round(marginLayoutParams.bottomMargin * scale);
		}

		view.setLayoutParams(params);
		view.setPadding((int) Math.round(view.getPaddingLeft() * scale), (int) Math.round(view.getPaddingTop() * scale), (int) Math.round(view.getPaddingRight() * scale), (int) Math.round(view.getPaddingBottom() * scale));

		if (view instanceof TextView) {
			final TextView textview = (TextView) view;
			// Buttons are TextViews too, so their labels are scaled here as well.
			textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textview.getTextSize() * (float) scale);
		}

		if (view instanceof Button && view.getTag() instanceof TuningString) {
			((View) view.getParent()).post(new Runnable() {
				@Override
				public final void run() {
					Rect hitRect = new Rect();
					// The rectangle is read when the post runs and is in the parent's coordinates.
					// Each call to scaleView appends again, so scaling twice leaves duplicate
					// areas and each note plays twice.
					view.getHitRect(hitRect);

					if(buttonHitAreas != null){
						buttonHitAreas.add(new ButtonHitArea(ViewContainer.this, (Button) view, hitRect, (TuningString) view.getTag()));
					}
				}
			});
		}

		if(view.getId() == R.id.string_container){
			((View)view.getParent()).post(new Runnable() {
				@Override
				public final void run() {
					// This adds to the current value, so setOffsetYToFretboard must be called
					// before the post runs, or it overwrites this shift.
					offsetYToFretboard += view.getPaddingTop() - top;
				}
			});
		}

		if (view instanceof ViewGroup) {
			final ViewGroup viewGroup = (ViewGroup) view;
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				scaleView(viewGroup.getChildAt(i), scale, top);
			}
		}
	}

	public void setOffsetYToFretboard(int offset){
		this.offsetYToFretboard = offset;
	}

	/**
	 * Detaches each background drawable's callback depth first, then empties every group. Children
	 * are released before removeAllViews because the child count is zero afterwards.
	 */
	public final void releaseView(View view) {
		if (view.getBackground() != null)
			view.getBackground().setCallback(null);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				releaseView(((ViewGroup) view).getChildAt(i));
			((ViewGroup) view).removeAllViews();
		}
	}

	public void setOffsetXToFretboard(int offset) {
		this.offsetXToFretboard = offset;
	}

}
