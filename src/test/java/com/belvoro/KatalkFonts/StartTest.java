package com.belvoro.KatalkFonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherShowsTheMessageScreenWithFontOne() throws Exception {
		WriteMessageActivity activity = Launch.launcher();

		assertNull(activity.progressDialog);
		assertEquals("Rix완전소중", ((TextView) activity.findViewById(R.id.txtFontName)).getText().toString());
		assertEquals("가나다라마바사 ABC abc 123\uE0A1", ((TextView) activity.findViewById(R.id.txtSampleText)).getText().toString());
	}
}
