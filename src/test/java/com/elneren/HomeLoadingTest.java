/*
 * Runs HomeLoading, HomeMain and HomePermissions under Robolectric against a local StandInServer
 * reached through the HTTP proxy properties. Before and after each test, the database singleton
 * and Constants' refresh date are reset as for a new process. The first test follows a first
 * start: the code view appears, an unknown code is rejected and a known one accepted. The app then
 * writes the code, configuration, prices and an image to the cache dir, fills database tables and
 * starts HomeMain, and a second start skips the code. The second test follows a denied storage
 * permission through HomePermissions and back to HomeLoading.
 */
package com.elneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elneren.activities.HomeMain;
import com.elneren.activities.HomePermissions;
import com.elneren.activities.autofill.HomeProducts;
import com.elneren.utilidades.VIA_EncriptaC;
import com.sun.net.httpserver.HttpServer;
import com.viaindice_photo.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.album.AutofillOptions;
import app.composition.Constants;
import app.composition.Literals;
import app.db.DatabaseManager;
import app.db.tables.GeneralInfoTable;
import app.db.tables.OrderHistoryTable;
import server.StandInServer;
import server.StartupServer;

@RunWith(RobolectricTestRunner.class)
public class HomeLoadingTest {

    private HttpServer server;
    private Application app;

    /** What a new process starts with, though other tests ran in this one before. */
    private static void freshProcess() throws Exception {
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Sets the private static lastRefreshDate back to "0", the value each test expects to
        // start from.
        Field last = Constants.class.getDeclaredField("lastRefreshDate");
        last.setAccessible(true);
        last.set(null, "0");
    }

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clears the singleton left by an earlier test, so init opens a fresh database.
        freshProcess();
        DatabaseManager.init(app);
        // Each test gets a new temp dir for the server's state, where paid_orders.txt is placed
        // and the server's files are read.
        StartupServer.stateDir = Files.createTempDirectory("server-state").toFile();
        server = StandInServer.start(0);
        // The app's plain HTTP requests go through this proxy, so they reach the local server on
        // whatever port it picked.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() throws Exception {
        server.stop(0);
        freshProcess();
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls every 50 ms for up to 30 seconds and idles the main looper each round, so results
        // posted back by the loading work reach the views.
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timeout", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reads a file the app wrote under its cache dir as UTF-8 text; it throws if the file is
     * missing.
     */
    private String cache(String name) throws Exception {
        return new String(Files.readAllBytes(new File(app.getCacheDir(), name).toPath()), "UTF-8");
    }

    /**
     * Types the code and clicks OK, the same path a user takes.
     */
    private static void submit(HomeLoading loading, String code) {
        ((EditText) loading.findViewById(R.id.editText)).setText(code);
        loading.findViewById(R.id.action_ok).performClick();
    }

    @Test
    public void firstStartAsksForTheCodeAndLoadsTheHomeScreenThenTheNextStartSkipsTheCode() throws Exception {
        // Granting storage permission first keeps HomeLoading on its own screen instead of
        // HomePermissions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        OrderHistoryTable orders = (OrderHistoryTable) DatabaseManager.getInstance().getTable((short) 10);
        orders.addOrder(41);
        orders.addOrder(42);
        // Orders 41 and 42 wait to be checked and the server marks 41 paid, so after loading only
        // 42 remains.
        Files.write(new File(StartupServer.stateDir, "paid_orders.txt").toPath(), "41\n".getBytes());

        final HomeLoading loading = Robolectric.buildActivity(HomeLoading.class).setup().get();
        final View codeView = loading.findViewById(R.id.codeView);
        waitFor(() -> codeView.getVisibility() == View.VISIBLE);
        // The country file is already cached before any code is entered.
        assertEquals("ES", cache("system/COUNTRY.info"));

        // An unknown code: the alert, and the code view again.
        submit(loading, "nobody");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        waitFor(() -> codeView.getVisibility() == View.VISIBLE);
        // A rejected code leaves no CODE.info.
        assertFalse(new File(app.getCacheDir(), "CODE.info").exists());

        submit(loading, "demolab");
        waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null);
        Intent home = shadowOf(loading).getNextStartedActivity();
        assertEquals(HomeMain.class.getName(), home.getComponent().getClassName());
        assertTrue(loading.isFinishing());

        // What the start leaves behind.
        assertEquals("demolab", cache("CODE.info"));
        String config = cache("system/demolab_CONFIGURACION.json");
        // The configuration file does not start with "{", and desencripta_VI turns it into text
        // holding URL_ENVIO.
        assertFalse(config.startsWith("{"));
        assertTrue(new VIA_EncriptaC().desencripta_VI(config).contains("\"URL_ENVIO\""));
        assertTrue(cache("system/demolab_ES_MODEL_PREUS.json").contains("books_formats"));
        assertTrue(new File(app.getCacheDir(), "system/loading_cloud.img").length() > 0);
        assertEquals("Hardcover photo book", Literals.getLiteral(app, "demolab_DETAILS_BOOK_SPINE_1", null));
        DatabaseManager db = DatabaseManager.getInstance();
        // Tables are fetched by number, and these queries are asserted only to return non-null.
        assertNotNull(db.getTable((short) 1).query(new String[]{"Nombre"}, "Producto=? AND id=?", new String[]{"2", "101"}, null));
        assertNotNull(db.getTable((short) 3).query(new String[]{"Precio"}, "Producto=? AND Formato=?", new String[]{"1", "11"}, null));
        assertNotNull(db.getTable((short) 9).query(new String[]{"Precio"}, "Producto=?", new String[]{"3"}, null));
        assertEquals("ES", ((GeneralInfoTable) db.getTable((short) 5)).getValue("PAIS_FORMATOS", null));
        assertEquals("42", orders.getOrdersToCheck());

        // The home screen: the enabled products, the library and the cart.
        HomeMain main = Robolectric.buildActivity(HomeMain.class, home).setup().get();
        ListView list = main.findViewById(R.id.listView);
        assertEquals("Prints", list.getAdapter().getItem(0));
        assertEquals("Books", list.getAdapter().getItem(1));
        assertEquals("Calendars", list.getAdapter().getItem(2));
        assertEquals(app.getString(R.string.HOME_LIBRARY), list.getAdapter().getItem(3));
        // Clicking position 1, Books, sets the PRODUCT option to "2" and opens HomeProducts.
        list.performItemClick(null, 1, 1);
        assertEquals("2", AutofillOptions.getOption("PRODUCT"));
        assertEquals(HomeProducts.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The next start goes to the home screen without the code.
        final HomeLoading again = Robolectric.buildActivity(HomeLoading.class).setup().get();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(HomeMain.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The code view is not shown on this start.
        assertEquals(View.GONE, again.findViewById(R.id.codeView).getVisibility());
    }

    @Test
    public void deniedPermissionLeadsToHomePermissionsWhichStartsLoadingOnceGranted() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeLoading loading = Robolectric.buildActivity(HomeLoading.class).setup().get();
        // The result callback is called by hand with request code 201, the same code
        // HomePermissions later requests with.
        loading.onRequestPermissionsResult(201, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(HomePermissions.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());

        ActivityController<HomePermissions> controller = Robolectric.buildActivity(HomePermissions.class, next).setup();
        HomePermissions permissions = controller.get();
        assertFalse(permissions.isFinishing());
        permissions.findViewById(R.id.buttonPermissions).performClick();
        assertEquals(201, shadowOf(permissions).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Pausing and resuming with the permission now granted makes HomePermissions start
        // HomeLoading and finish.
        controller.pause().resume();
        assertEquals(HomeLoading.class.getName(), shadowOf(permissions).getNextStartedActivity().getComponent().getClassName());
        assertTrue(permissions.isFinishing());
    }
}
