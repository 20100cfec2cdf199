/*
 * Switches the font grid to every font. It loads all fonts from FontDatabase into the activity's
 * shared fonts list, binds a new adapter over that list and marks tab 0 selected.
 */
package com.belvoro.KatalkFonts;

import android.view.View;
import android.widget.GridView;

import com.belvoro.font.FontDatabase;

class BestFontClickListener implements View.OnClickListener {
    
	final FontListActivity activity;
	
	BestFontClickListener(final FontListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
    	FontDatabase databaseHelper = new FontDatabase(activity);
    	activity.fonts = databaseHelper.getAllFonts();
	    ((GridView) activity.findViewById(R.id.gvFontList)).setAdapter(
	            new FontListAdapter(activity, activity, R.layout.fontimageitem, activity.fonts));
	    
	    activity.selectTab(0);
	    
	    databaseHelper.close();
	}
}
