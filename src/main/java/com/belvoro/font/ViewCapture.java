/*
 * Renders a view into a bitmap through the view's drawing cache.
 */
package com.belvoro.font;

import android.graphics.Bitmap;
import android.view.View;

public class ViewCapture {
	public Bitmap captureView(View v) {
		// Building the cache first ensures the getter returns a rendered bitmap.
		v.buildDrawingCache();
		return v.getDrawingCache();
	}
}
