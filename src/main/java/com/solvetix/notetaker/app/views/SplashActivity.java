/*
 * Walks the user through first-launch setup each time the screen resumes: terms shown in a web
 * view, then a language list, then a writing-hand list, and finally MainActivity. onResume drives
 * the chain, and each step checks the BiCApplicationSettings preferences for its key. If the key
 * is present, the step moves on; otherwise it shows its dialog, and the answer is stored before
 * the next step runs. Picking a language applies the new locale and re-enters onResume through
 * onConfigurationChanged, so the chain restarts from the top with the language already stored.
 */
package com.solvetix.notetaker.app.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvetix.notetaker.app.R;
import com.solvetix.notetaker.app.models.Constants;

import java.util.Locale;

public class SplashActivity extends Activity {
	ListView list;
	/**
	 * Holds whichever question dialog is showing, language or hand, so the following step can
	 * dismiss it before going on.
	 */
	Dialog listDialog;

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        
    }
    
    @Override
    protected void onResume() {
    	super.onResume();  
    	// Every step reads and writes this same preferences file.
    	SharedPreferences settings  = getSharedPreferences("BiCApplicationSettings", MODE_PRIVATE);
    	//Show the splash text when a language other than English is chosen
    	if (settings.contains("language")){
    		String language = settings.getString("language", "en");
    		if (!language.equals("en")){
    			TextView splashText = (TextView) findViewById(R.id.splash_text);
    			splashText.setVisibility(View.VISIBLE);
    		}
    	}
   		// Accepted terms lead on after a SPLASH_TIME delay, which keeps the splash visible;
   		// unaccepted terms are shown at once.
   		if (settings.contains("hasAcceptedTerms") ) {		
   			findViewById(R.id.splash_layout).postDelayed(new Runnable() { 
   				public void run() { 
					determineLanguageChoice();
   				} 
   				}, Constants.SPLASH_TIME); 
   		}
   		else {
   			WebView wv = new WebView(this);
   			String url = getResources().getString(R.string.info_url_terms);
   			wv.getSettings().setJavaScriptEnabled(true);
   			wv.getSettings().setBuiltInZoomControls(true);
   			wv.loadUrl(url);
   			// Links load inside this same WebView, and returning true tells it the navigation was
   			// handled here.
   			wv.setWebViewClient(new WebViewClient() {				
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							view.loadUrl(url);
							return true;
						}
   			});
   				
   			new AlertDialog.Builder(this)    
   				.setTitle(R.string.terms_and_conditions)
   				.setView(wv)
   				.setPositiveButton(getResources().getString(R.string.accept), new DialogInterface.OnClickListener() { 
   					// Storing the flag makes later resumes skip the terms and go straight to the
   					// delayed language step.
   					public void onClick(DialogInterface dialog, int whichButton) { 
   						SharedPreferences settings       = getSharedPreferences("BiCApplicationSettings", MODE_PRIVATE);
   						SharedPreferences.Editor editor  = settings.edit();
   						editor.putBoolean("hasAcceptedTerms", true);
   						editor.commit();
   						determineLanguageChoice();
   				    }
   				 })
   				.setNegativeButton(getResources().getString(R.string.decline), new DialogInterface.OnClickListener() { 
	   				public void onClick(DialogInterface dialog, int whichButton) { 
	   					// Declining only closes the dialog and stores nothing, so the terms are
	   					// offered again on the next onResume.
	   					dialog.cancel();
	   				}
   			 	 }).show();
   		}
   		
    }
    
    private void determineLanguageChoice(){
    	SharedPreferences settings = getSharedPreferences("BiCApplicationSettings", MODE_PRIVATE);
    	if (settings.contains("language")){
    		determineDexterityChoice();
    	} else {
    		listDialog = new Dialog(SplashActivity.this);
			listDialog.setTitle(getResources().getString(R.string.choose_language));
			list = new ListView(SplashActivity.this);
			listDialog.setContentView(list);
			// Not cancelable, so back cannot skip the question and leave the chain stalled.
			listDialog.setCancelable(false);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					SharedPreferences settings       = getSharedPreferences("BiCApplicationSettings", MODE_PRIVATE);
				    SharedPreferences.Editor editor  = settings.edit();
					// Positions 0 to 3 map to en, fr, pt and es, so this order must match
					// R.array.language_array.
					switch (position){ 
					case 0:
						editor.putString("language", "en");
						break;
					case 1:
						editor.putString("language", "fr");
						break;
					case 2:
						editor.putString("language", "pt");
						break;
					case 3:
						editor.putString("language", "es");
						break;
				    }
				    editor.commit();
				    // Applying the locale re-runs onResume. With the language now stored, the
				    // delayed step reaches determineDexterityChoice, which closes this list.
				    refreshLanguage();
				}
		
			});
			list.setAdapter(new ArrayAdapter<String>(SplashActivity.this, R.layout.simple_list_item, getResources().getStringArray(R.array.language_array)));
			listDialog.show(); 
    	}
    }
    
    private void determineDexterityChoice(){
    	// listDialog is null when the language was already stored before this screen first asked
    	// anything.
    	if (listDialog != null && listDialog.isShowing()){
		    listDialog.dismiss();
    	}
    	
    	SharedPreferences settings = getSharedPreferences("BiCApplicationSettings", MODE_PRIVATE);
    	// A stored hand choice finishes setup. finish() removes the splash so back from
    	// MainActivity does not return here.
    	if (settings.contains("leftHanded")){
    		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
    		startActivity(intent);
    		finish();
    	} else {
		 // Ask which hand the user writes with
	listDialog = new Dialog(SplashActivity.this);
		listDialog.setTitle(getResources().getString(R.string.choose_dexterity));
		list = new ListView(SplashActivity.this);
		listDialog.setContentView(list);
		listDialog.setCancelable(false);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SharedPreferences settings       = getSharedPreferences("BiCApplicationSettings", MODE_PRIVATE);
			    SharedPreferences.Editor editor  = settings.edit();
				// Position 0 stores true (left-handed) and position 1 stores false, following
				// R.array.dexterity_array.
				switch (position){ 
				case 0:
					editor.putBoolean("leftHanded", true);
					break;
				case 1:
					editor.putBoolean("leftHanded", false);
					break;
			    }
			    editor.commit();
			    navigateToNextScreen();
			}
	
		});
		list.setAdapter(new ArrayAdapter<String>(SplashActivity.this, R.layout.simple_list_item, getResources().getStringArray(R.array.dexterity_array)));
		listDialog.show();  
	  }
    }
    
    private void navigateToNextScreen(){
    	// Only the hand list calls this, so listDialog is set by then.
    	if (listDialog.isShowing()){
		    listDialog.dismiss();
    	}
    	Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(intent);
		finish();
    }
    
    public void refreshLanguage(){
    	SharedPreferences settings       = getSharedPreferences("BiCApplicationSettings", MODE_PRIVATE);
    	String languageToLoad = settings.getString("language", "en");
		// Builds a language-only locale from the stored code, e.g. "fr" gives French with no
		// country.
		Locale locale = new Locale(languageToLoad);
	    Locale.setDefault(locale);
	    Configuration config = new Configuration();
	    config.locale = locale;
	    onConfigurationChanged(config);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Updating the base context's resources makes later getString calls, such as the splash
        // text and dialog titles, use the new locale.
        getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());

        // Re-entering onResume restarts the chain. For example, after choosing "fr" the splash
        // text becomes visible, and after SPLASH_TIME the hand question appears in French.
        onResume();  
    }
    
}
