package com.elneren.activities.manager_products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.ListView;

import app.db.DatabaseManager;

import com.viaindice_photo.R;

import java.io.File;
import java.lang.reflect.Field;

import org.json.JSONObject;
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
		assertEquals(60f, TextSelector.fitTextSize(font, "abcd", 100, 120, 200), 0);
		assertEquals(50f, TextSelector.fitTextSize(font, "abcd", 100, 400, 50), 0);
		assertEquals(1f, TextSelector.fitTextSize(font, "abcd", 100, 0, 0), 0);
		assertEquals(120, TextSelector.getTextBounds(font, "abcd", 60).width());
	}

	@Test
	public void fontsAreFilesAndUnknownNamesGetTheDefault() {
		File regular = new File(TextSelector.getFontPath("Robot-Regular"));
		assertTrue(regular.isFile());
		assertTrue(regular.length() > 10000);
		assertEquals(regular.getPath(), TextSelector.getFontPath("NoSuchFont"));
		assertEquals(regular.getPath(), TextSelector.getFontPath(null));
		assertNotEquals(regular.getPath(), TextSelector.getFontPath("DejaVuSerif"));
	}

	@Test
	public void editsTheTextAndItsFontOrLeavesThemOnCancel() throws Exception {
		JSONObject text = new JSONObject("{\"ID\":0,\"TEXT\":\"Hola\",\"FACTOR\":0.2,\"FONT\":{\"NAME\":\"Robot-Regular\",\"SIZE\":100}}");
		Intent start = new Intent().putExtra("TEXT", text.toString());

		Activity selector = Robolectric.buildActivity(TextSelector.class, start).setup().get();
		((EditText) selector.findViewById(R.id.editText)).setText("Adios");
		ListView fonts = (ListView) selector.findViewById(R.id.listView);
		for (int i = 0; i < fonts.getCount(); i++) {
			if (fonts.getItemAtPosition(i).equals("DejaVuSerif"))
				fonts.performItemClick(null, i, i);
		}
		selector.findViewById(R.id.action_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
		JSONObject result = new JSONObject(shadowOf(selector).getResultIntent().getStringExtra("TEXT"));
		assertEquals("Adios", result.getString("TEXT"));
		assertEquals("DejaVuSerif", result.getJSONObject("FONT").getString("NAME"));
		assertEquals(100, result.getJSONObject("FONT").getInt("SIZE"));
		assertEquals(0.2, result.getDouble("FACTOR"), 0);
		assertEquals(0, result.getInt("ID"));

		selector = Robolectric.buildActivity(TextSelector.class, start).setup().get();
		((EditText) selector.findViewById(R.id.editText)).setText("Adios");
		selector.findViewById(R.id.buttonCancel).performClick();
		assertTrue(selector.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(selector).getResultCode());
	}
}
