/*
 * Handles a tap on a grid cell, using position to index the activity's fonts list. Font id 1, or a
 * font whose shopLink passes hasMatchingSignature, is sent back to the caller as the "font_id"
 * extra with RESULT_OK, and the activity finishes. Any other font gets a dialog whose yes button
 * runs OpenStoreListener for the same position.
 */
package com.belvoro.KatalkFonts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvoro.font.FontLoader;

class FontItemClickListener implements AdapterView.OnItemClickListener {
    
	final FontListActivity activity;
	
	FontItemClickListener(final FontListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, final int position, long id) {
		FontLoader loader = new FontLoader(activity);
		// Fonts other than the built-in one must be installed before they can be used.
    	if (!(activity.fonts.get(position).id == 1 || loader.hasMatchingSignature(activity.fonts.get(position).shopLink))) {
	        AlertDialog.Builder confirmBuilder = null;
	    	confirmBuilder = new AlertDialog.Builder(activity);
	    	confirmBuilder.setTitle("마켓가기")
	    	.setIcon(R.drawable.icon)
	    	.setMessage("[" + activity.fonts.get(position).fontName +
	    	"] 글꼴은 마켓에서 구매가 가능합니다. 마켓으로 이동하시겠습니까?")
	    	.setPositiveButton("예", new OpenStoreListener(this, position))
	    	.setNegativeButton("아니오", null)
	    	.show();
	    } else {
	    	// Reusing the launch intent means the result also carries whatever extras the activity
	    	// was started with.
	    	Intent intent = activity.getIntent();
	    	intent.putExtra("font_id", activity.fonts.get(position).id);
	    	activity.setResult(Activity.RESULT_OK, intent);
	    	activity.finish();
	    }
	}
}
