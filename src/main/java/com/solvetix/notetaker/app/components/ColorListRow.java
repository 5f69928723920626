/*
 * Draws a colour swatch row: a white background with a thick, rounded horizontal stroke in the
 * colour string given through setRowColor.
 */
package com.solvetix.notetaker.app.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ColorListRow extends View {
	
	/**
	 * Passed to Color.parseColor on every draw, so it must hold a parseable colour before the view
	 * is first drawn.
	 */
	private String rowColor;
	private int strokeWidth = 10;
	  
	public ColorListRow(Context context, AttributeSet attrs) {
		super(context, attrs);
    }
	
	public void setRowColor(String color) {
		this.rowColor = color;
	}
	
	public String getRowColor() {
		return this.rowColor;
	}
	
	@Override
	public void draw(Canvas canvas) {
		Paint mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
		
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setDither(true);
		mPaint.setStrokeWidth(strokeWidth);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setPathEffect(new CornerPathEffect(strokeWidth));
		mPaint.setColor(Color.parseColor(rowColor));
		
		Path mPath = new Path();
		
		// 20% inset on each side, so the line spans the middle 60%
		mPath.moveTo((float) (getWidth() * 0.20), getHeight() / 2);
		// Example: width 200 and height 40 give a line from (40, 20) to (160, 20); the round caps
		// extend it by half the stroke width past each end.
		mPath.lineTo((float) (getWidth() - getWidth() * 0.20), getHeight() / 2);
		canvas.drawPath(mPath, mPaint);
	}

	public void setStrokeWidth(Integer width) {
		strokeWidth = width;
	}
	  
  
}
