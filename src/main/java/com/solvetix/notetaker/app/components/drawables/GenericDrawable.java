/*
 * Defines the contract that every item on the drawing canvas follows: rendering, hit tests for the
 * body, the delete area and the resize handles, touch-driven move, scale and rotate, an editing
 * flag, and recomputation of handle positions.
 */
package com.solvetix.notetaker.app.components.drawables;

import android.graphics.Canvas;
import android.graphics.Point;

public interface GenericDrawable {
	
	public void draw(Canvas canvas);
	
	public boolean isWithinClickRegion(float x, float y);
	public boolean isWithinDeleteRegion(float x, float y);
	public boolean isWithinHandleRegion(float x, float y);
	/**
	 * FreehandStroke returns null here when there is no handle to report.
	 */
	public GenericDrawableHandle getHandleWithinRegion(float x, float y);
	
	public void moveBy(float x, float y, int offsetX, int offsetY);
	public void scaleBy(float x, float y, GenericDrawableHandle handle);
	public void rotateBy(float rotationDegrees);
	
	public Point calculateOffSet(float x, float y);
	
	public boolean isBeingEdited();
	public void setBeingEdited(boolean isBeingEdited);
	
	public void computeHandles();
}
