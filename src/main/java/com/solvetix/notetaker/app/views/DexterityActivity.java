package com.solvetix.notetaker.app.views;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * DexterityActivity class to take user input regarding their dexterity.
 * Handles both left and right handed users and sets their canvasview accordingly.
 *
 */
public class DexterityActivity extends Activity {

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	private void updateDexterity(boolean isLeftHanded){
		// This file name and key must match wherever the left-handed flag is read back.
		SharedPreferences settings = getSharedPreferences("BiCApplicationSettings", MODE_PRIVATE);
		
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("leftHanded", isLeftHanded);
		// commit writes synchronously, so the flag is stored before the next screen starts.
		editor.commit();
		
		navigateToNextScreen();
	}
	
	private void navigateToNextScreen(){
		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(i);
	}
}
