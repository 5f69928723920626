/*
 * Callback that passes a Note to be edited.
 */
package com.solvetix.notetaker.app.listeners;

import com.solvetix.notetaker.app.components.drawables.Note;

public interface OnEditNoteListener {
	public void onEditNote(Note note);
}
