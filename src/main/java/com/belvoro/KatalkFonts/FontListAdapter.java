/*
 * Feeds a font list view with rows built from a list of FontRecord items. Each row shows the
 * font's drawable; unless the record is unlocked, it uses the "_lock" drawable and shows the lock
 * icon. A record is unlocked when its id is 1 or a FontLoader signature check on its shopLink
 * passes. The row whose id equals the "CurrentFont" preference also shows a selection mark.
 */
package com.belvoro.KatalkFonts;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvoro.font.FontLoader;
import com.belvoro.model.FontRecord;

import java.util.List;

/**
 * Adapter class for fonts listview.
 */
class FontListAdapter extends BaseAdapter {
	LayoutInflater inflater;
	int layoutId;
	/**
	 * Raw list: getView casts each element to FontRecord, so any other element type fails only
	 * when its row is drawn.
	 */
	List items;
	Context context;
	final FontListActivity activity;
	/**
	 * Initialize a new instance of FontListAdapter
	 */
	public FontListAdapter(FontListActivity activity, Context context, int layout, List items){
		super();
		this.activity = activity;
		this.context = context;
		this.items = items;
		this.layoutId = layout;
		// Fetched once from the context and reused for every newly inflated row.
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The id is just the position, so it follows the row's place in the list, not the font
		// record.
		return position;
	}
	/**
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {

		// A recycled view is reused as is; every image and visibility below is set on both
		// branches, so nothing from a previous row carries over.
		if(view == null)
		{
			view = inflater.inflate(layoutId, parent, false);
		}
		
		// figure out if we should show the "locked" image.
		int imgId = 0;
		FontLoader loader = new FontLoader(context);
		// A new FontLoader is built for each row drawn; id 1 skips the signature check entirely.
		if(((FontRecord)items.get(position)).id == 1 ||
				loader.hasMatchingSignature(((FontRecord)items.get(position)).shopLink) == true)
		{
			imgId = context.getResources().getIdentifier(((FontRecord)items.get(position)).imagePath,
					"drawable", context.getPackageName());
			((ImageView)view.findViewById(R.id.imgLock)).setVisibility(ImageView.INVISIBLE);
		}else
		{
			// For example, imagePath "font3" looks up drawable "font3_lock"; getIdentifier returns
			// 0 when no such resource exists.
			imgId = context.getResources().getIdentifier(((FontRecord)items.get(position)).imagePath + "_lock",
					"drawable", context.getPackageName());
			((ImageView)view.findViewById(R.id.imgLock)).setVisibility(ImageView.VISIBLE);
		}

		((ImageView) view.findViewById(R.id.imgFontItem)).setImageResource(imgId);
		// Read on each getView call, so a refreshed list moves the mark after the preference
		// changes; default 0 marks no row unless a record has id 0.
		int currentFont = PreferenceManager.getDefaultSharedPreferences(context).getInt("CurrentFont", 0);
		if(currentFont == ((FontRecord)items.get(position)).id){
			((ImageView) view.findViewById(R.id.imgSelectFont)).setVisibility(ImageView.VISIBLE);
		}else{
			((ImageView) view.findViewById(R.id.imgSelectFont)).setVisibility(ImageView.INVISIBLE);
		}
		return view;
	}

}
