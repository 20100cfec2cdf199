/*
 * Lets the user pick a font from a grid with three tabs. fonts is the list that all the tab
 * listeners and the item listener share. onCreate fills it with getNewestFonts(1), and each tab
 * listener replaces or filters it and rebinds the grid. selectTab keeps the three tab images'
 * selected states in step, with 0, 1 and 2 standing for best, new and buy. A tapped font is handed
 * back to the calling activity through FontItemClickListener.
 */
package com.belvoro.KatalkFonts;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;

import com.belvoro.model.FontRecord;
import com.belvoro.font.FontDatabase;
import com.belvoro.font.StoreLauncher;

import java.util.List;

public class FontListActivity extends Activity {
	
	/**
	 * The best and new tabs replace this list and the buy tab filters it in place. Grid positions
	 * index directly into it, so it must match the adapter's data.
	 */
	List<FontRecord> fonts;
	/**
	 * OpenStoreListener compares this value with the StoreLauncher constants to choose which store
	 * to open.
	 */
	int store = StoreLauncher.defaultStore;
	
	/**
	 * Modes 0, 1 and 2 select exactly one of the three images. Any other value leaves all three as
	 * they were.
	 */
	final void selectTab(final int mode) {

		ImageView bestFont = (ImageView) findViewById(R.id.btnBestFont);
		ImageView newFont = (ImageView) findViewById(R.id.btnNewFont);
		ImageView buyFont = (ImageView) findViewById(R.id.btnBuyFont);
		
		switch (mode) {			
		case 0:
			bestFont.setSelected(true);
			newFont.setSelected(false);
			buyFont.setSelected(false);
			break;
		case 1:
			bestFont.setSelected(false);
			newFont.setSelected(true);
			buyFont.setSelected(false);
			break;
		case 2:
			bestFont.setSelected(false);
			newFont.setSelected(false);
			buyFont.setSelected(true);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fontlistactivityview);
		
	    FontDatabase databaseHelper = new FontDatabase(FontListActivity.this);
	    fonts = databaseHelper.getNewestFonts(1);
	    databaseHelper.close();
	    
	    ((ImageView) findViewById(R.id.imgAbout)).setOnClickListener(new AboutClickListener(this));
		
	    GridView fontsView = (GridView) findViewById(R.id.gvFontList);
	    FontListAdapter adapter = new FontListAdapter(this, this, R.layout.fontimageitem, fonts);
	    fontsView.setAdapter(adapter);
	    
	    fontsView.setOnItemClickListener(new FontItemClickListener(this));
	    
	    ImageView btnBestFont = (ImageView) findViewById(R.id.btnBestFont);
	    ImageView btnNewFont = (ImageView) findViewById(R.id.btnNewFont);
	    ImageView btnBuyFont = (ImageView) findViewById(R.id.btnBuyFont);
	    
	    btnBestFont.setOnClickListener(new BestFontClickListener(this));	    
	    btnNewFont.setOnClickListener(new NewFontClickListener(this));	    	    
	    btnBuyFont.setOnClickListener(new BuyFontClickListener(this));
	    
	    // Tab 1 is marked to match the getNewestFonts list loaded above.
	    selectTab(1);
	}
}
