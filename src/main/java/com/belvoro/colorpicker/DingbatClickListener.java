/*
 * Appends one fixed symbol to the toolbar's current target EditText on each click, then moves the
 * cursor to the end.
 */
package com.belvoro.colorpicker;

import android.view.View;
import android.widget.EditText;

class DingbatClickListener implements View.OnClickListener{

	final DingbatToolbar toolbar;
	private final String symbol;
	
	DingbatClickListener( DingbatToolbar toolbar, String text )
	{
		this.toolbar = toolbar;
		symbol = text;
	}
	
	@Override
	public void onClick( View v ) 
	{
		EditText editText = toolbar.targetEditText;
		editText.setText( editText.getText() + symbol );
		toolbar.setEditTextCursor( editText );
	}
}
