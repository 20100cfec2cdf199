package com.belvoro.KatalkFonts;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.belvoro.model.DingbatTable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens for changes in the message text field
 * and auto-sizes the text to fit in the text box.
 */
class AutoSizeTextWatcher implements TextWatcher {

	final WriteMessageActivity activity;
	/**
	 * Initializes a new instance of AutoSizeTextWatcher.
	 */
	AutoSizeTextWatcher(WriteMessageActivity activity){
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}

	/* (non-Javadoc)
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/* (non-Javadoc)
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The user types into the top layer (index layerCount - 1). The lower layers only mirror
		// its text. This requires fontInfos to be non-empty and messageFields to hold layerCount
		// fields.
		EditText txt = activity.messageFields.get(activity.fontInfos.get(0).layerCount - 1);
		// set the font size
		float size = 18;

		// Start large (150 sp) and let the loop below shrink it. An empty field goes back to 18
		// sp.
		if(txt.getText().length() > 0){
			size = 150;
		}else{
			size = 18;
		}

		txt.setTextSize(size);

		// count the newlines typed by the user
		Matcher mat = Pattern.compile("\n").matcher(s);
		int numLines = 0;
		int idx = 0;
		while(mat.find(idx))
		{
			numLines++;
			idx = mat.end();
		}

		// count the dingbat glyphs
		int numDingbats = 0;
		// The first ten DingbatTable.glyphs entries are used as regex patterns, so the table needs
		// at least ten entries.
		for(int i = 0; i < 10; i++){
			Matcher dmat = Pattern.compile(DingbatTable.glyphs[i]).matcher(s);
			int didx = 0;
			while(dmat.find(didx)){
				numDingbats++;
				didx = dmat.end();
			}			
		}

		// count the spaces between words
		int numSpcs = 0;
		mat = Pattern.compile(" ").matcher(s);
		idx = 0;
		while(mat.find(idx))
		{
			numSpcs++;
			idx = mat.end();
		}

		// loop, reducing size until the text fits in the edit field.
		boolean resizeMsg = false;
		// Repeats only when a pass actually shrank the text. It stops once the text fits or the 25
		// sp floor is reached.
		do{
			resizeMsg = false;
			// measure the size of the text
			Rect bounds = new Rect();
			Paint paint = new Paint();
			paint.setTypeface(txt.getTypeface());
			paint.setTextSize(txt.getTextSize());
			paint.getTextBounds(txt.getText().toString(), 0, txt.length(), bounds);

			// measure how many characters fit on one line.
			int charsPerLine = paint.breakText(s.toString(), true, txt.getWidth() - txt.getPaddingLeft() - txt.getPaddingRight() - 21, null);
			double textChars = 0;
			// count characters
			if(numDingbats > 0 && numSpcs > 0){
				// Weighted estimate: each dingbat counts as three extra characters and each space
				// as two. For example, length 10 with 2 dingbats and 3 spaces gives 10 + (6 - 2) +
				// (6 - 1) = 19.
				textChars = txt.length() + (numDingbats * (4 - 1) - 2) + (numSpcs * 2 - 1);
			}else if(numDingbats > 0){
				textChars = txt.length() + (numDingbats * (4 - 1) - 2);
			}else if(numSpcs > 0){
				textChars = txt.length() + (numSpcs * 2 - 1);
			}else{
				textChars = txt.length();
			}
			
			// Estimates above 20 get 5 more characters of slack.
			if(textChars > 20){
				textChars += 5;
			}
			if(charsPerLine > 0){
				int linesOfText = numLines + (int)Math.ceil(textChars / charsPerLine);
				if((linesOfText * txt.getLineHeight()) > (txt.getHeight() - txt.getPaddingBottom() - txt.getPaddingTop() - (21 * activity.scale))){
					// need to reduce the size more
					if(txt.getTextSize() - (txt.getTextSize() / 2) > (25 * activity.scale)){
						// getTextSize is in pixels but setTextSize takes sp, so the result is
						// divided by scale. For example, 300 px at scale 2 gives (300 - 150 - 4) /
						// 2 = 73 sp, about 146 px.
						size = (txt.getTextSize() - (txt.getTextSize() / 2) - (2 * activity.scale)) / activity.scale;
						txt.setTextSize(size);
						resizeMsg = true;
					}else{
						txt.setTextSize(25);
						size = 25;
					}
				}
			}else if(bounds.width() > txt.getWidth() - txt.getPaddingLeft() - txt.getPaddingRight() - (21 * activity.scale)){
				// need to reduce the size more
				if(txt.getTextSize() - (txt.getTextSize() / 2) > (25 * activity.scale)){
					size = (txt.getTextSize() - (txt.getTextSize() / 2) - (2 * activity.scale)) / activity.scale;
					txt.setTextSize(size);
					resizeMsg = true;
				}
			}else if(bounds.height() > txt.getHeight() - txt.getPaddingBottom() - txt.getPaddingTop() - (21 * activity.scale)){
				// need to reduce the size more
				if(txt.getTextSize() - (txt.getTextSize() / 2) > (25 * activity.scale)){
					size = (txt.getTextSize() - (txt.getTextSize() / 2) - (2 * activity.scale)) / activity.scale;
					txt.setTextSize(size);
					resizeMsg = true;
				}else{
					size = 25;
					txt.setTextSize(size);
				}

			}
		}while(resizeMsg);
		
		// set up the other "background" text fields.
		for(int i = 0; i < activity.fontInfos.get(0).layerCount - 1; i++){
			if(activity.fontInfos.get(0).layerCount - 1!= i){
				activity.messageFields.get(i).setText(txt.getText());
				activity.messageFields.get(i).setTextSize(size);
				activity.messageFields.get(i).clearFocus();
			}
		}
		
	}
}
