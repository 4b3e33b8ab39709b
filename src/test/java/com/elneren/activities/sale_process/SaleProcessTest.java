/*
 * Robolectric tests of checkout, upload and paid orders against StandInServer. setUp builds a
 * fresh app through ShoppingCartMainTest.setUpApp, gives StartupServer a temporary state folder
 * and routes HTTP through the server with proxy properties. Tests fill the cart table, walk the
 * screens with next and start, and follow links in the HTML each WebView screen loaded. They then
 * check the files the server wrote under orders/<id>. refuse swaps the upload route for one that
 * turns down the first N requests, to exercise retries. StandInServer.ROUTES and
 * StartupServer.stateDir are static, so tearDown puts back what setUp changed.
 */
package com.elneren.activities.sale_process;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.elneren.activities.shopping_cart.ShoppingCartMainTest.idle;
import static com.elneren.activities.shopping_cart.ShoppingCartMainTest.next;
import static com.elneren.activities.shopping_cart.ShoppingCartMainTest.start;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.webkit.WebView;

import app.album.PrintItem;
import app.composition.ConnectivityChecker;
import app.composition.Constants;
import app.db.DatabaseManager;
import app.db.tables.CartTable;
import app.db.tables.OrderHistoryTable;

import com.elneren.activities.shopping_cart.ShoppingCartMain;
import com.elneren.activities.shopping_cart.ShoppingCartMainTest;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.viaindice_photo.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.StandInServer;
import server.StartupServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SaleProcessTest {

    /**
     * The same path as URL_ENVIO in the configuration setUpApp installs, so uploads reach this
     * route.
     */
    private static final String UPLOAD = "/app/uploadFile.php";
    private Application app;
    private HttpServer server;
    private HttpHandler upload;
    /**
     * The field initializer runs before setUp replaces stateDir, so this keeps the earlier folder
     * for tearDown to restore.
     */
    private File state = StartupServer.stateDir;
    /**
     * Atomic because the route's handler may run on the server's threads while the test reads the
     * count.
     */
    private final AtomicInteger uploads = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        app = ShoppingCartMainTest.setUpApp();
        Constants.extraParams.put("clientCode", "demolab");
        StartupServer.stateDir = Files.createTempDirectory("server").toFile();
        server = StandInServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // The route's own handler, kept to take accepted uploads in refuse and put back in
        // tearDown.
        upload = StandInServer.ROUTES.get(UPLOAD);
    }

    @After
    public void tearDown() {
        StandInServer.ROUTES.put(UPLOAD, upload);
        StartupServer.stateDir = state;
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        ShadowPausedAsyncTask.reset();
    }

    /** The upload script counts its requests and refuses the first ones. */
    private void refuse(final int refused) {
        // The count starts again for each refuse call, so every phase of a test numbers its
        // requests from 1.
        uploads.set(0);
        StandInServer.ROUTES.put(UPLOAD, ex -> {
            // Requests numbered up to refused get "1" and are not stored, e.g. refuse(1) turns
            // down only the first; later ones go to the saved handler.
            if (uploads.incrementAndGet() <= refused) {
                StandInServer.body(ex);
                StandInServer.reply(ex, "1");
            } else {
                upload.handle(ex);
            }
        });
    }

    private static String page(Activity web) {
        // The HTML last loaded into the screen's webView with loadDataWithBaseURL.
        return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    /** A click on the page's link whose text starts so, as the WebView hands it to its client. */
    private static void follow(Activity web, String text) {
        // text is put into the pattern as is and only the first matching anchor counts; group 1 is
        // its href.
        Matcher link = Pattern.compile("<a href=\"([^\"]+)\">" + text).matcher(page(web));
        assertTrue(text, link.find());
        WebView view = (WebView) web.findViewById(R.id.webView);
        // Calls the WebView's client directly with the href, then idles so whatever the client
        // starts or posts has run.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link.group(1));
        idle();
    }

    private File photo(String name, byte[] data) throws Exception {
        File file = new File(app.getFilesDir(), name);
        Files.write(file.toPath(), data);
        return file;
    }

    private void prints(Object... formatPathCopies) throws Exception {
        ArrayList<PrintItem> prints = new ArrayList<>();
        // Arguments come in triples of format id, path and copies, e.g. (11, a, 1, 11, b, 2) makes
        // two PrintItems; replacePrints then replaces the prints in cart table 6.
        for (int i = 0; i < formatPathCopies.length; i += 3)
            prints.add(new PrintItem((Integer) formatPathCopies[i], (String) formatPathCopies[i + 1], (Integer) formatPathCopies[i + 2], app.getContentResolver()));
        ((CartTable) DatabaseManager.getInstance().getTable((short) 6)).replacePrints(prints);
    }

    private static OrderHistoryTable history() throws Exception {
        return (OrderHistoryTable) DatabaseManager.getInstance().getTable((short) 10);
    }

    /** An order made on the server from a cart of one print. */
    private static void order() throws Exception {
        // Each call makes one order on the server; the tests call it once for each WEB_ORDER_ID
        // they later start a screen with.
        JSONObject cart = new JSONObject("{CARRITO:[{descripcion:'10x15',numCopias:1,precio:0.35,precioOferta:0,dateOferta:''}]}");
        new ConnectivityChecker().readText("http://mobile.example/web/pedido", null, "data=" + Constants.encryptParams(cart));
    }

    @Test
    public void anAlbumAndTwoPrintsAreOrderedAndEveryFileIsUploaded() throws Exception {
        ShoppingCartMainTest.addBook(2);
        // Two prints of format 11: a.jpg with one copy and b.jpg with two.
        prints(11, photo("a.jpg", new byte[]{1, 2, 3}).getPath(), 1, 11, photo("b.jpg", new byte[]{4, 5}).getPath(), 2);
        Activity cart = Robolectric.buildActivity(ShoppingCartMain.class).setup().get();
        idle();
        cart.findViewById(R.id.buttonCheckout).performClick();
        idle();

        // The checkout page of the new order: the book on offer and 3 copies.
        Activity checkout = next(cart);
        // 20.95 is the book on offer at 19.90 (2 inside pages, the base count, so nothing extra)
        // plus 3 print copies at 0.35, that is 1.05.
        assertTrue(page(checkout), page(checkout).contains("Order 1") && page(checkout).contains("Total: 20.95"));
        follow(checkout, "Confirm");
        assertTrue(checkout.isFinishing());
        // The send screen uploads as it opens, since setUpApp makes AsyncTasks run at once.
        Activity send = next(checkout);

        // Every page of the book (a zip of its tiles) and both prints, named with their copies.
        File order = new File(StartupServer.stateDir, "orders/1");
        // The order's prints line lists each photo with its copies.
        org.json.JSONArray list = new JSONObject(new String(Files.readAllBytes(new File(order, "order.json").toPath())))
                .getJSONArray("CARRITO").getJSONObject(1).getJSONArray("list");
        assertEquals(new File(app.getFilesDir(), "a.jpg").getPath() + " 1", list.getJSONObject(0).getString("PATH") + " " + list.getJSONObject(0).getInt("COPIES"));
        assertEquals(new File(app.getFilesDir(), "b.jpg").getPath() + " 2", list.getJSONObject(1).getString("PATH") + " " + list.getJSONObject(1).getInt("COPIES"));
        // Folders are named by cart index and lab folder; the book's four zips are its cover, two
        // inside pages and back cover.
        String[] pages = new File(order, "0.BOOK2020").list();
        Arrays.sort(pages);
        assertEquals("[foto0.zip, foto1.zip, foto2.zip, foto3.zip]", Arrays.toString(pages));
        try (ZipFile zip = new ZipFile(new File(order, "0.BOOK2020/foto3.zip"))) {
            // Each page zip holds 16 tiles, parte0.jpg to parte15.jpg.
            assertEquals(16, zip.size());
            assertTrue(zip.getEntry("parte15.jpg") != null);
        }
        assertTrue(new File(order, "1.P1015/(1)foto100.jpg").length() > 0);
        assertTrue(new File(order, "1.P1015/(2)foto101.jpg").length() > 0);

        // After the upload: the order's page, to pay; the cart is empty and the order in the history.
        Activity edit = next(send);
        // 6 files: the book's four page zips and the two prints.
        assertTrue(page(edit), page(edit).contains("Files received: 6"));
        assertTrue(((CartTable) DatabaseManager.getInstance().getTable((short) 6)).isEmpty());
        // The paid order joins the history's list of orders still to check.
        assertEquals("1", history().getOrdersToCheck());
    }

    @Test
    public void aRefusedUploadIsRetriedInPartsThenTheDialogShows() throws Exception {
        // A print of a format without size goes as it is: 600000 bytes, two parts of 512 KiB.
        byte[] data = new byte[600000];
        // A fixed seed makes the bytes the same on every run, so the joined file can be compared
        // with them.
        new Random(1).nextBytes(data);
        String path = photo("big.jpg", data).getPath();
        order();
        order();

        // Refused once: sent again in two parts, which the server joins.
        refuse(1);
        // Format 99 is not among the loaded formats, which leaves the lab folder empty and gives
        // the folder name "0.".
        prints(99, path, 1);
        Activity send = start(SaleProcessSend.class.getName(), "WEB_ORDER_ID", 1);
        // 3 requests: the refused whole file, then the two parts.
        assertEquals(3, uploads.get());
        assertArrayEquals(data, Files.readAllBytes(new File(StartupServer.stateDir, "orders/1/0./(1)foto100.jpg").toPath()));
        assertEquals(SaleProcessWebView.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());

        // Always refused: the first try and 4 more, then the dialog to retry or go back.
        refuse(Integer.MAX_VALUE);
        prints(99, path, 1);
        start(SaleProcessSend.class.getName(), "WEB_ORDER_ID", 2);
        // 5 requests, all refused: the first try and 4 retries; then the dialog shows.
        assertEquals(5, uploads.get());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.NOINTERNET_PROCEED1), shadowOf(dialog).getTitle().toString());
        // A refused order stores nothing on the server.
        assertFalse(new File(StartupServer.stateDir, "orders/2/0.").exists());

        // Refused four times: the fifth attempt takes it and the order goes on.
        order();
        // With 4 refusals the fifth request is the first one accepted.
        refuse(4);
        prints(99, path, 1);
        send = start(SaleProcessSend.class.getName(), "WEB_ORDER_ID", 3);
        assertArrayEquals(data, Files.readAllBytes(new File(StartupServer.stateDir, "orders/3/0./(1)foto100.jpg").toPath()));
        assertEquals(SaleProcessWebView.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPaidOrderIsMarkedAtTheNextConfigurationLoad() throws Exception {
        order();
        order();
        // After their upload the pages of both orders show; the first one is paid (the test marks it).
        start(SaleProcessWebView.class.getName(), "WEB_EDIT", 1, "WEB_ORDER_ID", 1);
        start(SaleProcessWebView.class.getName(), "WEB_EDIT", 1, "WEB_ORDER_ID", 2);
        assertEquals("1,2", history().getOrdersToCheck());
        // The server's list of paid orders, one id per line, names order 1.
        Files.write(new File(StartupServer.stateDir, "paid_orders.txt").toPath(), "1\n".getBytes());

        // Loading the configuration drops paid order 1 from the orders to check, leaving "2".
        new Constants().loadConfiguration(app);
        assertEquals("2", history().getOrdersToCheck());
    }
}
