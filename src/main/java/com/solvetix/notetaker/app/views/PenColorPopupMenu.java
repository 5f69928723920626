/*
 * A PopupMenu anchored to the given view that also keeps its creating Context in mContext.
 */
package com.solvetix.notetaker.app.views;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

public class PenColorPopupMenu extends PopupMenu {
	
	Context mContext;

	public PenColorPopupMenu(Context context, View anchor) {
		super(context, anchor);
		mContext = context;
		
	}

}
