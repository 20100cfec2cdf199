/*
 * Shows the app information screen. It reads this package's version name from the PackageManager,
 * shows it after a "Ver. " prefix, and makes the website text clickable through
 * WebsiteClickListener.
 */
package com.belvoro.KatalkFonts;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

public class AppInformationActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appinformationactivityview);
		
		String version = null;
		PackageInfo packageInfo = null;
		PackageManager packageManager = null;

		try {
			packageManager = this.getPackageManager();
			packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// When the lookup fails, the label reads only "Ver. " instead of the screen failing to
			// open.
			version = "";
		}
		
		TextView versionTextView = (TextView) findViewById(R.id.versionTextView);
		versionTextView.setText("Ver. " + version);
		
		TextView txtUrl = (TextView) findViewById(R.id.txtUrl);
		txtUrl.setOnClickListener(new WebsiteClickListener(this, txtUrl));
	}
}
