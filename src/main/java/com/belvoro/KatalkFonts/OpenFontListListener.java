/*
 * On click, focuses the message field at index layerCount - 1 of the first font info and hides the
 * soft keyboard for its window. It then starts FontListActivity for a result.
 */
package com.belvoro.KatalkFonts;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the keyboard and opens the font list.
 */
class OpenFontListListener implements View.OnClickListener {
	final WriteMessageActivity activity;
	/**
	 * Initializes a new instance of OpenFontListListener
	 */
	OpenFontListListener(WriteMessageActivity activity){
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		EditText txt = activity.messageFields.get(activity.fontInfos.get(0).layerCount - 1);
		txt.requestFocus();
		
		InputMethodManager iInputManager = (InputMethodManager)activity.getSystemService(WriteMessageActivity.INPUT_METHOD_SERVICE);
		iInputManager.hideSoftInputFromWindow(txt.getWindowToken(), 0);
		Intent intent = new Intent(activity, FontListActivity.class); 
		// Request code 1 comes back to the activity's onActivityResult together with the font
		// list's result.
		activity.startActivityForResult(intent, 1); 
	}

}
