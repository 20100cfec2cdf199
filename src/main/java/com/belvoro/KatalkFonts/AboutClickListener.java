/*
 * Opens AppInformationActivity when the bound view is clicked, using the held FontListActivity as
 * the launching context.
 */
package com.belvoro.KatalkFonts;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
    
	final FontListActivity activity;
	
	AboutClickListener(final FontListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AppInformationActivity.class);
		activity.startActivity(intent);
	}
}
