/*
 * Runs the message-writing screen, whose ten EditText fields are drawn in the current font's
 * typefaces and colors. loadFont reads a font's record, its theme XML and its typefaces into
 * fontInfos and typefaces. applyFont must run after it, because it pushes those lists onto the
 * fields, with styleField painting each field's text color and background. A font picked on the
 * list screen returns through onActivityResult and is handed to ApplyFontTask. Pausing, stopping
 * or destroying the screen hides the soft keyboard.
 */
package com.belvoro.KatalkFonts;

import android.app.Activity;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.xml.XmlDocument;

import com.belvoro.model.FontRecord;
import com.belvoro.model.FontStyle;
import com.belvoro.font.FontDatabase;
import com.belvoro.font.FontLoader;
import com.belvoro.font.NotificationHelper;
import com.belvoro.font.StoreLauncher;
import com.belvoro.font.ThemeHelper;
import com.belvoro.colorpicker.ColorToolbar;
import com.belvoro.colorpicker.DingbatToolbar;
import com.belvoro.colorpicker.KeyboardAwareView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WriteMessageActivity extends Activity {
	
	SharedPreferences preferences; 
	/**
	 * Themes parsed from the font's color/color.xml. This class reads only the first entry, whose
	 * type value chooses between the two loading and layout paths.
	 */
	List<FontStyle> fontInfos = new ArrayList<FontStyle>();
	List<EditText> messageFields = new ArrayList<EditText>();	
	/**
	 * Typefaces for the current font, cleared and refilled by loadFont. In the non-type-1 layout,
	 * layer n uses index n + 1.
	 */
	List<Typeface> typefaces = new ArrayList<Typeface>();	
	/**
	 * Screen density divided by 1.5 and never below 1.0. For example, a density of 2.0 gives about
	 * 1.33, and 1.0 gives 0.67, which is raised to 1.0.
	 */
	float scale; 
	int store = StoreLauncher.defaultStore;
	boolean keyboardHidden = false;

	ColorToolbar colorToolbar;
	DingbatToolbar dingbatToolbar;
	ProgressDialog progressDialog;
	
    /**
     * Picks the asset source from the record. Add-ons are read through the package named by
     * shopLink, and built-ins through this app's own assets.
     */
    FontRecord loadFont(final int fontId) {
		FontDatabase databaseHelper = new FontDatabase(WriteMessageActivity.this);
		FontRecord record = databaseHelper.getFont(fontId);
		databaseHelper.close();
		
		FontLoader fontLoader = new FontLoader(WriteMessageActivity.this);
		AssetManager assetManager = null;
		try {
			PackageManager pkgMgr = getPackageManager();
			
			// Fonts shipped as add-on packages are read from that package's assets.
			if (record.addOn == 0) {
				assetManager = getAssets();
			} else {
				Resources fontResources = pkgMgr.getResourcesForApplication(record.shopLink);
				assetManager = fontResources.getAssets();
			}
		} catch (Exception ex) {
			// The add-on package is gone, so the built-in font 1 is loaded instead.
			return loadFont(1);
		}
		
		// Both lists are emptied before reloading so typefaces from the previous font can't linger
		// at the indexes applyFont reads.
		if (fontInfos != null) {
			fontInfos.clear();
		}
		if (typefaces != null) {
			typefaces.clear();
		}  
		
		try {
			XmlDocument document = fontLoader.loadThemeDocument(assetManager, "color/color.xml");
			fontInfos = new ThemeHelper().parseThemes(document);
		} catch (Exception ex) {
			fontInfos = new ThemeHelper().defaultThemes();
		}
		
		// Type 1 loads the merged .dat file only when it exists. Otherwise it builds one typeface
		// from the TTF of the same name, so "abc.dat" falls back to "fonts/abc.ttf". Every other
		// type always loads the merged file with fontCount typefaces.
		if (fontInfos.get(0).type == 1) {
			if (fontLoader.assetExists(assetManager,("fonts/" + record.fileName)) && record.fileName.contains(".dat")) {
				fontLoader.loadMergedFonts(assetManager, "fonts/" + record.fileName, fontInfos.get(0).fontCount, typefaces);
			} else {
				typefaces.add(Typeface.createFromAsset(assetManager, "fonts/" + record.fileName.replace(".dat", ".ttf")));
			}
		} else {
			fontLoader.loadMergedFonts(assetManager, "fonts/" + record.fileName, fontInfos.get(0).fontCount, typefaces);
		}
		return record;
    }

	/**
	 * Resolves txtMessage1 to txtMessage10 by resource name, so index 0 holds txtMessage1. The
	 * layout has to define all ten names for the lookups to find views.
	 */
	final void createMessageFields() {
		int index, fieldId;
		
		for (index = 1; index <= 10; index++) {
			fieldId = getResources().getIdentifier("id/txtMessage" + index, "id", "com.belvoro.KatalkFonts");
			messageFields.add((EditText)findViewById(fieldId));
		}
	}
    
	/**
	 * Uses only the first theme entry and the typefaces list that loadFont filled, so it must not
	 * run before loadFont.
	 */
	void applyFont(final FontRecord record) {
		int index, layer;
		
		// Detaching the shared watcher first keeps repeated calls from attaching it twice, which
		// would make it fire twice per edit.
		for (index = 0; index < 10; index++) {
			messageFields.get(index).removeTextChangedListener(this.textWatcher);
		}
		// Field 0 stays visible. Fields 1 to 9 are emptied and hidden until the non-type-1 branch
		// below shows the ones its layers use.
		for (index = 1; index < 10; index++) {
			(messageFields.get(index)).setText("");
			(messageFields.get(index)).setVisibility(View.GONE);
		}
		
		// The labels use typefaces index 0 for type 1 and index fontCount - 1 otherwise. For
		// example, with fontCount 4 they use index 3.
		int typefaceNumber = 0;
		if (fontInfos.get(0).type == 1) {
			typefaceNumber = 1;
		} else {
			typefaceNumber = fontInfos.get(0).fontCount;
		}
		
		TextView txtFontName = (TextView) this.findViewById(R.id.txtFontName);
		txtFontName.setTypeface(typefaces.get(typefaceNumber - 1));
    	txtFontName.setText(record.fontName);
    	
    	TextView txtSampleText = (TextView) this.findViewById(R.id.txtSampleText);
    	txtSampleText.setTypeface(typefaces.get(typefaceNumber - 1));
    	txtSampleText.setText(this.getResources().getString(R.string.sampleText) + record.mainDingbat);
    	
    	// Type 1 gives every layer the theme's bgColor and fontColor and attaches the watcher to
    	// each one.
    	if (fontInfos.get(0).type == 1) {
	    	for (layer = 0; layer < fontInfos.get(0).layerCount; layer++) {
	    		messageFields.get(layer).setTypeface(typefaces.get(layer));
	    		messageFields.get(layer).addTextChangedListener(this.textWatcher);
	    		styleField(fontInfos.get(0).bgColor, fontInfos.get(0).fontColor, messageFields.get(layer));
	    	}
    	} else {
	    	// Otherwise each layer gets its own color from layerColors, and only layer 0 shows
	    	// bgColor, with the rest transparent. With layerCount 3, fields 0 to 2 use typefaces 1
	    	// to 3, and only field 2 gets the watcher.
	    	for (layer = 0; layer < fontInfos.get(0).layerCount; layer++) {
	    		messageFields.get(layer).setVisibility(View.VISIBLE);    	
	    		messageFields.get(layer).setTypeface(typefaces.get(layer + 1));
	    		if (fontInfos.get(0).layerCount - 1 == layer) {
	    			messageFields.get(layer).addTextChangedListener(this.textWatcher);
	    		}
	    		if (layer == 0) {
	    			styleField(fontInfos.get(0).bgColor, (String) fontInfos.get(0).layerColors.get(layer), messageFields.get(layer));
	    		} else {
	    			styleField("#00000000", (String) fontInfos.get(0).layerColors.get(layer), messageFields.get(layer));
	    		}
	    	}    		    		
    	}
	}

	final void enlargeMessageText() {
		int index;
		
		for (index = 0; index < 10; index++) {
			(messageFields.get(index)).setTextSize(18.0f);
		}
	}
	
	/**
	 * The 500 ms delay runs ShowKeyboardRunnable later on the calling thread's looper, not at
	 * once.
	 */
	final void showKeyboardLater() {
	    Handler handler = new Handler();
	    handler.postDelayed(new ShowKeyboardRunnable(this), 500);
	}
	
    /**
     * A single AutoSizeTextWatcher instance is shared by every field that applyFont attaches it
     * to.
     */
    public TextWatcher textWatcher = new AutoSizeTextWatcher(this);

	/**
	 * The colors are strings in a form that Long.decode accepts. Decoding to a long and then
	 * taking intValue lets full ARGB values past Integer.MAX_VALUE work: "#FF000000" is 4278190080
	 * and becomes -16777216, which is opaque black.
	 */
	public void styleField(String bgColor, String textColor, EditText field) {
		int fontId;
		
		// PNG backgrounds are read from the assets of the font stored under CurrentFont in the
		// default preferences, not from a font passed in as a parameter.
		fontId = PreferenceManager.getDefaultSharedPreferences(this).getInt("CurrentFont", 0);
		
		FontDatabase database = new FontDatabase(this);
		FontRecord fontInfo = database.getFont(fontId);
		database.close();
		
		AssetManager am = null;
		
		try {
			PackageManager packageManager = this.getPackageManager();
			if (fontInfo.addOn == 0) {
				am = this.getAssets();
			} else {
				Resources resources = packageManager.getResourcesForApplication(fontInfo.shopLink);
				am = resources.getAssets();
			}
		} catch (Exception ex) { }
		
		// A bgColor without ".png" tints this default image. One containing ".png" is read from
		// "images/" in the chosen font's assets instead.
		Bitmap original = BitmapFactory.decodeResource(getResources(), R.drawable.img_message_text);
		Bitmap background = null;
		ThemeHelper themeHelper = new ThemeHelper();
		
		// A background is either a color to tint the default image with or a PNG from the font's assets.
		if (!bgColor.contains(".png")) {
			background = themeHelper.tintBitmap(original, Long.decode(bgColor).intValue());
		} else {
			InputStream stream = themeHelper.openAsset(am, "images/" + bgColor);
			background = BitmapFactory.decodeStream(stream);
			try {
				stream.close();
			} catch (Exception ex) { }
		}
		
		field.setTextColor(Long.decode(textColor).intValue());
		field.setHintTextColor(Long.decode(textColor).intValue());
		field.setBackgroundDrawable(new BitmapDrawable(getResources(), background ));
	}
	
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		// Request code 1 is the only one handled. A result lacking "font_id" reads as 0 and
		// changes nothing.
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				int fontId = data.getIntExtra("font_id", 0);
				if (fontId != 0) {
				    new ApplyFontTask(this, this, fontId).execute();
				}
			}
			break;
		}
	}
	
	@SuppressWarnings("deprecation")	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.writemessageactivityview);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// A density of 1.5 maps to a scale of 1.0, and lower densities are clamped up to 1.0.
		scale = metrics.density / 1.5f;
		if (scale < 1.0f) {
			scale = 1.0f;
		}
		
		ImageView imgFontSelect = (ImageView) findViewById(R.id.imgFontSelect);
        imgFontSelect.setOnClickListener(new OpenFontListListener(this));
		
		preferences = PreferenceManager.getDefaultSharedPreferences(WriteMessageActivity.this);		
		FontDatabase databaseHelper = new FontDatabase(WriteMessageActivity.this);
		
		// A stored 0 means no font was ever chosen, so 1 is written to make every later read of
		// CurrentFont, including styleField's, find the built-in font.
		int currentFont = preferences.getInt("CurrentFont", 0);
		if (currentFont == 0) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("CurrentFont", 1);
			editor.commit();
		}
	    
		ImageView sendImg = (ImageView) this.findViewById(R.id.imgSend);
		sendImg.setOnClickListener(new SendClickListener(this));
		
		ImageView colorImg = (ImageView) this.findViewById(R.id.imgColorSelect);
		colorImg.setOnClickListener(new HideKeyboardListener(this));
		
		ImageView keyboardImg = (ImageView) this.findViewById(R.id.imgKeyboardSelect);
		keyboardImg.setOnClickListener(new ShowKeyboardListener(this));
		
		// The view is added on top of the layout so it can report the soft keyboard being shown or
		// hidden through the two callbacks.
		KeyboardAwareView keyboardAware = new KeyboardAwareView(this);
		addContentView(keyboardAware, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		keyboardAware.setOnShownKeyboard(new KeyboardShownCallback(this));
		keyboardAware.setOnHiddenKeyboard(new KeyboardHiddenCallback(this));
		
		databaseHelper.close();
		
		NotificationHelper notificationHelper = new NotificationHelper();
		notificationHelper.showNotification(this, "카톡글꼴", "카톡글꼴로 가기", Notification.FLAG_AUTO_CANCEL);
		
		// Runs last, after the listeners and CurrentFont are set up.
		new LoadFontTask(this, this).execute();
	}
	
    @Override
    public void onDestroy() {
    	super.onDestroy();
        // Both checks guard the lookup of the last layer's field, index layerCount - 1, which
        // needs the fields and themes to be loaded. Before loading, nothing is hidden.
        if (messageFields.size() > 0 && fontInfos.size() > 0) {
        	EditText txtMessage = messageFields.get(fontInfos.get(0).layerCount - 1); 
        	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        	imm.hideSoftInputFromWindow(txtMessage.getWindowToken(), 0);
        	keyboardHidden = true;        	
        }
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	if (messageFields.size() > 0 && fontInfos.size() > 0) {
        	EditText txtMessage = messageFields.get(fontInfos.get(0).layerCount - 1); 
        	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        	imm.hideSoftInputFromWindow(txtMessage.getWindowToken(), 0);
        	keyboardHidden = true;        	        	
    	}
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	
    	if (keyboardHidden) {
    		keyboardHidden = false;
    	}
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    	if (messageFields.size() > 0 && fontInfos.size() > 0) {
        	EditText txtMessage = messageFields.get(fontInfos.get(0).layerCount - 1); 
        	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        	imm.hideSoftInputFromWindow(txtMessage.getWindowToken(), 0);
        	keyboardHidden = true;        	        	
    	}
    }
}
