package com.elneren.activities.autofill;

import android.content.Context;
import android.content.Intent;

import app.album.AutofillOptions;
import app.album.Photo;
import app.album.ProductLayoutData;
import app.composition.Constants;
import app.composition.FlowProcess;
import app.composition.Utilities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The steps of the automatic album after the covers, in the order that HomeTheme.applyStyle
 * chooses them: a calendar's first month, then the photos per page, unless the style fills fixed
 * pages (THEMATIC_FIXED) or the inside layout takes no photos, which go straight to HomeProcessing.
 */
class AutofillSteps {

	static FlowProcess.FlowParams afterCovers(Context context) throws Exception {

		if (AutofillOptions.getOption("PRODUCT").equals("3")) {
			return new FlowProcess.FlowParams(HomeDate.class.getName());
		}
		return afterDate(context);
	}

	static FlowProcess.FlowParams afterDate(Context context) throws Exception {

		JSONObject defs = new Utilities().readJson(context.getAssets().open(Constants.systemPath + "layoutDefinitions.json"));
		JSONObject inside = defs.getJSONObject(AutofillOptions.getOption("LAYOUT_INSIDE"));
		ProductLayoutData style = new ProductLayoutData(new JSONObject(AutofillOptions.getOption("OBJECT_STYLE")));

		FlowProcess.FlowParams process;
		if (style.getAutofillMethod().equals("THEMATIC_FIXED") || inside.optInt("MAX", 0) == 0) {
			process = new FlowProcess.FlowParams(HomeProcessing.class.getName());
			process.setPopIgnore(true);
		} else {
			process = new FlowProcess.FlowParams(HomePhotosPerPage.class.getName());
			process.putExtra("Extra_MinMax", inside.toString());
		}
		return process;
	}

	/**
	 * The photos that GalleryAndroid gives back (requests 5000 and 5001).
	 */
	static ArrayList<Photo> galleryPhotos(Intent data) throws Exception {

		ArrayList<Photo> photos = new ArrayList<Photo>();
		JSONArray list = new JSONArray(data.getStringExtra("PHOTOS"));
		for (int i = 0; i < list.length(); i++) {
			photos.add(new Photo(new JSONObject(list.getString(i))));
		}
		return photos;
	}
}
