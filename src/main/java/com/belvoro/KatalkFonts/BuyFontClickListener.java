/*
 * Fills the grid for tab 2. It loads all fonts, binds a new adapter over the activity's fonts list
 * and selects the tab. It then removes from that same list each font that is neither id 1 nor
 * matched by FontLoader, and refreshes the grid.
 */
package com.belvoro.KatalkFonts;

import android.view.View;
import android.widget.GridView;

import com.belvoro.font.FontDatabase;
import com.belvoro.font.FontLoader;

class BuyFontClickListener implements View.OnClickListener {
    
	final FontListActivity activity;
	
	BuyFontClickListener(final FontListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
    	FontDatabase databaseHelper = new FontDatabase(activity);
    	activity.fonts = databaseHelper.getAllFonts();
	    ((GridView) activity.findViewById(R.id.gvFontList)).setAdapter(
	            new FontListAdapter(activity, activity, R.layout.fontimageitem, activity.fonts));
	    
	    activity.selectTab(2);

	    databaseHelper.close();
	    
    	// The filtering edits the list the adapter already holds, which is why the grid is
    	// refreshed with notifyDataSetChanged rather than given a new adapter.
    	FontLoader loader = new FontLoader(activity);
    	int index;
    	
    	// Keep only fonts that are already available on the device.
    	for (index = activity.fonts.size() - 1; index >= 0; index--) {	    	    	
    		// Walking backward keeps remove(index) from shifting entries that have not been
    		// checked yet.
    		if (!(activity.fonts.get(index).id == 1 || loader.hasMatchingSignature(activity.fonts.get(index).shopLink))) {	    	            
    			activity.fonts.remove(index);	    	        	
    		}
    	}
    	((FontListAdapter) ((GridView) activity.findViewById(R.id.gvFontList)).getAdapter()).notifyDataSetChanged();

	}
}
