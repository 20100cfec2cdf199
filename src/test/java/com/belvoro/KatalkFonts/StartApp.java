/*
 * Launches the app's entry activity under Robolectric and dumps its visible view tree to standard
 * output, one line per view with its class, resource entry name and any text, indented two more
 * spaces for each nesting level.
 */
package com.belvoro.KatalkFonts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command: opens the launcher activity in Robolectric and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		WriteMessageActivity activity = Launch.launcher();
		System.out.println("Started " + activity.getComponentName().flattenToShortString() + ", visible views:");
		print(activity.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		// A non-visible view returns before printing, so its whole subtree is skipped too.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Views with no positive id get an empty name instead of a resource lookup.
		String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + " " + name + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
