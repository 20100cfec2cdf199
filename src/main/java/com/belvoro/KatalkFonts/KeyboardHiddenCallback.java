package com.belvoro.KatalkFonts;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvoro.colorpicker.OnKeyboardHiddenListener;

/**
 * Shows the color toolbar in front and hides the dingbat toolbar.
 */
class KeyboardHiddenCallback implements OnKeyboardHiddenListener
{
	final WriteMessageActivity activity;
	/**
	 * Initialize a new instance of the KeyboardHiddenCallback
	 */
	KeyboardHiddenCallback(WriteMessageActivity activity){
		this.activity = activity;
	}

	/**
	 * Shows the color panel.
	 */
	@Override
	public void onKeyboardHidden() {
		if(activity.dingbatToolbar != null)
		{
			activity.dingbatToolbar.rootLayout.setVisibility(LinearLayout.INVISIBLE);
			activity.colorToolbar.rootLayout.setVisibility(LinearLayout.VISIBLE);
			// Both toolbars are bottom-aligned in the same RelativeLayout and overlap, so the
			// color toolbar is brought to the front explicitly.
			activity.colorToolbar.rootLayout.bringToFront();
			((ImageView)activity.findViewById(R.id.imgColorSelect)).setVisibility(ImageView.INVISIBLE);
			((ImageView)activity.findViewById(R.id.imgKeyboardSelect)).setVisibility(ImageView.VISIBLE);
		}
	}
}
