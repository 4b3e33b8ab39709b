/*
 * Lists the details of the product type stored earlier under the "PRODUCT" option and lets the
 * user pick one. Each row shows an image loaded in the background, a description looked up through
 * Literals, and a price unless prices are hidden. The start button stores the detail key as
 * "PRODUCT_OPTION" and moves the flow on to HomeFormat. The image and info button open
 * DetailsProduct for a result, and an OK result makes the same selection. Image tasks are kept in
 * pendingTasks, keyed by row, so a reused row cancels its older load and onDestroy cancels
 * whatever is still running.
 */
package com.elneren.activities.autofill;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.album.AutofillOptions;
import app.composition.Constants;
import app.composition.BitmapLoader;
import app.composition.FlowProcess;
import app.composition.Literals;
import app.composition.Utilities;
import app.db.DatabaseManager;
import app.db.tables.DetailsTable;

import com.elneren.activities.DetailsProduct;
import com.viaindice_photo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class HomeProducts extends Activity {

	/**
	 * Read once when the activity is built: any configured value above 0 hides the price, and a
	 * missing entry defaults to 0, so the price is shown.
	 */
	private boolean priceHidden = ((Integer) Constants.getConfigItem("PRICE_HIDDEN", Integer.valueOf(0))).intValue() > 0;

	/**
	 * Each row view maps to its newest image task, so a recycled row can cancel a load that was
	 * started for a different detail.
	 */
	private HashMap<View, AsyncTask<Object, Object, Object[]>> pendingTasks;
	/**
	 * Used as both the width and the height bound when decoding detail images.
	 */
	private int imageMaxSize;


	private android.view.View.OnClickListener optionClickListener;
	private android.view.View.OnClickListener detailsClickListener;

	private void onOptionClicked(View v) {

		// The tag holds the detail key (element 0 of the row's array), which getView sets on every
		// clickable view of the row.
		String selectedOption = v.getTag().toString();

		selectProduct(selectedOption);

	} // end onOptionClicked(View v)

	/**
	 * Shared by the row's start button and by an OK result from the details screen, so both paths
	 * store the option and advance the flow in the same way.
	 */
	private void selectProduct(String selectedOption) {

		Utilities.logInfo("HomeProducts.listener", "OPCION SELECCIONADA (II):" + selectedOption);

		AutofillOptions.setOption("PRODUCT_OPTION", selectedOption);
		FlowProcess.getInstance().startScreen(this, HomeFormat.class.getName());
	}


	/**
	 * Primer metodo que se ejecuta cuando la Activity ya esta instanciada.
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.autofill_home_products);

		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
		    getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		pendingTasks = new HashMap<>();

		imageMaxSize = getResources().getDimensionPixelSize(R.dimen.product_image_max_size);

		// Listener de los Click
		optionClickListener = new View.OnClickListener () {
			public void onClick(View v) {
				onOptionClicked(v);
			}
		};

		detailsClickListener = new View.OnClickListener () {
			public void onClick(View v) {

				Utilities.logInfo(getLocalClassName(), "OPCION SELECCIONADA (I):" + v.getTag());

				// El producto seleccionado, se guarda en el tag del boton.
				Intent details = new Intent(getApplicationContext(), DetailsProduct.class);
				// The details screen gets the product type and the detail key, and it hands the
				// key back under "DETAIL_PRODUCT" when it returns OK.
				details.putExtra("DETAIL_ALBUM", AutofillOptions.getOption("PRODUCT"));
				details.putExtra("DETAIL_PRODUCT", v.getTag().toString());

				// Request code 1001 is the only code that onActivityResult handles itself.
				startActivityForResult(details, 1001);

			}
		};

		// Enlazar lAdapter con la listView, modificando , l info a visualitzar segons el numero de detalls que hi ha.
		try {

			// The product option must be a numeric string: parseInt throws otherwise, and the
			// catch below then leaves the list without an adapter. The query's flag is true only
			// for types above 4, so "6" passes true and "3" passes false.
			String product = AutofillOptions.getOption("PRODUCT");

			// Buscar detalls del producte.
			ArrayList<String[]> pDetalls = ((DetailsTable) DatabaseManager.getInstance().getTable((short) 9)).getSortedDetails(product, Integer.parseInt(product) > 4);

			// Each element is a String array: [0] the detail key, [1] the price as HTML, [2] the
			// page count.
			ArrayAdapter<String[]> mAdapter = new ArrayAdapter<String[]>(this, R.layout.autofill_home_products_item, pDetalls)
			{

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {

					View item = convertView;
					ImageView iv;
					TextView tv_desc;
					TextView tv_price;
					Button button;
					Button detailsButton;

					// Obtener el item actual
					final String[] current_detail = (String[]) this.getItem(position);

					// Only new rows are inflated and given listeners, and a recycled row keeps the
					// ones it already has. The empty-string tag makes sure the check below rebinds
					// a fresh row.
					if (item == null) {

						item = getLayoutInflater().inflate(R.layout.autofill_home_products_item, null);
						if (item == null)
							return null;

						item.setTag("");

						iv = (ImageView) item.findViewById(R.id.imageProduct);
						button = (Button) item.findViewById(R.id.buttonProduct);
						detailsButton = (Button) item.findViewById(R.id.buttonProductInfo);

						iv.setOnClickListener(detailsClickListener);
						button.setOnClickListener(optionClickListener);
						detailsButton.setOnClickListener(detailsClickListener);
					}

					// The tag is compared by identity with the key. When getView is called again
					// for the same position it gets the same String instance, so the image reload
					// and text setup are skipped.
					if (item.getTag() != current_detail[0]) {

						item.setTag(current_detail[0]);

						iv = (ImageView) item.findViewById(R.id.imageProduct);
						tv_desc = (TextView) item.findViewById(R.id.textProductDesc);
						tv_price = (TextView) item.findViewById(R.id.textProductPrice);
						button = (Button) item.findViewById(R.id.buttonProduct);
						detailsButton = (Button) item.findViewById(R.id.buttonProductInfo);

						// es el comportamiento del clic metodo
						button.setTag(current_detail[0]);
						detailsButton.setTag(current_detail[0]);
						iv.setTag(current_detail[0]);


						// The product type also indexes Constants.productTypes, so it has to be a
						// valid index into that array.
						int prodType = Integer.parseInt(AutofillOptions.getOption("PRODUCT"));

						String product1 = Constants.productTypes[prodType];
						// The detail key is lowercased and its dots become underscores, so a key
						// "A.4" ends the path with "_a_4".
						String path = "DETAILS/" + Constants.clientCode + "_details_" + product1 + "_" + current_detail[0].replace(".", "_").toLowerCase(Constants.locale);

						// cancel(false) does not interrupt the download. A cancelled AsyncTask
						// delivers to onCancelled instead of onPostExecute, so its stale bitmap
						// never reaches the reused ImageView.
						AsyncTask<Object, Object, Object[]> previousTask = pendingTasks.get(item);
						if (previousTask != null && !previousTask.isCancelled())
							previousTask.cancel(false);

						pendingTasks.put(item, new AsyncTask<Object, Object, Object[]>() {

							@Override
							protected Object[] doInBackground(Object... params) {

								// The execute arguments arrive in this order: [0] ImageView, [1]
								// path, [2] size, [3] product type.
								String path = (String) params[1];
								int prodType = ((Integer) params[3]).intValue();

								// Drops the "DETAILS/" prefix, so only the file stem is used to
								// build image names.
								String subPath = path.substring(path.indexOf("/") + 1);

								Bitmap bitmap = null;

								char marcos, marco;

								// Suffixes are tried in a fixed order. Type 2 tries "_v", then
								// "_h", then "_s", and every other type tries "_h", then "_v",
								// then "_s". If all three fail, bitmap stays null and the view
								// keeps its current image.
								if (prodType == 2) {
									marco = 'h';
									marcos = 'v';
								} else {
									marcos = 'h';
									marco = 'v';
								}

								String image = subPath + "_" + marcos + ".png";
								String path2 = new Utilities().downloadImageFile(getContext(), "detail", image, false);
								bitmap = BitmapLoader.getBitmap(path2, imageMaxSize, imageMaxSize);

								if (bitmap == null) {
									image = subPath + "_" + marco + ".png";
									path2 = new Utilities().downloadImageFile(getContext(), "detail", image, false);
									bitmap = BitmapLoader.getBitmap(path2, imageMaxSize, imageMaxSize);

									if (bitmap == null) {
										image = subPath + "_s.png";
										path2 = new Utilities().downloadImageFile(getContext(), "detail", image, false);
										bitmap = BitmapLoader.getBitmap(path2, imageMaxSize, imageMaxSize);
									}
								}

								// The target ImageView goes back with the bitmap so onPostExecute
								// knows which view to fill.
								return new Object[] { params[0], bitmap };
							}

							protected void onPostExecute(Object[] results) {

								// Quitar el task de la lista de pendientes.
								pendingTasks.put((View) results[0], null);

								// Si hay imagen, cargarla.
								if (results[1] != null && !isCancelled())
									((ImageView) results[0]).setImageBitmap((Bitmap) results[1]);
							}
						}.execute(new Object[] {iv, path, Integer.valueOf(imageMaxSize), Integer.valueOf(prodType)}));

						// Unlike the image path, the key keeps its case and dots here, and the
						// product type is uppercased. If the literal is missing, the fallback is
						// the key prefixed with "!".
						String lit = Constants.clientCode + "_" + "DETAILS" + "_" + product1.toUpperCase(Constants.locale) + "_" + current_detail[0];

						String desc = Literals.getLiteral(getContext(), lit, "!" + lit);

						// Types 4 and 6 show the description alone. The others append the page
						// count from element 2 followed by the INCLUDED_PAGES string.
						if ((prodType == 4) || (prodType == 6))
						{
							tv_desc.setText(desc);
						}
						else
							tv_desc.setText(desc + " (" + current_detail[2] + " " + getString(R.string.INCLUDED_PAGES) + ")");

						if (priceHidden) {
							tv_price.setVisibility(View.GONE);
						}
						else {

							// Se calcula con que string rellenar, si con el texto y
							// precio o solo precio
							desc = getString(R.string.FROM) + " " + Html.fromHtml(current_detail[1]);

							// Visibility is set on every rebind because recycled rows can come
							// from any earlier state.
							tv_price.setVisibility(View.VISIBLE);
							tv_price.setText(desc);
						}

						button.setText(R.string.START);
					}

					return item;
				}
			};

			ListView mList = (ListView) findViewById(R.id.listView);
			mList.setAdapter(mAdapter);
		} catch (Exception e) {
			// A failed query or parse is only logged, and the screen stays up with an empty list.
			Utilities.logErrorWithThrowable(getLocalClassName(), "Error consultant detalls", e);
		}
	} // end onCreate(Bundle savedInstanceState)



	/**
	 * Leaving goes through the flow's pop, not a plain finish.
	 */
	@Override
	public void onBackPressed() {
		// Regresar
		FlowProcess.getInstance().pop(this);
	} // onBackPressed()



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Utilities.logDebug(getLocalClassName(), "onActivityResult HomeProducts INICIO");

		// Only OK results for code 1001 select a product. A cancelled details screen leaves this
		// screen as it is.
		if (requestCode == 1001) {
			if (resultCode == Activity.RESULT_OK) {

				selectProduct(data.getStringExtra("DETAIL_PRODUCT"));
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}


	@Override
	protected void onDestroy() {

		// Entries may be null; a null value is stored when a task completes.
		if (pendingTasks.size() > 0) {
			for (AsyncTask<Object, Object, Object[]> task : pendingTasks.values()) {
				if (task != null && !task.isCancelled())
					task.cancel(false);
			}
		}

		pendingTasks.clear();

		super.onDestroy();
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // The Up button is routed through the flow's back handling, and super is still called, so
	    // its return value is what gets returned.
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            onBackPressed();
	            break;
	        default:
	            break;
	    }
	    return super.onOptionsItemSelected(item);
	}

} // end HomeProducts
