package com.belvoro.KatalkFonts;

import android.view.View;

/**
 * Click listener that posts a delayed update of the activity.
 */
class RefreshClickListener implements View.OnClickListener {
	
	final WriteMessageActivity activity;
	/**
	 * Initialize a new instance of RefreshClickListener.
	 */
	RefreshClickListener(WriteMessageActivity activity){
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Refresh is deferred through the activity rather than done inside the click.
		activity.postDelayedUpdate();
	}

}
