package com.belvoro.KatalkFonts;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvoro.colorpicker.OnKeyboardShownListener;

/**
 * Shows the dingbat toolbar and hides the color toolbar.
 */
class KeyboardShownCallback implements OnKeyboardShownListener
{
	final WriteMessageActivity activity;
	/**
	 * Initialize a new instance of the KeyboardShownCallback object.
	 */
	KeyboardShownCallback(WriteMessageActivity activity){
		this.activity = activity;
	}

	/**
	 * Shows the dingbat panel.
	 */
	@Override
	public void onKeyboardShown() {
		// The toolbars exist only after LoadFontTask.setupViews, so earlier calls do nothing.
		// colorToolbar is assumed built whenever dingbatToolbar is.
		if(activity.dingbatToolbar != null)
		{
			// While the keyboard is up, the dingbat toolbar shows and the color toolbar hides.
			activity.dingbatToolbar.rootLayout.setVisibility(LinearLayout.VISIBLE);
			activity.colorToolbar.rootLayout.setVisibility(LinearLayout.INVISIBLE);
			((ImageView)activity.findViewById(R.id.imgColorSelect)).setVisibility(ImageView.VISIBLE);
			((ImageView)activity.findViewById(R.id.imgKeyboardSelect)).setVisibility(ImageView.INVISIBLE);
		}
	}
}
