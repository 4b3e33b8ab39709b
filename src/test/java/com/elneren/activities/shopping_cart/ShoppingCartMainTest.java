/*
 * Robolectric tests of the shopping cart list and the product chooser, plus static helpers that
 * SaleProcessTest also uses. setUpApp clears the DatabaseManager singleton by reflection and makes
 * AsyncTasks run inline. It then injects a configuration JSON and loads the formats and currency
 * in FORMATS. saveBook and addBook write a book composition and can put it in the cart. next and
 * start build the screen a shadowed activity launched, and gallery answers a gallery request with
 * photo JSON. Tests read row texts from the list adapter and drive dialogs through
 * ShadowAlertDialog, whose latest dialog is shared state.
 */
package com.elneren.activities.shopping_cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.album.ShoppingCart;
import app.composition.Constants;
import app.composition.Currency;
import app.composition.FlowProcess;
import app.composition.GooglePhotosAuth;
import app.composition.PageComposer;
import app.db.DatabaseManager;
import app.db.tables.CartTable;
import app.db.tables.FormatsTable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.viaindice_photo.R;

import java.lang.reflect.Field;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShoppingCartMainTest {

    // Prints of 10x15 cost 0.35 each, 0.25 from 50 copies; a book of 2 pages 24.90 plus 0.80 a
    // page, on offer 19.90 plus 0.50 a page.
    private static final String FORMATS = "{MONEDA:{MonedaDelante:'',MonedaDetras:'&euro;',SeparadorMilers:'.',SeparadorDecimal:','},"
            + "prints_formats:{TIPO_PRODUCTO:1,formatos:[{Id:11,Name:'10x15',Width:120,Height:180,LabFolder:'P1015',Posicio:1,"
            + "Price:[{NumCopias:1,Price:0.35,Price_Offer:0,DataExpire_Offer:''},{NumCopias:50,Price:0.25,Price_Offer:0,DataExpire_Offer:''}]}]},"
            + "books_formats:{TIPO_PRODUCTO:2,BOOK_ID_101:{GENERIC:{ID_FORMATO:101,NAME_DISPLAY:'Book 20x20',LAB_FOLDER:'BOOK2020',POSICIO:1,"
            + "LLOM:'SPINE',PAPER_QUALITY:1,PRICE:{PAGES_BASE:2,BASE:24.9,BASE_OFFER:19.9,ADDITIONAL:0.8,ADDITIONAL_OFFER:0.5,"
            + "DATAEXPIRE_OFFER:'20991231'}},INSIDE:{WIDTH:240,HEIGHT:240}}}}";

    /** A fresh app: database, formats, currency and configuration; AsyncTasks run at once. */
    public static Application setUpApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The private static instance is set to null so DatabaseManager.init below builds a new
        // database for this app.
        Field db = DatabaseManager.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        // AsyncTasks run on the calling thread, so screens finish their background work before the
        // next line of the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Constants.loadData(app);
        Field config = Constants.class.getDeclaredField("configJson");
        config.setAccessible(true);
        // URL_BASE names mobile.example, which SaleProcessTest's proxy routes to its server, and
        // URL_ENVIO is that server's upload path.
        config.set(null, new JSONObject("{URL_BASE:'http://mobile.example',URL_ENVIO:'/app/uploadFile.php',PRICE_HIDDEN:0}"));
        DatabaseManager.init(app);
        JSONObject formats = new JSONObject(FORMATS);
        ((FormatsTable) DatabaseManager.getInstance().getTable((short) 1)).reloadFormats(formats);
        Currency.applyConfig(formats.getJSONObject("MONEDA"));
        // Creates the FlowProcess that start later reaches through getInstance.
        FlowProcess.getOrCreate(app);
        return app;
    }

    /** A saved book of format 101: a cover, the inside pages and a back cover (coloured pages). */
    private static String saveBook(int insides) throws Exception {
        // Every page is 240 by 240 with no photos or texts, only a colour background.
        String page = "{WIDTH:240,HEIGHT:240,FOTOS:[],TEXTS:[],BACKGROUNDS:{filename:'[COLOR]',RED_I:200,GREEN_I:60,BLUE_I:60,ALPHA_I:255}}";
        JSONArray inside = new JSONArray();
        for (int i = 0; i < insides; i++) inside.put(new JSONObject(page));
        JSONObject book = new JSONObject("{TIPO_PRODUCTO:2,COVER_PAGES:1,BACKCOVER_PAGES:1,COVER:[" + page + "],BACKCOVER:[" + page + "],"
                + "CONFIG:{GENERIC:{ID_FORMATO:101,LLOM:'SPINE',PAPER_QUALITY:1,LAB_FOLDER:'BOOK2020'}}}").put("INSIDE", inside).put("INSIDE_PAGES", insides);
        String name = new PageComposer().buildCompositionName("2", "1");
        new PageComposer().saveComposition(name, book.toString(), null, 0);
        Thread.sleep(2);
        // The path of the saved composition's JSON file in the library, which the cart and the
        // chooser take.
        return Constants.libraryPath + "/" + name + ".json";
    }

    /** A saved book in the cart. */
    public static String addBook(int insides) throws Exception {
        String path = saveBook(insides);
        ((CartTable) DatabaseManager.getInstance().getTable((short) 6)).addPrint(2, 101, path, 1, 1, insides);
        return path;
    }

    /** The screen that the activity started last, created and shown. */
    public static Activity next(Activity from) throws Exception {
        // The intent is taken from the shadow's queue, so each call moves on to the next screen
        // that was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle();
        return activity;
    }

    /** A screen started through the flow with these extras (name, value, ...). */
    public static Activity start(String screen, Object... extras) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FlowProcess.FlowParams params = new FlowProcess.FlowParams(screen);
        // Extras go in name and value pairs, e.g. ("WEB_ORDER_ID", 1) adds one extra.
        for (int i = 0; i < extras.length; i += 2) params.putExtra((String) extras[i], extras[i + 1]);
        FlowProcess.getInstance().startWithParams(host, params);
        return next(host);
    }

    /** GalleryAndroid's answer to the activity's last gallery request: these photos ("GoogleFotos-<id>" from Google). */
    public static void gallery(Activity activity, String... paths) throws Exception {
        JSONArray photos = new JSONArray();
        for (String path : paths) {
            // "GoogleFotos-" is 12 characters long, so "GoogleFotos-g1" gives the Google id "g1";
            // device paths get an empty id.
            String google = path.startsWith("GoogleFotos-") ? path.substring(12) : "";
            // The name is the part after the last '/', e.g. "a.jpg"; every photo is given as 400
            // by 600.
            photos.put(new JSONObject().put("name", path.substring(path.lastIndexOf('/') + 1)).put("path", path).put("url", "http://photos.example/" + google)
                    .put("date", "0").put("orientation", 0).put("id", 0).put("idGooglePhotos", google).put("width", 400).put("height", 600).toString());
        }
        // The last request started for a result is taken from the queue, and must be for
        // GalleryAndroid.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.elneren.activities.gallery.GalleryAndroid", request.getComponent().getClassName());
        // GOOGLE_PHOTOS is "true" only when the first path is a Google one, and absent otherwise.
        assertEquals(paths[0].startsWith("GoogleFotos-") ? "true" : null, request.getStringExtra("GOOGLE_PHOTOS"));
        // Delivered as the activity's result, the way GalleryAndroid answers with RESULT_OK.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("PHOTOS", photos.toString()));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @After
    public void tearDown() {
        // The cart test signs an account in; clearing it keeps the next test signed out.
        GooglePhotosAuth.account = null;
        ShadowPausedAsyncTask.reset();
    }

    /** The texts of a cart row: units, format, price before the offer (when shown) and price. */
    private static String row(ShoppingCartMain cart, int position) {
        ListView list = (ListView) cart.findViewById(R.id.listView);
        View row = list.getAdapter().getView(position, null, list);
        String text = "";
        for (int id : new int[]{R.id.textNumUnits, R.id.textUnits, R.id.textFormat, R.id.textPrePrice, R.id.textPrice}) {
            TextView view = (TextView) row.findViewById(id);
            // Only visible views count, each followed by '|', so a hidden pre-price drops out of
            // the text.
            if (view != null && view.getVisibility() == View.VISIBLE) text += view.getText() + "|";
        }
        return text;
    }

    private static void click(ShoppingCartMain cart, int position) {
        ListView list = (ListView) cart.findViewById(R.id.listView);
        // The row's position is also passed as its id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    @Before
    public void setUp() throws Exception {
        setUpApp();
    }

    @Test
    public void theCartListsAnAlbumAndPrintsWithPricesAndChangesThem() throws Exception {
        addBook(4);
        ShoppingCartMain cart = Robolectric.buildActivity(ShoppingCartMain.class).setup().get();
        idle();
        // Regular price 24.90 plus 2 pages above the base at 0.80 gives 26,50 €; on offer, 19.90
        // plus 2 × 0.50 gives 20,90 €.
        assertEquals("Book 20x20|26,50 €|20,90 €|", row(cart, 0));

        // Prints: the format, the device or Google Photos, then the photos; a photo chosen again
        // gets one copy more.
        String[][] chosen = {{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"}, {"/sdcard/DCIM/b.jpg"}, {"GoogleFotos-g1"}};
        Parcel signedIn = Parcel.obtain();
        signedIn.writeString("u1");
        signedIn.writeString("u1@example.com");
        signedIn.writeString(null);
        signedIn.setDataPosition(0);
        // A signed-in account built from a parcel, so the source dialog offers Google Photos as
        // item 1.
        GooglePhotosAuth.account = GoogleSignInAccount.CREATOR.createFromParcel(signedIn);
        for (String[] photos : chosen) {
            cart.findViewById(R.id.buttonAddPrints).performClick();
            shadowOf(dialog()).clickOnItem(0);
            // Item 0 of the first dialog is prints; the second dialog picks the device (0) or
            // Google Photos (1).
            shadowOf(dialog()).clickOnItem(photos[0].startsWith("GoogleFotos-") ? 1 : 0);
            gallery(cart, photos);
        }
        assertEquals(2, ((ListView) cart.findViewById(R.id.listView)).getAdapter().getCount());
        // One prints row of 4 copies (a.jpg 1, b.jpg 2, g1 1) at 0.35 each gives 1,40 €.
        assertEquals("4|copies|10x15|1,40 €|", row(cart, 1));

        // 60 copies of b.jpg: 62 copies at the price from 50 copies.
        click(cart, 1);
        // Item 1 of the row's photo list is b.jpg; a.jpg 1 + b.jpg 60 + g1 1 make 62 copies, and
        // 62 × 0.25 gives 15,50 €.
        shadowOf(dialog()).clickOnItem(1);
        ((EditText) dialog().findViewById(R.id.editText)).setText("60");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("62|copies|10x15|15,50 €|", row(cart, 1));

        // 0 copies takes a.jpg out; then the album goes, then the prints.
        click(cart, 1);
        shadowOf(dialog()).clickOnItem(0);
        ((EditText) dialog().findViewById(R.id.editText)).setText("0");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // 61 copies remain, all at the price from 50 copies: 61 × 0.25 = 15,25 €.
        assertEquals("61|copies|10x15|15,25 €|", row(cart, 1));
        click(cart, 0);
        // Confirming removes the book, and the prints row moves up to position 0.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("61|copies|10x15|15,25 €|", row(cart, 0));
        click(cart, 0);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.textEmpty).getVisibility());
        assertFalse(cart.findViewById(R.id.buttonCheckout).isEnabled());
        // Rebuilding the cart from the table shows that nothing is left stored.
        ShoppingCart left = ((CartTable) DatabaseManager.getInstance().getTable((short) 6)).buildCartItems(cart.getContentResolver(), cart);
        assertEquals(0, left.getAllItems().size());
    }

    /** Runs the UI thread, frames included, while the background work goes on, until done says so. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // At most 400 rounds of 50 ms of looper time and 10 ms of real sleep; it returns without
        // failing, so the caller's next assertions catch a timeout.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    @Test
    public void aChosenFormatTakesTheAlbumToTheCartUnlessItHasTooFewPages() throws Exception {
        // The purchase waits for its preview on the UI thread: AsyncTasks in the background here.
        ShadowPausedAsyncTask.reset();
        for (int insides : new int[]{1, 4}) {
            // ACTION 1 with the saved book as DATA, starting from FROM 0.
            Activity chooser = start(ShoppingCartChooseProduct.class.getName(), "ACTION", 1, "DATA", saveBook(insides), "FROM", 0);
            waitFor(() -> chooser.findViewById(R.id.progress_bar_frame).getVisibility() == View.GONE);
            ListView formats = (ListView) chooser.findViewById(R.id.listViewProductFormats);
            View format = formats.getAdapter().getView(0, null, formats);
            String price = ((TextView) format.findViewById(R.id.textPrice)).getText().toString();
            // The offer price is adjusted by 0.50 for each page away from the base 2: 1 page gives
            // 19.90 − 0.50 = 19,40 €, 4 pages give 19.90 + 2 × 0.50 = 20,90 €.
            assertEquals(insides == 1 ? "19,40 €" : "20,90 €", price);

            format.performClick();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            if (insides == 1) {
                // 1 page is less than the format's 2: the error can only be dismissed, nothing is bought.
                assertEquals(chooser.getString(R.string.ERROR_MIN_PAGES, 2), shadowOf(dialog()).getMessage().toString());
                assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
                assertEquals(null, shadowOf(chooser).getNextStartedActivity());
                assertTrue(((CartTable) DatabaseManager.getInstance().getTable((short) 6)).isEmpty());
                // Clears the latest dialog, so the wait in the next round sees only a dialog that
                // round opened.
                ShadowAlertDialog.reset();
            } else {
                // The format has no covers: a warning, then the cart (alone on the flow's stack).
                assertTrue(shadowOf(dialog()).getMessage().toString().startsWith(chooser.getString(R.string.WARNING_COVER, 1)));
                // Inline again before confirming, so adding to the cart and starting it happen
                // before next reads the started screen.
                ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
                dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                idle();
                ShoppingCartMain cart = (ShoppingCartMain) next(chooser);
                assertTrue(chooser.isFinishing());
                // Going to the cart sets the flow's FROM to 1.
                assertEquals(Integer.valueOf(1), FlowProcess.getInstance().getInt2("FROM", 0));
                assertEquals("Book 20x20|26,50 €|20,90 €|", row(cart, 0));
                assertEquals(1, ((ListView) cart.findViewById(R.id.listView)).getAdapter().getCount());
            }
        }

        // A format without a price row: the list takes the formats that the background read on the
        // UI thread, shows the price of 0, and its details are those of the composition's product.
        DatabaseManager.getInstance().getTable((short) 2).clear();
        java.util.ArrayList<Runnable> tasks = new java.util.ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        Activity chooser = start(ShoppingCartChooseProduct.class.getName(), "ACTION", 1, "DATA", saveBook(4), "FROM", 0);
        ListView formats = (ListView) chooser.findViewById(R.id.listViewProductFormats);
        // Runs the queued background read; its formats reach the adapter only once the main looper
        // runs, hence the 0 checked next.
        tasks.remove(0).run();
        assertEquals(0, formats.getAdapter().getCount());
        idle();
        View format = formats.getAdapter().getView(0, null, formats);
        assertEquals("0,00 €", ((TextView) format.findViewById(R.id.textPrice)).getText().toString());
        format.findViewById(R.id.imageChooseProduct).performClick();
        // The product detail request carries DETAIL_ALBUM "2", the product type of the saved book.
        assertEquals("2", shadowOf(chooser).getNextStartedActivityForResult().intent.getStringExtra("DETAIL_ALBUM"));
    }
}
