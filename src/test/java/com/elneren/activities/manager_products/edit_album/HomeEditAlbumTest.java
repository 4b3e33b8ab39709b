/*
 * Robolectric tests that drive HomeEditAlbum through FlowProcess with a generated two-page book.
 * They cover replacing a photo from the gallery, editing the text in TextSelector, saving to the
 * PageComposer library, and the unsaved-changes question shown on leaving. Results of started
 * activities are handed back with receiveResult, and the main looper is idled after each step so
 * the editor's posted work runs. AsyncTasks run inline, so loads and saves finish before the next
 * assertion.
 */
package com.elneren.activities.manager_products.edit_album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.album.Photo;
import app.album.ResizableImageView;
import app.album.TextPageView;
import app.composition.Constants;
import app.composition.FlowProcess;
import app.composition.PageComposer;
import app.db.DatabaseManager;

import com.elneren.activities.gallery.GalleryAndroid;
import com.elneren.activities.manager_products.ShadowTextBounds;
import com.elneren.activities.manager_products.TextSelector;
import com.viaindice_photo.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = ShadowTextBounds.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class HomeEditAlbumTest {

	/**
	 * The application's files directory. Photos and the compositions library are both placed under
	 * it.
	 */
	private File dir;

	@Before
	public void setUp() throws Exception {
		dir = RuntimeEnvironment.getApplication().getFilesDir();
		// Points the library at a folder under this test's files directory, so listCompositionsFor
		// sees only what the test saves.
		Constants.libraryPath = new File(dir, "compositions").getPath();
		// Resets the DatabaseManager singleton so init builds it again for this test's
		// application.
		Field instance = DatabaseManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		DatabaseManager.init(RuntimeEnvironment.getApplication());
		// FlowProcess has to exist before open() starts the editor through it.
		FlowProcess.getOrCreate(RuntimeEnvironment.getApplication());
		// Runs AsyncTask work on the calling thread as soon as it is submitted.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private String photo(String name, int width, int height) throws Exception {
		// Writes a black PNG of the given pixel size. The landscape and portrait shapes drive the
		// crop checks below.
		File file = new File(dir, name);
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		return file.getPath();
	}

	/** A book of two pages, each with a photo and a text, at the size of the print. */
	private JSONObject book(String photo) throws Exception {
		JSONArray pages = new JSONArray();
		for (int i = 0; i < 2; i++) {
			pages.put(new JSONObject("{\"WIDTH\":1500,\"HEIGHT\":1000,\"EDITABLE\":1,\"MARGE\":{\"WIDTH\":50,\"HEIGHT\":50},"
					+ "\"FOTOS\":[{\"X\":50,\"Y\":50,\"WIDTH\":700,\"HEIGHT\":900,\"IMAGE\":{\"FILENAME\":\"" + photo + "\",\"X\":0,\"Y\":0,\"WIDTH\":400,\"HEIGHT\":300}}],"
					+ "\"TEXTS\":[{\"TEXT\":\"Hola\",\"X\":800,\"Y\":100,\"WIDTH\":600,\"HEIGHT\":150,"
					+ "\"FONT\":{\"NAME\":\"Robot-Regular\",\"SIZE\":100,\"FORECOLOR\":\"0,0,0,255\",\"BGCOLOR\":\"255,255,255,0\"}}]}"));
		}
		// The save test expects the library name for this book to start with P2Oh.
		return new JSONObject().put("TIPO_PRODUCTO", 2).put("INSIDE", pages).put("INSIDE_PAGES", 2)
				.put("CONFIG", new JSONObject().put("COMPOSITION", new JSONObject().put("ORIENTATION", "h")));
	}

	private static void settle() {
		// Moves the main looper's clock 100 ms forward, running the messages that fall due within
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * Starts the editor the way the app does: FlowProcess gets the class and the DATA and FROM
	 * extras from a throwaway activity, and the editor built next takes them from there. The tests
	 * pass JSON with FROM 2 for a new album and a library name with FROM 0 for a saved one.
	 */
	private HomeEditAlbum open(String data, int from) {
		FlowProcess.FlowParams params = new FlowProcess.FlowParams(HomeEditAlbum.class.getName());
		params.putExtra("DATA", data);
		params.putExtra("FROM", from);
		FlowProcess.getInstance().startWithParams(Robolectric.buildActivity(Activity.class).setup().get(), params);
		HomeEditAlbum editor = Robolectric.buildActivity(HomeEditAlbum.class).setup().get();
		settle();
		return editor;
	}

	private static <T extends View> T child(HomeEditAlbum editor, Class<T> type) {
		// Searches only the first child of pageContainer, the page on screen. Returns its first
		// direct child of the given type, or null.
		ViewGroup page = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.pageContainer)).getChildAt(0);
		for (int i = 0; i < page.getChildCount(); i++) {
			if (type.isInstance(page.getChildAt(i)))
				return type.cast(page.getChildAt(i));
		}
		return null;
	}

	/** Taps the page's photo and picks an entry of the photo menu. */
	private static void photoMenu(HomeEditAlbum editor, int entry) {
		// The tap opens a list dialog, and the entry index follows its item order. Entry 0
		// replaces the photo from the gallery; entries 2 and 3 are used below for a quarter turn
		// and a zoom.
		child(editor, ResizableImageView.class).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
		settle();
	}

	/** Presses a button of the question on screen. */
	private static void answer(int button) {
		// Takes a DialogInterface.BUTTON_* constant and presses that button on the latest dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		settle();
	}

	private static JSONObject firstPage(JSONObject composition) throws Exception {
		return composition.getJSONArray("INSIDE").getJSONObject(0);
	}

	@Test
	public void editsANewAlbumAndSavesItToTheLibrary() throws Exception {
		JSONObject book = book(photo("a.png", 400, 300));
		String other = photo("b.png", 300, 400);
		HomeEditAlbum editor = open(book.toString(), 2);
		// The indicator reads current page / total pages.
		assertEquals("1 / 2", ((TextView) editor.findViewById(R.id.textPage)).getText().toString());
		assertNotNull(child(editor, ResizableImageView.class));

		// Another photo from the gallery, cropped to the frame's shape.
		photoMenu(editor, 0);
		// Menu entry 0 starts GalleryAndroid for a result. Its answer is faked next with a PHOTOS
		// extra: a JSON array of Photo JSON strings.
		ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(GalleryAndroid.class.getName(), gallery.intent.getComponent().getClassName());
		String chosen = new JSONArray().put(new Photo(other, "0", 0, 1).toJson().toString()).toString();
		shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("PHOTOS", chosen));

		// Another text and font, in the text screen.
		child(editor, TextPageView.class).performClick();
		ShadowActivity.IntentForResult edit = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(TextSelector.class.getName(), edit.intent.getComponent().getClassName());
		// The selector is built from the editor's own request intent, so it opens on the page's
		// text and font.
		Activity selector = Robolectric.buildActivity(TextSelector.class, edit.intent).setup().get();
		((EditText) selector.findViewById(R.id.editText)).setText("Adios");
		ListView fonts = (ListView) selector.findViewById(R.id.listView);
		fonts.performItemClick(null, 0, 0);
		// Keeps the name of the first font in the list, so the saved FONT can be checked against
		// it.
		String font = (String) fonts.getItemAtPosition(0);
		selector.findViewById(R.id.action_ok).performClick();
		// Returns the selector's result code and intent to the editor, as if the selector had
		// finished.
		shadowOf(editor).receiveResult(edit.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

		// The next page, then save.
		editor.findViewById(R.id.buttonNext).performClick();
		assertEquals("2 / 2", ((TextView) editor.findViewById(R.id.textPage)).getText().toString());
		editor.findViewById(R.id.buttonSave).performClick();
		settle();

		// Exactly one composition is saved for product 2.
		String[] saved = new PageComposer().listCompositionsFor("2");
		assertEquals(1, saved.length);
		assertTrue(saved[0].startsWith("P2Oh"));
		JSONObject page = firstPage(new PageComposer().readCompositionJson(saved[0], 0));
		assertEquals(1500, page.getInt("WIDTH"));
		// No FACTOR means the page is stored in print units, not as a page rescaled for the
		// screen.
		assertFalse(page.has("FACTOR"));
		JSONObject image = page.getJSONArray("FOTOS").getJSONObject(0).getJSONObject("IMAGE");
		assertEquals(other, image.getString("FILENAME"));
		assertEquals(300, image.getInt("WIDTH"));
		// The frame is 700 x 900. The 300-wide portrait photo cropped to that shape keeps 300 x
		// 900 / 700 ≈ 385.7 in height, so 386 is checked within 3.
		assertEquals(386, image.getInt("HEIGHT"), 3);
		JSONObject text = page.getJSONArray("TEXTS").getJSONObject(0);
		assertEquals("Adios", text.getString("TEXT"));
		assertEquals(font, text.getJSONObject("FONT").getString("NAME"));
		// Measured at SIZE 100 in the print's units: 5 characters of 50.
		assertEquals(250, text.getInt("WIDTH"), 3);
		assertFalse(text.has("FACTOR"));
		// The second page was not edited, so it is saved byte for byte as it was given.
		assertEquals(book.getJSONArray("INSIDE").getJSONObject(1).toString(),
				new PageComposer().readCompositionJson(saved[0], 0).getJSONArray("INSIDE").getJSONObject(1).toString());
		// A preview image can be drawn from the saved composition.
		assertNotNull(new PageComposer().loadCompositionImage(saved[0], 0, 100, 100));

		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void leavingWithUnsavedChangesAsksFirst() throws Exception {
		String name = "P2OhD20240101000000000.json";
		String saved = book(photo("a.png", 400, 300)).toString();
		// Puts the book into the library under that name; opening it with FROM 0 loads it by name.
		new PageComposer().saveComposition(name, saved, null, 0);

		// Nothing changed: it leaves at once.
		HomeEditAlbum editor = open(name, 0);
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A zoom asks; cancel stays; leaving without saving keeps the library's copy.
		editor = open(name, 0);
		// A zoom (entry 3) marks the album as changed.
		photoMenu(editor, 3);
		editor.onBackPressed();
		assertEquals(editor.getString(R.string.EDIT_UNSAVED_CHANGES), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The neutral button cancels leaving.
		answer(DialogInterface.BUTTON_NEUTRAL);
		assertFalse(editor.isFinishing());
		editor.onBackPressed();
		// The negative button leaves without saving, so the library's text stays exactly as it was
		// saved.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(editor.isFinishing());
		assertEquals(saved, new PageComposer().readCompositionText(name, 0));

		// Saving from the question keeps the changes, then leaves: a quarter turn crops the turned
		// photo (300 x 400) to the frame's shape, and a zoom takes a tenth less of it.
		editor = open(name, 0);
		photoMenu(editor, 2);
		photoMenu(editor, 3);
		editor.onBackPressed();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(editor.isFinishing());
		JSONObject frame = firstPage(new PageComposer().readCompositionJson(name, 0)).getJSONArray("FOTOS").getJSONObject(0);
		// The 400 x 300 photo turned a quarter is 300 x 400. Cropped to the 7:9 frame it stays 300
		// wide, the zoom takes a tenth off to leave 270, and centring that gives X = (300 − 270) /
		// 2 = 15.
		assertEquals(90, frame.getInt("ROTATIONS"));
		assertEquals(270, frame.getJSONObject("IMAGE").getInt("WIDTH"));
		assertEquals(15, frame.getJSONObject("IMAGE").getInt("X"));

		// A photo that is gone is taken out, with a notice, and leaving asks.
		String lost = "P2OhD20240102000000000.json";
		// The book points at a file that was never written, so the editor finds its photo missing.
		new PageComposer().saveComposition(lost, book(new File(dir, "gone.png").getPath()).toString(), null, 0);
		editor = open(lost, 0);
		assertEquals(editor.getString(R.string.EDIT_PHOTOS_REMOVED), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The removal notice is dismissed before trying to leave.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		editor.onBackPressed();
		// Taking out the missing photo counts as an unsaved change.
		assertEquals(editor.getString(R.string.EDIT_UNSAVED_CHANGES), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(editor.isFinishing());

		// A new album is not in the library yet: leaving asks.
		editor = open(saved, 2);
		editor.onBackPressed();
		assertFalse(editor.isFinishing());
	}
}
