/*
 * Records one change to a shape's fill color, stroke color and stroke width so that the change can
 * be undone and redone. The caller snapshots the shape with addOldProperties before the edit and
 * with addNewProperties after it. undo and redo then write the matching set of values back onto
 * the wrapped drawable, but only when that drawable is a GenericShape. isEmpty reports an edit
 * that changed none of the three values.
 */
package com.solvetix.notetaker.app.components.drawables.actions;

import com.solvetix.notetaker.app.components.drawables.GenericDrawable;
import com.solvetix.notetaker.app.components.drawables.shapes.GenericShape;

public class ShapePropertiesAction extends GenericDrawableAction implements UndoRedoCapable {

	int oldFillColor;
	int newFillColor;
	
	int oldStrokeColor;
	int newStrokeColor;
	
	/**
	 * Stored as an int even though GenericShape reports stroke width as a float, so both snapshot
	 * methods truncate it toward zero.
	 */
	int oldStrokeWidth;
	int newStrokeWidth;

	public int getNewFillColor() {
		return newFillColor;
	}

	public void setNewFillColor(int newFillColor) {
		this.newFillColor = newFillColor;
	}

	public int getNewStrokeColor() {
		return newStrokeColor;
	}

	public void setNewStrokeColor(int newStrokeColor) {
		this.newStrokeColor = newStrokeColor;
	}

	public int getNewStrokeWidth() {
		return newStrokeWidth;
	}

	public void setNewStrokeWidth(int newStrokeWidth) {
		this.newStrokeWidth = newStrokeWidth;
	}

	public int getOldFillColor() {
		return oldFillColor;
	}

	public void setOldFillColor(int oldFillColor) {
		this.oldFillColor = oldFillColor;
	}

	public int getOldStrokeColor() {
		return oldStrokeColor;
	}

	public void setOldStrokeColor(int oldStrokeColor) {
		this.oldStrokeColor = oldStrokeColor;
	}

	public int getOldStrokeWidth() {
		return oldStrokeWidth;
	}

	public void setOldStrokeWidth(int oldStrokeWidth) {
		this.oldStrokeWidth = oldStrokeWidth;
	}

	public ShapePropertiesAction(GenericDrawable drawable) {
		super(drawable);
	}
	
	@Override
	public void undo() {
		// A drawable that is not a GenericShape makes this a silent no-op, and the same holds in
		// redo.
		if( drawable != null && drawable instanceof GenericShape) {
			GenericShape shape = (GenericShape) drawable;
			
			shape.setFillColor(oldFillColor);
			shape.setStrokeColor(oldStrokeColor);
			shape.setStrokeWidth(oldStrokeWidth);
		}
	}

	@Override
	public void redo() {
		if( drawable != null && drawable instanceof GenericShape) {
			GenericShape shape = (GenericShape) drawable;
			
			shape.setFillColor(newFillColor);
			shape.setStrokeColor(newStrokeColor);
			shape.setStrokeWidth(newStrokeWidth);
		}	
	}
	
	/**
	 * Must be called before the shape is changed, otherwise the old and new snapshots match and
	 * isEmpty reports true.
	 */
	public void addOldProperties(GenericShape objectBeingEdited) {
		this.oldFillColor = objectBeingEdited.getFillColor();
		this.oldStrokeColor = objectBeingEdited.getStrokeColor();
		this.oldStrokeWidth = (int) objectBeingEdited.getStrokeWidth();
		
	}
	
	public void addNewProperties(GenericShape objectBeingEdited) {
		this.newFillColor = objectBeingEdited.getFillColor();
		this.newStrokeColor = objectBeingEdited.getStrokeColor();
		this.newStrokeWidth = (int) objectBeingEdited.getStrokeWidth();
	}

	/**
	 * True when all three pairs are equal, for example when only the stroke width moved from 2.4
	 * to 2.9, since both values truncate to 2.
	 */
	public boolean isEmpty() {
		if (this.oldFillColor == this.newFillColor && this.oldStrokeColor == this.newStrokeColor 
				&& this.oldStrokeWidth == this.newStrokeWidth
				) {
			return true;
		}
		return false;
	}

}
