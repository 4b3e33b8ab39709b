package com.elneren.utilidades;

import app.composition.Utilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Layout engine of the albums: fills the pages of a format with the user's photos
 * (makeAutoFillIn), converts a composition to another format (makeConvertTo) and rescales a page
 * (makeRescalePage). It takes and gives JSON text.
 *
 * Page layouts (the LAYOUTS arrays of assets/system/layouts/*.json) are pages of their own size
 * (WIDTH, HEIGHT) whose FOTOS entries are empty photo frames; a page is made by scaling its layout
 * to the size of the format. Lengths of a page (frames, texts, month grids, masks, MARGE) are
 * scaled; the crop of a photo (IMAGE X, Y, WIDTH, HEIGHT) stays in pixels of the photo and font
 * sizes stay as they are.
 */
public class VIA_UtilsC {

	/**
	 * Sections are filled and converted in this order; only INSIDE must have a layout, and COVER
	 * or BACKCOVER are skipped when absent.
	 */
	private static final String[] SECTIONS = { "COVER", "INSIDE", "BACKCOVER" };
	/**
	 * Entries of these arrays get their X, Y, WIDTH and HEIGHT scaled; an IMAGE nested in a FOTOS
	 * entry is not touched, so its crop stays in photo pixels.
	 */
	private static final String[] SCALED_ITEMS = { "FOTOS", "MASKS", "TEXTS", "MONTH_GRIDS" };

	/**
	 * @param json {CONFIG: format + COMPOSITION{METHOD, VALUES,...} [+ CALENDAR{MONTH_INI, YEAR_INI}],
	 *             LAYOUTS{COVER, INSIDE, BACKCOVER: page layouts}, PHOTOS{COVER, INSIDE, BACKCOVER:
	 *             [{FILENAME, X, Y, WIDTH, HEIGHT, ROTATIONS}]}}
	 * @return The composition: CONFIG, the COVER, INSIDE and BACKCOVER pages and their counts
	 *         (COVER_PAGES, INSIDE_PAGES, BACKCOVER_PAGES).
	 * @throws JSONException With too few photos for the pages that the format needs (one at least
	 *         on each inside page, as METHOD NUM_FOTOS_PER_PAG places them), or without an inside
	 *         layout.
	 */
	public String makeAutoFillIn(String json) throws JSONException {

		JSONObject data = new JSONObject(json);
		JSONObject config = data.getJSONObject("CONFIG");
		JSONObject layouts = data.getJSONObject("LAYOUTS");
		JSONObject photos = data.getJSONObject("PHOTOS");
		// The THEMATIC_FIXED methods keep the pages of the layout as they come, in their order.
		boolean fixed = config.getJSONObject("COMPOSITION").getString("METHOD").startsWith("THEMATIC_FIXED");

		// Checked before any section so that a format with no inside layout fails whole rather
		// than giving covers alone.
		if (!layouts.has("INSIDE") || layouts.getJSONArray("INSIDE").length() == 0) {
			throw new JSONException("Sin plantilla para las paginas interiores.");
		}

		JSONObject result = new JSONObject();
		result.put("CONFIG", config);

		for (String section : SECTIONS) {

			if (!layouts.has(section) || layouts.getJSONArray(section).length() == 0) {
				continue;
			}

			JSONArray templates = layouts.getJSONArray(section);
			JSONArray list = photos.has(section) ? photos.getJSONArray(section) : new JSONArray();
			// A section with no size of its own in CONFIG takes the inside size.
			JSONObject size = config.has(section) ? config.getJSONObject(section) : config.getJSONObject("INSIDE");

			int[] counts;
			int photoCount = list.length();
			if (fixed || !section.equals("INSIDE")) {
				// Covers are one page; fixed layouts give their pages. The photos fill the frames
				// in order, and frames without a photo stay empty.
				counts = new int[section.equals("INSIDE") ? Math.max(templates.length(), minPages(config)) : 1];
				for (int i = 0; i < counts.length; i++) {
					// Frames take photos in order until they run out; every later page gets 0.
					counts[i] = Math.min(photoCount, slots(templates.getJSONObject(i % templates.length())));
					photoCount -= counts[i];
				}
			} else {
				counts = distribute(config, templates, photoCount);
			}

			JSONArray pages = new JSONArray();
			int next = 0;
			for (int i = 0; i < counts.length; i++) {
				JSONObject template = fixed || !section.equals("INSIDE") ? templates.getJSONObject(i % templates.length()) : pickTemplate(templates, counts[i], i);
				// Deep copy through the text, so scaling and filling one page never changes the
				// layout that later pages reuse.
				JSONObject page = new JSONObject(template.toString());
				scalePage(page, size.getInt("WIDTH"), size.getInt("HEIGHT"));
				if (!page.has("MARGE")) {
					page.put("MARGE", new JSONObject().put("WIDTH", 0).put("HEIGHT", 0));
				}
				if (!page.has("EDITABLE")) {
					page.put("EDITABLE", 1);
				}
				JSONArray frames = page.has("FOTOS") ? page.getJSONArray("FOTOS") : new JSONArray();
				for (int f = 0; f < frames.length(); f++) {
					// Only the first counts[i] frames take a photo. Photos beyond the sum of
					// counts are never placed.
					placePhoto(frames.getJSONObject(f), f < counts[i] ? list.getJSONObject(next++) : null);
				}
				if (section.equals("INSIDE") && config.has("CALENDAR")) {
					setMonth(page, config.getJSONObject("CALENDAR"), i);
				}
				pages.put(page);
			}

			result.put(section, pages);
			result.put(section + "_PAGES", pages.length());
			// The two numbers differ when photos were left out, as with a calendar that has more
			// photos than fit.
			Utilities.logDebug(getClass().getName(), "makeAutoFillIn: " + section + " " + pages.length() + " paginas, " + next + " fotos de " + list.length());
		}

		return result.toString();
	}

	/**
	 * Photos on each inside page for METHOD NUM_FOTOS_PER_PAG: VALUES photos a page (no more than
	 * the largest layout holds), in order. Fewer pages than the format's minimum (PAGES_BASE of its
	 * price) are stretched to that minimum (STRETCH MAX_PAGES); a calendar has as many pages as
	 * months, so more photos than fit are put more to a page (EXCESS MAX_FOTOS) and the rest left
	 * out.
	 */
	private int[] distribute(JSONObject config, JSONArray templates, int photoCount) throws JSONException {

		int maxSlots = 0;
		for (int i = 0; i < templates.length(); i++) {
			maxSlots = Math.max(maxSlots, slots(templates.getJSONObject(i)));
		}
		// VALUES is text; anything but an integer throws NumberFormatException, not JSONException.
		int perPage = Math.min(Integer.parseInt(config.getJSONObject("COMPOSITION").getString("VALUES").trim()), maxSlots);
		int minPages = minPages(config);
		// A calendar has exactly PAGES_BASE pages, one per month.
		int maxPages = config.has("CALENDAR") ? minPages : Integer.MAX_VALUE;
		int pages;

		// VALUES 0, or no layout with frames, gives PAGES_BASE pages with every frame empty.
		if (perPage <= 0) {
			pages = minPages;
			photoCount = 0;
		} else {
			// Each page needs at least one photo.
			if (photoCount < minPages) {
				throw new JSONException("Pocas fotos (" + photoCount + ") para " + minPages + " paginas.");
			}
			// Ceiling division: 23 photos at 4 a page need 6 pages, raised to 10 if PAGES_BASE is
			// 10.
			pages = Math.max((photoCount + perPage - 1) / perPage, minPages);
			if (pages > maxPages) {
				pages = maxPages;
				// Extra photos beyond what the largest layout can hold on every page are dropped:
				// 12 months with 4 frames at most and 60 photos place 48.
				photoCount = Math.min(photoCount, pages * maxSlots);
			}
		}

		int[] counts = new int[pages];
		for (int i = 0; i < pages; i++) {
			// The first photoCount % pages pages get one photo more: 23 photos on 10 pages give 3,
			// 3, 3, 2, 2, 2, 2, 2, 2, 2.
			counts[i] = photoCount / pages + (i < photoCount % pages ? 1 : 0);
		}
		return counts;
	}

	/**
	 * The pages that the price of a format includes (PAGES_BASE), 1 at least.
	 */
	private int minPages(JSONObject format) {
		JSONObject price = format.has("GENERIC") ? format.optJSONObject("GENERIC").optJSONObject("PRICE") : null;
		// A missing PRICE, a missing PAGES_BASE, or a PAGES_BASE below 1 all count as 1.
		return Math.max(1, price == null ? 1 : price.optInt("PAGES_BASE", 1));
	}

	private int slots(JSONObject template) throws JSONException {
		return template.has("FOTOS") ? template.getJSONArray("FOTOS").length() : 0;
	}

	/**
	 * A layout with as many frames as photos, taking turns between equals; else the smallest one
	 * with more frames, else the largest.
	 */
	private JSONObject pickTemplate(JSONArray templates, int photos, int pageIndex) throws JSONException {

		JSONArray equal = new JSONArray();
		JSONObject above = null, largest = null;
		for (int i = 0; i < templates.length(); i++) {
			JSONObject t = templates.getJSONObject(i);
			int n = slots(t);
			// On a tie in frames, "above" and "largest" keep the first such layout.
			if (n == photos) equal.put(t);
			else if (n > photos && (above == null || n < slots(above))) above = t;
			if (largest == null || n > slots(largest)) largest = t;
		}
		// Pages with the same count take turns: two 3-frame layouts A and B give A, B, A on pages
		// 0, 1, 2.
		if (equal.length() > 0) return equal.getJSONObject(pageIndex % equal.length());
		return above != null ? above : largest;
	}

	/**
	 * Puts a photo in a frame, cropped from its centre to the shape of the frame; without a photo
	 * the frame stays empty.
	 */
	private void placePhoto(JSONObject frame, JSONObject photo) throws JSONException {

		JSONObject image = new JSONObject();
		if (photo == null) {
			// An empty frame still carries every IMAGE key, with FILENAME "" and a zero crop.
			image.put("FILENAME", "").put("X", 0).put("Y", 0).put("WIDTH", 0).put("HEIGHT", 0);
		} else {
			int pw = photo.getInt("WIDTH"), ph = photo.getInt("HEIGHT");
			image.put("FILENAME", photo.getString("FILENAME"));
			// The crop starts as the whole photo and fitCrop narrows it.
			image.put("X", 0).put("Y", 0).put("WIDTH", pw).put("HEIGHT", ph);
			fitCrop(image, frame.getInt("WIDTH"), frame.getInt("HEIGHT"));
			frame.put("ROTATIONS", photo.optInt("ROTATIONS", 0));
		}
		frame.put("IMAGE", image);
	}

	/**
	 * Narrows the crop of an image, about its centre, to the shape of a frame.
	 */
	private void fitCrop(JSONObject image, int frameWidth, int frameHeight) throws JSONException {

		// Stored as long so the cross products below do not overflow int.
		long cw = image.getInt("WIDTH"), ch = image.getInt("HEIGHT");
		// Zero or negative sizes leave the crop unchanged, which avoids dividing by zero.
		if (cw <= 0 || ch <= 0 || frameWidth <= 0 || frameHeight <= 0) return;

		// Compares the shapes by cross-multiplying. A 4000x3000 photo in a 1000x1000 frame keeps
		// 3000 wide from X 500.
		if (cw * frameHeight > ch * frameWidth) {
			long w = ch * frameWidth / frameHeight;
			image.put("X", image.getInt("X") + (cw - w) / 2);
			image.put("WIDTH", w);
		} else {
			// Integer division truncates, so the crop may be one pixel under the exact shape.
			long h = cw * frameHeight / frameWidth;
			image.put("Y", image.getInt("Y") + (ch - h) / 2);
			image.put("HEIGHT", h);
		}
	}

	/**
	 * Month grids of the page-th inside page of a calendar: DATA "01MMYYYY", counting months from
	 * MONTH_INI (1-12) of YEAR_INI.
	 */
	private void setMonth(JSONObject page, JSONObject calendar, int pageIndex) throws JSONException {

		if (!page.has("MONTH_GRIDS")) return;
		// Months counted from the start: MONTH_INI 11 on page 3 gives 13, which is month 2 of
		// YEAR_INI + 1, DATA "0102" and that year.
		int months = calendar.getInt("MONTH_INI") - 1 + pageIndex;
		// Locale.ROOT keeps the digits ASCII whatever the device locale.
		String date = String.format(java.util.Locale.ROOT, "01%02d%04d", months % 12 + 1, calendar.getInt("YEAR_INI") + months / 12);
		JSONArray grids = page.getJSONArray("MONTH_GRIDS");
		for (int i = 0; i < grids.length(); i++) {
			grids.getJSONObject(i).put("DATA", date);
			if (!grids.getJSONObject(i).has("TYPE")) grids.getJSONObject(i).put("TYPE", 0);
		}
	}

	/**
	 * Scales the lengths of a page to a new size. A page without a size is taken as one of that
	 * size already.
	 */
	private void scalePage(JSONObject page, int width, int height) throws JSONException {

		// The factors must be read before WIDTH and HEIGHT are overwritten below.
		double sx = page.has("WIDTH") ? (double) width / page.getInt("WIDTH") : 1;
		double sy = page.has("HEIGHT") ? (double) height / page.getInt("HEIGHT") : 1;
		page.put("WIDTH", width);
		page.put("HEIGHT", height);
		if (page.has("MARGE")) {
			scaleBox(page.getJSONObject("MARGE"), sx, sy);
		}
		for (String key : SCALED_ITEMS) {
			JSONArray items = page.has(key) ? page.getJSONArray(key) : new JSONArray();
			for (int i = 0; i < items.length(); i++) {
				scaleBox(items.getJSONObject(i), sx, sy);
			}
		}
	}

	private void scaleBox(JSONObject box, double sx, double sy) throws JSONException {
		// Rounded to whole units; repeated rescaling can drift by a unit each time.
		if (box.has("X")) box.put("X", Math.round(box.getDouble("X") * sx));
		if (box.has("Y")) box.put("Y", Math.round(box.getDouble("Y") * sy));
		if (box.has("WIDTH")) box.put("WIDTH", Math.round(box.getDouble("WIDTH") * sx));
		if (box.has("HEIGHT")) box.put("HEIGHT", Math.round(box.getDouble("HEIGHT") * sy));
	}

	/**
	 * @param pageJson A page.
	 * @param sizeJson {WIDTH, HEIGHT}: the new size.
	 * @return The page at that size, with FACTOR (new size over print size) for the views that
	 *         show it.
	 */
	public String makeRescalePage(String pageJson, String sizeJson) throws JSONException {

		JSONObject page = new JSONObject(pageJson);
		JSONObject size = new JSONObject(sizeJson);
		// Read before scalePage overwrites WIDTH. FACTOR accumulates: FACTOR 0.5 on a 1000-wide
		// page rescaled to 2000 gives 1.0.
		double factor = page.optDouble("FACTOR", 1) * size.getInt("WIDTH") / page.getInt("WIDTH");

		scalePage(page, size.getInt("WIDTH"), size.getInt("HEIGHT"));
		page.put("FACTOR", factor);

		return page.toString();
	}

	/**
	 * @param compositionJson A composition.
	 * @param formatJson The format to convert it to (GENERIC, INSIDE and, if it has them, COVER and
	 *                   BACKCOVER with their WIDTH and HEIGHT).
	 * @return {CHECK{ERRORS, WARNINGS: {NUMBER, LIST[{KEY, VALUE}]}}, COMPOSITION}: the pages scaled
	 *         to the format and the photos cropped again where the shape of the page changes;
	 *         cover pages that the format lacks are left out (warning COVER); fewer inside pages
	 *         than the format's PAGES_BASE is error MIN_PAGES; a change of shape is warning
	 *         PROPORTION.
	 */
	public String makeConvertTo(String compositionJson, String formatJson) throws JSONException {

		JSONObject composition = new JSONObject(compositionJson);
		JSONObject format = new JSONObject(formatJson);
		JSONArray errors = new JSONArray();
		JSONArray warnings = new JSONArray();
		boolean reshaped = false;

		// The format replaces the old one; what the old configuration held beyond a format stays.
		JSONObject config = new JSONObject(formatJson);
		JSONObject oldConfig = composition.has("CONFIG") ? composition.getJSONObject("CONFIG") : new JSONObject();
		JSONArray names = oldConfig.names();
		for (int i = 0; names != null && i < names.length(); i++) {
			if (!config.has(names.getString(i))) config.put(names.getString(i), oldConfig.get(names.getString(i)));
		}
		composition.put("CONFIG", config);
		// Updated only when the composition already has an ID_FORMATO.
		if (composition.has("ID_FORMATO")) {
			composition.put("ID_FORMATO", format.getJSONObject("GENERIC").getLong("ID_FORMATO"));
		}

		for (String section : SECTIONS) {

			if (!composition.has(section)) continue;
			JSONArray pages = composition.getJSONArray(section);

			// Only a cover section can be dropped; a format without INSIDE throws at the next
			// getJSONObject.
			if (!format.has(section) && !section.equals("INSIDE")) {
				if (pages.length() > 0) warnings.put(new JSONObject().put("KEY", "COVER").put("VALUE", pages.length()));
				composition.remove(section);
				composition.put(section + "_PAGES", 0);
				continue;
			}

			JSONObject size = format.getJSONObject(section);
			int width = size.getInt("WIDTH"), height = size.getInt("HEIGHT");
			for (int p = 0; p < pages.length(); p++) {
				JSONObject page = pages.getJSONObject(p);
				// Taken before scalePage, from the old size. More than 1% change in aspect ratio
				// counts: 2000x1000 to 3000x1500 does not, but 2000x1000 to 2000x2000 does.
				boolean shape = Math.abs((double) width * page.getInt("HEIGHT") / (height * (double) page.getInt("WIDTH")) - 1) > 0.01;
				scalePage(page, width, height);
				JSONArray frames = page.has("FOTOS") ? page.getJSONArray("FOTOS") : new JSONArray();
				for (int f = 0; shape && f < frames.length(); f++) {
					if (frames.getJSONObject(f).has("IMAGE")) {
						// The frame has its new size here. The crop only narrows from its current
						// crop, and is never widened back.
						fitCrop(frames.getJSONObject(f).getJSONObject("IMAGE"), frames.getJSONObject(f).getInt("WIDTH"), frames.getJSONObject(f).getInt("HEIGHT"));
					}
				}
				reshaped |= shape;
			}
			composition.put(section + "_PAGES", pages.length());
		}

		int minPages = minPages(format);
		// A composition without INSIDE keeps the INSIDE_PAGES it had, or counts 0.
		if (composition.optInt("INSIDE_PAGES", 0) < minPages) {
			errors.put(new JSONObject().put("KEY", "MIN_PAGES").put("VALUE", minPages));
		}
		if (reshaped) {
			warnings.put(new JSONObject().put("KEY", "PROPORTION").put("VALUE", format.getJSONObject("GENERIC").optString("NAME_DISPLAY")));
		}

		JSONObject check = new JSONObject();
		check.put("ERRORS", new JSONObject().put("NUMBER", errors.length()).put("LIST", errors));
		check.put("WARNINGS", new JSONObject().put("NUMBER", warnings.length()).put("LIST", warnings));

		Utilities.logDebug(getClass().getName(), "makeConvertTo: " + check.toString());
		return new JSONObject().put("CHECK", check).put("COMPOSITION", composition).toString();
	}
}
