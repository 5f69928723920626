/*
 * Shows a list screen whose list begins with a header row inflated from the color table layout,
 * attached when the activity is created.
 */
package com.solvetix.notetaker.app.views;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.solvetix.notetaker.app.R;

public class ColorListActivity extends ListActivity {
	
	/* (non-Javadoc)
	 * @see android.app.ListActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Inflated with no parent, so the list supplies the header's layout parameters when it is
		// added.
		View header = getLayoutInflater().inflate(R.layout.color_table_header, null);
		ListView listView = getListView();
		listView.addHeaderView(header);
		
	}
}
