/*
 * Robolectric tests for the send button. When a share activity is registered for the messenger
 * package, the card is written as a PNG to external storage and sent to that package only.
 * Otherwise an error dialog offers the messenger's store page. checkActivities(true) makes
 * starting an intent that nothing resolves throw, which is what sends the second test into the
 * dialog.
 */
package com.belvoro.KatalkFonts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SendTest {
	@Test
	public void sendSharesTheCardAsPngWithKakaoTalk() throws Exception {
		WriteMessageActivity activity = Launch.launcher();
		ComponentName kakao = new ComponentName("com.kakao.talk", "com.kakao.talk.ShareActivity");
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("image/*");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(kakao);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(kakao, filter);
		shadowOf(activity.getApplication()).checkActivities(true);
		EditText input = activity.messageFields.get(0);
		input.setText("사랑해");

		activity.findViewById(R.id.imgSend).performClick();

		Intent sent = shadowOf(activity).getNextStartedActivity();
		File card = new File(Environment.getExternalStorageDirectory(), "kakao.dat");
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.kakao.talk", sent.getPackage());
		assertEquals("image/png", sent.getType());
		// The intent carries a file URI of the card file on external storage.
		assertEquals(Uri.fromFile(card), sent.getParcelableExtra(Intent.EXTRA_STREAM));
		byte[] png = Files.readAllBytes(card.toPath());
		// The first four bytes are the PNG signature.
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(png, 4));
		// After sending, the input is cleared, its size goes back to 18 and the screen finishes.
		assertEquals("", input.getText().toString());
		assertEquals(18f, input.getTextSize(), 0.01f);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutKakaoTalkTheErrorDialogOffersItsStorePage() throws Exception {
		WriteMessageActivity activity = Launch.launcher();
		// No share target is registered, so the send fails and the dialog shows.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.messageFields.get(0).setText("사랑해");

		activity.findViewById(R.id.imgSend).performClick();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(activity.isFinishing());
		assertEquals("에러", shadowOf(dialog).getTitle().toString());
		assertEquals("카카오톡이 설치되지 않았습니다.\n설치하시려면 예를 눌러주세요.", shadowOf(dialog).getMessage().toString());
		shadowOf(activity).clearNextStartedActivities();
		// Checks are switched off so the store intent can start without a matching activity.
		shadowOf(activity.getApplication()).checkActivities(false);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.idle();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.kakao.talk", store.getDataString());

		shadowOf(activity.getApplication()).checkActivities(true);
		// With checks back on, sending again fails again and shows the dialog.
		activity.findViewById(R.id.imgSend).performClick();
		assertFalse(activity.isFinishing());
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		shadowOf(activity).clearNextStartedActivities();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Launch.idle();
		assertFalse(dialog.isShowing());
		// The negative button dismisses the dialog and starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
