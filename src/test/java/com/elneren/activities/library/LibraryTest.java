/*
 * Robolectric tests of the library screen opened from home. Compositions are saved straight to
 * disk with PageComposer. The tests then check the product tabs, the item popup options and the
 * one-time notice about removing photos. Popups are followed through the application shadow, and
 * their option views are found by tag. Results are checked through file counts and the FlowProcess
 * values handed to the next screen. setUp enables books and calendars in the config; tearDown
 * restores the app version that one test changes.
 */
package com.elneren.activities.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.album.AutofillOptions;
import app.composition.BitmapLoader;
import app.composition.Constants;
import app.composition.FlowProcess;
import app.composition.PageComposer;
import app.db.DatabaseManager;
import app.db.tables.GeneralInfoTable;

import com.elneren.activities.HomeMain;
import com.viaindice_photo.R;

import java.io.File;
import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryTest {

    private Application app;
    /**
     * Read when the test object is built, so tearDown can undo the version change in the last
     * test.
     */
    private String version = Constants.appVersion;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field db = DatabaseManager.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Constants.loadData(app);
        Field config = Constants.class.getDeclaredField("configJson");
        config.setAccessible(true);
        // Only books and calendars are enabled, so a canvas composition (type 4) gets no tab.
        config.set(null, new JSONObject("{ENABLE_BOOKS:true,ENABLE_CALENDARS:true}"));
        DatabaseManager.init(app);
        // BitmapLoader is set up for a 720x1280 screen before the library loads thumbnails.
        BitmapLoader.init(app, new Point(720, 1280));
        FlowProcess.getOrCreate(app);
        AutofillOptions.clearOptions();
    }

    @After
    public void tearDown() {
        Constants.appVersion = version;
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Writes a composition of type `product` with a plain 40x40 thumbnail in `colour`. It returns
     * the file name with ".json", which is how the grid lists it.
     */
    private static String save(String product, int colour) {
        PageComposer composer = new PageComposer();
        String name = composer.buildCompositionName(product, "1");
        Bitmap image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        image.eraseColor(colour);
        assertTrue(composer.saveComposition(name, "{TIPO_PRODUCTO:" + product + "}", image, 0));
        return name + ".json";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The library as the home screen opens it, with its "remove photos" notice. */
    private Library openFromHome() {
        HomeMain home = Robolectric.buildActivity(HomeMain.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.listView);
        // Books, calendars, then the library.
        list.performItemClick(null, 2, 2);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Library.class.getName(), intent.getComponent().getClassName());
        Library library = Robolectric.buildActivity(Library.class, intent).setup().get();
        idle();
        return library;
    }

    /** Taps the grid's item and then the popup's option; the popup shown. */
    private PopupWindow tap(Library library, int position, String... options) {
        GridView grid = (GridView) library.findViewById(R.id.gridView);
        grid.getAdapter().getView(position, null, grid).performClick();
        PopupWindow popup = null;
        for (String option : options) {
            popup = shadowOf(app).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewWithTag(option).performClick();
            idle();
        }
        return popup;
    }

    private static int count(String prefix) {
        // Counts the saved compositions whose file names start with prefix; the book saves here
        // start with P2.
        return new File(Constants.libraryPath).list((dir, name) -> name.startsWith(prefix) && name.endsWith(".json")).length;
    }

    @Test
    public void tabsDuplicateDeleteAfterConfirmEditAndBuy() throws Exception {
        save("2", 0xFF3060C0);
        String calendar = save("3", 0xFFC03030);

        Library library = openFromHome();
        LinearLayout tabs = (LinearLayout) library.findViewById(R.id.tabScroll);
        // One tab per product that has a saved composition: books, then calendars.
        assertEquals(2, tabs.getChildCount());
        assertEquals("Books", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Calendars", ((TextView) tabs.getChildAt(1)).getText().toString());
        GridView grid = (GridView) library.findViewById(R.id.gridView);
        // Only the book tab's composition shows at first.
        assertEquals(1, grid.getAdapter().getCount());
        // The library shows its notice on opening.
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());

        // Duplicating writes a second book file, and the grid reloads to show it.
        tap(library, 0, "DUPLICATE");
        assertEquals(2, count("P2"));
        assertEquals(2, grid.getAdapter().getCount());

        // Delete asks first: cancelling keeps the composition.
        PopupWindow confirm = tap(library, 0, "CONFIRM_DELETE", "CANCEL");
        // Cancel closes the confirm popup without deleting.
        assertFalse(confirm.isShowing());
        assertEquals(2, count("P2"));
        // Deleting row 1 removes one file, and the grid drops it.
        tap(library, 1, "CONFIRM_DELETE", "DELETE");
        assertEquals(1, count("P2"));
        assertEquals(1, grid.getAdapter().getCount());

        tabs.getChildAt(1).performClick();
        idle();
        // Grid items are the file names that save returned.
        assertEquals(calendar, grid.getAdapter().getItem(0));
        tap(library, 0, "EDIT");
        assertEquals("com.elneren.activities.manager_products.edit_album.HomeEditAlbum",
                shadowOf(library).getNextStartedActivity().getComponent().getClassName());
        assertEquals(calendar, FlowProcess.getInstance().getString2("DATA", null));
        // FROM is 0 when the editor is opened from the library.
        assertEquals(0, FlowProcess.getInstance().getInt2("FROM", -1).intValue());

        // Back from the editor, then buy it.
        FlowProcess.getInstance().pop(Robolectric.buildActivity(Activity.class).get());
        tap(library, 0, "BUY");
        assertEquals("com.elneren.activities.shopping_cart.ShoppingCartChooseProduct",
                shadowOf(library).getNextStartedActivity().getComponent().getClassName());
        // ACTION 1 tells the cart screen it is buying a saved composition, and DATA names it.
        assertEquals(1, FlowProcess.getInstance().getInt2("ACTION", 0).intValue());
        assertEquals(calendar, FlowProcess.getInstance().getString2("DATA", null));
        // Buying leaves the library open to come back to.
        assertFalse(library.isFinishing());
    }

    @Test
    public void disabledProductsHideTheirTabsAndTheNoticeFollowsTheVersion() throws Exception {
        // Canvas is not enabled: its composition gives no tab, so the library closes.
        save("4", 0xFF30C030);
        GeneralInfoTable info = (GeneralInfoTable) DatabaseManager.getInstance().getTable((short) 5);
        Library library = openFromHome();
        // With no enabled product to show, the library finishes right after opening.
        assertTrue(library.isFinishing());

        // "Don't show again" keeps the version: the notice is not shown for it.
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The current app version is stored under SHOW_MSG_PHOTOS_LIB, and a match with it keeps
        // the notice hidden.
        assertEquals(Constants.appVersion, info.getValue("SHOW_MSG_PHOTOS_LIB", null));
        // Clears the dialog record, so a null below means the second opening showed none.
        ShadowAlertDialog.reset();
        openFromHome();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A newer version shows it again.
        Constants.appVersion = "99.0";
        openFromHome();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
