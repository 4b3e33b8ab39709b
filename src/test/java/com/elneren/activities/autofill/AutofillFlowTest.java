/*
 * Robolectric tests that drive the autofill screens from the product list through format, theme,
 * covers or date, and photos per page, up to the processing screen, then read back the album JSON
 * it hands to the editor. setUp clears the DatabaseManager singleton and loads the formats and
 * details tables from FORMATS. It also makes AsyncTask work run inline, so each click's results
 * are ready once the main looper idles. The helpers pass screens along: next builds whatever
 * activity the last one started, item clicks a list row, and gallery answers the pending
 * photo-picker request. toTheme and made wrap the opening and closing steps.
 */
package com.elneren.activities.autofill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.album.AutofillOptions;
import app.album.ProductLayoutData;
import app.composition.Constants;
import app.composition.FlowProcess;
import app.composition.Literals;
import app.db.DatabaseManager;
import app.db.tables.DetailsTable;
import app.db.tables.FormatsTable;

import com.elneren.activities.DetailsProduct;
import com.viaindice_photo.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutofillFlowTest {

    // A book with cover and back cover, 2 pages at least; a calendar of 12 months.
    private static final String PRICE = "PRICE:{BASE:20,BASE_OFFER:0,ADDITIONAL:1,ADDITIONAL_OFFER:0,DATAEXPIRE_OFFER:''";
    /**
     * org.json accepts the unquoted keys and single quotes, so this parses as is. The same object
     * feeds both the formats table and the details table. Book type 2 has format 21, with a
     * 3000x2000 inside and 3100x2000 covers. Calendar type 3 has format 31 with an inside only.
     * The DETAILS entries SPINE_1 and WALL_2 are the product options the tests later expect, and
     * WALL_2's price 15 with 12 pages is what the details screen shows.
     */
    private static final String FORMATS = "{books_formats:{TIPO_PRODUCTO:2,BOOK_ID_21:{GENERIC:{ID_FORMATO:21,NAME_DISPLAY:'Book',LAB_FOLDER:'B',POSICIO:1,"
            + "LLOM:'SPINE',PAPER_QUALITY:1," + PRICE + ",PAGES_BASE:2}},INSIDE:{WIDTH:3000,HEIGHT:2000},COVER:{WIDTH:3100,HEIGHT:2000},BACKCOVER:{WIDTH:3100,HEIGHT:2000}}},"
            + "calendars_formats:{TIPO_PRODUCTO:3,CALENDAR_ID_31:{GENERIC:{ID_FORMATO:31,NAME_DISPLAY:'Wall',LAB_FOLDER:'C',POSICIO:1,"
            + "LLOM:'WALL',PAPER_QUALITY:2," + PRICE + ",PAGES_BASE:12}},INSIDE:{WIDTH:2000,HEIGHT:3000}}},"
            + "BOOK_DETAILS:{DETAILS:{SPINE_1:{PRICE:'20',MIN_PAGES:2,h:{MIN_PAGES:2,PRICE:'20'}}},CONFIGS:{h:{}}},"
            + "CALENDAR_DETAILS:{DETAILS:{WALL_2:{PRICE:'15',MIN_PAGES:12,v:{MIN_PAGES:12,PRICE:'15'}}},CONFIGS:{v:{}}}}";

    /**
     * Set afresh in setUp for each test.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // DatabaseManager keeps its first instance: each test has its own application.
        java.lang.reflect.Field db = DatabaseManager.class.getDeclaredField("instance");
        // The field is static, so set(null, null) clears it and lets DatabaseManager.init below
        // build a new instance on this test's application.
        db.setAccessible(true);
        db.set(null, null);
        // AsyncTask bodies run synchronously on the calling thread, so database loads and album
        // building finish within a click plus an idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Constants.loadData(app);
        // Images come from a server that refuses at once: the screens go on without them.
        Constants.setConfigItem("URL_BASE", "http://127.0.0.1:1");
        Literals.loadLiterals(app);
        // Must follow the reset above; otherwise getInstance would keep returning the previous
        // test's database.
        DatabaseManager.init(app);
        // Tables 1 and 9 are cast to the formats and details tables, and both are reloaded from
        // this single parsed object.
        JSONObject formats = new JSONObject(FORMATS);
        ((FormatsTable) DatabaseManager.getInstance().getTable((short) 1)).reloadFormats(formats);
        ((DetailsTable) DatabaseManager.getInstance().getTable((short) 9)).reloadDetails(formats);
        FlowProcess.getOrCreate(app);
        // AutofillOptions is reached through static calls, so one test's choices would carry into
        // the next without this.
        AutofillOptions.clearOptions();
    }

    @After
    public void tearDown() {
        // Undoes overrideExecutor so later test classes get the normal AsyncTask executor.
        ShadowPausedAsyncTask.reset();
    }

    /** The screen that the activity started last, created and shown. */
    private static Activity next(Activity from) throws Exception {
        // Takes the intent off the shadow's queue, so each started screen is consumed once. If
        // nothing was started, the result is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class is loaded by name, so any screen can be reached without importing it; setup()
        // runs create, start and resume with the intent as extras.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Runs the tasks that the new screen posted while starting.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Builds the row view from the adapter rather than finding a laid-out child, and passes the
     * position as the id too. Listeners reading the view, position or id all see row `position`.
     */
    private static void item(Activity activity, int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** GalleryAndroid's answer to the last gallery request of the activity: photos from to n - 1, 4000x3000. */
    private static void gallery(Activity activity, int from, int n) throws Exception {
        // Each photo is added as a JSON string, not an object, so PHOTOS is an array of strings.
        // For example, gallery(covers, 10, 11) sends the single photo p10.jpg at
        // /sdcard/DCIM/p10.jpg.
        JSONArray photos = new JSONArray();
        for (int i = from; i < n; i++) {
            photos.put(new JSONObject().put("name", "p" + i + ".jpg").put("path", "/sdcard/DCIM/p" + i + ".jpg").put("url", "").put("date", "0")
                    .put("orientation", 0).put("id", i).put("idGooglePhotos", "").put("width", 4000).put("height", 3000).toString());
        }
        // The for-result intent is needed so receiveResult can match the request code.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // startActivityForResult is also recorded in the plain started-activity queue. Draining it
        // here keeps a later next() from building the gallery instead of the following screen.
        shadowOf(activity).getNextStartedActivity();
        // Delivers onActivityResult with RESULT_OK and the photo list under PHOTOS.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("PHOTOS", photos.toString()));
    }

    /** From HomeProducts to HomeTheme, with the first option (chosen on its details) and the first format. */
    private Activity toTheme(String product, boolean details) throws Exception {
        // Set before HomeProducts is built, because the screen reads the product type when it
        // starts.
        AutofillOptions.setOption("PRODUCT", product);
        Activity products = Robolectric.buildActivity(HomeProducts.class).setup().get();
        ListView list = (ListView) products.findViewById(R.id.listView);
        // Row 0 is the first option listed for the product.
        View row = list.getAdapter().getView(0, null, list);
        if (details) {
            row.findViewById(R.id.buttonProductInfo).performClick();
            // The info screen is started for a result; its intent is taken here and the duplicate
            // plain entry is drained on the next line.
            Intent request = shadowOf(products).getNextStartedActivityForResult().intent;
            shadowOf(products).getNextStartedActivity();
            Activity info = Robolectric.buildActivity(DetailsProduct.class, request).setup().get();
            // Comes from WALL_2 in FORMATS: price 15 and MIN_PAGES 12.
            assertEquals("Portrait: 15 (12 pages)", ((TextView) info.findViewById(R.id.textProductPrice)).getText().toString());
            info.findViewById(R.id.buttonProduct).performClick();
            // Hands the details screen's result back to the product list, which then starts the
            // format screen just as a direct tap would.
            shadowOf(products).receiveResult(request, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        } else {
            row.findViewById(R.id.buttonProduct).performClick();
        }
        Activity format = next(products);
        // Picks the first format, so AutofillOptions FORMAT becomes 21 for the book.
        item(format, R.id.listView, 0);
        return next(format);
    }

    private static JSONObject made(Activity processing) throws Exception {
        // Reads the screen the processing activity started, which must be the album editor.
        Intent editor = shadowOf(processing).getNextStartedActivity();
        assertEquals("com.elneren.activities.manager_products.edit_album.HomeEditAlbum", editor.getComponent().getClassName());
        // FROM is 2 on this path; the library's EDIT sets 0.
        assertEquals(Integer.valueOf(2), FlowProcess.getInstance().getInt2("FROM", 0));
        // DATA holds the whole generated album as a JSON string.
        return new JSONObject(FlowProcess.getInstance().getString2("DATA", null));
    }

    @Test
    public void aBookIsMadeThroughEveryScreen() throws Exception {
        // The book row is tapped directly, without opening its details.
        Activity theme = toTheme("2", false);
        // SPINE_1 and orientation h come from BOOK_DETAILS, and 21 from the only book format.
        assertEquals("SPINE_1 21 h", AutofillOptions.getOption("PRODUCT_OPTION") + " " + AutofillOptions.getOption("FORMAT") + " " + AutofillOptions.getOption("ORIENTATION"));

        // The group COLORS has 3 styles: blue.
        item(theme, R.id.listItems, 1);
        // The grid lists the styles of the group picked above. Its items are ProductLayoutData, so
        // the style is found by name rather than by position.
        Adapter styles = ((AdapterView<?>) theme.findViewById(R.id.gridView)).getAdapter();
        for (int i = 0; i < styles.getCount(); i++) {
            if (((ProductLayoutData) styles.getItem(i)).getName().equals("COLORS_BLUE")) styles.getView(i, null, null).performClick();
        }
        assertEquals("COLORS COLORS_BLUE", AutofillOptions.getOption("THEME") + " " + AutofillOptions.getOption("STYLE"));

        Activity covers = next(theme);
        // With no cover photo yet, Next must start nothing.
        covers.findViewById(R.id.buttonNext).performClick();
        assertNull("no cover chosen", shadowOf(covers).getNextStartedActivity());
        // Each cover button opens the gallery: the cover gets p10 and the back cover gets p11.
        covers.findViewById(R.id.buttonCover).performClick();
        gallery(covers, 10, 11);
        covers.findViewById(R.id.buttonBackCover).performClick();
        gallery(covers, 11, 12);
        covers.findViewById(R.id.buttonNext).performClick();

        Activity perPage = next(covers);
        // The photos-per-page screen offers 4 choices, and row 1 is taken.
        assertEquals(4, ((ListView) perPage.findViewById(R.id.listView)).getCount());
        item(perPage, R.id.listView, 1);
        perPage.findViewById(R.id.buttonNext).performClick();
        assertNull("no photos chosen", shadowOf(perPage).getNextStartedActivity());
        perPage.findViewById(R.id.buttonPhotos).performClick();
        // The photos of the covers are chosen again: they are left out of the inside pages.
        gallery(perPage, 7, 12);
        perPage.findViewById(R.id.buttonNext).performClick();

        JSONObject album = made(next(perPage));
        assertEquals(2, album.getInt("TIPO_PRODUCTO"));
        assertEquals("SPINE", album.getJSONObject("CONFIG").getJSONObject("GENERIC").getString("LLOM"));
        // One cover page, one back cover page and PAGES_BASE 2 inside pages.
        assertEquals(1, album.getInt("COVER_PAGES"));
        assertEquals(1, album.getInt("BACKCOVER_PAGES"));
        assertEquals(2, album.getInt("INSIDE_PAGES"));
        String placed = "";
        for (int p = 0; p < 2; p++) {
            JSONArray frames = album.getJSONArray("INSIDE").getJSONObject(p).getJSONArray("FOTOS");
            // substring(13) strips the 13-character "/sdcard/DCIM/", leaving the file name. The
            // names are read in page and frame order across both inside pages.
            for (int f = 0; f < frames.length(); f++) placed += frames.getJSONObject(f).getJSONObject("IMAGE").getString("FILENAME").substring(13) + " ";
            // The blue style puts a BLUE_I of 255 on every inside page background.
            assertEquals(255, album.getJSONArray("INSIDE").getJSONObject(p).getJSONObject("BACKGROUNDS").getInt("BLUE_I"));
        }
        assertEquals("p7.jpg p8.jpg p9.jpg ", placed);
        // The cover takes its 3100 width from the COVER size in FORMATS, not the 3000 of INSIDE.
        assertEquals(3100, album.getJSONArray("COVER").getJSONObject(0).getInt("WIDTH"));
        assertEquals("/sdcard/DCIM/p11.jpg", album.getJSONArray("BACKCOVER").getJSONObject(0).getJSONArray("FOTOS").getJSONObject(0).getJSONObject("IMAGE").getString("FILENAME"));
        // The cover background carries its own RED_I of 160 under the blue style.
        assertEquals(160, album.getJSONArray("COVER").getJSONObject(0).getJSONObject("BACKGROUNDS").getInt("RED_I"));
    }

    @Test
    public void aCalendarGetsItsMonthsAndTooFewPhotosAreRefused() throws Exception {
        // Layouts left by a book made before: this calendar has no covers.
        AutofillOptions.setOption("LAYOUT_COVER", "t_v.json");
        // Layouts from a book are set on purpose; the calendar must still come out without covers.
        AutofillOptions.setOption("LAYOUT_BACKCOVER", "ct_v.json");
        // Reaches the theme through the calendar's details screen, which also checks its price
        // text.
        Activity theme = toTheme("3", true);
        item(theme, R.id.listItems, 0);

        // November of next year.
        Activity date = next(theme);
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Row p is month m + p, counting from the current month m (0-based). So 22 - m always
        // lands on month index 22, which is November of next year. In June (m = 5), row 17 is
        // taken.
        item(date, R.id.listView, 22 - now.get(java.util.Calendar.MONTH));
        int year = now.get(java.util.Calendar.YEAR) + 1;
        assertEquals("11/" + year, AutofillOptions.getOption("DATE"));

        Activity perPage = next(date);
        perPage.findViewById(R.id.buttonPhotos).performClick();
        // Only 11 photos, p0 to p10, for a calendar that needs 12 pages.
        gallery(perPage, 0, 11);
        perPage.findViewById(R.id.buttonNext).performClick();
        Activity processing = next(perPage);
        // Too few photos: processing starts no editor and closes itself.
        assertNull("11 photos for 12 months", shadowOf(processing).getNextStartedActivity());
        assertTrue(processing.isFinishing());

        // The same photos-per-page screen is reused after the refusal, now with 12 photos.
        perPage.findViewById(R.id.buttonPhotos).performClick();
        gallery(perPage, 0, 12);
        perPage.findViewById(R.id.buttonNext).performClick();
        JSONObject calendar = made(next(perPage));
        JSONArray months = calendar.getJSONArray("INSIDE");
        assertEquals(12, months.length());
        // DATA is day, month and year: the first grid is 01 November of next year, and the twelfth
        // is 01 October of the year after.
        assertEquals("0111" + year, months.getJSONObject(0).getJSONArray("MONTH_GRIDS").getJSONObject(0).getString("DATA"));
        assertEquals("0110" + (year + 1), months.getJSONObject(11).getJSONArray("MONTH_GRIDS").getJSONObject(0).getString("DATA"));
        // The last photo, p11, ends on the last month.
        assertEquals("/sdcard/DCIM/p11.jpg", months.getJSONObject(11).getJSONArray("FOTOS").getJSONObject(0).getJSONObject("IMAGE").getString("FILENAME"));
        assertTrue(!calendar.has("COVER"));
    }
}
