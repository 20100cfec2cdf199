package com.belvoro.KatalkFonts;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does and runs the main looper while its font tasks work. */
final class Launch {
	private Launch() {
	}

	static WriteMessageActivity launcher() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends WriteMessageActivity> activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(WriteMessageActivity.class);
		WriteMessageActivity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
		awaitFontTask(activity);
		return activity;
	}

	/** Idles the main looper until LoadFontTask or ApplyFontTask has dismissed its dialog. */
	static void awaitFontTask(WriteMessageActivity activity) throws InterruptedException {
		for (int i = 0; i < 1000 && activity.progressDialog != null; i++) {
			idle();
			Thread.sleep(10);
		}
		idle();
	}

	/** Runs what is posted to the main looper now, such as a dialog button's click. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
