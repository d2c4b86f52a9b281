/*
 * Draws the tick marks of a cent scale on a half circle anchored at the bottom centre of the view.
 * onDraw turns each cent offset into a frequency ratio and back into semitones, then into an angle
 * whose cosine is the offset divided by 50. The ticks are therefore evenly spaced across the width
 * rather than evenly spaced by angle. setRadius sets the arc size and setDraw turns the marks off.
 */
package com.quavinix.proguitartuner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a semicircular cent scale from -50 to +50. radius starts at 0, so setRadius must be
 * called first or every tick has zero length.
 */
public class CentScaleView extends View {
	private boolean drawEnabled = true;

	private double radius;
	private Paint paint;
	
	public CentScaleView(Context context) {
        super(context);
        initPaint();
    }

    public CentScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }
    
    public CentScaleView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
		initPaint();
	}
    
    private void initPaint(){
    	paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		// A stroke width of 0 draws a hairline one pixel wide, whatever the canvas scale.
		paint.setStrokeWidth(0);
		paint.setColor(Color.BLACK);
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(drawEnabled){
			// Will draw 101 marks, from -50 to +50 cents
			final int drawRange = 50;
			final double tickSizeRatio = 0.618;
			
			final int drawRange_bigTick = 5;
	
			// With the origin at the bottom centre, negative sines draw upwards.
			canvas.translate(canvas.getWidth() / 2 , canvas.getHeight());
			
			int skipCounter = -1;
			
			double bigTickSize = radius / 22;
			double tickSize = bigTickSize * tickSizeRatio;
			
			for(int i = -drawRange; i < drawRange + 1; i++){
				// Cent 0 never gets a small tick, and skipCounter leaves further gaps after runs
				// of drawn ticks.
				if(i == 0 || skipCounter >= 9){
					skipCounter = 0;
					continue;
//					puts a gap where gap is needed
				}
				double frequencyRatio;
				frequencyRatio = Math.pow(2, 0.01 * i / 12);
				
				double scaleConstant = 0.5;
				
				// The ratio's log base 2 times 12 gives i/100 semitones, and dividing by 0.5 gives
				// i/50. For i = 25, acos(0.5) gives -60 degrees, which puts the tick at x =
				// radius/2 above the origin; -50 falls at the far left and +50 at the far right.
				double angle = -Math.acos((Math.log10(frequencyRatio) / Math.log10(2) * 12) / scaleConstant);
				
				canvas.drawLine(
						(float) (radius * Math.cos(angle)), (float) (radius * Math.sin(angle)),
						(float) ((radius - tickSize) * Math.cos(angle)), (float) ((radius - tickSize) * Math.sin(angle)), 
						paint);

				skipCounter++;
			}
			
			for(int i = -drawRange_bigTick; i < drawRange_bigTick + 1; i++){

				double frequencyRatio;
				// Each step is 0.1 semitone, so these eleven ticks fall every 10 cents from -50 to
				// +50, with a cosine of i/5.
				frequencyRatio = Math.pow(2, 0.1 * i / 12);
				
				double scaleConstant = 0.5;
				
				double angle = -Math.acos((Math.log10(frequencyRatio) / Math.log10(2) * 12) / scaleConstant);
				
				// Tick starts farther out for numbers that are ticked
				
				canvas.drawLine(
						(float) ((radius + (bigTickSize/2)) * Math.cos(angle)), (float) ((radius + (bigTickSize/2)) * Math.sin(angle)),
						(float) ((radius - bigTickSize) * Math.cos(angle)), (float) ((radius - bigTickSize) * Math.sin(angle)), 
						paint);
			}
		}
	}
	
	public void setRadius(double radius){
		this.radius = radius;
	}
	
	public void setDraw(boolean draw){
		this.drawEnabled = draw;
	}

}
