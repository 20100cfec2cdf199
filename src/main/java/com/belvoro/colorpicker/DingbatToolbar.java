/*
 * Fills ten buttons from the dingbattool layout with the first ten entries of DingbatTable.glyphs,
 * drawn in a given typeface. Each button gets a DingbatClickListener that appends its glyph to
 * targetEditText and then calls setEditTextCursor. The listeners read targetEditText when clicked,
 * so setEditText redirects every button without rebuilding them. setTextView changes only their
 * typeface. The layout is inflated without a parent into rootLayout, which the caller attaches.
 */
package com.belvoro.colorpicker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoro.KatalkFonts.R;
import com.belvoro.model.DingbatTable;

public class DingbatToolbar extends View{

	private Context context;
	/**
	 * Package-private so DingbatClickListener can read the current target at click time.
	 */
	EditText targetEditText;
	public LinearLayout rootLayout;

	public DingbatToolbar( Context context, Typeface font, EditText edittext ){
		super( context );
		LinearLayout root = (LinearLayout)(( LayoutInflater )context.getSystemService( Context.LAYOUT_INFLATER_SERVICE )).inflate( R.layout.dingbattool, null );
		this.context = context;	
		targetEditText = edittext;
		this.rootLayout = root;

		// Button N shows glyphs[N - 1], so glyphs needs at least ten entries.
		styleButton(( TextView )root.findViewById ( R.id.btnButton1 ), font, DingbatTable.glyphs[0] );
		styleButton(( TextView )root.findViewById ( R.id.btnButton2 ), font, DingbatTable.glyphs[1] );
		styleButton(( TextView )root.findViewById ( R.id.btnButton3 ), font, DingbatTable.glyphs[2] );
		styleButton(( TextView )root.findViewById ( R.id.btnButton4 ), font, DingbatTable.glyphs[3] );
		styleButton(( TextView )root.findViewById ( R.id.btnButton5 ), font, DingbatTable.glyphs[4] );
		styleButton(( TextView )root.findViewById ( R.id.btnButton6 ), font, DingbatTable.glyphs[5] );
		styleButton(( TextView )root.findViewById ( R.id.btnButton7 ), font, DingbatTable.glyphs[6] );
		styleButton(( TextView )root.findViewById ( R.id.btnButton8 ), font, DingbatTable.glyphs[7] );
		styleButton(( TextView )root.findViewById ( R.id.btnButton9 ), font, DingbatTable.glyphs[8] );
		styleButton(( TextView )root.findViewById ( R.id.btnButton10 ), font, DingbatTable.glyphs[9] );
	}

	private void styleButton( TextView button, Typeface font, String text ){
		button.setTypeface( font );
		button.setText( text );
		// The same text is both shown on the button and appended on click.
		button.setOnClickListener( new DingbatClickListener( this, text ));
	}

	final void setEditTextCursor( EditText editText ) {
		// Puts the cursor after the last character of the updated text.
		editText.setSelection( editText.length() );
	}

	public void setEditText( EditText editText )
	{
		targetEditText = editText;
	}

	/**
	 * Changes only the typeface; the glyph text and listeners stay as the constructor set them.
	 */
	public void setTextView( Typeface font )
	{
		(( TextView )rootLayout.findViewById( R.id.btnButton1 )).setTypeface( font );
		(( TextView )rootLayout.findViewById( R.id.btnButton2 )).setTypeface( font );
		(( TextView )rootLayout.findViewById( R.id.btnButton3 )).setTypeface( font );
		(( TextView )rootLayout.findViewById( R.id.btnButton4 )).setTypeface( font );
		(( TextView )rootLayout.findViewById( R.id.btnButton5 )).setTypeface( font );
		(( TextView )rootLayout.findViewById( R.id.btnButton6 )).setTypeface( font );
		(( TextView )rootLayout.findViewById( R.id.btnButton7 )).setTypeface( font );
		(( TextView )rootLayout.findViewById( R.id.btnButton8 )).setTypeface( font );
		(( TextView )rootLayout.findViewById( R.id.btnButton9 )).setTypeface( font );
		(( TextView )rootLayout.findViewById( R.id.btnButton10 )).setTypeface( font );
	}
}
