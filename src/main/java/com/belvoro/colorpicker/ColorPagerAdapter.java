/*
 * Splits the toolbar's style list into pages of eight for a ViewPager. Both getCount and
 * instantiateItem read toolbar.itemCount and toolbar.styles, so setItems must have set them first.
 * Each page is a grid. Its SampleTextAdapter shows that page's slice of up to eight styles. Its
 * GridItemClickListener works across all pages by finding their grids through the "grid" plus
 * position tag.
 */
package com.belvoro.colorpicker;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.belvoro.KatalkFonts.R;

import java.util.ArrayList;
import java.util.List;

class ColorPagerAdapter extends PagerAdapter 
{
	final ColorToolbar toolbar;
	Context context;
    private LayoutInflater inflater;

    public ColorPagerAdapter( ColorToolbar toolbar, Context context )
    {
    	this.toolbar = toolbar;
        inflater = LayoutInflater.from( context );
        this.context = context;
    }

    @Override
    public int getCount()
    {
    	int pages;
    	
    	// Rounds up to whole pages: 20 items gives 20 / 8 + 1 = 3 pages, 16 gives 2, and 0 gives
    	// 0.
    	if( toolbar.itemCount % 8 != 0 && toolbar.itemCount != 0 )
    		pages = toolbar.itemCount / 8 + 1;
    	else
    		pages = toolbar.itemCount / 8;
    	
        return pages;
    }

    @Override
    public void startUpdate( View container )
    {
    }

    @Override
    public Object instantiateItem( View container, int position )
    {
    	View pageView = inflater.inflate( R.layout.colorgridview, null );
    	List styles = new ArrayList();
    	
    	int last;
    	
    	// Exclusive end index of this page's slice. With 20 items, page 1 has (20 - 8) / 8 = 1 >
    	// 0, so it ends at 16. Page 2 has 4 / 8 = 0, so it ends at 20 % 8 + 16 = 20.
    	if( toolbar.itemCount % 8 == 0 && toolbar.itemCount != 0 )
    		last = ( position + 1 ) * 8;
    	else if( ( toolbar.itemCount - position * 8 ) / 8 > 0 )
    		last = ( position + 1 ) * 8;
    	else
    		last = ( toolbar.itemCount % 8 ) + ( position * 8 );
    		
    	for( int i = position * 8; i < last; i++ )
    	{
    		styles.add( toolbar.styles.get( i ));
    	}
    	
        GridView grid = ( GridView )pageView.findViewById( R.id.gvSampleText );
        grid.setAdapter( new SampleTextAdapter( toolbar, context, styles, position ));
        // GridItemClickListener finds pages by this exact tag, so the two must stay in step.
        grid.setTag( "grid" + position );
        grid.setOnItemClickListener( new GridItemClickListener( this, toolbar.itemCount, position ) );
        
        ( ( ViewPager )container ).addView( pageView, 0);

        return pageView;
    }

    @Override
    public boolean isViewFromObject( View view, Object object )
    {
        return view == object;
    }

	@Override
	public void destroyItem( View container, int position, Object object ) 
	{
		(( ViewPager )container ).removeView(( View )object );
	}

	@Override
	public void finishUpdate( View container ) 
	{
	}

	@Override
	public void restoreState( Parcelable state, ClassLoader loader ) 
	{
	}

	@Override
	public Parcelable saveState() 
	{
	    return null;
	}


}
