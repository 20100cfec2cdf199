/*
 * Opens a product page in one of several app-store clients: each method builds a view intent from
 * a URI scheme or an explicit component and starts it with the stored Context. The static ints are
 * store identifiers, with defaultStore set to marketStore.
 */
package com.belvoro.font;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class StoreLauncher {
	private Context context = null;
			
	public StoreLauncher(Context context) {
		this.context = context;
	}

	public static int marketStore = 0;
	public static int samsungStore = 1;
	public static int uPlusStore = 2;
	public static int lgStore = 3;
	public static int sktStore = 4;
	
	public static int defaultStore = marketStore;
	
	/**
	 * openMarket and openSamsungApps catch nothing, so a missing handler reaches the caller as an
	 * exception from startActivity.
	 */
	public void openMarket(String packagename) {
		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		marketIntent.setData(Uri.parse("market://details?id=" + packagename));
		context.startActivity(marketIntent);
	}
	
	public void openSamsungApps(String productId) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String uri = "samsungapps://productdetail/" + productId;
		intent.setData(Uri.parse(uri));
		context.startActivity(intent);
	}
	
	public void openSktOneStore(String productPid) {
		try {
			// If that app is not installed this returns null, the next call throws, and the catch
			// makes the method do nothing.
			Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.skt.skaf.A000Z00040");

			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
			
			intent.setAction("COLLAB_ACTION");

			String requestStr = "PRODUCT_VIEW/" + productPid + "/0";
			
			intent.putExtra("com.skt.skaf.COL.URI", requestStr.getBytes());
			
			intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
			
			context.startActivity(intent);
		} catch (Exception ex) {
			
		}
	}
	
	public void openLgAppStore(String productId) {
		try {
			Intent intent = new Intent();
			intent.setClassName("android.lgt.appstore", "android.lgt.appstore.Store");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("payload", "PID=" + productId);
			context.startActivity(intent);
		} catch (Exception ex) {
			
		}
	}

	public void openLgWeb(String productUri) {
		try {
			Intent intent = new Intent();
			intent.setData(Uri.parse("http://kr.lgworld.com/ui/p.dev?=" + productUri));
			context.startActivity(intent);
		} catch (Exception ex) {
			
		}
	}
}
