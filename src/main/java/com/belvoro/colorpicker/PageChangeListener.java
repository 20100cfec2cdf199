/*
 * Keeps the toolbar's page markers in step with the pager by moving the highlight from the
 * previously selected marker to the new page's marker.
 */
package com.belvoro.colorpicker;

import android.support.v4.view.ViewPager;

import com.belvoro.KatalkFonts.R;

class PageChangeListener implements ViewPager.OnPageChangeListener
{

	final ColorToolbar toolbar;
	
	PageChangeListener( ColorToolbar toolbar )
	{
		this.toolbar = toolbar;
	}
	
	@Override
	public void onPageSelected(int position) 
	{
			// Relies on selectedPage naming the highlighted marker, which buildPageMarkers resets
			// to 0.
			toolbar.pageMarkers.getChildAt( toolbar.selectedPage ).setBackgroundResource( R.drawable.page_not );
			toolbar.pageMarkers.getChildAt( position ).setBackgroundResource( R.drawable.page_select );
			toolbar.selectedPage = position;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) 
	{
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}
}
