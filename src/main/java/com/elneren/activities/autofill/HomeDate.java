package com.elneren.activities.autofill;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.album.AutofillOptions;
import app.composition.FlowProcess;
import app.composition.Utilities;

import com.viaindice_photo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The first month of a calendar, one of the next 24 from this one: option DATE, "month/year" with
 * the month from 1.
 */
public class HomeDate extends Activity {

	private final ArrayList<String> dates = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.autofill_home_date);

		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		ArrayList<String> names = new ArrayList<String>();
		// Uses the device locale; LLLL is the stand-alone month name.
		SimpleDateFormat format = new SimpleDateFormat("LLLL yyyy");
		Calendar month = Calendar.getInstance();
		// The current month counts as the first of the 24.
		for (int i = 0; i < 24; i++) {
			// Calendar.MONTH counts from 0, so month 0 is stored as "1/" plus the year.
			dates.add((month.get(Calendar.MONTH) + 1) + "/" + month.get(Calendar.YEAR));
			names.add(format.format(month.getTime()));
			// Adding past the last month moves on to the first month of the next year.
			month.add(Calendar.MONTH, 1);
		}

		ListView list = (ListView) findViewById(R.id.listView);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// position indexes dates because dates and names are filled in the same order.
				AutofillOptions.setOption("DATE", dates.get(position));
				Utilities.logInfo(getLocalClassName(), "FECHA SELECCIONADA: " + dates.get(position));

				try {
					FlowProcess.getInstance().startWithParams(HomeDate.this, AutofillSteps.afterDate(HomeDate.this));
				} catch (Exception e) {
					Utilities.logErrorWithThrowable(getLocalClassName(), "Error preparando el siguiente paso", e);
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back clears DATE so the choice is not carried into another product.
		AutofillOptions.setOption("DATE", null);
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
