/*
 * Robolectric tests for choosing fonts: the list tabs and lock marks, applying bundled and add-on
 * fonts, merged font files, store dialogs and the about screen. start launches the message screen
 * and reads a bundled font's bytes, which stand in for every add-on font. openFontList captures
 * the request intent that the font button starts and builds the list from it. choose taps a cell
 * and delivers the list's result back to the message screen, then waits for the font task.
 * installAddOn registers a fake package, its signature and a zip of assets, so the app can look up
 * the add-on's assets by package name.
 */
package com.belvoro.KatalkFonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoro.font.FontLoader;
import com.belvoro.model.FontRecord;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class FontsTest {
	private static final String MUNJA = "com.belvoro.KatalkFonts.Font.RixMunja";
	private static final String CHERRYDAY = "com.belvoro.KatalkFonts.Font.RixCherryday";
	/**
	 * installAddOn gives the app itself this signature. An add-on signed the same way shows
	 * unlocked in the buy tab, and one signed otherwise ("0bad") stays locked.
	 */
	private static final String APP_SIGNATURE = "4b46";
	/**
	 * A one-style theme. The add-on test checks this font color on the input's text and this
	 * background color on a pixel of its background.
	 */
	private static final String TYPE_ONE_THEME = "<colors><color><name>초록</name><font-color>0xffffffff</font-color>"
			+ "<bg-color>0xff00aa00</bg-color></color></colors>";
	/**
	 * A colorfont theme. The tests expect three typefaces from fontcount 3 and two visible message
	 * fields from layercount 2, colored with layer1 on the bottom field and layer2 on the top one.
	 */
	private static final String COLORFONT_THEME = "<theme><type>colorfont</type><layercount>2</layercount><fontcount>3</fontcount>"
			+ "<color><name>벚꽃</name><bg-color>0xffffffff</bg-color><layer1-color>0xffff4081</layer1-color>"
			+ "<layer2-color>0xff000000</layer2-color></color></theme>";

	private WriteMessageActivity messageScreen;
	private Intent request;
	private byte[] font;

	@Before
	public void start() throws Exception {
		// launcher already waits for the startup font task, so each test begins with font loading
		// finished.
		messageScreen = Launch.launcher();
		font = messageScreen.getAssets().open("fonts/RixWanso.ttf").readAllBytes();
	}

	private FontListActivity openFontList() {
		messageScreen.findViewById(R.id.imgFontSelect).performClick();
		// The request intent is kept so that choose can hand the result back under the same
		// request.
		request = shadowOf(messageScreen).getNextStartedActivityForResult().intent;
		// Clearing stops this intent from being returned again by a later getNextStartedActivity.
		shadowOf(messageScreen).clearNextStartedActivities();
		FontListActivity list = Robolectric.buildActivity(FontListActivity.class, request).setup().get();
		// Runs work the list posted during setup, such as filling the grid.
		Launch.idle();
		return list;
	}

	/** Taps a cell and hands the list's result back to the message screen, which applies the font. */
	private void choose(FontListActivity list, int position) throws Exception {
		GridView grid = (GridView) list.findViewById(R.id.gvFontList);
		// The position is passed as both the position and the id.
		grid.performItemClick(grid.getChildAt(position), position, position);
		// Only an unlocked font finishes the list; a locked one opens the store dialog instead, as
		// lockedFontOffersItsStorePage shows.
		assertTrue(list.isFinishing());
		shadowOf(messageScreen).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		// The font is applied by a task, so the assertions after choose need its dialog gone.
		Launch.awaitFontTask(messageScreen);
	}

	private static View cell(FontListActivity list, int position, int id) {
		// getChildAt works only on cells the grid has already laid out.
		return ((GridView) list.findViewById(R.id.gvFontList)).getChildAt(position).findViewById(id);
	}

	private static int image(FontListActivity list, int position) {
		// Gives the resource id the cell's image was created from, so it can be compared with an
		// id from drawable, such as font_01 against font_25_lock.
		return shadowOf(((ImageView) cell(list, position, R.id.imgFontItem)).getDrawable()).getCreatedFromResId();
	}

	private int drawable(String name) {
		// getIdentifier returns 0 for an unknown name, which then fails any comparison with a real
		// image id.
		return messageScreen.getResources().getIdentifier(name, "drawable", messageScreen.getPackageName());
	}

	private static List<Integer> ids(List<FontRecord> fonts) {
		List<Integer> ids = new ArrayList<Integer>();
		for (FontRecord record : fonts) {
			ids.add(record.id);
		}
		return ids;
	}

	/** Installs an add-on package whose assets are the given files, signed with the given signature. */
	private void installAddOn(String packageName, String signature, String[] names, byte[][] files) throws Exception {
		PackageManager packageManager = messageScreen.getPackageManager();
		// The app's own package needs a signature for an add-on's signature to be compared
		// against.
		shadowOf(packageManager).getInternalMutablePackageInfo(messageScreen.getPackageName()).signatures =
				new Signature[] { new Signature(APP_SIGNATURE) };
		PackageInfo addOn = new PackageInfo();
		addOn.packageName = packageName;
		addOn.signatures = new Signature[] { new Signature(signature) };
		shadowOf(packageManager).installPackage(addOn);

		File apk = File.createTempFile("addon", ".apk");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
			for (int i = 0; i < names.length; i++) {
				// Files go under "assets/" in the zip, where an AssetManager looks for them in an
				// APK path.
				out.putNextEntry(new ZipEntry("assets/" + names[i]));
				out.write(files[i]);
			}
		}
		AssetManager assets = AssetManager.class.newInstance();
		assets.addAssetPath(apk.getPath());
		Resources resources = messageScreen.getResources();
		// Registered under the package name so getResourcesForApplication(packageName) returns
		// these resources, as mergedFontNeedsItsMagicAndSplitsBySizes uses.
		ShadowPackageManager.resources.put(packageName, new Resources(assets, resources.getDisplayMetrics(), resources.getConfiguration()));
	}

	private void installMunja(String signature) throws Exception {
		installAddOn(MUNJA, signature, new String[] { "color/color.xml", "fonts/RixMunja.ttf" },
				new byte[][] { TYPE_ONE_THEME.getBytes(StandardCharsets.UTF_8), font });
	}

	/** A merged font file: "RI" magic, the count and sizes, then each font with its first 100 bytes XOR 27. */
	private static byte[] merged(byte[]... fonts) throws Exception {
		// The header is a fixed 100 bytes: 4 magic bytes, a 4-byte count and 4 bytes per font
		// size, the rest zero. Two fonts use 4 + 4 + 8 = 16 bytes; at most 23 fonts fit, since 8 +
		// 4 × 23 = 100.
		ByteBuffer header = ByteBuffer.allocate(100);
		header.put(new byte[] { 'R', 'I', 'F', 'F' }).putInt(fonts.length);
		for (byte[] each : fonts) {
			header.putInt(each.length);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(header.array());
		for (byte[] each : fonts) {
			// The copy matters because callers pass one array several times, as in merged(font,
			// font, font). Masking in place would flip the same bytes back and forth and also
			// alter the shared font field.
			byte[] masked = each.clone();
			// Every font must be at least 100 bytes long, or this loop runs past its end.
			for (int i = 0; i < 100; i++) {
				masked[i] ^= 27;
			}
			out.write(masked);
		}
		return out.toByteArray();
	}

	@Test
	public void fontListShowsTabsLocksAndTheCurrentFont() throws Exception {
		FontListActivity list = openFontList();
		// The new tab is selected when the list opens.
		assertTrue(list.findViewById(R.id.btnNewFont).isSelected());
		assertEquals(Integer.valueOf(1), list.fonts.get(0).id);
		assertEquals(Integer.valueOf(25), list.fonts.get(1).id);
		assertEquals(drawable("font_01"), image(list, 0));
		assertEquals(View.INVISIBLE, cell(list, 0, R.id.imgLock).getVisibility());
		// Font 1 is current after launch, so its cell shows the selection mark and no lock.
		assertEquals(View.VISIBLE, cell(list, 0, R.id.imgSelectFont).getVisibility());
		// Font 25 is not owned, so its cell uses the locked image and the lock mark.
		assertEquals(drawable("font_25_lock"), image(list, 1));
		assertEquals(View.VISIBLE, cell(list, 1, R.id.imgLock).getVisibility());
		assertEquals(View.INVISIBLE, cell(list, 1, R.id.imgSelectFont).getVisibility());

		list.findViewById(R.id.btnBestFont).performClick();
		Launch.idle();
		assertTrue(list.findViewById(R.id.btnBestFont).isSelected());
		assertFalse(list.findViewById(R.id.btnNewFont).isSelected());
		assertEquals(Integer.valueOf(2), list.fonts.get(0).id);
		// The best tab orders fonts differently and puts font 1 at index 24.
		assertEquals(Integer.valueOf(1), list.fonts.get(24).id);

		list.findViewById(R.id.btnBuyFont).performClick();
		// The adapter reports one item right after the click, but the cell views exist only after
		// the looper has run.
		assertEquals(1, ((GridView) list.findViewById(R.id.gvFontList)).getCount());
		Launch.idle();
		assertTrue(list.findViewById(R.id.btnBuyFont).isSelected());
		assertEquals(1, ((GridView) list.findViewById(R.id.gvFontList)).getChildCount());
		assertEquals(drawable("font_01"), image(list, 0));
	}

	@Test
	public void choosingFontOneAppliesIt() throws Exception {
		messageScreen.messageFields.get(0).setText("안녕");
		choose(openFontList(), 0);

		// getInt defaults to 0 here, so reading 1 proves the choice was saved.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(messageScreen).getInt("CurrentFont", 0));
		assertEquals("Rix완전소중", ((TextView) messageScreen.findViewById(R.id.txtFontName)).getText().toString());
		// Changing the font keeps the typed text.
		assertEquals("안녕", messageScreen.messageFields.get(0).getText().toString());
		assertEquals(10, messageScreen.fontInfos.size());
	}

	@Test
	public void choosingAnInstalledAddOnAppliesItsAssets() throws Exception {
		installMunja(APP_SIGNATURE);
		FontListActivity list = openFontList();
		list.findViewById(R.id.btnBuyFont).performClick();
		Launch.idle();
		// The buy tab lists the installed add-on, font 5, before the built-in font 1.
		assertEquals("[5, 1]", ids(list.fonts).toString());
		assertEquals(drawable("font_02"), image(list, 0));
		assertEquals(View.INVISIBLE, cell(list, 0, R.id.imgLock).getVisibility());

		choose(list, 0);

		assertEquals(5, PreferenceManager.getDefaultSharedPreferences(messageScreen).getInt("CurrentFont", 0));
		assertEquals("Rix문자왔숑", ((TextView) messageScreen.findViewById(R.id.txtFontName)).getText().toString());
		EditText input = messageScreen.messageFields.get(0);
		assertEquals(0xffffffff, input.getCurrentTextColor());
		// Pixel (10, 10) of the background bitmap carries the theme's background color.
		assertEquals(0xff00aa00, ((BitmapDrawable) input.getBackground()).getBitmap().getPixel(10, 10));
		// The typeface comes from the add-on's font asset, so it is not the default.
		assertNotSame(Typeface.DEFAULT, messageScreen.typefaces.get(0));
		assertSame(messageScreen.typefaces.get(0), input.getTypeface());
		// A theme with one style produces one page marker.
		assertEquals(1, ((LinearLayout) messageScreen.colorToolbar.rootLayout.findViewById(R.id.llPageMarker)).getChildCount());
	}

	@Test
	public void choosingAColorfontAddOnShowsItsLayers() throws Exception {
		installAddOn(CHERRYDAY, APP_SIGNATURE, new String[] { "color/color.xml", "fonts/RixCherryday.dat" },
				new byte[][] { COLORFONT_THEME.getBytes(StandardCharsets.UTF_8), merged(font, font, font) });
		FontListActivity list = openFontList();
		list.findViewById(R.id.btnBuyFont).performClick();
		Launch.idle();
		assertEquals("[8, 1]", ids(list.fonts).toString());

		choose(list, 0);

		assertEquals(8, PreferenceManager.getDefaultSharedPreferences(messageScreen).getInt("CurrentFont", 0));
		assertEquals(3, messageScreen.typefaces.size());
		EditText bottom = messageScreen.messageFields.get(0);
		EditText top = messageScreen.messageFields.get(1);
		assertEquals(View.VISIBLE, top.getVisibility());
		// layercount 2 leaves the third message field hidden.
		assertEquals(View.GONE, messageScreen.messageFields.get(2).getVisibility());
		assertEquals(0xffff4081, bottom.getCurrentTextColor());
		assertEquals(0xff000000, top.getCurrentTextColor());
		// Layer typefaces start at index 1; index 0 is not used by either layer field.
		assertSame(messageScreen.typefaces.get(1), bottom.getTypeface());
		assertSame(messageScreen.typefaces.get(2), top.getTypeface());
		// Shifting the pixel right by 24 bits leaves its alpha; 0 means the top field's background
		// is fully transparent, so the bottom field shows through.
		assertEquals(0, ((BitmapDrawable) top.getBackground()).getBitmap().getPixel(10, 10) >>> 24);

		top.setText("벚꽃");
		// Text typed into the top field is mirrored into the bottom one, and both keep the same
		// size, so the layers line up.
		assertEquals("벚꽃", bottom.getText().toString());
		assertEquals(top.getTextSize(), bottom.getTextSize(), 0.01f);
	}

	@Test
	public void tappingAStyleWithThreePagesOfStyles() throws Exception {
		StringBuilder theme = new StringBuilder("<colors>");
		// Seventeen styles whose font colors end in i % 10, so style 1 gets 0xff000001. At eight
		// cells per page they fill three pages: 8, 8 and 1.
		for (int i = 0; i < 17; i++) {
			theme.append("<color><name>색").append(i).append("</name><font-color>0xff00000").append(i % 10)
					.append("</font-color><bg-color>0xffffffff</bg-color></color>");
		}
		installAddOn(MUNJA, APP_SIGNATURE, new String[] { "color/color.xml", "fonts/RixMunja.ttf" },
				new byte[][] { theme.append("</colors>").toString().getBytes(StandardCharsets.UTF_8), font });
		FontListActivity list = openFontList();
		list.findViewById(R.id.btnBuyFont).performClick();
		Launch.idle();
		choose(list, 0);

		GridView first = (GridView) messageScreen.colorToolbar.rootLayout.findViewWithTag("grid0");
		// Cell 1 of the first page is style 1.
		first.performItemClick(first.getChildAt(1), 1, 1);
		assertEquals(0xff000001, messageScreen.messageFields.get(0).getCurrentTextColor());
		assertEquals(View.VISIBLE, first.getChildAt(1).findViewById(R.id.imgSelectCheck).getVisibility());
	}

	@Test
	public void aFontThatFailsToLoadBlocksNoLaterFontTask() throws Exception {
		// The add-on has a theme but no font file, so loading it fails.
		installAddOn(CHERRYDAY, APP_SIGNATURE, new String[] { "color/color.xml" },
				new byte[][] { COLORFONT_THEME.getBytes(StandardCharsets.UTF_8) });
		// Making font 8 current and relaunching makes the startup task try the broken add-on.
		PreferenceManager.getDefaultSharedPreferences(messageScreen).edit().putInt("CurrentFont", 8).commit();
		messageScreen = Launch.launcher();

		// Two choices in a row each end with the dialog cleared, so the failed load left no task
		// blocking the next one.
		choose(openFontList(), 0);
		assertNull(messageScreen.progressDialog);
		choose(openFontList(), 0);
		assertNull(messageScreen.progressDialog);
		// After the failures the built-in font 1 is shown.
		assertEquals("Rix완전소중", ((TextView) messageScreen.findViewById(R.id.txtFontName)).getText().toString());
	}

	@Test
	public void aCurrentAddOnThatIsGoneFallsBackToFontOne() throws Exception {
		// Font 5 is saved as current, but no add-on is installed for it.
		PreferenceManager.getDefaultSharedPreferences(messageScreen).edit().putInt("CurrentFont", 5).commit();
		messageScreen = Launch.launcher();

		assertNull(messageScreen.progressDialog);
		assertEquals("Rix완전소중", ((TextView) messageScreen.findViewById(R.id.txtFontName)).getText().toString());
		assertEquals(10, messageScreen.fontInfos.size());
	}

	@Test
	public void lockedFontOffersItsStorePage() throws Exception {
		FontListActivity list = openFontList();
		GridView grid = (GridView) list.findViewById(R.id.gvFontList);
		// Cell 1 is the locked font 25.
		grid.performItemClick(grid.getChildAt(1), 1, 1);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(list.isFinishing());
		assertEquals("마켓가기", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("[Rix쉐킷쉐킷] 글꼴은"));
		// The positive button opens the font's store page.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.idle();
		Intent store = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.belvoro.KatalkFonts.Font.RixShakeIt", store.getDataString());

		grid.performItemClick(grid.getChildAt(1), 1, 1);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button only dismisses, so no activity starts.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Launch.idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void addOnSignedByAnotherStaysLocked() throws Exception {
		// A signature that differs from the app's own.
		installMunja("0bad");
		FontListActivity list = openFontList();
		list.findViewById(R.id.btnBuyFont).performClick();
		Launch.idle();
		// With the signature mismatch the add-on is not counted as owned, so only font 1 is left
		// in the buy tab.
		assertEquals("[1]", ids(list.fonts).toString());
		list.findViewById(R.id.btnBestFont).performClick();
		Launch.idle();
		assertEquals(Integer.valueOf(5), list.fonts.get(10).id);
		assertEquals(drawable("font_02_lock"), image(list, 10));
		assertEquals(View.VISIBLE, cell(list, 10, R.id.imgLock).getVisibility());
		((GridView) list.findViewById(R.id.gvFontList)).performItemClick(null, 10, 10);
		assertFalse(list.isFinishing());
		assertEquals("마켓가기", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void mergedFontNeedsItsMagicAndSplitsBySizes() throws Exception {
		installAddOn(CHERRYDAY, APP_SIGNATURE, new String[] { "good.dat", "bad.dat" },
				new byte[][] { merged(font, font), "XXFF".getBytes(StandardCharsets.UTF_8) });
		AssetManager assets = messageScreen.getPackageManager().getResourcesForApplication(CHERRYDAY).getAssets();
		List<Typeface> typefaces = new ArrayList<Typeface>();

		// bad.dat lacks the magic bytes, so nothing is added.
		new FontLoader(messageScreen).loadMergedFonts(assets, "bad.dat", 2, typefaces);
		assertEquals(0, typefaces.size());
		// The same list is reused, so a size of 2 after good.dat also shows that bad.dat added
		// nothing.
		new FontLoader(messageScreen).loadMergedFonts(assets, "good.dat", 2, typefaces);
		assertEquals(2, typefaces.size());
		assertNotSame(Typeface.DEFAULT, typefaces.get(1));
	}

	@Test
	public void aboutShowsTheVersionAndOpensTheWebsite() throws Exception {
		FontListActivity list = openFontList();
		list.findViewById(R.id.imgAbout).performClick();
		AppInformationActivity about = Robolectric.buildActivity(AppInformationActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();

		assertEquals("Ver. 1.0", ((TextView) about.findViewById(R.id.versionTextView)).getText().toString());
		// Clicking the address view starts a browser view intent through WebsiteClickListener.
		about.findViewById(R.id.txtUrl).performClick();
		Intent browser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.belvoro.com", browser.getDataString());
	}
}
