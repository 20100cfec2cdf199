package com.belvoro.KatalkFonts;

import android.view.View;

/**
 * Click listener that shows the keyboard again after a short delay.
 */
class ShowKeyboardListener implements View.OnClickListener {
	
	final WriteMessageActivity activity;
	/**
	 * Initialize a new instance of ShowKeyboardListener.
	 */
	ShowKeyboardListener(WriteMessageActivity activity){
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The keyboard is shown from a delayed post rather than inside the click.
		activity.showKeyboardLater();
	}

}
