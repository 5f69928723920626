/*
 * Names the eight edge and corner resize handles, plus NONE.
 */
package com.solvetix.notetaker.app.components.drawables;

public enum GenericDrawableHandle {
	
	NONE,
	
	TOP_LEFT,
	TOP,
	TOP_RIGHT,
	
	RIGHT,
	
	BOTTOM_RIGHT,
	BOTTOM,
	BOTTOM_LEFT,
	
	LEFT	
	
}
