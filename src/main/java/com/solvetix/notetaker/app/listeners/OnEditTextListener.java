/*
 * Callback that passes a Text drawable to be edited.
 */
package com.solvetix.notetaker.app.listeners;

import com.solvetix.notetaker.app.components.drawables.Text;

public interface OnEditTextListener {
	public void onEditText(Text text);
}
