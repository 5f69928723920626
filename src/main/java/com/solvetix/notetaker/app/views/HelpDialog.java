/*
 * Shows the help_dialog layout in a DialogFragment styled as an untitled Holo light panel, with
 * full-screen window flags. A tap on the content dismisses it, and a touch outside cancels it.
 */
package com.solvetix.notetaker.app.views;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;

import com.solvetix.notetaker.app.R;

/**
 * Help panel for the document list (MainActivity), closed by a tap on it or outside it.
 */
public class HelpDialog extends DialogFragment {

	private MainActivity callingActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle takes effect only when called before the dialog is created, which is why it
		// runs in onCreate rather than onCreateView.
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Panel);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// getDialog() is non-null here because the fragment is shown as a dialog.
		getDialog().setCanceledOnTouchOutside(true);

		View v = inflater.inflate(R.layout.help_dialog, container, false);

		// The listener sits on the root view, so a tap anywhere on the panel's content dismisses
		// it.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// FLAG_FULLSCREEN hides the status bar while the dialog's window is showing.
		getDialog().getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		return v;
	}

	public void setCallingActivity(MainActivity mainActivity) {
		callingActivity = mainActivity;
	}
}
