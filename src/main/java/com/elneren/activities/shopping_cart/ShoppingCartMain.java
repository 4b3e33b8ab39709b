/*
 * Shows the cart stored in the database as a list and lets the user change it. Every change goes
 * through loadCart, which applies a CartChange to the cart table off the UI thread and then
 * rebuilds the list from that table, so the list shows what the table holds after the latest
 * change. The dialogs of editItem, askCopies and choosePrintFormat only build such changes. Prints
 * are added in two steps: the chosen format is kept in printFormat, the gallery runs as another
 * activity, and onActivityResult turns its PHOTOS extra into prints of that format. Checkout
 * checks every item in the background before handing over to the flow that opens the web order.
 */
package com.elneren.activities.shopping_cart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import app.album.GalleryLauncher;
import app.album.Photo;
import app.album.PrintItem;
import app.album.ShoppingCart;
import app.composition.Constants;
import app.composition.FlowProcess;
import app.composition.GooglePhotosAuth;
import app.composition.ReportSender;
import app.composition.Utilities;
import app.db.DatabaseManager;
import app.db.tables.CartTable;
import app.db.tables.FormatsTable;
import cart.item.AlbumCartItem;
import cart.item.CartItem;
import cart.item.PrintCartItem;

import com.elneren.activities.sale_process.SaleProcessWebView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.ApiException;
import com.viaindice_photo.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cart: its albums and prints with their prices (the CartItem views). Prints' copies are
 * changed and items taken out here, prints are added from the gallery, and the checkout goes on
 * to the web order (SaleProcessWebView).
 */
public class ShoppingCartMain extends Activity {
    /**
     * items is the adapter's backing list, and only loadCart's onPostExecute replaces its
     * contents, on the UI thread.
     */
    private ArrayList<CartItem> items = new ArrayList<>();
    private ArrayAdapter<CartItem> adapter;
    // Format of the prints being chosen in the gallery.
    private int printFormat;
    // The Google Photos gallery opens when the sign-in that it waits for ends.
    private boolean googleGallery;

    /**
     * A cart edit that runs on loadCart's background thread before the cart is rebuilt; an
     * exception from it is logged there and leaves the list empty.
     */
    private interface CartChange {
        void apply(CartTable cart) throws Exception;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_cart_main);
        if (getActionBar() != null)
            getActionBar().setDisplayHomeAsUpEnabled(true);
        // The add-prints button shows only when the ENABLE_PRINTS setting is true, with false
        // passed as the fallback.
        if (!(Boolean) Constants.getConfigItem("ENABLE_PRINTS", false))
            findViewById(R.id.buttonAddPrints).setVisibility(View.GONE);

        // getView builds a fresh row from the item on every call and ignores convertView, so rows
        // keep no state between redraws.
        adapter = new ArrayAdapter<CartItem>(this, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getItem(position).createView(getLayoutInflater());
            }
        };
        ListView list = (ListView) findViewById(R.id.listView);
        list.setAdapter(adapter);
        // The position indexes items directly, since the adapter wraps that same list.
        list.setOnItemClickListener((parent, view, position, id) -> editItem(items.get(position)));
        loadCart(null);
    }

    /**
     * Applies a change to the cart tables (or none) and lists the cart again, both in the
     * background.
     */
    private void loadCart(final CartChange change) {
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        new AsyncTask<Object, Object, ShoppingCart>() {
            @Override
            protected ShoppingCart doInBackground(Object... params) {
                try {
                    // The change and buildCartItems both use this one table object, so the rebuilt
                    // list sees the change.
                    CartTable cart = (CartTable) DatabaseManager.getInstance().getTable((short) 6);
                    if (change != null)
                        change.apply(cart);
                    return cart.buildCartItems(getContentResolver(), ShoppingCartMain.this);
                } catch (Exception e) {
                    // On any failure the result is null, and onPostExecute shows an empty list
                    // with checkout disabled; if the change throws, items that were listed before
                    // also vanish until the next successful load.
                    Utilities.logErrorWithThrowable(getLocalClassName(), "Error cargando el carrito.", e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ShoppingCart cart) {
                items.clear();
                if (cart != null)
                    items.addAll(cart.getAllItems());
                adapter.notifyDataSetChanged();
                findViewById(R.id.progress_bar).setVisibility(View.GONE);
                findViewById(R.id.textEmpty).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                // Checkout is enabled only with at least one item, so checkout() is not reached
                // from an empty list.
                findViewById(R.id.buttonCheckout).setEnabled(!items.isEmpty());
            }
        }.execute();
    }

    /** An album can be taken out; a print row lists its photos to change their copies, or goes. */
    private void editItem(final CartItem item) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle(item.getDescription())
                .setNegativeButton(R.string.CANCELAR, null);
        if (item instanceof AlbumCartItem) {
            dialog.setMessage(R.string.CART_REMOVE_ITEM)
                    .setPositiveButton(R.string.REMOVE, (d, which) -> loadCart(cart -> cart.removeAlbum((AlbumCartItem) item)));
        } else {
            final ArrayList<PrintItem> photos = ((PrintCartItem) item).getPhotos();
            String[] labels = new String[photos.size()];
            for (int i = 0; i < labels.length; i++)
                labels[i] = photos.get(i).getCopies() + " x " + new File(photos.get(i).getPath()).getName();
            dialog.setItems(labels, (d, which) -> askCopies(photos.get(which)))
                    .setPositiveButton(R.string.REMOVE, (d, which) -> loadCart(cart -> changePrints(cart, item.getFormatId(), null, 0)));
        }
        dialog.show();
    }

    private void askCopies(final PrintItem photo) {
        final EditText copies = new EditText(this);
        copies.setId(R.id.editText);
        copies.setInputType(InputType.TYPE_CLASS_NUMBER);
        copies.setText(String.valueOf(photo.getCopies()));
        new AlertDialog.Builder(this).setTitle(R.string.CART_COPIES).setView(copies)
                .setNegativeButton(R.string.CANCELAR, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // An empty field does nothing. An entry of 0 still goes through and takes that
                    // photo out, because changePrints removes a print when copies is not above 0.
                    if (copies.getText().length() > 0) {
                        int number = Integer.parseInt(copies.getText().toString());
                        loadCart(cart -> changePrints(cart, photo.getFormatId(), photo.getPath(), number));
                    }
                }).show();
    }

    /** Sets the copies of a print (of every print of the format when path is null); 0 takes it out. */
    private void changePrints(CartTable cart, int formatId, String path, int copies) {
        ArrayList<PrintItem> prints = cart.loadPrintItems(getContentResolver());
        // Walking backwards lets remove(i) run without skipping entries: for [A, B, C] with A and
        // B matching and copies 0, B goes at index 1, then A at index 0, leaving [C].
        for (int i = prints.size() - 1; i >= 0; i--) {
            PrintItem print = prints.get(i);
            if (print.getFormatId() == formatId && (path == null || print.getPath().equals(path))) {
                if (copies > 0)
                    print.updatePrices(copies);
                else
                    prints.remove(i);
            }
        }
        // The whole list, changed or not, is written back through replacePrints.
        cart.replacePrints(prints);
    }

    /** The photos chosen in the gallery become prints of printFormat; one already there gets a copy more. */
    private void addPrints(CartTable cart, ArrayList<Photo> photos) {
        ArrayList<PrintItem> prints = cart.loadPrintItems(getContentResolver());
        for (Photo photo : photos) {
            PrintItem same = null;
            for (PrintItem print : prints) {
                // If several prints share the format and path, the last one wins; a match gets one
                // more copy instead of a second entry.
                if (print.getFormatId() == printFormat && print.getPath().equals(photo.getPath()))
                    same = print;
            }
            // Photos whose sourceType is 2 are built from their path with the content resolver;
            // all others are built from their Google id, size and URL.
            if (same != null)
                same.updatePrices(same.getCopies() + 1);
            else if (photo.sourceType == 2)
                prints.add(new PrintItem(printFormat, photo.getPath(), 1, getContentResolver()));
            else
                prints.add(new PrintItem(printFormat, photo.getGoogleId(), photo.getWidth(), photo.getHeight(), photo.getUrl()));
        }
        cart.replacePrints(prints);
    }

    public void onClickButton(View view) {
        // Both buttons reach this method by their view id; any other id does nothing.
        switch (view.getId()) {
            case R.id.buttonAddPrints:
                choosePrintFormat();
                break;
            case R.id.buttonCheckout:
                checkout();
                break;
        }
    }

    /** The format of the prints, then the photos from the gallery of the device or Google Photos. */
    private void choosePrintFormat() {
        try {
            // The query returns the formats rows whose Producto is 1, ordered by Posicion. Each
            // row holds the id at index 0 and the name at index 1, following the column list.
            final String[][] formats = ((FormatsTable) DatabaseManager.getInstance().getTable((short) 1))
                    .query(new String[]{"id", "Nombre"}, "Producto=?", new String[]{"1"}, "Posicion");
            if (formats == null)
                return;
            String[] names = new String[formats.length];
            for (int i = 0; i < names.length; i++)
                names[i] = formats[i][1];
            new AlertDialog.Builder(this).setTitle(R.string.CART_PRINT_FORMAT).setItems(names, (d, which) -> {
                // printFormat is set here, before the gallery opens, because addPrints reads it
                // only when the gallery's result comes back.
                printFormat = Integer.parseInt(formats[which][0]);
                String[] sources = {getString(R.string.CART_FROM_DEVICE), getString(R.string.CART_FROM_GOOGLE)};
                new AlertDialog.Builder(this).setItems(sources, (d2, source) -> {
                    if (source == 0) {
                        new GalleryLauncher(this).launchDevice(true, 0);
                    } else if (GooglePhotosAuth.account == null) {
                        // Google Photos needs the sign-in first; its gallery opens after it.
                        googleGallery = true;
                        startGoogleSignIn();
                    } else {
                        new GalleryLauncher(this).launchGoogle(true, 0);
                    }
                }).show();
            }).show();
        } catch (Exception e) {
            Utilities.logErrorWithThrowable(getLocalClassName(), "Error leyendo los formatos de las copias.", e);
        }
    }

    /**
     * The files of every item must still be there (openPreview, which may ask for the Google
     * sign-in again); then the order is made on the web. The web page is skipped when going back
     * from the screens that follow it.
     */
    private void checkout() {
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        // The background loop walks a copy, so a loadCart that finishes meanwhile and clears and
        // refills items on the UI thread cannot change the list under it.
        final ArrayList<CartItem> checked = new ArrayList<>(items);
        new AsyncTask<Object, Object, Boolean>() {
            @Override
            protected Boolean doInBackground(Object... params) {
                for (CartItem item : checked) {
                    // The first item for which openPreview returns true stops the check and blocks
                    // the order.
                    if (item.openPreview(ShoppingCartMain.this))
                        return false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean ready) {
                findViewById(R.id.progress_bar).setVisibility(View.GONE);
                if (ready) {
                    FlowProcess.FlowParams flowParams = new FlowProcess.FlowParams(SaleProcessWebView.class.getName());
                    flowParams.setPopIgnore(true);
                    FlowProcess.getInstance().startWithParams(ShoppingCartMain.this, flowParams);
                } else {
                    new AlertDialog.Builder(ShoppingCartMain.this).setMessage(R.string.CART_PHOTOS_MISSING)
                            .setPositiveButton(R.string.NOTIFY_DISMISS, null).show();
                }
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results 5000 and 5001 both carry a PHOTOS extra: a JSON array whose entries are JSON
        // object strings, each parsed into a Photo. A malformed extra is logged and adds nothing.
        if ((requestCode == 5000 || requestCode == 5001) && resultCode == RESULT_OK && data != null) {
            try {
                final ArrayList<Photo> photos = new ArrayList<>();
                JSONArray list = new JSONArray(data.getStringExtra("PHOTOS"));
                for (int i = 0; i < list.length(); i++)
                    photos.add(new Photo(new JSONObject(list.getString(i))));
                loadCart(cart -> addPrints(cart, photos));
            } catch (Exception e) {
                Utilities.logErrorWithThrowable(getLocalClassName(), "Error leyendo las fotos de la galeria.", e);
            }
        } else if (requestCode == 9001) { // para retorno del login de Google
            // The flag is read and cleared before the result is checked, so a cancelled or failed
            // sign-in cannot make a later sign-in, such as one started through startGoogleSignIn,
            // open the gallery.
            boolean openGallery = googleGallery;
            googleGallery = false;
            if (resultCode == RESULT_OK && data != null) {
                try {
                    GooglePhotosAuth.account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                    // The gallery callback is passed only when the sign-in was started from
                    // choosePrintFormat; otherwise null is passed.
                    GooglePhotosAuth.exchangeAuthCode(openGallery ? () -> new GalleryLauncher(this).launchGoogle(true, 0) : null, GooglePhotosAuth.account, this, 0);
                } catch (ApiException e) {
                    Utilities.logDebug(getLocalClassName(), "signInResult:failed code=" + e.getStatusCode());
                    ReportSender.getInstance().sendReport2("PRC_google_photos", 'C', getLocalClassName() + ".onActivityResult", "signInResult:failed code=" + e.getMessage());
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Called (also from background threads) when Google Photos refuses a call: signs in again. */
    public void startGoogleSignIn() {
        // runOnUiThread lets background callers start the sign-in; its result comes back to
        // onActivityResult under the same 9001 code.
        runOnUiThread(() -> startActivityForResult(GooglePhotosAuth.signInClient.getSignInIntent(), 9001));
    }

    public void forceSignIn() {
        startGoogleSignIn();
    }

    @Override
    public void onBackPressed() {
        // Back is handed to FlowProcess.pop instead of the default behaviour.
        FlowProcess.getInstance().pop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The action-bar home arrow, enabled in onCreate, behaves like Back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
