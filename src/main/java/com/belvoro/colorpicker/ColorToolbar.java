/*
 * Builds the color toolbar from the colortoolbar layout and holds the data its helpers share. The
 * pager adapter, sample adapters and the click and page listeners all read styles, typefaces,
 * editTexts, itemCount, pager and pageMarkers through package fields. The inflated layout is kept
 * in rootLayout without a parent, so callers must attach it. setItems swaps in a new style list,
 * rebuilds the pager adapter and page listener, and redraws the page markers.
 */
package com.belvoro.colorpicker;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvoro.KatalkFonts.R;

import java.util.List;

public class ColorToolbar extends View{
	public LinearLayout rootLayout;
	protected Context context;
	int selectedPage = 0;
	int itemCount = 0;
    LinearLayout pageMarkers;
    ViewPager pager;
    List styles;
    List typefaces;
    List editTexts;
    
    public ColorToolbar( Context context, List styles, List typefaces, List editTexts ){
        super( context );
        
        LinearLayout root = ( LinearLayout )(( LayoutInflater )context.getSystemService( Context.LAYOUT_INFLATER_SERVICE )).inflate( R.layout.colortoolbar, null );
        this.context = context;
        this.rootLayout = root;
        this.editTexts = editTexts;
        this.pageMarkers = ( LinearLayout )root.findViewById( R.id.llPageMarker );
        this.pager = ( ViewPager )root.findViewById( R.id.pager );
        
        // Runs last because it uses pager and pageMarkers, which are found just above.
        setItems( styles, typefaces );
    }

    /**
     * Rebuild the page indicator, one marker per page of eight items, with the first page selected.
     */
    private void buildPageMarkers()
    {
    	int pages;
    	
    	if( itemCount % 8 != 0 )
    	{
    		pages = itemCount / 8 + 1;
    	}
    	else
    		pages = itemCount / 8;
    	
    	// Cleared first so that calling setItems again does not stack extra markers.
    	pageMarkers.removeAllViews();
    	for( int i = 0; i < pages; i++ )
    	{
            final ImageView button = new ImageView( context );
            button.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ));
            if( i == 0 )
            	button.setBackgroundResource( R.drawable.page_select );
            else
            	button.setBackgroundResource( R.drawable.page_not );
            pageMarkers.addView( button );
    	}
    	
    	// Matches the highlighted first marker, because PageChangeListener unhighlights the marker
    	// at this index.
    	selectedPage = 0;
    }

    public void setItems( List styles, List typefaces )
    {
    	this.styles = styles;
    	// Set before the adapter is made, since the adapter's getCount reads itemCount.
    	itemCount = styles.size();
    	this.typefaces = typefaces;
    	
    	// Initialize the pager with its adapter and page change listener
    	ColorPagerAdapter adapter = new ColorPagerAdapter( this, context );
    	pager.setAdapter( adapter );
    	pager.setOnPageChangeListener( new PageChangeListener( this ));
    	
    	buildPageMarkers();
    }
    
}
