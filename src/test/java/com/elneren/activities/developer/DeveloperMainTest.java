/*
 * Robolectric test of the developer menu that a debuggable build adds to the home screen. It opens
 * the menu and walks the database browser through a table and back. It then runs each menu action
 * in turn: erase data, delete the debug folder, empty the cart, and start the report screen. Each
 * action is checked through the database tables, the file system and the latest toast. setUp
 * resets the database singleton, blanks the remote config and sets Constants.debuggable, which
 * tearDown restores.
 */
package com.elneren.activities.developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.composition.Constants;
import app.composition.FlowProcess;
import app.db.DatabaseManager;
import app.db.tables.CartTable;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Uses a bare Application so the screens run on the test's own setup rather than the app's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeveloperMainTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field db = DatabaseManager.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Constants.loadData(app);
        // configJson is replaced with an empty object, so no config value from loadData reaches
        // the screens.
        Field config = Constants.class.getDeclaredField("configJson");
        config.setAccessible(true);
        config.set(null, new JSONObject());
        DatabaseManager.init(app);
        FlowProcess.getOrCreate(app);
        // Static flag the home screen reads to decide whether to offer the developer entry; it is
        // reset in tearDown.
        Constants.debuggable = true;
    }

    @After
    public void tearDown() {
        Constants.debuggable = false;
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Fails at once if the last started screen is not `screen`, then builds it with the same
     * intent.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A null view is passed; the listeners use only the position.
     */
    private static void click(Activity activity, int position) {
        ((ListView) activity.findViewById(R.id.listView)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the adapter item's text, which is what the row displays.
     */
    private static String line(Activity activity, int position) {
        return ((ListView) activity.findViewById(R.id.listView)).getAdapter().getItem(position).toString();
    }

    @Test
    public void listsTablesAndRowsAndClearsFormatsDebugAndCart() throws Exception {
        HomeMain home = Robolectric.buildActivity(HomeMain.class).setup().get();
        // Library, cart, then the developer menu of a debuggable build.
        click(home, 2);
        DeveloperMain menu = next(home, DeveloperMain.class);

        click(menu, 0);
        DeveloperInfoDataBase info = next(menu, DeveloperInfoDataBase.class);
        ListAdapter lines = ((ListView) info.findViewById(R.id.listView)).getAdapter();
        // One line per database table plus one more.
        assertEquals(1 + DatabaseManager.getInstance().getTableCount(), lines.getCount());
        assertEquals("general_info", line(info, 6));
        // Opening a table lists its rows. Row 0 becomes "..", which goes back to the table list.
        click(info, 6);
        assertEquals("..", line(info, 0));
        // Each row shows its column names and values in Spanish, as field and value, and
        // CONFIG_LAST_REFRESH starts at 0.
        assertEquals("campo: CONFIG_LAST_REFRESH\nvalor: 0", line(info, 2).trim());
        click(info, 0);
        assertEquals("carrito", line(info, 7));

        // Table 5 is general info. A country value is added so the erase can be seen to drop it.
        GeneralInfoTable general = (GeneralInfoTable) DatabaseManager.getInstance().getTable((short) 5);
        general.insertValues(new String[]{"campo", "valor"}, new String[]{"PAIS_FORMATOS", "ES"});
        // Erase removes PAIS_FORMATOS and CONFIG_LAST_REFRESH, but leaves MONEDA_JSON as an empty
        // string rather than removing it.
        click(menu, 1);
        assertNull(general.getValue("PAIS_FORMATOS", null));
        assertNull(general.getValue("CONFIG_LAST_REFRESH", null));
        assertEquals("", general.getValue("MONEDA_JSON", null));
        assertEquals("Erase Data Done", ShadowToast.getTextOfLatestToast());

        File debug = new File(Constants.debugPath);
        // Two files are made so the toast's count can be checked as 2.
        debug.mkdirs();
        new File(debug, "a.txt").createNewFile();
        new File(debug, "b.txt").createNewFile();
        click(menu, 2);
        assertFalse(debug.exists());
        assertEquals("2 Files debug deleted!Folder debug deleted.", ShadowToast.getTextOfLatestToast());

        CartTable cart = (CartTable) DatabaseManager.getInstance().getTable((short) 6);
        // Table 6 is the cart; one print is added so that emptying it shows.
        cart.addPrint(1, 11, "/photos/a.jpg", 2, 0, 0);
        assertFalse(cart.isEmpty());
        click(menu, 3);
        assertTrue(cart.isEmpty());

        click(menu, 4);
        // The last menu entry starts the report screen.
        assertEquals(DeveloperSendReport.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
