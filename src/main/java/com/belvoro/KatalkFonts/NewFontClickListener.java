/*
 * Switches the grid back to the newest fonts. It reloads getNewestFonts(1) into the activity's
 * fonts list, binds a fresh adapter to it and selects tab 1, the same state onCreate sets up.
 */
package com.belvoro.KatalkFonts;

import android.view.View;
import android.widget.GridView;

import com.belvoro.font.FontDatabase;

class NewFontClickListener implements View.OnClickListener {
    
	final FontListActivity activity;
	
	NewFontClickListener(final FontListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
    	FontDatabase databaseHelper = new FontDatabase(activity);
    	activity.fonts = databaseHelper.getNewestFonts(1);
    	((GridView) activity.findViewById(R.id.gvFontList)).setAdapter(
	            new FontListAdapter(activity, activity, R.layout.fontimageitem, activity.fonts));
        
	    activity.selectTab(1);

	    databaseHelper.close();   	    	    	
	}
}
