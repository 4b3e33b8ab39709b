/*
 * Robolectric tests for TextSelector that check fitting a text size to a box, resolving font names
 * to font files, and what the cancel button returns. Text is measured by ShadowTextBounds, so the
 * asserted sizes follow its fixed character widths rather than real glyphs.
 */
package com.elneren.activities.manager_products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.EditText;

import app.db.DatabaseManager;

import com.viaindice_photo.R;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = ShadowTextBounds.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class TextSelectorTest {

	@Before
	public void setUp() throws Exception {
		// Clears the DatabaseManager singleton by reflection so that init runs against this test's
		// application and does not reuse an instance from an earlier test. The reset must come
		// before init.
		Field instance = DatabaseManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		DatabaseManager.init(RuntimeEnvironment.getApplication());
	}

	@Test
	public void fitsTextDownToItsBox() {
		Typeface font = Typeface.createFromFile(TextSelector.getFontPath("Robot-Regular"));
		// "abcd" at size s is 2s wide and s high (ShadowTextBounds).
		assertEquals(100f, TextSelector.fitTextSize(font, "abcd", 100, 400, 200), 0);
		// The width limits it here: 2s must fit in 120, so s = 60.
		assertEquals(60f, TextSelector.fitTextSize(font, "abcd", 100, 120, 200), 0);
		// The height limits it here: s must fit in 50.
		assertEquals(50f, TextSelector.fitTextSize(font, "abcd", 100, 400, 50), 0);
		// An empty box gives 1, not 0.
		assertEquals(1f, TextSelector.fitTextSize(font, "abcd", 100, 0, 0), 0);
		// Four characters of 30 each at size 60 give 120.
		assertEquals(120, TextSelector.getTextBounds(font, "abcd", 60).width());
	}

	@Test
	public void fontsAreFilesAndUnknownNamesGetTheDefault() {
		File regular = new File(TextSelector.getFontPath("Robot-Regular"));
		assertTrue(regular.isFile());
		assertTrue(regular.length() > 10000);
		// Unknown names and null both fall back to the Robot-Regular file.
		assertEquals(regular.getPath(), TextSelector.getFontPath("NoSuchFont"));
		assertEquals(regular.getPath(), TextSelector.getFontPath(null));
		assertNotEquals(regular.getPath(), TextSelector.getFontPath("DejaVuSerif"));
	}

	@Test
	public void cancelGivesNoText() throws Exception {
		// The extra carries the text and its font as one JSON string.
		Intent start = new Intent().putExtra("TEXT", "{\"TEXT\":\"Hola\",\"FONT\":{\"NAME\":\"Robot-Regular\",\"SIZE\":100}}");
		Activity selector = Robolectric.buildActivity(TextSelector.class, start).setup().get();
		((EditText) selector.findViewById(R.id.editText)).setText("Adios");
		selector.findViewById(R.id.buttonCancel).performClick();
		assertTrue(selector.isFinishing());
		// Cancel finishes with RESULT_CANCELED and no result intent, so the typed "Adios" never
		// reaches a caller.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(selector).getResultCode());
		assertNull(shadowOf(selector).getResultIntent());
	}
}
