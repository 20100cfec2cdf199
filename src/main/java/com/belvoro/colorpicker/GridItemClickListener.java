/*
 * Handles a tap on a style cell. It first moves the check mark to that cell across every built
 * page. It then applies the chosen style's colors to the toolbar's edit texts through
 * WriteMessageActivity.styleField, so the adapter's context must be that activity. page and
 * itemCount are fixed when the page is instantiated.
 */
package com.belvoro.colorpicker;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.belvoro.KatalkFonts.R;
import com.belvoro.KatalkFonts.WriteMessageActivity;
import com.belvoro.model.FontStyle;

class GridItemClickListener implements AdapterView.OnItemClickListener
{

	final ColorPagerAdapter pagerAdapter;
	private final int itemCount;
	private final int page;
	
	GridItemClickListener( ColorPagerAdapter pagerAdapter, int itemCount, int page )
	{
		this.pagerAdapter = pagerAdapter;
		this.itemCount = itemCount;
		this.page = page;
	}
	
	@Override
	public void onItemClick( AdapterView parent, View view, int position, long id ) 
	{
		for( int i = 0; i < pagerAdapter.getCount(); i++ )
		{
			GridView gv = ( GridView )pagerAdapter.toolbar.pager.findViewWithTag( "grid" + i );
			// Only the current page and its neighbours are built; the others have no grid.
			if( gv == null )
				continue;
			// Cells on page i: with 20 items, pages 0 and 1 have 8 and page 2 has 20 % 8 = 4.
			int last = ( i + 1 ) * 8 <= itemCount ? 8 : itemCount % 8;
			
			for( int j = 0; j < last; j++ )
			{
				if( position == j && page == i )
					(( ImageView )gv.getChildAt( j ).findViewById( R.id.imgSelectCheck )).setVisibility( View.VISIBLE );
				else
					(( ImageView )gv.getChildAt( j ).findViewById( R.id.imgSelectCheck )).setVisibility( View.INVISIBLE );
			}
		}
		
		// Index into the full style list: page 1, cell 3 gives 11.
		int style = ( page * 8 ) + position;
		// The first style's type and layerCount decide for the whole list, and editTexts needs at
		// least layerCount entries.
		if((( FontStyle )pagerAdapter.toolbar.styles.get( 0 )).type == 1 )
		{
			for( int i = 0; i < (( FontStyle )pagerAdapter.toolbar.styles.get( 0 )).layerCount; i++ )
			{
				(( WriteMessageActivity )pagerAdapter.context ).styleField(
					(( FontStyle )pagerAdapter.toolbar.styles.get( style )).bgColor,
					(( FontStyle )pagerAdapter.toolbar.styles.get( style )).fontColor,
					( EditText )pagerAdapter.toolbar.editTexts.get( i ));
			}
		}
		else
		{
			for( int i = 0; i < (( FontStyle )pagerAdapter.toolbar.styles.get( 0 )).layerCount; i++ )
			{
				// Only layer 0 takes the style background. Later layers get the all-zero ARGB
				// color, which is transparent, plus their own layer color.
				if( i == 0 )
					(( WriteMessageActivity )pagerAdapter.context ).styleField(
							(( FontStyle )pagerAdapter.toolbar.styles.get( style )).bgColor,
							( String )(( FontStyle )pagerAdapter.toolbar.styles.get( style )).layerColors.get( i ),
							( EditText )pagerAdapter.toolbar.editTexts.get( i ));
				else
					(( WriteMessageActivity )pagerAdapter.context ).styleField(
							"#00000000",
							( String )(( FontStyle )pagerAdapter.toolbar.styles.get( style )).layerColors.get( i ),
							( EditText )pagerAdapter.toolbar.editTexts.get( i ));
			}
		}
	}

}
