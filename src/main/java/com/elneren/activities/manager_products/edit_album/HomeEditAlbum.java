package com.elneren.activities.manager_products.edit_album;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.album.AlbumPageView;
import app.album.AutofillOptions;
import app.album.GalleryLauncher;
import app.album.Photo;
import app.album.PrintItem;
import app.composition.FlowProcess;
import app.composition.GooglePhotosAuth;
import app.composition.PageComposer;
import app.composition.ReportSender;
import app.composition.Utilities;

import com.elneren.activities.manager_products.TextSelector;
import com.elneren.activities.shopping_cart.ShoppingCartChooseProduct;
import com.elneren.utilidades.VIA_UtilsC;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.ApiException;
import com.viaindice_photo.R;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Album editor: shows the pages of a composition (cover, inside and back-cover pages) one at a time,
 * changes their photos and texts, saves the composition to the library and goes on to buy it.
 * FlowProcess gives DATA, the composition's JSON (FROM 2, a new album) or its name in the library
 * (FROM 0). The composition keeps the print's size; the page shown is a copy rescaled to the screen,
 * put back when it changes.
 */
public class HomeEditAlbum extends Activity implements AlbumPageView.AlbumPageViewInterface {

	private static final String[] SECTIONS = { "COVER", "INSIDE", "BACKCOVER" };
	private static final int REQUEST_TEXT = 3000;

	private JSONObject composition;
	private String compositionName;
	private String savedJson;

	private int current;
	private AlbumPageView pageView;
	private String shownPage;
	private JSONObject editedPhoto;

	private RelativeLayout pageContainer;
	private View progressFrame;
	private TextView textPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_edit_album);
		if (getActionBar() != null)
			getActionBar().setDisplayHomeAsUpEnabled(true);

		pageContainer = (RelativeLayout) findViewById(R.id.pageContainer);
		progressFrame = findViewById(R.id.progress_bar_frame);
		textPage = (TextView) findViewById(R.id.textPage);

		new AsyncTask<Object, Object, Boolean>() {
			private boolean photosRemoved;

			@Override
			protected void onPreExecute() {
				progressFrame.setVisibility(View.VISIBLE);
			}

			@Override
			protected Boolean doInBackground(Object... params) {
				String data = FlowProcess.getInstance().getString2("DATA", null);
				int from = FlowProcess.getInstance().getInt2("FROM", 0);
				try {
					if (from == 2) {
						composition = new JSONObject(data);
					} else {
						// Photos that are no longer on the device or in Google Photos are taken
						// out of the composition.
						PageComposer composer = new PageComposer();
						photosRemoved = composer.cleanDeletedPhotosFromComposition(HomeEditAlbum.this, data, from, true);
						composition = composer.lastComposition;
						savedJson = photosRemoved ? null : composition.toString();
						compositionName = data;
					}
					// The page views read the product (from 4 on, photos keep their place and size).
					if (composition.has("TIPO_PRODUCTO"))
						AutofillOptions.setOption("PRODUCT", composition.getString("TIPO_PRODUCTO"));
					else
						AutofillOptions.setOption("PRODUCT", String.valueOf(new File(data).getName().charAt(1)));
					return pageCount() > 0;
				} catch (Exception e) {
					Utilities.logErrorWithThrowable(getLocalClassName(), "Error cargando composicion: " + data, e);
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
				progressFrame.setVisibility(View.GONE);
				if (!result) {
					Toast.makeText(HomeEditAlbum.this, R.string.EDIT_LOAD_ERROR, Toast.LENGTH_LONG).show();
					FlowProcess.getInstance().pop(HomeEditAlbum.this);
					return;
				}
				showPage(0);
				if (photosRemoved) {
					new AlertDialog.Builder(HomeEditAlbum.this).setMessage(R.string.EDIT_PHOTOS_REMOVED)
							.setPositiveButton(R.string.NOTIFY_DISMISS, null).show();
				}
			}
		}.execute();
	}

	private int pageCount() {
		int count = 0;
		for (String section : SECTIONS) {
			if (composition.has(section))
				count += composition.optJSONArray(section).length();
		}
		return count;
	}

	/** The array and the index of a page, counting the cover, inside and back-cover pages in turn. */
	private Object[] findPage(int number) {
		for (String section : SECTIONS) {
			JSONArray pages = composition.optJSONArray(section);
			if (pages == null)
				continue;
			if (number < pages.length())
				return new Object[]{ pages, number };
			number -= pages.length();
		}
		return null;
	}

	private JSONObject getPage(int number) throws JSONException {
		Object[] place = findPage(number);
		return ((JSONArray) place[0]).getJSONObject((Integer) place[1]);
	}

	/**
	 * A page at the largest size that fits the page area. Its texts carry the page's FACTOR, with
	 * which TextPageView draws their SIZE and AlbumPageView.setEditedText measures them.
	 */
	private JSONObject pageForScreen(JSONObject page) throws JSONException {
		int width = pageContainer.getWidth() - pageContainer.getPaddingLeft() - pageContainer.getPaddingRight();
		int height = pageContainer.getHeight() - pageContainer.getPaddingTop() - pageContainer.getPaddingBottom();
		if (width <= 0 || height <= 0) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			width = metrics.widthPixels;
			height = metrics.heightPixels / 2;
		}
		double scale = Math.min((double) width / page.getInt("WIDTH"), (double) height / page.getInt("HEIGHT"));
		JSONObject size = new JSONObject().put("WIDTH", (int) (page.getInt("WIDTH") * scale)).put("HEIGHT", (int) (page.getInt("HEIGHT") * scale));
		JSONObject shown = new JSONObject(new VIA_UtilsC().makeRescalePage(page.toString(), size.toString()));
		JSONArray texts = shown.optJSONArray("TEXTS");
		for (int i = 0; texts != null && i < texts.length(); i++) {
			texts.getJSONObject(i).put("FACTOR", shown.getDouble("FACTOR"));
		}
		return shown;
	}

	private void showPage(final int number) {
		if (pageContainer.getWidth() == 0) {
			// The page takes the size of its area, known once the area is laid out.
			pageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					pageContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					showPage(number);
				}
			});
			return;
		}
		try {
			JSONObject page = getPage(number);
			JSONObject shown = pageForScreen(page);
			shownPage = shown.toString();
			current = number;

			pageContainer.removeAllViews();
			pageView = new AlbumPageView(this, shown, page.optInt("EDITABLE", 1) == 1);
			pageView.setAlbumPageViewInterface(this);
			pageContainer.addView(pageView);

			textPage.setText(getString(R.string.EDIT_PAGE, number + 1, pageCount()));
			findViewById(R.id.buttonPrevious).setEnabled(number > 0);
			findViewById(R.id.buttonNext).setEnabled(number < pageCount() - 1);
		} catch (Exception e) {
			Utilities.logErrorWithThrowable(getLocalClassName(), "Error mostrando pagina " + number, e);
		}
	}

	/** Puts the page shown back in the composition, at the print's size, if it has changed. */
	private void storeShownPage() throws JSONException {
		if (pageView == null || !pageView.hasEdits())
			return;
		JSONObject shown = pageView.getJsonPage();
		// ID only tells setEditedText which text it edits.
		JSONArray texts = shown.optJSONArray("TEXTS");
		for (int i = 0; texts != null && i < texts.length(); i++) {
			texts.getJSONObject(i).remove("ID");
		}
		if (shown.toString().equals(shownPage))
			return;

		Object[] place = findPage(current);
		JSONObject page = ((JSONArray) place[0]).getJSONObject((Integer) place[1]);
		JSONObject size = new JSONObject().put("WIDTH", page.getInt("WIDTH")).put("HEIGHT", page.getInt("HEIGHT"));
		JSONObject stored = new JSONObject(new VIA_UtilsC().makeRescalePage(shown.toString(), size.toString()));
		// At the print's size the page keeps the FACTOR it had, and its texts have none.
		if (page.has("FACTOR"))
			stored.put("FACTOR", page.get("FACTOR"));
		else
			stored.remove("FACTOR");
		texts = stored.optJSONArray("TEXTS");
		for (int i = 0; texts != null && i < texts.length(); i++) {
			texts.getJSONObject(i).remove("FACTOR");
		}
		((JSONArray) place[0]).put((Integer) place[1], stored);
		shownPage = shown.toString();
	}

	/** True when the composition differs from the one in the library, or is not there yet. */
	private boolean hasUnsavedChanges() {
		try {
			storeShownPage();
		} catch (Exception e) {
			Utilities.logErrorWithThrowable(getLocalClassName(), "Error guardando pagina " + current, e);
		}
		return composition != null && !composition.toString().equals(savedJson);
	}

	/** Saves the composition to the library, with its first page as image, then runs next. */
	private void save(final Runnable next) {
		try {
			storeShownPage();
			if (compositionName == null) {
				// The name carries the product and the orientation, which the buying screens read
				// from it.
				JSONObject settings = composition.optJSONObject("CONFIG") != null ? composition.getJSONObject("CONFIG").optJSONObject("COMPOSITION") : null;
				String orientation = settings != null ? settings.optString("ORIENTATION", "") : "";
				if (orientation.length() == 0)
					orientation = String.valueOf(Utilities.orientation(getPage(0).getInt("WIDTH"), getPage(0).getInt("HEIGHT")));
				compositionName = new PageComposer().buildCompositionName(composition.getString("TIPO_PRODUCTO"), orientation) + ".json";
			}
		} catch (Exception e) {
			Utilities.logErrorWithThrowable(getLocalClassName(), "Error preparando composicion para guardar.", e);
			Toast.makeText(this, R.string.EDIT_SAVE_ERROR, Toast.LENGTH_LONG).show();
			return;
		}
		final String json = composition.toString();

		new AsyncTask<Object, Object, Boolean>() {
			@Override
			protected void onPreExecute() {
				progressFrame.setVisibility(View.VISIBLE);
			}

			@Override
			protected Boolean doInBackground(Object... params) {
				return new PageComposer().saveComposition(compositionName, json, drawFirstPage(), 0);
			}

			@Override
			protected void onPostExecute(Boolean result) {
				progressFrame.setVisibility(View.GONE);
				if (!result) {
					Toast.makeText(HomeEditAlbum.this, R.string.EDIT_SAVE_ERROR, Toast.LENGTH_LONG).show();
					return;
				}
				savedJson = json;
				Toast.makeText(HomeEditAlbum.this, R.string.EDIT_SAVED, Toast.LENGTH_SHORT).show();
				if (next != null)
					next.run();
			}
		}.execute();
	}

	/** The first page as the library shows it, drawn at the size of the page area. */
	private Bitmap drawFirstPage() {
		try {
			JSONObject shown = pageForScreen(getPage(0));
			int width = shown.getInt("WIDTH"), height = shown.getInt("HEIGHT");
			AlbumPageView view = new AlbumPageView(this, shown, false, false);
			view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, width, height);
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			return bitmap;
		} catch (Exception e) {
			Utilities.logErrorWithThrowable(getLocalClassName(), "Error generando imagen de la composicion.", e);
			return null;
		}
	}

	private void buy() {
		Runnable toBuy = new Runnable() {
			@Override
			public void run() {
				FlowProcess.FlowParams params = new FlowProcess.FlowParams(ShoppingCartChooseProduct.class.getName());
				params.putExtra("ACTION", 1);
				params.putExtra("DATA", compositionName);
				params.putExtra("FROM", 0);
				FlowProcess.getInstance().startWithParams(HomeEditAlbum.this, params);
			}
		};
		// The purchase starts from the composition in the library.
		if (hasUnsavedChanges())
			save(toBuy);
		else
			toBuy.run();
	}

	/** The buttons of the layout (android:onClick). */
	public void onClickButton(View view) {
		if (pageView == null)
			return;
		int id = view.getId();
		try {
			if (id == R.id.buttonPrevious || id == R.id.buttonNext) {
				storeShownPage();
				showPage(current + (id == R.id.buttonNext ? 1 : -1));
			} else if (id == R.id.buttonRemovePhotos) {
				pageView.setModeRemove(1);
			} else if (id == R.id.buttonRemoveTexts) {
				pageView.setModeRemove(2);
			} else if (id == R.id.buttonSave) {
				save(null);
			} else if (id == R.id.buttonBuy) {
				buy();
			}
		} catch (Exception e) {
			Utilities.logErrorWithThrowable(getLocalClassName(), "Error en accion de edicion.", e);
		}
	}

	@Override
	public void onPhotoEdit(JSONObject photoJSON, AlbumPageView page) {
		editedPhoto = photoJSON;
		int[] actions = { R.string.EDIT_PHOTO_DEVICE, R.string.EDIT_PHOTO_GOOGLE, R.string.EDIT_PHOTO_ROTATE,
				R.string.EDIT_PHOTO_ZOOM_IN, R.string.EDIT_PHOTO_ZOOM_OUT, R.string.EDIT_PHOTO_LEFT,
				R.string.EDIT_PHOTO_RIGHT, R.string.EDIT_PHOTO_UP, R.string.EDIT_PHOTO_DOWN };
		String[] labels = new String[actions.length];
		for (int i = 0; i < actions.length; i++) {
			labels[i] = getString(actions[i]);
		}
		new AlertDialog.Builder(this).setItems(labels, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				editPhoto(which);
			}
		}).show();
	}

	/**
	 * The photo menu: 0 and 1 choose another photo in the gallery of the device or of Google
	 * Photos; the others change the crop (IMAGE X, Y, WIDTH, HEIGHT, in pixels of the photo turned
	 * by ROTATIONS): rotate a quarter turn, zoom in and out by a tenth, move the picture a tenth left,
	 * right, up or down.
	 */
	private void editPhoto(int action) {
		try {
			if (action == 0) {
				new GalleryLauncher(this).open(false);
				return;
			}
			if (action == 1) {
				new GalleryLauncher(this).launchGoogle(false, 0);
				return;
			}
			JSONObject image = editedPhoto.getJSONObject("IMAGE");
			int rotations = editedPhoto.optInt("ROTATIONS", 0);
			if (action == 2) {
				rotations = (rotations + 90) % 360;
				editedPhoto.put("ROTATIONS", rotations);
			}
			int[] size = photoSize(image.getString("FILENAME"), rotations);
			if (size[0] <= 0 || size[1] <= 0)
				return;
			if (action == 2) {
				fitCrop(image, size);
			} else {
				double[][] steps = { { 0.9, 0, 0 }, { 1 / 0.9, 0, 0 }, { 1, 0.1, 0 }, { 1, -0.1, 0 }, { 1, 0, 0.1 }, { 1, 0, -0.1 } };
				changeCrop(image, size, steps[action - 3][0], steps[action - 3][1], steps[action - 3][2]);
			}
			pageView.setEditedPhoto(editedPhoto);
		} catch (Exception e) {
			Utilities.logErrorWithThrowable(getLocalClassName(), "Error editando foto.", e);
		}
	}

	/** The size of a photo turned by rotations, in pixels. */
	private int[] photoSize(String fileName, int rotations) {
		int width, height;
		if (fileName.startsWith("GoogleFotos-")) {
			PrintItem item = new PrintItem(0, fileName.substring(12), 0, 0, 0);
			width = item.getWidth();
			height = item.getHeight();
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(fileName, options);
			width = options.outWidth;
			height = options.outHeight;
		}
		return rotations == 90 || rotations == 270 ? new int[]{ height, width } : new int[]{ width, height };
	}

	/** The largest crop of the frame's shape, in the middle of the photo. */
	private void fitCrop(JSONObject image, int[] photo) throws JSONException {
		double scale = Math.min((double) photo[0] / editedPhoto.getInt("WIDTH"), (double) photo[1] / editedPhoto.getInt("HEIGHT"));
		long width = Math.round(editedPhoto.getInt("WIDTH") * scale), height = Math.round(editedPhoto.getInt("HEIGHT") * scale);
		image.put("X", (photo[0] - width) / 2).put("Y", (photo[1] - height) / 2).put("WIDTH", width).put("HEIGHT", height);
	}

	/**
	 * Scales the crop about its centre (never beyond the photo) and moves it by dx, dy of its size,
	 * keeping it inside the photo.
	 */
	private void changeCrop(JSONObject image, int[] photo, double scale, double dx, double dy) throws JSONException {
		double width = image.getInt("WIDTH") * scale, height = image.getInt("HEIGHT") * scale;
		double fit = Math.min(1, Math.min(photo[0] / width, photo[1] / height));
		width *= fit;
		height *= fit;
		double x = image.getInt("X") + (image.getInt("WIDTH") - width) / 2 + dx * width;
		double y = image.getInt("Y") + (image.getInt("HEIGHT") - height) / 2 + dy * height;
		image.put("X", Math.round(Math.max(0, Math.min(x, photo[0] - width))));
		image.put("Y", Math.round(Math.max(0, Math.min(y, photo[1] - height))));
		image.put("WIDTH", Math.round(width));
		image.put("HEIGHT", Math.round(height));
	}

	@Override
	public void onTextEdit(JSONObject textJSON, AlbumPageView page) {
		Intent intent = new Intent(this, TextSelector.class);
		intent.putExtra("TEXT", textJSON.toString());
		startActivityForResult(intent, REQUEST_TEXT);
	}

	public void startGoogleSignIn() {
		startActivityForResult(GooglePhotosAuth.signInClient.getSignInIntent(), 9001);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK || data == null || pageView == null) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		try {
			if (requestCode == 5000 || requestCode == 5001) {
				// The gallery gives PHOTOS, a list of Photo JSON texts; the first one goes in the
				// frame, cropped to its shape, turned as the photo is.
				Photo photo = new Photo(new JSONObject(new JSONArray(data.getStringExtra("PHOTOS")).getString(0)));
				int rotations = photo.getOrientation();
				JSONObject image = new JSONObject().put("FILENAME", photo.getPath());
				editedPhoto.put("ROTATIONS", rotations).put("IMAGE", image);
				fitCrop(image, rotations == 90 || rotations == 270 ? new int[]{ photo.getHeight(), photo.getWidth() } : new int[]{ photo.getWidth(), photo.getHeight() });
				pageView.setEditedPhoto(editedPhoto);
			} else if (requestCode == REQUEST_TEXT) {
				// The text comes back with the FACTOR of the page shown (pageForScreen).
				pageView.setEditedText(new JSONObject(data.getStringExtra("TEXT")));
			} else if (requestCode == 9001) {
				GooglePhotosAuth.account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
				GooglePhotosAuth.exchangeAuthCode(null, GooglePhotosAuth.account, this, 0);
			}
		} catch (ApiException e) {
			Utilities.logDebug(getLocalClassName(), "signInResult:failed code=" + e.getStatusCode());
			ReportSender.getInstance().sendReport2("PRC_google_photos", 'C', getLocalClassName() + ".onActivityResult", "signInResult:failed code=" + e.getMessage());
		} catch (Exception e) {
			Utilities.logErrorWithThrowable(getLocalClassName(), "Error aplicando edicion [" + requestCode + "]", e);
		}
	}

	/** Leaving with changes that are not in the library asks first: save, leave or stay. */
	@Override
	public void onBackPressed() {
		if (!hasUnsavedChanges()) {
			FlowProcess.getInstance().pop(this);
			return;
		}
		new AlertDialog.Builder(this).setMessage(R.string.EDIT_UNSAVED_CHANGES)
				.setPositiveButton(R.string.EDIT_SAVE, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						save(new Runnable() {
							@Override
							public void run() {
								FlowProcess.getInstance().pop(HomeEditAlbum.this);
							}
						});
					}
				})
				.setNegativeButton(R.string.EDIT_DISCARD, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						FlowProcess.getInstance().pop(HomeEditAlbum.this);
					}
				})
				.setNeutralButton(android.R.string.cancel, null).show();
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
