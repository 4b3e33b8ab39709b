/*
 * Shows one option of a product and returns it to the caller when chosen. onCreate reads the
 * product index and the option from the intent. It fills the description from a literal and lists
 * the price and minimum pages of each orientation flagged in table 9. It loads the image on an
 * AsyncTask that onDestroy cancels. The button returns RESULT_OK, while the up arrow acts as the
 * back key and sets no result.
 */
package com.elneren.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.composition.BitmapLoader;
import app.composition.Constants;
import app.composition.Literals;
import app.composition.Utilities;
import app.db.DatabaseManager;
import app.db.tables.DetailsTable;

import com.viaindice_photo.R;

/**
 * Details of a product option (DETAIL_PRODUCT, "style_paper" or DIGITAL) of a product
 * (DETAIL_ALBUM): its image, description, and price and pages of each orientation. Choosing it
 * returns RESULT_OK with DETAIL_PRODUCT and, when it was given one, DETAILS_PRODUCT_ID_FORMAT.
 */
public class DetailsProduct extends Activity {

	/**
	 * Orientation suffixes, in the order that both the price list and the image search try them;
	 * table fields use them upper case, image files lower case.
	 */
	private static final String[] ORIENTATIONS = { "H", "V", "S" };

	private AsyncTask<Object, Object, Bitmap> imageTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.details_product);

		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		final String product = getIntent().getStringExtra("DETAIL_ALBUM");
		final String option = getIntent().getStringExtra("DETAIL_PRODUCT");
		// DETAIL_ALBUM must be a number that indexes Constants.productTypes; a missing or
		// non-numeric extra throws here and stops onCreate.
		final String type = Constants.productTypes[Integer.parseInt(product)];
		final boolean priceHidden = ((Integer) Constants.getConfigItem("PRICE_HIDDEN", Integer.valueOf(0))).intValue() > 0;

		// DIGITAL passes the HD version text as the default, other options pass the key itself
		// prefixed with "!".
		String lit = Constants.clientCode + "_DETAILS_" + type.toUpperCase(Constants.locale) + "_" + option;
		((TextView) findViewById(R.id.textProductDesc)).setText(Literals.getLiteral(this, lit, option.equals("DIGITAL") ? getString(R.string.LABEL_HD_VERSION_CONTENT) : "!" + lit));

		// Price and pages of each orientation that the option is made in.
		String prices = "";
		int[] names = { R.string.AUTOFILL_ORIENTATION_H, R.string.AUTOFILL_ORIENTATION_V, R.string.AUTOFILL_ORIENTATION_S };
		try {
			DetailsTable details = (DetailsTable) DatabaseManager.getInstance().getTable((short) 9);
			for (int i = 0; i < ORIENTATIONS.length; i++) {
				// Only orientations whose ID_Formato_ field is "1" are listed; each line fills
				// that orientation's string with price and minimum pages, joined by <br> for
				// Html.fromHtml.
				if ("1".equals(details.getFieldValue("ID_Formato_" + ORIENTATIONS[i], product, option))) {
					prices += (prices.length() > 0 ? "<br>" : "") + getString(names[i], details.getFieldValue("Precio_" + ORIENTATIONS[i], product, option),
							details.getFieldValue("Min_Pag_" + ORIENTATIONS[i], product, option));
				}
			}
		} catch (Exception e) {
			// The lines built before the failure are kept, possibly none.
			Utilities.logErrorWithThrowable(getLocalClassName(), "Sin detalles para " + product + " " + option, e);
		}
		TextView price = (TextView) findViewById(R.id.textProductPrice);
		price.setText(Html.fromHtml(prices));
		// Hidden both when the configuration hides prices and when no orientation was listed.
		price.setVisibility(priceHidden || prices.length() == 0 ? View.GONE : View.VISIBLE);

		// The image of the first orientation that has one, as HomeProducts names them.
		final ImageView image = (ImageView) findViewById(R.id.imageProduct);
		final int size = getResources().getDimensionPixelSize(R.dimen.details_product_image_size);
		imageTask = new AsyncTask<Object, Object, Bitmap>() {

			@Override
			protected Bitmap doInBackground(Object... params) {
				Bitmap bitmap = null;
				// For example, option "X.2" gives a name ending in "_x_2", then the files
				// "_x_2_h.png", "_x_2_v.png" and "_x_2_s.png" are tried in turn.
				String name = Constants.clientCode + "_details_" + type + "_" + option.replace(".", "_").toLowerCase(Constants.locale);
				// Stops at the first bitmap found, or between downloads once onDestroy has
				// cancelled the task.
				for (int i = 0; i < ORIENTATIONS.length && bitmap == null && !isCancelled(); i++) {
					String path = new Utilities().downloadImageFile(getApplicationContext(), "detail", name + "_" + ORIENTATIONS[i].toLowerCase(Constants.locale) + ".png", false);
					bitmap = BitmapLoader.getBitmap(path, size, size);
				}
				return bitmap;
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null && !isCancelled())
					image.setImageBitmap(bitmap);
			}
		}.execute();

		findViewById(R.id.buttonProduct).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent result = new Intent();
				result.putExtra("DETAIL_PRODUCT", option);
				// Passed through as received; getStringExtra gives null when the caller sent none.
				result.putExtra("DETAILS_PRODUCT_ID_FORMAT", getIntent().getStringExtra("DETAILS_PRODUCT_ID_FORMAT"));
				setResult(RESULT_OK, result);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (imageTask != null && !imageTask.isCancelled())
			imageTask.cancel(false);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Finishing through back without setResult gives the caller RESULT_CANCELED.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
