/*
 * Gives a Typeface for text: one loaded from the app's assets when a font path is set, else the
 * normal default style.
 */
package com.solvetix.notetaker.app.managers;

import android.graphics.Typeface;

import com.solvetix.notetaker.app.BiCApplication;

public class FontFactory {
	public static Typeface getFont(String filename) {
		String font_file = "";  // specify path same as normal
		return font_file.length() > 0 ?
			Typeface.createFromAsset(BiCApplication.getContext().getAssets(), font_file) :
			Typeface.defaultFromStyle(Typeface.NORMAL);
	}
}
