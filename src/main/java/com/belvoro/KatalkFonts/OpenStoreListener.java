package com.belvoro.KatalkFonts;

import android.content.DialogInterface;

import com.belvoro.font.StoreLauncher;

/**
 * Opens the store page for the chosen font. The activity's store field picks which store.
 */
class OpenStoreListener implements DialogInterface.OnClickListener {
	
	private final int position;
    final FontItemClickListener parent;
	
	OpenStoreListener(final FontItemClickListener parent, final int position) {
		this.parent = parent;
		this.position = position;
	}
	
    @Override
	public void onClick(DialogInterface dialog, int which) {
		StoreLauncher storeLauncher = new StoreLauncher(parent.activity);
		// Each store reads its own link field from the record. A store value that matches none of
		// the constants opens nothing.
		if (parent.activity.store == StoreLauncher.marketStore) {
			storeLauncher.openMarket(parent.activity.fonts.get(position).shopLink);
		} else if (parent.activity.store == StoreLauncher.samsungStore) {
			storeLauncher.openSamsungApps(parent.activity.fonts.get(position).shopLink);
		} else if (parent.activity.store == StoreLauncher.uPlusStore) {
			storeLauncher.openLgAppStore(parent.activity.fonts.get(position).uPlusLink);
		} else if (parent.activity.store == StoreLauncher.lgStore) {
			storeLauncher.openLgWeb(parent.activity.fonts.get(position).lgSmartLink);
		} else if (parent.activity.store == StoreLauncher.sktStore) {
			storeLauncher.openSktOneStore(parent.activity.fonts.get(position).tStoreLink);
		}
	}
}
