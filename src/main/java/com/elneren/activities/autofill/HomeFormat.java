package com.elneren.activities.autofill;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.album.AutofillOptions;
import app.composition.Constants;
import app.composition.FlowProcess;
import app.composition.Utilities;
import app.db.DatabaseManager;
import app.db.tables.FormatsTable;

import com.viaindice_photo.R;

import java.util.ArrayList;

/**
 * Formats of the chosen product option (PRODUCT_OPTION, "style_paper"): the one tapped gives the
 * options FORMAT and ORIENTATION, then the theme is chosen.
 */
public class HomeFormat extends Activity {

	private boolean priceHidden = ((Integer) Constants.getConfigItem("PRICE_HIDDEN", Integer.valueOf(0))).intValue() > 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.autofill_home_format);

		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		ArrayList<String[]> formats = new ArrayList<String[]>();
		try {
			String product = AutofillOptions.getOption("PRODUCT");
			String option = AutofillOptions.getOption("PRODUCT_OPTION");

			// Rows {id, name, orientation, price, offer price}.
			formats = ((FormatsTable) DatabaseManager.getInstance().getTable((short) 1)).loadFormatsForProduct(product,
					option.substring(0, option.lastIndexOf("_")), option.substring(option.lastIndexOf("_") + 1), Integer.parseInt(product) > 4);
		} catch (Exception e) {
			Utilities.logErrorWithThrowable(getLocalClassName(), "Error consultando formatos", e);
		}

		final ArrayAdapter<String[]> adapter = new ArrayAdapter<String[]>(this, R.layout.autofill_home_format_item, formats) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				View item = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.autofill_home_format_item, null);
				String[] format = getItem(position);

				((TextView) item.findViewById(R.id.textFormat)).setText(format[1]);

				TextView price = (TextView) item.findViewById(R.id.textFormatPrice);
				if (priceHidden) {
					price.setVisibility(View.GONE);
				} else {
					price.setText(Html.fromHtml(getString(R.string.FROM) + " " + (format[4].length() > 0 ? format[4] + " <s>" + format[3] + "</s>" : format[3])));
				}

				return item;
			}
		};

		ListView list = (ListView) findViewById(R.id.listView);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				String[] format = adapter.getItem(position);
				Utilities.logInfo(getLocalClassName(), "FORMATO SELECCIONADO: " + format[0] + " (" + format[2] + ")");

				AutofillOptions.setOption("FORMAT", format[0]);
				AutofillOptions.setOption("ORIENTATION", format[2]);
				// The photos and the date of an album made before belong to that one.
				for (String option : new String[] { "IMAGE_COVER", "IMAGE_BACKCOVER", "IMAGES", "MIN_MAX", "DATE" })
					AutofillOptions.setOption(option, null);
				FlowProcess.getInstance().startScreen(HomeFormat.this, HomeTheme.class.getName());
			}
		});
	}

	@Override
	public void onBackPressed() {
		FlowProcess.getInstance().pop(this);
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
