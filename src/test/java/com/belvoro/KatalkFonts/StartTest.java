/*
 * Checks the first screen after launch: 25 fonts are stored, font 1 is current and its name and
 * sample are shown, only the first message field is visible and styled, a notification that
 * reopens WriteMessageActivity is posted, and the soft keyboard appears only once the main looper
 * has run for half a second.
 */
package com.belvoro.KatalkFonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belvoro.font.FontDatabase;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherOpensTheMessageScreenWithFontOne() throws Exception {
		WriteMessageActivity activity = Launch.launcher();

		FontDatabase database = new FontDatabase(activity);
		assertEquals(25, database.getAllFonts().size());
		database.close();
		// The default of 0 makes a missing CurrentFont key fail the check rather than pass as 1.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("CurrentFont", 0));
		assertEquals("Rix완전소중", ((TextView) activity.findViewById(R.id.txtFontName)).getText().toString());
		assertEquals("가나다라마바사 ABC abc 123\uE0A1", ((TextView) activity.findViewById(R.id.txtSampleText)).getText().toString());

		// Field 1 takes the first style of color/color.xml: its text colour and the card tinted with its background.
		EditText field = activity.messageFields.get(0);
		assertEquals(View.VISIBLE, field.getVisibility());
		assertEquals(0xff3e2723, field.getCurrentTextColor());
		// The background has to be a BitmapDrawable at least 11 pixels on each side, or the cast
		// or getPixel throws; pixel (10,10) must carry the tinted background colour.
		assertEquals(0xffffeb3b, ((BitmapDrawable) field.getBackground()).getBitmap().getPixel(10, 10));
		// Indexes 1 to 9 must all be GONE, so messageFields needs at least 10 entries.
		for (int i = 1; i < 10; i++) {
			assertEquals(View.GONE, activity.messageFields.get(i).getVisibility());
		}

		// Takes the first posted notification; if none was posted, get(0) throws and the test
		// fails.
		Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("카톡글꼴로 가기", notification.tickerText.toString());
		assertEquals(WriteMessageActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		// Idling the main looper for 500 ms runs the work posted with a delay, after which the
		// keyboard must be showing.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
	}
}
