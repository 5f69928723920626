/*
 * Exposes a drawable's current rotation angle in degrees.
 */
package com.solvetix.notetaker.app.components.drawables;

public interface GenericRotateGestureDrawable {
	
	public float getRotationDegrees();
	
}
