/*
 * Contract for a reversible action: undo restores the earlier state and redo reapplies it.
 */
package com.solvetix.notetaker.app.components.drawables.actions;

public interface UndoRedoCapable {

	public void undo();
	
	public void redo();
}
