/*
 * Robolectric tests for the message screen after launch: the message text shrinking to fit,
 * dingbat buttons, paging and picking styles in the color toolbar, and the keyboard swapping the
 * two toolbars. Each test starts from Launch.launcher and works on the first message field.
 */
package com.belvoro.KatalkFonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoro.model.DingbatTable;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageScreenTest {
	private WriteMessageActivity activity;
	private EditText input;

	@Before
	public void start() throws Exception {
		activity = Launch.launcher();
		input = activity.messageFields.get(0);
	}

	private float sizeFor(String text) {
		// Setting the text triggers the resize, so the size read right after reflects it.
		input.setText(text);
		return input.getTextSize();
	}

	@Test
	public void typingShrinksTheMessageToFitTheCard() {
		// Short text gets 73, long text shrinks to 25, and empty text goes back to 18.
		assertEquals(73f, sizeFor("가나다"), 0.01f);
		assertEquals(25f, sizeFor("안녕하세요 오늘은 날씨가 참 좋네요 같이 놀러 갈까요 어디로 갈지 정해봐요"), 0.01f);
		assertEquals(18f, sizeFor(""), 0.01f);
	}

	@Test
	public void newlinesAndDingbatsCountAsExtraText() {
		// Five plain syllables still fit at 73.
		assertEquals(73f, sizeFor("가나다라마"), 0.01f);
		// Three syllables with two newlines, or with two dingbat characters, drop to 34.5, so each
		// of these counts for more than a plain character.
		assertEquals(34.5f, sizeFor("가\n나\n다"), 0.01f);
		assertEquals(34.5f, sizeFor("가\uE0A1\uE0A2"), 0.01f);
	}

	@Test
	public void dingbatButtonsAppendTheirGlyphs() {
		input.setText("안녕");
		StringBuilder expected = new StringBuilder("안녕");
		for (int i = 1; i <= 10; i++) {
			// Buttons btnButton1 to btnButton10 each append glyph i - 1 and use the first
			// typeface.
			TextView button = (TextView) activity.dingbatToolbar.rootLayout.findViewById(
					activity.getResources().getIdentifier("btnButton" + i, "id", activity.getPackageName()));
			assertEquals(activity.typefaces.get(0), button.getTypeface());
			button.performClick();
			expected.append(DingbatTable.glyphs[i - 1]);
		}
		assertEquals(expected.toString(), input.getText().toString());
		// The cursor ends up after the last appended glyph.
		assertEquals(input.length(), input.getSelectionEnd());
	}

	private static boolean checked(GridView grid, int position) {
		return grid.getChildAt(position).findViewById(R.id.imgSelectCheck).getVisibility() == View.VISIBLE;
	}

	@Test
	public void colourToolbarPagesAndRestylesTheMessage() {
		ViewPager pager = (ViewPager) activity.colorToolbar.rootLayout.findViewById(R.id.pager);
		LinearLayout markers = (LinearLayout) activity.colorToolbar.rootLayout.findViewById(R.id.llPageMarker);
		GridView first = (GridView) pager.findViewWithTag("grid0");
		GridView second = (GridView) pager.findViewWithTag("grid1");
		// Ten styles at eight per page give two markers, with 8 cells on the first page and 2 on
		// the second.
		assertEquals(2, markers.getChildCount());
		assertEquals(8, first.getChildCount());
		assertEquals(2, second.getChildCount());
		assertEquals("노랑", ((TextView) first.getChildAt(0).findViewById(R.id.txtSampleText1)).getText().toString());
		assertTrue(checked(first, 0));
		assertFalse(checked(first, 2));

		first.performItemClick(first.getChildAt(2), 2, 2);
		assertEquals(0xffffffff, input.getCurrentTextColor());
		assertEquals(0xffd32f2f, ((BitmapDrawable) input.getBackground()).getBitmap().getPixel(10, 10));
		// Picking a style clears the previous check.
		assertFalse(checked(first, 0));
		assertTrue(checked(first, 2));

		// The ninth style sits on page 2, cell 0.
		second.performItemClick(second.getChildAt(0), 0, 0);
		assertEquals(0xff880e4f, input.getCurrentTextColor());
		// The check moves across pages, so the first page loses its mark.
		assertFalse(checked(first, 2));
		assertTrue(checked(second, 0));

		pager.setCurrentItem(1);
		// Marker backgrounds follow the current page.
		assertEquals(R.drawable.page_not, shadowOf(markers.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.page_select, shadowOf(markers.getChildAt(1).getBackground()).getCreatedFromResId());
	}

	@Test
	public void keyboardSwapsTheToolbarsAndItsButtons() {
		// The second child of the content view is the layout that reports the keyboard. Laying it
		// out at height 200 acts as the keyboard showing, and 470 as it hiding.
		View keyboardAware = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
		View colorButton = activity.findViewById(R.id.imgColorSelect);
		View keyboardButton = activity.findViewById(R.id.imgKeyboardSelect);

		keyboardAware.layout(0, 0, keyboardAware.getWidth(), 200);
		assertEquals(View.VISIBLE, activity.dingbatToolbar.rootLayout.getVisibility());
		assertEquals(View.INVISIBLE, activity.colorToolbar.rootLayout.getVisibility());
		assertEquals(View.VISIBLE, colorButton.getVisibility());
		assertEquals(View.INVISIBLE, keyboardButton.getVisibility());

		keyboardAware.layout(0, 0, keyboardAware.getWidth(), 470);
		assertEquals(View.INVISIBLE, activity.dingbatToolbar.rootLayout.getVisibility());
		assertEquals(View.VISIBLE, activity.colorToolbar.rootLayout.getVisibility());
		ViewGroup main = (ViewGroup) activity.findViewById(R.id.rlMainLayout);
		// Being the last child shows that bringToFront moved the color toolbar above the dingbat
		// toolbar.
		assertEquals(activity.colorToolbar.rootLayout, main.getChildAt(main.getChildCount() - 1));
		assertEquals(View.INVISIBLE, colorButton.getVisibility());
		assertEquals(View.VISIBLE, keyboardButton.getVisibility());

		InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// At launch the keyboard appears after 500 ms.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		colorButton.performClick();
		// The color button hides the keyboard at once.
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		keyboardButton.performClick();
		// The keyboard button shows it only after 500 ms: not at 499 ms, but after one more
		// millisecond.
		ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
	}
}
