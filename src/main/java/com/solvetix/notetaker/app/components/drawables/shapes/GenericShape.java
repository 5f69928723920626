/*
 * Color and stroke-width accessors that ShapePropertiesAction uses to snapshot and restore a
 * shape's appearance.
 */
package com.solvetix.notetaker.app.components.drawables.shapes;

public interface GenericShape {

	
	public int getFillColor() ;

	public void setFillColor(int fillColor);

	public int getStrokeColor() ;

	public void setStrokeColor(int strokeColor);

	public float getStrokeWidth() ;

	public void setStrokeWidth(int strokeWidth);	
	
}
