package com.elneren.activities.sale_process;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.composition.ConnectivityChecker;
import app.composition.Constants;
import app.composition.FlowProcess;
import app.composition.Utilities;
import app.db.DatabaseManager;
import app.db.tables.CartTable;
import app.db.tables.OrderHistoryTable;

import com.viaindice_photo.R;

import org.json.JSONObject;

/**
 * The web part of the sale. Without WEB_EDIT, the checkout: the cart is posted to the order page
 * (config URL_PEDIDO), which makes the order; following its link, which carries the order's id
 * (IdPedido), starts the upload (SaleProcessSend) with WEB_ORDER_ID. With WEB_EDIT = 1, after the
 * upload: the order's page, where it is paid; the order goes to the history and the cart is
 * emptied. The pages are fetched here and shown in the WebView, and the links followed in it come
 * back here (shouldOverrideUrlLoading).
 */
public class SaleProcessWebView extends Activity {
    private WebView webView;
    private boolean editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_process_web_view);
        if (getActionBar() != null)
            getActionBar().setDisplayHomeAsUpEnabled(true);
        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                openUrl(url);
                // Returning true keeps the WebView from following the link itself. Every link goes
                // through openUrl, so a link with the order's id is caught before its page would
                // load.
                return true;
            }
        });

        String orderPage = Constants.getConfigItem("URL_BASE", "") + (String) Constants.getConfigItem("URL_PEDIDO", "/web/pedido");
        editMode = FlowProcess.getInstance().getInt2("WEB_EDIT", 0) == 1;
        // This runs on every onCreate in edit mode. If the order cannot be saved, the error is
        // only logged and the order page still loads.
        if (editMode) {
            int orderId = FlowProcess.getInstance().getInt2("WEB_ORDER_ID", 0);
            try {
                ((OrderHistoryTable) DatabaseManager.getInstance().getTable((short) 10)).addOrder(orderId);
                ((CartTable) DatabaseManager.getInstance().getTable((short) 6)).clearCart();
            } catch (Exception e) {
                Utilities.logErrorWithThrowable(getLocalClassName(), "Error guardando el pedido " + orderId, e);
            }
            // The cart is not posted here: it was just emptied, and the page is found by IdPedido
            // instead.
            load(orderPage + "?IdPedido=" + orderId, false);
        } else {
            load(orderPage, true);
        }
    }

    private void openUrl(String url) {
        String orderId = Uri.parse(url).getQueryParameter("IdPedido");
        // In edit mode a link with IdPedido is loaded as a page and does not start another upload.
        // IdPedido must be a whole number, since Integer.parseInt throws otherwise.
        if (!editMode && orderId != null) {
            FlowProcess.FlowParams flowParams = new FlowProcess.FlowParams(SaleProcessSend.class.getName());
            flowParams.putExtra("WEB_ORDER_ID", Integer.parseInt(orderId));
            FlowProcess.getInstance().startWithParams(this, flowParams);
        } else {
            load(url, false);
        }
    }

    /** Fetches the page (posting the cart to it for the checkout) and shows it. */
    private void load(final String url, final boolean postCart) {
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... params) {
                String data = null;
                try {
                    if (postCart) {
                        CartTable cart = (CartTable) DatabaseManager.getInstance().getTable((short) 6);
                        JSONObject order = new JSONObject();
                        order.put("CARRITO", cart.buildCartItems(getContentResolver(), SaleProcessWebView.this).toJsonArray());
                        data = "data=" + Constants.encryptParams(order);
                    }
                } catch (Exception e) {
                    Utilities.logErrorWithThrowable(getLocalClassName(), "Error preparando el carrito.", e);
                    // A cart that cannot be built gives null, like a failed fetch, so the same
                    // retry dialog shows.
                    return null;
                }
                return new ConnectivityChecker().readText(url, null, data);
            }

            @Override
            protected void onPostExecute(String page) {
                findViewById(R.id.progress_bar).setVisibility(View.GONE);
                if (page != null) {
                    // The page's own address is the base URL, so its relative links and resources
                    // resolve against it. It is also the history URL.
                    webView.loadDataWithBaseURL(url, page, "text/html", "utf-8", url);
                    return;
                }
                // The dialog cannot be cancelled, so the user must retry or go back. Retry repeats
                // the same load, building and posting the cart again when postCart is set.
                new AlertDialog.Builder(SaleProcessWebView.this).setTitle(R.string.NOINTERNET_PROCEED1).setCancelable(false)
                        .setPositiveButton(R.string.NOTIFY_RETRY, (d, which) -> load(url, postCart))
                        .setNegativeButton(R.string.NOTIFY_GOBACK, (d, which) -> onBackPressed()).show();
            }
        }.execute();
    }

    /** After the upload there is no way back to it: the flow starts again from its first screen. */
    @Override
    public void onBackPressed() {
        if (editMode) {
            FlowProcess.FlowParams flowParams = new FlowProcess.FlowParams(FlowProcess.FIRST_SCREEN);
            flowParams.setClearStack(true);
            FlowProcess.getInstance().startWithParams(this, flowParams);
        } else {
            FlowProcess.getInstance().pop(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
