package com.belvoro.colorpicker;

import android.support.v4.view.ah;

import com.belvoro.KatalkFonts.R;

class PageChangeListener implements ah
{

	final ColorToolbar toolbar;
	
	PageChangeListener( ColorToolbar toolbar )
	{
		this.toolbar = toolbar;
	}
	
	@Override
	public void a(int position) 
	{
			// selectedPage must name an existing marker, and buildPageMarkers resets it to 0. The
			// old marker is cleared before the new one is lit.
			toolbar.pageMarkers.getChildAt( toolbar.selectedPage ).setBackgroundResource( R.drawable.page_not );
			toolbar.pageMarkers.getChildAt( position ).setBackgroundResource( R.drawable.page_select );
			toolbar.selectedPage = position;
	}

	@Override
	public void a(int position, float offset, int offsetPixels) 
	{
	}

	@Override
	public void b(int state)
	{
	}
}
