package com.elneren.activities.manager_products;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import app.composition.Constants;
import app.composition.Utilities;
import app.db.DatabaseManager;

import com.viaindice_photo.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Edits one text of a page: its TEXT and its font (FONT NAME). It is started for a result with
 * extra TEXT, the text's JSON; the result's extra TEXT is the JSON with the new values.
 *
 * It also measures text for the views and the page composer. The fonts are the assets
 * fonts/NAME.ttf ("Robot-Regular", the default font, is a copy of DejaVu Sans); Typeface needs a
 * file, so a font is copied once to the cache dir.
 */
public class TextSelector extends Activity {

	public static final String DEFAULT_FONT = "Robot-Regular";

	private JSONObject textJson;
	private EditText editText;
	private ArrayList<String> fonts = new ArrayList<>();

	/**
	 * The file of a font. A name that has no font file gets the default font.
	 */
	public static synchronized String getFontPath(String fontName) {
		try {
			Context context = DatabaseManager.getInstance().getContext();
			if (fontName == null || !listFonts(context).contains(fontName))
				fontName = DEFAULT_FONT;
			File font = new File(new Constants().getNoAssetDir(context, "fonts" + File.separator + fontName + ".ttf"));
			if (!font.exists()) {
				try (InputStream in = context.getAssets().open("fonts/" + fontName + ".ttf")) {
					Files.copy(in, font.toPath());
				}
			}
			return font.getAbsolutePath();
		} catch (Exception e) {
			Utilities.logErrorWithThrowable(TextSelector.class.getName(), "Error obteniendo fuente " + fontName, e);
			return null;
		}
	}

	/** The bounds of the text's ink at that size, from its baseline origin. */
	public static Rect getTextBounds(Typeface typeface, String text, float size) {
		Paint paint = new Paint();
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds;
	}

	/** The room the text takes as a line: its advance width and the font's line height. */
	public static Rect measureText(Typeface typeface, String text, float size) {
		Paint paint = new Paint();
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		return new Rect(0, 0, (int) Math.ceil(paint.measureText(text)), (int) Math.ceil(metrics.descent - metrics.ascent));
	}

	/**
	 * The largest size, from the given size down one unit at a time, at which the text's ink fits
	 * in maxWidth x maxHeight; 1 at least.
	 */
	public static float fitTextSize(Typeface typeface, String text, float size, int maxWidth, int maxHeight) {
		Rect bounds = getTextBounds(typeface, text, size);
		while (size > 1 && (bounds.width() > maxWidth || bounds.height() > maxHeight)) {
			size--;
			bounds = getTextBounds(typeface, text, size);
		}
		return Math.max(size, 1);
	}

	private static ArrayList<String> listFonts(Context context) throws Exception {
		ArrayList<String> names = new ArrayList<>();
		for (String file : context.getAssets().list("fonts")) {
			if (file.endsWith(".ttf"))
				names.add(file.substring(0, file.length() - 4));
		}
		return names;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_selector);
		setTitle(R.string.TEXT_SELECTOR_TITLE);
		if (getActionBar() != null)
			getActionBar().setDisplayHomeAsUpEnabled(true);

		editText = (EditText) findViewById(R.id.editText);
		ListView listFonts = (ListView) findViewById(R.id.listView);
		try {
			textJson = new JSONObject(getIntent().getStringExtra("TEXT"));
			fonts = listFonts(this);
			editText.setText(textJson.getString("TEXT"));
			// An empty text shows the page's literal as a hint, as the page does.
			if (textJson.has("LITERAL")) {
				int literal = Utilities.getResourceId(this, "string", textJson.getString("LITERAL"));
				if (literal != 0)
					editText.setHint(literal);
			}
		} catch (Exception e) {
			Utilities.logErrorWithThrowable(getLocalClassName(), "Error cargando texto a editar.", e);
			finish();
			return;
		}

		listFonts.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, fonts));
		listFonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectFont(fonts.get(position));
			}
		});
		String font = textJson.optJSONObject("FONT") != null ? textJson.optJSONObject("FONT").optString("NAME", DEFAULT_FONT) : DEFAULT_FONT;
		if (fonts.contains(font))
			listFonts.setItemChecked(fonts.indexOf(font), true);
		selectFont(font);
	}

	private void selectFont(String font) {
		try {
			if (textJson.optJSONObject("FONT") == null)
				textJson.put("FONT", new JSONObject());
			textJson.getJSONObject("FONT").put("NAME", font);
			editText.setTypeface(Typeface.createFromFile(getFontPath(font)));
		} catch (Exception e) {
			Utilities.logErrorWithThrowable(getLocalClassName(), "Error aplicando fuente " + font, e);
		}
	}

	/** The OK and Cancel buttons (android:onClick). */
	public void onClickButton(View view) {
		if (view.getId() == R.id.action_ok) {
			try {
				textJson.put("TEXT", editText.getText().toString());
				setResult(RESULT_OK, new Intent().putExtra("TEXT", textJson.toString()));
			} catch (Exception e) {
				Utilities.logErrorWithThrowable(getLocalClassName(), "Error devolviendo texto.", e);
			}
		}
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
