package com.belvoro.KatalkFonts;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Runnable task that will show the device keyboard.
 */
class ShowKeyboardRunnable implements Runnable {
	final WriteMessageActivity activity;
	/**
	 * Initialize a new instance of ShowKeyboardRunnable
	 */
	ShowKeyboardRunnable(WriteMessageActivity activity){
		this.activity = activity;
	}
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// Returns early until the fonts have loaded, since the input layer cannot be found before
		// then.
		if(activity.fontInfos == null || activity.fontInfos.size() <= 0){
			return;
		}
		EditText txt = activity.messageFields.get(activity.fontInfos.get(0).layerCount - 1);
		txt.requestFocus();
		
		InputMethodManager iInputManager = (InputMethodManager)
		activity.getSystemService(WriteMessageActivity.INPUT_METHOD_SERVICE);
		// SHOW_FORCED opens the keyboard even without a user touch. keyboardHidden records the new
		// state for the activity.
		iInputManager.showSoftInput(txt, InputMethodManager.SHOW_FORCED);
		activity.keyboardHidden = false;
	}

}
