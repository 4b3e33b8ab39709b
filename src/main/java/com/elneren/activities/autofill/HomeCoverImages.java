package com.elneren.activities.autofill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import app.album.AutofillOptions;
import app.album.Photo;
import app.composition.FlowProcess;
import app.composition.Utilities;

import com.viaindice_photo.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The photos of the cover and of the back cover (options IMAGE_COVER and IMAGE_BACKCOVER), for
 * those whose layout takes photos (MAX of Extra_MinMax {COVER, BACKCOVER}).
 */
public class HomeCoverImages extends Activity {

	/**
	 * Index 0 is the cover and 1 the back cover, the same in needed, texts and keys.
	 */
	private static final String[] OPTIONS = { "IMAGE_COVER", "IMAGE_BACKCOVER" };

	private boolean[] needed = new boolean[2];
	private TextView[] texts = new TextView[2];
	/**
	 * The slot that the open gallery is choosing for. It is set before launching and read on the
	 * result, and it is not kept if the activity is recreated.
	 */
	private int pending;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.autofill_home_cover_images);

		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		texts[0] = (TextView) findViewById(R.id.textCover);
		texts[1] = (TextView) findViewById(R.id.textBackCover);
		int[] layouts = { R.id.layoutCover, R.id.layoutBackCover };
		int[] buttons = { R.id.buttonCover, R.id.buttonBackCover };
		String[] keys = { "COVER", "BACKCOVER" };

		try {
			// With no extra, "{}" leaves both slots not needed. On a parse error, slots read
			// before the failure keep their value and the rest stay false.
			JSONObject minMax = new JSONObject(FlowProcess.getInstance().getString2("Extra_MinMax", "{}"));
			for (int i = 0; i < 2; i++) {
				needed[i] = minMax.has(keys[i]) && minMax.getJSONObject(keys[i]).optInt("MAX", 0) > 0;
			}
		} catch (Exception e) {
			Utilities.logErrorWithThrowable(getLocalClassName(), "Error leyendo Extra_MinMax", e);
		}

		for (int i = 0; i < 2; i++) {
			final int slot = i;
			findViewById(layouts[i]).setVisibility(needed[i] ? View.VISIBLE : View.GONE);
			findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pending = slot;
					// One photo per slot: a single choice, at most 1.
					AutofillSteps.openGallery(HomeCoverImages.this, ((CheckBox) findViewById(R.id.checkGoogle)).isChecked(), false, 1);
				}
			});
			showPhoto(i);
		}

		findViewById(R.id.buttonNext).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onNext();
			}
		});
	}

	private void showPhoto(int slot) {
		String photo = AutofillOptions.getOption(OPTIONS[slot]);
		try {
			texts[slot].setText(photo == null ? getString(R.string.AUTOFILL_NO_PHOTO) : new Photo(new JSONObject(photo)).toString());
		} catch (Exception e) {
			Utilities.logErrorWithThrowable(getLocalClassName(), "Error leyendo " + OPTIONS[slot], e);
		}
	}

	private void onNext() {

		for (int i = 0; i < 2; i++) {
			// Only the slots that are needed must be filled.
			if (needed[i] && AutofillOptions.getOption(OPTIONS[i]) == null) {
				Toast.makeText(this, R.string.AUTOFILL_CHOOSE_FIRST, Toast.LENGTH_SHORT).show();
				return;
			}
		}

		try {
			FlowProcess.getInstance().startWithParams(this, AutofillSteps.afterCovers(this));
		} catch (Exception e) {
			Utilities.logErrorWithThrowable(getLocalClassName(), "Error preparando el siguiente paso", e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 5000 and 5001 are the device and Google gallery results.
		if (requestCode == 5000 || requestCode == 5001) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				try {
					ArrayList<Photo> photos = AutofillSteps.galleryPhotos(data);
					if (photos.size() > 0) {
						// Only the first photo is kept, stored as its JSON text.
						AutofillOptions.setOption(OPTIONS[pending], photos.get(0).toJson().toString());
						showPhoto(pending);
					}
				} catch (Exception e) {
					Utilities.logErrorWithThrowable(getLocalClassName(), "Error leyendo las fotos de la galeria", e);
				}
			}
		} else if (requestCode == 9001) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				AutofillSteps.signedIn(this, data, new Runnable() {
					@Override
					public void run() {
						// After sign-in the Google gallery opens again for the same pending slot.
						AutofillSteps.openGallery(HomeCoverImages.this, true, false, 1);
					}
				});
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Both choices are cleared so that a later visit starts empty.
		AutofillOptions.setOption("IMAGE_COVER", null);
		AutofillOptions.setOption("IMAGE_BACKCOVER", null);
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
