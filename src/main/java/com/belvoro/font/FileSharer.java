package com.belvoro.font;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class FileSharer {
	private Activity activity = null;

	public FileSharer(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Sends the image file to the given app only. Without that app, startActivity throws
	 * ActivityNotFoundException, which this method does not catch.
	 */
	public void shareFile(String packageName, Uri file) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.setPackage(packageName);
		intent.putExtra(Intent.EXTRA_STREAM, file);
		activity.startActivity(intent);
	}
}
