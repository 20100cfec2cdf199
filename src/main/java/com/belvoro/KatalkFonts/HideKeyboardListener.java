package com.belvoro.KatalkFonts;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Listens for presses of the hide keyboard button.
 */
class HideKeyboardListener implements View.OnClickListener {
	final WriteMessageActivity activity;
	
	/**
	 * Initialize a new instance of HideKeyboardListener
	 */
	HideKeyboardListener(WriteMessageActivity activity){
		this.activity = activity;
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// The input layer's window token is used, and flags 0 request no special hide behaviour.
		EditText txt = activity.messageFields.get(activity.fontInfos.get(0).layerCount - 1);
		InputMethodManager iInputManager = (InputMethodManager)
		activity.getSystemService(WriteMessageActivity.INPUT_METHOD_SERVICE);
		iInputManager.hideSoftInputFromWindow(txt.getWindowToken(), 0);
	}
}
