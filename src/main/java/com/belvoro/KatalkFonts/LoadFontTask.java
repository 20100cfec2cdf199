/*
 * Loads the saved font and builds the message screen behind a non-cancelable spinner dialog.
 * onPreExecute shows the dialog, and doInBackground loads the record for the "CurrentFont"
 * preference (0 when unset). It then publishes progress so setupViews runs on the UI thread, and
 * polls the done flag every 100 ms. setupViews sets that flag on success or failure, after which
 * onPostExecute dismisses any remaining dialog and asks the activity to show the keyboard.
 */
package com.belvoro.KatalkFonts;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvoro.colorpicker.ColorToolbar;
import com.belvoro.colorpicker.DingbatToolbar;
import com.belvoro.model.FontRecord;

/**
 * Task that loads a font on a background thread while showing a progress dialog.
 */
class LoadFontTask extends AsyncTask {

	private Context context;
	private FontRecord selectedFont;
	/**
	 * Volatile so the UI thread's write is seen by the polling background thread; if it is never
	 * set, doInBackground never returns.
	 */
	private volatile boolean done = false;
	final WriteMessageActivity activity;
	/**
	 * Initialize a new instance of LoadFontTask
	 */
	public LoadFontTask(WriteMessageActivity activity, Context context){
		super();
		this.activity = activity;
		this.context = context;
	}
	
	protected Void prepareFont(Void... params){
		selectedFont = activity.loadFont(activity.preferences.getInt("CurrentFont", 0));
		// switch and update the views in the ui thread.
		publishProgress();
		
		// Holding the background thread here means the task only completes after setupViews has
		// run.
		while(!done){
			// wait until the ui thread has finished setting up the views.
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	protected void setupViews(){
		// initialize the message fields, applies the font and adds the toolbars
		try{
			// Order matters: message fields must exist before the font is applied and before both
			// toolbars, which take the field list and the last layer (index layerCount - 1 of the
			// first font info).
			activity.createMessageFields();
			activity.enlargeMessageText();
			activity.applyFont(selectedFont);
			
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			RelativeLayout main = (RelativeLayout)activity.findViewById(R.id.rlMainLayout);
			activity.dingbatToolbar = 
					new DingbatToolbar(context, activity.typefaces.get(0), 
							activity.messageFields.get(activity.fontInfos.get(0).layerCount - 1));
			RelativeLayout.LayoutParams txtParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			txtParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// Both toolbars are aligned to the parent bottom in the same spot and start invisible;
			// the keyboard shown and hidden callbacks switch which one is visible.
			main.addView(activity.dingbatToolbar.rootLayout, txtParam);
			activity.dingbatToolbar.rootLayout.setVisibility(LinearLayout.INVISIBLE);
	
			activity.colorToolbar = new ColorToolbar(context, activity.fontInfos, activity.typefaces, activity.messageFields);
			RelativeLayout.LayoutParams toParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			toParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			main.addView(activity.colorToolbar.rootLayout, toParam);
			activity.colorToolbar.rootLayout.setVisibility(LinearLayout.INVISIBLE);

			// Reached only after every view is added; any exception above jumps to the catch,
			// which also sets done so the polling loop ends.
			done = true;
		}catch(Exception ex){
			Log.e("KatalkFontError", "Error : " + ex.getMessage());
			done = true;
			try {
				Thread.sleep(2000);
				// Nulling the field here makes finishLoading skip a second dismiss, though it
				// still calls showKeyboardLater again.
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
				activity.showKeyboardLater();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	protected void finishLoading(Void result){
		if(activity.progressDialog != null){
			activity.progressDialog.dismiss();	
			activity.progressDialog = null;	
		}
		activity.showKeyboardLater();	
	}
	
	protected void updateProgress(Void... values){
		setupViews();
		
	}

	@Override
	protected Object doInBackground(Object... params) {
		return prepareFont();
	}

	@Override
	protected void onPostExecute(Object result) {
		finishLoading((Void)result);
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
