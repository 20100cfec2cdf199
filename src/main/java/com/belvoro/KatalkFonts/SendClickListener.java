/*
 * On send, captures the message layout as an image, saves it as a PNG and shares it to the named
 * app package, then clears the field and closes the activity. Any exception instead shows a dialog
 * whose positive button opens a store page through SendDialogListener.
 */
package com.belvoro.KatalkFonts;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belvoro.font.FileSharer;
import com.belvoro.font.FontLoader;
import com.belvoro.font.ViewCapture;

/**
 * Listens for presses of the send button.
 */
class SendClickListener implements View.OnClickListener {
	final WriteMessageActivity activity;
	/**
	 * Initialize a new instance of SendClickListener 
	 */
	SendClickListener(WriteMessageActivity activity){
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		try{
			EditText txt = activity.messageFields.get(activity.fontInfos.get(0).layerCount - 1);
			// Replacing the text with a plain string drops spans such as composing text, and
			// hiding the cursor keeps it out of the captured image.
			txt.setText(txt.getText().toString());
			txt.setCursorVisible(false);

			ViewCapture vc = new ViewCapture();
			FileSharer share = new FileSharer(activity);
			FontLoader loader = new FontLoader();
			RelativeLayout rl = (RelativeLayout)activity.findViewById(R.id.rlTextMessage);
			String tgtPath = Environment.getExternalStorageDirectory().toString();
			// The saved file's result goes straight to shareFile, so a failure in capture, saving
			// or sharing lands in the catch below with the activity left open.
			share.shareFile("com.kakao.talk", loader.saveBitmapAsPng(vc.captureView(rl), tgtPath, "kakao.dat"));
			txt.setCursorVisible(true);
			txt.setText("");
			// 18 matches the size AutoSizeTextWatcher uses for an empty field.
			txt.setTextSize(18);
			
			activity.finish();
		}catch(Exception e){
			// KakaoTalk could not be reached; offer to open its store page
			new AlertDialog.Builder(activity)
			.setIcon(R.drawable.icon)
			.setTitle("에러")
			.setMessage("카카오톡이 설치되지 않았습니다.\n설치하시려면 예를 눌러주세요.")
			.setPositiveButton("OK", new SendDialogListener(this))
			.setNegativeButton("아니오", null)
			.show();	
		}
	}
}
