/*
 * Callback told which drawable an undo or a redo applies to.
 */
package com.solvetix.notetaker.app.listeners;

import com.solvetix.notetaker.app.components.drawables.GenericDrawable;

public interface OnUndoRedoListener {
	public void onUndo(GenericDrawable drawable);
	public void onRedo(GenericDrawable drawable);
}
