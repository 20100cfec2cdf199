/*
 * Click listener that reads the TextView's text when clicked, parses it as a URI and starts a view
 * intent for it from the given activity.
 */
package com.belvoro.KatalkFonts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * Opens the address shown in the TextView in a browser.
 */
class WebsiteClickListener implements View.OnClickListener {

	final AppInformationActivity activity;
	final TextView urlView;

	WebsiteClickListener(final AppInformationActivity activity, final TextView urlView) {
		this.activity = activity;
		this.urlView = urlView;
	}

	@Override
	public void onClick(View v) {
		// The text is read on every click, so later changes to the view are picked up.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlView.getText().toString()));
		activity.startActivity(intent);
	}
}
