/*
 * Lets a drawable be resized by a single scale factor.
 */
package com.solvetix.notetaker.app.components.drawables;

public interface GenericScaleGestureDrawable {
	
	public void scaleByFactor(float factor);
	
}
