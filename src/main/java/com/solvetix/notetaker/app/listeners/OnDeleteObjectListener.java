/*
 * Callback for when an object is to be deleted.
 */
package com.solvetix.notetaker.app.listeners;

public interface OnDeleteObjectListener {
	public void onDeleteObject(Object object);
}
