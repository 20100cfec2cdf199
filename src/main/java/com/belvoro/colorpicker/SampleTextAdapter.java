/*
 * Builds the grid cells for one pager page of styles. Each cell shows up to layerCount of its ten
 * sample TextViews. Each one gets the style name, a text color, a background bitmap that is either
 * a tinted swatch or a png asset, and a typeface from the toolbar. The current font record, chosen
 * by the CurrentFont preference, decides whether assets come from this app or from the add-on
 * package it names. The check mark starts on the first cell of the first page only, and
 * GridItemClickListener moves it afterwards.
 */
package com.belvoro.colorpicker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoro.KatalkFonts.R;
import com.belvoro.font.FontDatabase;
import com.belvoro.font.ThemeHelper;
import com.belvoro.model.FontRecord;
import com.belvoro.model.FontStyle;

import java.util.ArrayList;
import java.util.List;

class SampleTextAdapter extends BaseAdapter
{
	final ColorToolbar toolbar;
	List styles;
	int page;
	Context context;
	
	public SampleTextAdapter( ColorToolbar toolbar, Context context, List styles, int page ) 
	{
		this.toolbar = toolbar;
		this.context = context;
		this.styles = styles;
		this.page = page;
	}

	@Override
	public int getCount() 
	{
		return styles.size();
	}

	@Override
	public Object getItem(int pos) 
	{
		return styles.get( pos );
	}

	@Override
	public long getItemId(int pos) 
	{
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) 
	{
		List textViews = new ArrayList();
		
		// Recycled cells are reused as they are, and every field below is set again, including
		// check-mark visibility.
		if( view == null ) 
		{ 
                // if it's not recycled, inflate a new item view
                LayoutInflater li = ( LayoutInflater )context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                view = li.inflate( R.layout.coloritem, parent, false );
		}
		
		for( int i = 1; i <= 10; i++ )
		{
			// Resolves txtSampleText1 to txtSampleText10 by name, so list index i is layer i, and
			// layerCount must not exceed ten.
			textViews.add(( TextView )view.findViewById( toolbar.getResources().getIdentifier( "id/txtSampleText" + i, "id", "com.belvoro.KatalkFonts" )));
		}
		
		// The font record is looked up in the database again for every cell; the preference
		// defaults to 0.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences( context );
		int fontId = settings.getInt( "CurrentFont", 0 );	
		FontDatabase db = new FontDatabase( context );
		FontRecord font = db.getFont( fontId );
		db.close();
		
		AssetManager assetManager = null;
		try
		{
			PackageManager packageManager = context.getPackageManager();
			// addOn 0 means the font's assets ship with this app; otherwise they come from the
			// package named by shopLink.
			if( font.addOn.intValue() == 0 )
				assetManager = context.getAssets();
			else
			{
				assetManager = packageManager.getResourcesForApplication( font.shopLink ).getAssets();
			}
		}
		catch( Exception e )
		{
			// The asset manager stays unset if the add-on package can't be loaded
		}
		
		// The first style's type picks the layout for every cell on this page.
		if( (( FontStyle )styles.get( 0 )).type == 1 )
		{
			for( int i = 0; i < (( FontStyle )styles.get( 0 )).layerCount; i++ )
			{
				(( TextView )textViews.get( i )).setVisibility( View.VISIBLE );
				(( TextView )textViews.get( i )).setText( (( FontStyle )styles.get( pos )).name );
				// Long.decode takes the #-prefixed hex string. A value such as #FF336699 exceeds
				// int range, and intValue keeps its low 32 bits as the ARGB int.
				Long textColor = Long.decode( (( FontStyle )styles.get( pos )).fontColor );
				(( TextView )textViews.get( i )).setTextColor( textColor.intValue() );
				Bitmap swatch = BitmapFactory.decodeResource( toolbar.getResources(), R.drawable.img_message_text );
				ThemeHelper themeHelper = new ThemeHelper();
				// bgColor holds either a color string or a png name under images/ in the chosen
				// assets.
				if( ! (( FontStyle )styles.get( pos )).bgColor.contains( ".png" ))
				{
					Long bgColor = Long.decode( (( FontStyle )styles.get( pos )).bgColor );
					swatch = themeHelper.tintBitmap( swatch, bgColor.intValue() );
				}
				else
					swatch = BitmapFactory.decodeStream( themeHelper.openAsset( assetManager, "images/" + (( FontStyle )styles.get( pos )).bgColor ));
				
				(( TextView )textViews.get( i )).setBackgroundDrawable( new BitmapDrawable( toolbar.getResources(), swatch ));
				// Type 1 uses typeface i for layer i; a missing typeface leaves the default in
				// place.
				if( i < toolbar.typefaces.size() )
					(( TextView )textViews.get( i )).setTypeface(( Typeface )toolbar.typefaces.get( i ));
			}
		}
		else
		{
			for( int i = 0; i < (( FontStyle )styles.get( 0 )).layerCount; i++ )
			{
				(( TextView )textViews.get( i )).setVisibility( View.VISIBLE );
				(( TextView )textViews.get( i )).setText( (( FontStyle )styles.get( pos )).name );
				Long textColor = Long.decode(( String )(( FontStyle )styles.get( pos )).layerColors.get( i ));
				(( TextView )textViews.get( i )).setTextColor(textColor.intValue());
				Bitmap swatch = BitmapFactory.decodeResource( toolbar.getResources(), R.drawable.img_message_text );
				ThemeHelper themeHelper = new ThemeHelper();
				// Only layer 0 takes the style background; the rest are tinted with the all-zero,
				// fully transparent color.
				if( i == 0 )
				{
					if( ! (( FontStyle )styles.get( pos )).bgColor.contains( ".png" ))
					{
						Long bgColor = Long.decode( (( FontStyle )styles.get( pos )).bgColor );
						swatch = themeHelper.tintBitmap( swatch, bgColor.intValue() );
					}
					else
						swatch = BitmapFactory.decodeStream( themeHelper.openAsset( assetManager, "images/" + (( FontStyle )styles.get( pos )).bgColor ));
				}
				else
				{
					Long bgColor = Long.decode( "#00000000" );
					swatch = themeHelper.tintBitmap( swatch, bgColor.intValue() );
				}
				(( TextView )textViews.get( i )).setBackgroundDrawable( new BitmapDrawable( toolbar.getResources(), swatch ));
				// Here typeface i + 1 goes to layer i, so typefaces.get(0) is not used in this
				// branch.
				if( i + 1 < toolbar.typefaces.size() )
					(( TextView )textViews.get( i )).setTypeface(( Typeface )toolbar.typefaces.get( i + 1 ));
			}
		}
		
		ImageView img = ( ImageView )view.findViewById( R.id.imgSelectCheck );
		// Only cell 0 of page 0 starts checked.
		if( pos != 0 || page != 0 )
			img.setVisibility( View.INVISIBLE );
		else
			img.setVisibility( View.VISIBLE );
		
		return view;
	}
	
}
