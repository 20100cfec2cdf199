package com.belvoro.KatalkFonts;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.belvoro.model.FontRecord;

/**
 * Background task that applies a font and displays a progress dialog.
 */
class ApplyFontTask extends AsyncTask {
	/**
	 * Same handshake as LoadFontTask: the font loads on the worker, is applied on the UI thread
	 * through publishProgress, and the worker polls done.
	 */
	private Context context;
	private FontRecord selectedFont;
	private int fontId = 0;
	private volatile boolean done = false;
	final WriteMessageActivity activity;
	/**
	 * Initialize a new instance of ApplyFontTask
	 */
	public ApplyFontTask(WriteMessageActivity activity, Context context, int fontId){
		super();
		this.activity = activity;
		this.context = context;
		this.fontId = fontId;
	}

	protected Void prepareFont(Void... params){
		// fontId is passed to loadFont as given. The id that gets stored comes from the loaded
		// record.
		selectedFont = activity.loadFont(fontId);
		// switch and update the views in the ui thread.
		publishProgress();

		while(!done){
			// wait until the ui thread has finished applying the font.
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	protected void applyFont(){
		// apply the font to the message fields and store it as the current font
		try{
			// Failures in applying the font are only logged. Execution still falls through to
			// setItems and done = true, so the waiting worker is released.
			try{
				activity.applyFont(selectedFont);
				try {
					Thread.sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				activity.messageFields.get(activity.fontInfos.get(0).layerCount - 1).setText(
						activity.messageFields.get(0).getText());
				activity.dingbatToolbar.setTextView(activity.typefaces.get(0));
				activity.dingbatToolbar.setEditText(activity.messageFields.get(activity.fontInfos.get(0).layerCount - 1));
				activity.messageFields.get(activity.fontInfos.get(0).layerCount - 1)
				.setSelection(activity.messageFields.get(activity.fontInfos.get(0).layerCount - 1).length());

				SharedPreferences.Editor preferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
				// The same key is read by LoadFontTask at startup and by FontListAdapter for the
				// check mark.
				preferencesEditor.putInt("CurrentFont", selectedFont.id);
				preferencesEditor.commit();
			}catch(Exception ex){
				Log.e("KatalkFontError", "Error : " + ex.getMessage());
			}
			activity.colorToolbar.setItems(activity.fontInfos, activity.typefaces);
			done = true;
		}catch(Exception ex){
			// This outer catch is reached only if setItems fails. The dialog is dismissed here
			// only if it still exists.
			Log.e("KatalkFontError", "Error : " + ex.getMessage());
			done = true;
			try {
				Thread.sleep(2000);
				if(activity.progressDialog != null)
				{
					activity.progressDialog.dismiss();
					activity.progressDialog = null;
					activity.showKeyboardLater();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	protected void finishApply(Void result){
		if(activity.progressDialog != null){
			activity.progressDialog.dismiss();	
			activity.progressDialog = null;	
		}
		activity.showKeyboardLater();	
	}

	protected void updateProgress(Void... values){
		applyFont();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return prepareFont();
	}

	@Override
	protected void onPostExecute(Object result) {
		finishApply((Void)result);
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.setTitle("Updating");
		activity.progressDialog.setMessage("Wait...");
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateProgress();
	}
}
