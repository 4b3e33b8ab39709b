/*
 * Tests VIA_UtilsC's JSON builders: makeAutoFillIn lays a photo list over layouts to make album
 * pages, makeConvertTo moves an album to another format and reports errors and warnings, and
 * makeRescalePage scales the lengths of one page. The inputs come from small helpers that build a
 * format config, layouts of one or two frames, and identical 4000 x 1000 photos named /p0.jpg,
 * /p1.jpg and so on. Because of those names, names() shows the order in which the photos were
 * placed.
 */
package com.elneren.utilidades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VIA_UtilsCTest {

    /** A layout page 1000x500 with n frames side by side, and a month grid when asked. */
    private static JSONObject layout(int n, boolean month) throws JSONException {
        JSONArray frames = new JSONArray();
        for (int i = 0; i < n; i++) {
            // Frames of 500 x 250 sit side by side on the x axis, so two of them fill the page's
            // width.
            frames.put(new JSONObject().put("X", i * 500).put("Y", 0).put("WIDTH", 500).put("HEIGHT", 250));
        }
        JSONObject page = new JSONObject().put("WIDTH", 1000).put("HEIGHT", 500).put("FOTOS", frames)
                .put("MARGE", new JSONObject().put("WIDTH", 10).put("HEIGHT", 10));
        // The month grid fills the lower half of the page.
        if (month) page.put("MONTH_GRIDS", new JSONArray().put(new JSONObject().put("X", 0).put("Y", 250).put("WIDTH", 1000).put("HEIGHT", 250)));
        return page;
    }

    private static JSONArray photos(int n) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < n; i++) {
            // Every photo is 4000 x 1000 with ROTATIONS 90, so the crop and the rotation can both
            // be checked after placement.
            list.put(new JSONObject().put("FILENAME", "/p" + i + ".jpg").put("X", 0).put("Y", 0).put("WIDTH", 4000).put("HEIGHT", 1000).put("ROTATIONS", 90));
        }
        return list;
    }

    private static JSONObject data(int pagesBase, String perPage, int photos, boolean calendar) throws JSONException {
        // Builds the format from relaxed JSON with unquoted keys, which org.json accepts. The
        // inside page is 2000 x 1000, twice the layouts' size, and the cover is 3000 x 1000.
        // PAGES_BASE is the page minimum, and VALUES is the number of photos per page, given as a
        // string.
        JSONObject config = new JSONObject("{GENERIC:{ID_FORMATO:7,PRICE:{PAGES_BASE:" + pagesBase + "}},INSIDE:{WIDTH:2000,HEIGHT:1000},COVER:{WIDTH:3000,HEIGHT:1000}}")
                .put("COMPOSITION", new JSONObject().put("METHOD", "NUM_FOTOS_PER_PAG").put("VALUES", perPage));
        // The calendar's start month and year, from which each page's month grid is labelled.
        if (calendar) config.put("CALENDAR", new JSONObject().put("MONTH_INI", 11).put("YEAR_INI", 2026));
        return new JSONObject().put("CONFIG", config)
                .put("LAYOUTS", new JSONObject().put("COVER", new JSONArray().put(layout(1, false)))
                        .put("INSIDE", new JSONArray().put(layout(1, calendar)).put(layout(2, calendar))))
                .put("PHOTOS", new JSONObject().put("COVER", photos(1)).put("INSIDE", photos(photos)));
    }

    /**
     * Gives "|" for each page followed by the file names of its frames, for example
     * "|/p0.jpg/p1.jpg|/p2.jpg" for two pages.
     */
    private static String names(JSONArray pages) throws JSONException {
        String names = "";
        for (int p = 0; p < pages.length(); p++) {
            JSONArray frames = pages.getJSONObject(p).getJSONArray("FOTOS");
            names += "|";
            for (int f = 0; f < frames.length(); f++) names += frames.getJSONObject(f).getJSONObject("IMAGE").getString("FILENAME");
        }
        return names;
    }

    @Test
    public void autoFillPlacesThePhotosInOrderOverThePages() throws Exception {
        // With 5 photos at 2 a page, the pages come to 3, and the last page holds one photo.
        JSONObject album = new JSONObject(new VIA_UtilsC().makeAutoFillIn(data(2, "2", 5, false).toString()));

        assertEquals("|/p0.jpg/p1.jpg|/p2.jpg/p3.jpg|/p4.jpg", names(album.getJSONArray("INSIDE")));
        assertEquals(3, album.getInt("INSIDE_PAGES"));
        assertEquals(1, album.getInt("COVER_PAGES"));
        assertFalse(album.has("BACKCOVER"));
        // The layout is scaled to the format: a frame 500x250 of a page 1000x500 on a page 2000x1000.
        JSONObject frame = album.getJSONArray("INSIDE").getJSONObject(0).getJSONArray("FOTOS").getJSONObject(1);
        // The second frame sits at x 500 and is 500 x 250; scaled by 2 it becomes 1000,0,1000,500.
        // Its ROTATIONS of 90 is taken from the photo.
        assertEquals("1000,0,1000,500,90", frame.getInt("X") + "," + frame.getInt("Y") + "," + frame.getInt("WIDTH") + "," + frame.getInt("HEIGHT") + "," + frame.getInt("ROTATIONS"));
        // The margin of 10 is scaled by the same factor of 2.
        assertEquals(20, album.getJSONArray("INSIDE").getJSONObject(0).getJSONObject("MARGE").getInt("WIDTH"));
        // A photo 4000x1000 in a frame 2:1 keeps its middle 2000x1000.
        JSONObject image = frame.getJSONObject("IMAGE");
        // The crop is centred: X = (4000 − 2000) / 2 = 1000.
        assertEquals("1000,0,2000,1000", image.getInt("X") + "," + image.getInt("Y") + "," + image.getInt("WIDTH") + "," + image.getInt("HEIGHT"));
        assertEquals(3000, album.getJSONArray("COVER").getJSONObject(0).getInt("WIDTH"));
        // The cover's photo comes from PHOTOS.COVER, whose only entry is also named /p0.jpg.
        assertEquals("/p0.jpg", album.getJSONArray("COVER").getJSONObject(0).getJSONArray("FOTOS").getJSONObject(0).getJSONObject("IMAGE").getString("FILENAME"));
        // Even the last, partly filled page is editable.
        assertEquals(1, album.getJSONArray("INSIDE").getJSONObject(2).getInt("EDITABLE"));
    }

    @Test
    public void autoFillStretchesToTheFormatsPagesAndRefusesTooFewPhotos() throws Exception {
        // 3 photos, up to 2 a page, and 3 pages at least: one photo on each page.
        JSONObject album = new JSONObject(new VIA_UtilsC().makeAutoFillIn(data(3, "2", 3, false).toString()));
        assertEquals("|/p0.jpg|/p1.jpg|/p2.jpg", names(album.getJSONArray("INSIDE")));

        // More photos a page than the layouts hold: the largest layout.
        album = new JSONObject(new VIA_UtilsC().makeAutoFillIn(data(1, "4", 4, false).toString()));
        assertEquals("|/p0.jpg/p1.jpg|/p2.jpg/p3.jpg", names(album.getJSONArray("INSIDE")));

        try {
            // 2 photos at 1 a page cannot fill 3 pages, so a JSONException is expected.
            new VIA_UtilsC().makeAutoFillIn(data(3, "1", 2, false).toString());
            fail("2 photos for 3 pages");
        } catch (JSONException e) {
            // refused
        }
    }

    @Test
    public void autoFillGivesACalendarItsMonthsAndNoMorePages() throws Exception {
        // 7 photos for 3 months at 1 a page: 2 a page on 3 pages, and the last photo is left out.
        JSONObject album = new JSONObject(new VIA_UtilsC().makeAutoFillIn(data(3, "1", 7, true).toString()));
        JSONArray pages = album.getJSONArray("INSIDE");

        assertEquals("|/p0.jpg/p1.jpg|/p2.jpg/p3.jpg|/p4.jpg/p5.jpg", names(pages));
        String months = "";
        for (int p = 0; p < pages.length(); p++) months += pages.getJSONObject(p).getJSONArray("MONTH_GRIDS").getJSONObject(0).getString("DATA") + " ";
        // The months follow on one a page from the calendar's start and roll over into the next
        // year.
        assertEquals("01112026 01122026 01012027 ", months);
        assertEquals(0, pages.getJSONObject(0).getJSONArray("MONTH_GRIDS").getJSONObject(0).getInt("TYPE"));
    }

    @Test
    public void convertToScalesThePagesAndChecksTheFormat() throws Exception {
        // The source album has 2 pages of 2 photos. TIPO_PRODUCTO is added to check that the
        // conversion carries it over.
        JSONObject album = new JSONObject(new VIA_UtilsC().makeAutoFillIn(data(2, "2", 4, false).toString()));
        album.put("TIPO_PRODUCTO", 2);

        // Same shape, twice the size, and no cover.
        String format = "{GENERIC:{ID_FORMATO:8,NAME_DISPLAY:'Big',PRICE:{PAGES_BASE:2}},INSIDE:{WIDTH:4000,HEIGHT:2000}}";
        // The result holds COMPOSITION and CHECK. CHECK has ERRORS and WARNINGS, each with a
        // NUMBER and a LIST of KEY/VALUE entries.
        JSONObject result = new JSONObject(new VIA_UtilsC().makeConvertTo(album.toString(), format));
        JSONObject converted = result.getJSONObject("COMPOSITION");
        JSONObject check = result.getJSONObject("CHECK");

        assertEquals(0, check.getJSONObject("ERRORS").getInt("NUMBER"));
        assertEquals("COVER", check.getJSONObject("WARNINGS").getJSONArray("LIST").getJSONObject(0).getString("KEY"));
        assertEquals(1, check.getJSONObject("WARNINGS").getInt("NUMBER"));
        // The new format has no cover, so the cover is dropped; this is a warning, not an error.
        assertFalse(converted.has("COVER"));
        assertEquals(0, converted.getInt("COVER_PAGES"));
        assertEquals(2, converted.getInt("INSIDE_PAGES"));
        assertEquals(8, converted.getJSONObject("CONFIG").getJSONObject("GENERIC").getInt("ID_FORMATO"));
        assertEquals("NUM_FOTOS_PER_PAG", converted.getJSONObject("CONFIG").getJSONObject("COMPOSITION").getString("METHOD"));
        assertEquals(2, converted.getInt("TIPO_PRODUCTO"));
        JSONObject frame = converted.getJSONArray("INSIDE").getJSONObject(1).getJSONArray("FOTOS").getJSONObject(1);
        assertEquals("/p3.jpg", frame.getJSONObject("IMAGE").getString("FILENAME"));
        // Scaled by 2, the frame's X goes from 1000 to 2000 and its height from 500 to 1000. The
        // crop width stays 2000 because the frame's shape does not change.
        assertEquals("2000,1000,2000", frame.getInt("X") + "," + frame.getInt("HEIGHT") + "," + frame.getJSONObject("IMAGE").getInt("WIDTH"));

        // Another shape, and more pages than the album has.
        format = "{GENERIC:{ID_FORMATO:9,NAME_DISPLAY:'Square',PRICE:{PAGES_BASE:5}},INSIDE:{WIDTH:1000,HEIGHT:1000},COVER:{WIDTH:1000,HEIGHT:1000}}";
        result = new JSONObject(new VIA_UtilsC().makeConvertTo(album.toString(), format));
        check = result.getJSONObject("CHECK");
        // The album's 2 pages fall short of the 5 the format needs. This is reported under
        // MIN_PAGES with the required count.
        assertEquals("MIN_PAGES 5", check.getJSONObject("ERRORS").getJSONArray("LIST").getJSONObject(0).getString("KEY") + " " + check.getJSONObject("ERRORS").getJSONArray("LIST").getJSONObject(0).getInt("VALUE"));
        // The change of shape is a warning that carries the format's display name.
        assertEquals("PROPORTION Square", check.getJSONObject("WARNINGS").getJSONArray("LIST").getJSONObject(0).getString("KEY") + " " + check.getJSONObject("WARNINGS").getJSONArray("LIST").getJSONObject(0).getString("VALUE"));
        // A frame 1000x500 becomes 500x500: its crop 2000x1000 keeps its middle 1000x1000.
        JSONObject image = result.getJSONObject("COMPOSITION").getJSONArray("INSIDE").getJSONObject(0).getJSONArray("FOTOS").getJSONObject(0).getJSONObject("IMAGE");
        // The new crop is centred inside the old one: X = 1000 + (2000 − 1000) / 2 = 1500.
        assertEquals("1500,0,1000,1000", image.getInt("X") + "," + image.getInt("Y") + "," + image.getInt("WIDTH") + "," + image.getInt("HEIGHT"));
    }

    @Test
    public void rescalePageScalesItsLengthsButNotTheCrops() throws Exception {
        // One inside page of 2000 x 1000 with two frames and a month grid.
        JSONObject page = new JSONObject(new VIA_UtilsC().makeAutoFillIn(data(1, "2", 2, true).toString())).getJSONArray("INSIDE").getJSONObject(0);

        JSONObject small = new JSONObject(new VIA_UtilsC().makeRescalePage(page.toString(), "{WIDTH:500,HEIGHT:250}"));

        assertEquals(500, small.getInt("WIDTH"));
        assertEquals(250, small.getInt("HEIGHT"));
        // 500 / 2000 gives the factor of 0.25.
        assertEquals(0.25, small.getDouble("FACTOR"), 1e-9);
        assertEquals(5, small.getJSONObject("MARGE").getInt("WIDTH"));
        JSONObject frame = small.getJSONArray("FOTOS").getJSONObject(1);
        // The frame 1000,0,1000,500 times 0.25 gives 250,0,250,125.
        assertEquals("250,0,250,125", frame.getInt("X") + "," + frame.getInt("Y") + "," + frame.getInt("WIDTH") + "," + frame.getInt("HEIGHT"));
        // Crops stay in the photo's own pixels.
        assertEquals(2000, frame.getJSONObject("IMAGE").getInt("WIDTH"));
        assertEquals(125, small.getJSONArray("MONTH_GRIDS").getJSONObject(0).getInt("Y"));
        assertEquals("01112026", small.getJSONArray("MONTH_GRIDS").getJSONObject(0).getString("DATA"));

        // A page already rescaled keeps the factor from its print size.
        assertEquals(0.125, new JSONObject(new VIA_UtilsC().makeRescalePage(small.toString(), "{WIDTH:250,HEIGHT:125}")).getDouble("FACTOR"), 1e-9);
    }
}
