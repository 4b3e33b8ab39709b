package com.elneren.activities.autofill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.album.AutofillOptions;
import app.album.GalleryLauncher;
import app.album.Photo;
import app.album.ProductLayoutData;
import app.composition.Constants;
import app.composition.FlowProcess;
import app.composition.GooglePhotosAuth;
import app.composition.Utilities;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.ApiException;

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

		// Only product 3 (a calendar) asks for a date. PRODUCT must be set, or this throws.
		if (AutofillOptions.getOption("PRODUCT").equals("3")) {
			return new FlowProcess.FlowParams(HomeDate.class.getName());
		}
		return afterDate(context);
	}

	static FlowProcess.FlowParams afterDate(Context context) throws Exception {

		JSONObject defs = new Utilities().readJson(context.getAssets().open(Constants.systemPath + "layoutDefinitions.json"));
		// Throws if the layout chosen as LAYOUT_INSIDE has no definition in the asset.
		JSONObject inside = defs.getJSONObject(AutofillOptions.getOption("LAYOUT_INSIDE"));
		ProductLayoutData style = new ProductLayoutData(new JSONObject(AutofillOptions.getOption("OBJECT_STYLE")));

		FlowProcess.FlowParams process;
		// A missing MAX counts as 0, an inside that takes no photos.
		if (style.getAutofillMethod().equals("THEMATIC_FIXED") || inside.optInt("MAX", 0) == 0) {
			process = new FlowProcess.FlowParams(HomeProcessing.class.getName());
			process.setPopIgnore(true);
		} else {
			process = new FlowProcess.FlowParams(HomePhotosPerPage.class.getName());
			// The whole inside definition goes on, not just its MIN and MAX.
			process.putExtra("Extra_MinMax", inside.toString());
		}
		return process;
	}

	/**
	 * Opens the gallery of the device, or of Google Photos, which needs the user signed in first
	 * (request 9001, then signedIn).
	 */
	static void openGallery(Activity activity, boolean google, boolean multiple, int max) {

		if (!google) {
			new GalleryLauncher(activity).launchDevice(multiple, max);
		} else if (GooglePhotosAuth.account == null) {
			// The activity must pass request 9001 to signedIn; the gallery opens only after that.
			activity.startActivityForResult(GooglePhotosAuth.signInClient.getSignInIntent(), 9001);
		} else {
			new GalleryLauncher(activity).launchGoogle(multiple, max);
		}
	}

	/**
	 * The answer of the sign-in: once Google Photos is connected, open runs on the activity.
	 */
	static void signedIn(Activity activity, Intent data, Runnable open) {
		try {
			// getResult throws on a failed sign-in, so account keeps its previous value and open
			// never runs.
			GooglePhotosAuth.account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
			GooglePhotosAuth.exchangeAuthCode(open, GooglePhotosAuth.account, activity, 0);
		} catch (ApiException e) {
			Utilities.logDebug(activity.getLocalClassName(), "signInResult:failed code=" + e.getStatusCode());
		}
	}

	/**
	 * The photos that GalleryAndroid gives back (requests 5000 and 5001).
	 */
	static ArrayList<Photo> galleryPhotos(Intent data) throws Exception {

		ArrayList<Photo> photos = new ArrayList<Photo>();
		// PHOTOS is a JSON array of strings, each one a JSON object; a missing extra throws, and
		// callers catch it.
		JSONArray list = new JSONArray(data.getStringExtra("PHOTOS"));
		for (int i = 0; i < list.length(); i++) {
			photos.add(new Photo(new JSONObject(list.getString(i))));
		}
		return photos;
	}
}
