package com.elneren.activities.autofill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.album.AutofillOptions;
import app.album.Photo;
import app.composition.FlowProcess;
import app.composition.Utilities;

import com.viaindice_photo.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Photos per inside page (option MIN_MAX, from the MIN to the MAX of the inside layout in
 * Extra_MinMax) and the photos of the inside pages (option IMAGES, an array of photos as JSON
 * text), then the album is made.
 */
public class HomePhotosPerPage extends Activity {

	private ListView perPage;
	private ArrayList<String> values = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.autofill_home_photos_per_page);

		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		int min = 1, max = 1;
		try {
			JSONObject minMax = new JSONObject(FlowProcess.getInstance().getString2("Extra_MinMax", "{}"));
			max = Math.max(1, minMax.optInt("MAX", 1));
			min = Math.min(max, Math.max(1, minMax.optInt("MIN", 1)));
		} catch (Exception e) {
			Utilities.logErrorWithThrowable(getLocalClassName(), "Error leyendo Extra_MinMax", e);
		}

		for (int i = min; i <= max; i++) {
			values.add(String.valueOf(i));
		}
		perPage = (ListView) findViewById(R.id.listView);
		perPage.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, values));
		perPage.setItemChecked(Math.max(0, values.indexOf(AutofillOptions.getOption("MIN_MAX"))), true);

		findViewById(R.id.buttonPhotos).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AutofillSteps.openGallery(HomePhotosPerPage.this, ((CheckBox) findViewById(R.id.checkGoogle)).isChecked(), true, 0);
			}
		});

		findViewById(R.id.buttonNext).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onNext();
			}
		});

		showPhotos();
	}

	private void showPhotos() {
		try {
			String images = AutofillOptions.getOption("IMAGES");
			int count = images == null ? 0 : new JSONArray(images).length();
			((TextView) findViewById(R.id.textPhotos)).setText(count == 0 ? getString(R.string.AUTOFILL_NO_PHOTO) : getString(R.string.AUTOFILL_PHOTOS_CHOSEN, count));
		} catch (Exception e) {
			Utilities.logErrorWithThrowable(getLocalClassName(), "Error leyendo IMAGES", e);
		}
	}

	private void onNext() {

		if (AutofillOptions.getOption("IMAGES") == null) {
			Toast.makeText(this, R.string.AUTOFILL_CHOOSE_FIRST, Toast.LENGTH_SHORT).show();
			return;
		}

		AutofillOptions.setOption("MIN_MAX", values.get(perPage.getCheckedItemPosition()));

		FlowProcess.FlowParams process = new FlowProcess.FlowParams(HomeProcessing.class.getName());
		process.setPopIgnore(true);
		FlowProcess.getInstance().startWithParams(this, process);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 5000 || requestCode == 5001) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				try {
					ArrayList<Photo> photos = AutofillSteps.galleryPhotos(data);
					JSONArray images = new JSONArray();
					for (Photo photo : photos) {
						images.put(photo.toJson().toString());
					}
					AutofillOptions.setOption("IMAGES", images.length() > 0 ? images.toString() : null);
					showPhotos();
				} catch (Exception e) {
					Utilities.logErrorWithThrowable(getLocalClassName(), "Error leyendo las fotos de la galeria", e);
				}
			}
		} else if (requestCode == 9001) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				AutofillSteps.signedIn(this, data, new Runnable() {
					@Override
					public void run() {
						AutofillSteps.openGallery(HomePhotosPerPage.this, true, true, 0);
					}
				});
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		AutofillOptions.setOption("IMAGES", null);
		AutofillOptions.setOption("MIN_MAX", null);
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
