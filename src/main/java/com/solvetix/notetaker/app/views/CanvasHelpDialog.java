/*
 * Shows a full-screen, title-less help overlay for the canvas screen that closes when tapped,
 * inside or outside its panel. The layout depends on the hand setting: one constructor takes the
 * flag directly, and the no-argument one reads the same "leftHanded" preference, falling back to
 * right-handed when nothing is stored.
 */
package com.solvetix.notetaker.app.views;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;

import com.solvetix.notetaker.app.BiCApplication;
import com.solvetix.notetaker.app.R;

/**
 * UI Helper Class for Canvas Activity
 */
public class CanvasHelpDialog extends DialogFragment {
	
	private CanvasActivity callingActivity;
	/**
	 * Final, so it is fixed for the fragment's life; onCreateView reads it once to pick the
	 * left-handed or the default layout.
	 */
	private final boolean isLeftHanded;
	
	public CanvasHelpDialog(boolean isLeftHanded) {
		this.isLeftHanded = isLeftHanded;
	}

	/**
	 * Used when the system recreates the dialog: the hand is read from the settings, as
	 * CanvasActivity reads it.
	 */
	public CanvasHelpDialog() {
		this(BiCApplication.getContext().getSharedPreferences("BiCApplicationSettings", Context.MODE_PRIVATE).getBoolean("leftHanded", false));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Panel);
	}

	public static Context context;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
				
		// A tap outside the panel closes the overlay, and the click listener below closes it on a
		// tap inside.
		getDialog().setCanceledOnTouchOutside(true);

		View v;
		if(isLeftHanded)
			v = inflater.inflate(R.layout.canvas_help_dialog_lefthanded, container, false);
		else
			v = inflater.inflate(R.layout.canvas_help_dialog, container, false);
		
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Requests a full-screen window for the overlay by setting the fullscreen flag on the
		// dialog's window.
		getDialog().getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		return v;
	}

	public void setCallingActivity(CanvasActivity canvasActivity) {
		callingActivity = canvasActivity;
	}
}
