/*
 * Covers how theme XML turns into FontStyle lists: the bundled color/color.xml loaded through
 * FontLoader, an inline colorfont document parsed by ThemeHelper, and the null result for an asset
 * that is missing or is not XML.
 */
package com.belvoro.KatalkFonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.xml.XmlDocument;
import app.xml.XmlElement;
import app.xml.XmlParser;

import com.belvoro.font.FontLoader;
import com.belvoro.font.ThemeHelper;
import com.belvoro.model.FontStyle;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeFileTest {
	@Test
	public void colorXmlBecomesTheFontsTypeOneStyles() throws Exception {
		WriteMessageActivity activity = Launch.launcher();
		XmlDocument document = new FontLoader(activity).loadThemeDocument(activity.getAssets(), "color/color.xml");
		XmlElement first = document.getRoot().getChildren().getElement(0);
		// The first element's own text is empty even though it has children, so each value has to
		// be read through getChild.
		assertEquals("", first.getText());
		assertEquals("노랑", first.getChild("name").getText());

		// After launch the activity holds 10 styles from color.xml; the last one, index 9, is type
		// 1 with one layer, and its colours stay the hex strings from the file instead of being
		// parsed to numbers.
		assertEquals(10, activity.fontInfos.size());
		FontStyle style = activity.fontInfos.get(9);
		assertEquals(1, style.type);
		assertEquals(1, style.layerCount);
		assertEquals("하늘", style.name);
		assertEquals("0xff0d47a1", style.fontColor);
		assertEquals("0xffb3e5fc", style.bgColor);
	}

	@Test
	public void colorfontDocumentGivesLayeredStyles() throws Exception {
		// The theme-level type, layercount and fontcount are copied into every color entry, with
		// "colorfont" mapped to type 2; each layerN-color becomes one entry of layerColors, in
		// order.
		String xml = "<theme><type>colorfont</type><layercount>2</layercount><fontcount>3</fontcount>"
				+ "<color><name>봄</name><bg-color>0xffffffff</bg-color>"
				+ "<layer1-color>0xff00ff00</layer1-color><layer2-color>0xffff0000</layer2-color></color>"
				+ "<color><name>밤</name><bg-color>back.png</bg-color><layer2-color>0xff0000ff</layer2-color></color></theme>";
		List<FontStyle> styles = new ThemeHelper().parseThemes(
				new XmlParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));

		assertEquals(2, styles.size());
		assertEquals(2, styles.get(0).type);
		assertEquals(2, styles.get(0).layerCount);
		assertEquals(3, styles.get(0).fontCount);
		assertEquals(Arrays.asList("0xff00ff00", "0xffff0000"), styles.get(0).layerColors);
		// bg-color is kept as written, so an image file name passes through like a colour. The
		// second entry has only layer2-color, yet its list holds a single item: absent layers are
		// not padded.
		assertEquals("back.png", styles.get(1).bgColor);
		assertEquals(Arrays.asList("0xff0000ff"), styles.get(1).layerColors);
	}

	@Test
	public void missingOrBrokenThemeFileGivesNoDocument() {
		FontLoader loader = new FontLoader(RuntimeEnvironment.getApplication());
		// A missing asset and a binary font file both give null instead of throwing.
		assertNull(loader.loadThemeDocument(RuntimeEnvironment.getApplication().getAssets(), "color/none.xml"));
		assertNull(loader.loadThemeDocument(RuntimeEnvironment.getApplication().getAssets(), "fonts/RixWanso.ttf"));
	}
}
