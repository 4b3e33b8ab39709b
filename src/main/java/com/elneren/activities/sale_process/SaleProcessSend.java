/*
 * Uploads every cart item of one order to the configured upload URL, then moves on to the order's
 * web view. A background task reads the cart, and a second one walks the items: prints are
 * uploaded photo by photo, and albums are composed page by page before upload. The background code
 * reports to the UI only through messages posted to SendHandler, which updates texts, progress
 * bars and the preview, and which also reacts to both tasks finishing. The `cancelled`, `failed`
 * and `noConnection` flags are shared between the UI thread and the workers. A failed item can be
 * retried, and pages or photos already marked as uploaded are skipped on the retry.
 */
package com.elneren.activities.sale_process;

import app.album.AlbumPageView;
import app.album.PrintItem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.composition.ActivityHandler;
import app.composition.BitmapLoader;
import app.composition.Constants;
import app.composition.FlowProcess;
import app.composition.HandlerTask;
import app.composition.PageComposer;
import app.composition.ReportSender;
import app.composition.Utilities;
import app.db.DatabaseManager;
import app.db.tables.CartTable;
import app.db.tables.FormatsTable;
import cart.item.AlbumCartItem;
import cart.item.CartItem;
import cart.item.PrintCartItem;

import com.elneren.utilidades.VIA_UtilsC;
import com.viaindice_photo.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaleProcessSend extends Activity implements DialogInterface.OnClickListener, PageComposer.ComposeCallback {
    /**
     * Holds debug switches keyed by the id of the view that sets them; a key that was never set
     * reads as false, because SparseBooleanArray.get returns false for a missing key.
     */
    private class DebugFlags {
        private SparseBooleanArray flags = new SparseBooleanArray();
        public boolean isFlagSet(Integer key) {
            return flags.get(key);
        }
        public void setFlag(Integer key, boolean value) {
            flags.put(key, value);
        }
    }
    /**
     * Runs the UI side of the upload, keyed by `msg.what`: 1000 and 1001 end the load and send
     * tasks, 1002 advances a progress bar, 1003 and 1004 set texts, and 1005 and 1006 hide or show
     * the preview.
     */
    private static class SendHandler extends ActivityHandler {
        SaleProcessSend activity;
        @Override
        public void handleMessage(Message msg) {
            // The activity is looked up once, on the first message, and then kept for all later
            // messages.
            if (activity == null) activity = (SaleProcessSend)getActivity();
            switch (msg.what) {
                // Hilo carga de datos para enviar: Finalizado
                case 1000:
                    // arg1 is 1 only when loadSendData returned true, so the upload starts only
                    // once the URL and cart items are ready.
                    if (msg.arg1 == 1) activity.startSending();
                    else activity.showError("Inicializando informacion.");
                    break;
                // Hilo proceso de envio: Progress
                case 1002: {
                    // obj names the bar to advance and arg1 the step, which may be negative;
                    // processAlbum uses this to move the page bar back to 1.
                    ProgressBar aux = (ProgressBar)msg.obj;
                    if (aux == null) {
                        Utilities.logError(activity.getLocalClassName(), "Error intentando incrementar progreso, objeto recibido no existe.");
                    }
                    else {
                        aux.setProgress(aux.getProgress() + msg.arg1);
                        // Only the overall bar also refreshes the "done/total" photo count text,
                        // for example "3/12".
                        if (aux.getId() == R.id.progressBar) {
                            String aux2 = getActivity().getString(R.string.FTP_TOTAL_FOTO) + " " + aux.getProgress() + "/" + aux.getMax();
                            activity.itemText.setText(aux2);
                        }
                    }
                    break;
                }
                // Hilos proceso de envio: Title
                case 1003:
                    activity.titleText.setText((String)msg.obj);
                    break;
                // Procesando paginas: Detalle
                case 1004:
                    activity.detailText.setText((String)msg.obj);
                    break;
                // Procesando paginas: Eliminar cartel con marco
                case 1005:
                    // Ends the preview of a page after its upload by hiding the thumbnail and
                    // taking the page view out of the workspace.
                    activity.previewImage.setVisibility(View.GONE);
                    if (activity.currentPageView != null) activity.workspace.removeView(activity.currentPageView);
                    break;
                // Procesando paginas: Mostrar thumbnail o marco
                case 1006:
                    // The previous page view is removed first so the workspace never holds two
                    // pages; a Bitmap means a print thumbnail, and anything else is taken to be an
                    // AlbumPageView.
                    if (activity.currentPageView != null) activity.workspace.removeView(activity.currentPageView);
                    if (msg.obj instanceof Bitmap) {
                        activity.previewImage.setImageBitmap((Bitmap)msg.obj);
                        activity.previewImage.setVisibility(View.VISIBLE);
                    }
                    else {
                        activity.previewImage.setVisibility(View.GONE);
                        activity.workspace.addView((AlbumPageView)msg.obj);
                        activity.currentPageView.setVisibility(View.VISIBLE);
                    }
                    break;
                // Hilo subida de imagenes: Finalizado
                case 1001:
                    // arg1 is the result of processItems; a cancelled run also returns 1, so it
                    // reaches the pop rather than the error dialog.
                    if (msg.arg1 != 1) activity.showError("No se ha finalizado.");
                    else {
                        if (activity.cancelled) FlowProcess.getInstance().pop(getActivity());
                        else {
                            try {
                                // Esperamos un poco...
                                Thread.sleep(1000);
                            }
                            catch (Exception ex) { Utilities.logErrorWithThrowable(activity.getLocalClassName(), "Error perdiendo tiempo.", ex); }
                            // Continuamos en el proceso
                            FlowProcess.FlowParams flowParams = new FlowProcess.FlowParams(SaleProcessWebView.class.getName());
                            // The next screen receives the same order id along with the edit flag.
                            flowParams.putExtra("WEB_EDIT", 1);
                            flowParams.putExtra("WEB_ORDER_ID", activity.orderId);
                            FlowProcess.getInstance().startWithParams(getActivity(), flowParams);
                        }
                    }
                    break;
            }
        }
    }

    private TextView titleText;
    private TextView detailText;
    private TextView itemText;
    private ProgressBar progressBar;
    private ProgressBar pageProgressBar;
    private ImageView previewImage;
    private AlbumPageView currentPageView;
    private RelativeLayout progressFrame;
    private RelativeLayout workspace;
    /**
     * The SendHandler that every postMessage call goes through; background code must never touch
     * the views directly except through it.
     */
    private ActivityHandler handler;
    /**
     * The cart items still to send; processItems removes items from the front, and loadSendData
     * rebuilds the list from the cart on each retry.
     */
    private ArrayList<CartItem> items;
    /**
     * The zero-based position of the current item within the cart; it starts at -1 and prefixes
     * the lab folder in each upload path.
     */
    private int itemCounter;
    /**
     * Set by showError; once it is true, Back leaves the screen instead of cancelling.
     */
    private boolean failed;
    /**
     * Written on the UI thread by onBackPressed and polled by every worker loop, which then stops
     * early and reports success.
     */
    private boolean cancelled;
    /**
     * Set when an upload still fails after all its attempts; it makes showError offer Retry and Go
     * back.
     */
    private boolean noConnection;
    private int orderId;
    /**
     * The full upload endpoint, built in loadSendData from URL_BASE and URL_ENVIO.
     */
    private String uploadUrl;
    private DebugFlags debugFlags;

    private void loadData() {
        // Runs loadSendData off the UI thread; its 1 or 0 result comes back as message 1000 in
        // arg1.
        new HandlerTask(getApplicationContext(), handler, 1000) {
            @Override
            protected Integer doInBackground(Object... objects) {
                return loadSendData() ? 1 : 0;
            }
        }.execute();
    }
    private boolean loadSendData() {
        try {
            // Resetting the flags here lets a retry from the error dialog start from a clean
            // state.
            cancelled = false;
            failed = false;
            noConnection = false;
            // Obtenemos las URL
            String aux = (String)Constants.getConfigItem("URL_BASE", "");
            // An empty base URL stops the load, and the handler then shows the error dialog.
            if (aux.length() == 0) {
                Utilities.logError(getLocalClassName(), "No se ha encontrado la URL base.");
                return false;
            }
            uploadUrl = (String)Constants.getConfigItem("URL_ENVIO", "");
            if (uploadUrl.length() == 0) {
                Utilities.logError(getLocalClassName(), "No se ha encontrado la URL de ENVIO.");
                return false;
            }
            // A slash is added only when neither side has one, so "srv/api" and "envio" become
            // "srv/api/envio", while "srv/api/" and "envio" join as they are.
            uploadUrl = (aux + ((aux.endsWith("/") || uploadUrl.startsWith("/"))?"":"/") + uploadUrl);
            Utilities.logDebug(getLocalClassName(), "URL envio preparado: " + uploadUrl);
            // Obtenemos los datos del carrito
            CartTable cartTable = (CartTable) DatabaseManager.getInstance().getTable((short) 6);
            // Items come back with their uploaded counts from earlier attempts, which the
            // processing methods use to skip work already done.
            items = cartTable.buildCartItems(getContentResolver(), getContext()).getAllItems();
            return true;
        }
        catch (Exception ex) {
            Utilities.logErrorWithThrowable(getLocalClassName(), "Error cargando datos inicales.", ex);
            return false;
        }
    }
    private void startSending() {
        // itemCounter restarts at -1 so each item gets the same index, and therefore the same
        // target path, on every retry.
        cancelled = false;
        failed = false;
        noConnection = false;
        itemCounter = -1;
        int items_total = 0;
        // The overall bar's maximum is the sum of getFiles, which counts photos for prints and
        // pages for albums.
        for (CartItem item : items) {
            // Obtenemos el total
            items_total += item.getFiles();
        }
        progressBar.setProgress(0);
        progressBar.setMax(items_total);
        Utilities.logDebug(getLocalClassName(), "Cargadas un total de " + items_total + " fotos");
        // Hides the frame that onBackPressed shows while cancelling, and enables the home button
        // as a second way to cancel.
        progressFrame.setVisibility(View.GONE);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Lanzamos el hilo principal
        new HandlerTask(this, handler, 1001) {
            @Override
            protected Integer doInBackground(Object... objects) {
                return processItems() ? 1 : 0;
            }
        }.execute();
    }

    /**
     * Runs on the UI thread, from the handler. Both dialogs use this activity as the click
     * listener, so any button ends up in onClick.
     */
    private void showError(String text) {
        failed = true;
        Utilities.logError(getLocalClassName(), "ERROR ENVIANDO: " + text);
        AlertDialog.Builder builder;
        // noConnection is set only when the upload attempts for a page or photo were used up;
        // every other failure gets the generic dialog with a single button.
        if (noConnection) {
            builder = new AlertDialog.Builder(this)
                    .setTitle(R.string.NOINTERNET_PROCEED1)
                    .setMessage(R.string.NOINTERNET_PROCEED2)
                    .setPositiveButton(R.string.NOTIFY_RETRY, this)
                    .setNegativeButton(R.string.NOTIFY_GOBACK, this);
        }
        else {
            builder = new AlertDialog.Builder(this)
                    .setTitle(R.string.PROCESS_PAGE_ERROR_TITLE)
                    .setMessage(R.string.PROCESS_PAGE_ERROR_MESSAGE)
                    .setPositiveButton(R.string.PROCESS_PAGE_ERROR_BUTTON, this);
        }
        builder.show();
    }
    /**
     * Sends the items in cart order and stops at the first item that fails; returns true when
     * everything was sent or when the run was cancelled.
     */
    private boolean processItems() {
        while (items.size() > 0) {
            if (cancelled) return true;

            // The counter moves forward even for items that are skipped as already complete, so
            // indexes stay stable across retries.
            itemCounter++;
            CartItem itemData = items.remove(0);
            // Counts the resumed part of an item toward the overall bar, for example 4 of 10 pages
            // done advances it by 4.
            if (itemData.getUploaded() > 0) {
                postMessage(1002, itemData.getUploaded(), null, progressBar);
            }
            // An item whose uploaded count equals its file count is fully sent and is skipped.
            if (itemData.getFiles() != itemData.getUploaded()) {

                // Esperamos a que el workspace sea visible y tenga tamaño
                while (!workspace.isShown() || workspace.getWidth() <= 0 || workspace.getHeight() <= 0) {
                    if (cancelled) return true;
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                        Utilities.logErrorWithThrowable(getLocalClassName(), "Error esperando workspace visible.", e);
                    }
                }

                if (cancelled) return true;
                // MIRAR AQUI SI ES PRINT O PAGE
                if (itemData instanceof PrintCartItem) {
                    // Subimos las fotos
                    if (!processPrints((PrintCartItem)itemData)) return false;
                }
                else {
                    // Subimos las paginas
                    if (!processAlbum((AlbumCartItem)itemData)) return false;
                }
            }
        }
        return true;
    }
    /**
     * Renders each album page in the order COVER, INSIDE, BACKCOVER, composes it to a file and
     * uploads it as "foto<n>" plus .jpg or .zip, where n counts pages over all three sections.
     * Returns false on a composition or upload failure, and true when done or cancelled.
     */
    private boolean processAlbum(AlbumCartItem albumData) {
        // The remote folder joins the cart index and the lab folder, for example "2.ALB30".
        String target_path = itemCounter + "." + albumData.getLabFolder();
        String extension = ((Boolean)Constants.getConfigItem("IMAGE_COMPOSITION_ONE_PIECE", false))?".jpg":".zip";
        // Procesamos las paginas
        postMessage(1003, null, null, albumData.getDescription());
        // The delta is 1 minus the current value, so the page bar ends at 1 whatever it showed
        // before; from 37 the delta is -36.
        postMessage(1002, 1 - pageProgressBar.getProgress(), null, pageProgressBar);
        if (cancelled) return true;
        // Creamos objeto serialización para preparar la pagina a un tamaño adecuado
        JSONObject chgObject = new JSONObject();
        PageComposer pageComposer = null;
        File tempFile = null;
        try {
            // Obtenemos el tamaño del workspace como máximo
            int max_wx = workspace.getWidth();
            if (max_wx > 712) max_wx = 712;
            int max_wy = workspace.getHeight();
            if (max_wy > 570) max_wy = 570;
            // Iniciamos lector de paginas y composición
            pageComposer = new PageComposer();
            JSONObject pages = pageComposer.readCompositionJson(albumData.getPath(), 1);
            if (cancelled) return true;
            // Procesamos todas las paginas ubicadas en COVER, INSIDE y BACKCOVER
            int pageCounter = 0;
            // The scale comes from the first page that is processed and is reused for the rest, so
            // every page is drawn at the same ratio.
            float page_scale = -1;
            String[] albumPages = {"COVER", "INSIDE", "BACKCOVER"};
            for (String pagesName : albumPages) {
                // Si no hay tipo de página omitir
                if (!pages.has(pagesName)) continue;
                JSONArray cover_pages = pages.getJSONArray(pagesName);
                for (int i = 0; i < cover_pages.length(); i++) {
                    // Si ya la habíamos tratado omitir (usado para retry)
                    if (pageCounter < albumData.getUploaded()) {
                        pageCounter++;
                        if (cancelled) return true;
                        continue;
                    }
                    if (cancelled) return true;

                    // Obtenemos la página a tratar
                    JSONObject page = cover_pages.getJSONObject(i);
                    // The scaled copy feeds only the on-screen AlbumPageView; the composer below
                    // is still given the unscaled page.
                    JSONObject scaledPage = page;
                    int width = page.getInt("WIDTH");
                    int height = page.getInt("HEIGHT");
                    // Calculamos el ratio para poder tratar la pagina al tamaño adecuado
                    if (page_scale < 0) {
                        page_scale = (float)max_wx / width;
                        float scale_y = (float)max_wy / height;
                        if (page_scale > scale_y) page_scale = scale_y;
                    }
                    // Si la página es más grande que la máxima se regenera reescalandola
                    if (page_scale < 1) {
                        int aux1 = (int)(width * page_scale);
                        int aux2 = (int)(height * page_scale);
                        chgObject.put("WIDTH", aux1);
                        chgObject.put("HEIGHT", aux2);
                        // The page JSON goes to VIA_UtilsC together with the new WIDTH and HEIGHT,
                        // and the JSON it returns replaces the page for display.
                        String res = new VIA_UtilsC().makeRescalePage(page.toString(), chgObject.toString());
                        scaledPage = new JSONObject(res);
                        width = aux1;
                        height = aux2;
                        Utilities.logDebug(getLocalClassName(), "Preparando imagen pagina a: " + width + "x" + height + " (" + page_scale + ")");
                    }
                    if (cancelled) return true;
                    // Renderizamos la pagina
                    currentPageView = new AlbumPageView(getContext(), scaledPage, false, false);
                    // Mostramos página redimensionada (si aplica)
                    postMessage(1006, null, null, currentPageView);
                    if (cancelled) return true;
                    // Ciclo de intento de transmisión
                    postMessage(1004, null, null, getString(R.string.FTP_GENERAGE_PAGE));
                    // Componemos el album
                    tempFile = pageComposer.composeAlbumPages(this, new File(Constants.shoppingCartPath), page);
                    // A null file from the composer stops the item without marking the page, so a
                    // retry starts again at this page.
                    if (tempFile == null) return false;
                    try {
                        if (cancelled) return true;
                        // With the debug switch on, pages are composed and shown but not uploaded
                        // or marked.
                        if (!debugFlags.isFlagSet(R.id.debugNotSendPicture)) {
                            String destName = "foto" + pageCounter + extension;
                            // Up to five attempts are made; only the first sends the file in one
                            // request, and later ones pass append=true, which splits it into 512
                            // KiB parts.
                            int retry = 0;
                            boolean uploaded = false;
                            do {
                                // Each attempt opens its own FileInputStream, because uploadStream
                                // closes the stream it receives.
                                uploaded = uploadStream(new FileInputStream(tempFile), tempFile.length(), target_path, destName, retry > 0);
                                if (uploaded) break;
                                if (retry >= 4) break;
                                if (cancelled) break;
                                // Antes de reintentar esperamos 100ms
                                retry++;
                                Utilities.logDebug(getLocalClassName(), "__Intento fallido de subida de pagina.__");
                                try {
                                    Thread.sleep(100);
                                } catch (Exception e) {
                                    Utilities.logErrorWithThrowable(getLocalClassName(), "Error en la espera tras fallo de subir pagina.", e);
                                }
                            } while (true);
                            if (cancelled) return true;
                            // A failed last attempt is treated as giving up on the page.
                            // noConnection makes showError offer the retry/go-back dialog instead
                            // of the generic error.
                            if (!uploaded) {
                                // The run ends here and the handler shows the error dialog with
                                // its retry choice.
                                Utilities.logError(getLocalClassName(), "Error intentando transferir paginas al servidor.");
                                noConnection = true;
                                return false;
                            }
                            // Each page is marked only after a successful upload, and that count
                            // is what pageCounter is compared against when the item is processed
                            // again.
                            albumData.markUploaded();
                            // One page equals one step of the overall bar, matching the page count
                            // used for its maximum.
                            postMessage(1002, 1, null, progressBar);
                            // Fin de ciclo de intento de transmisión
                            postMessage(1005, null, null, null);
                        }
                    }
                    catch (Exception ex) {
                        // Errors while uploading a page are logged and reported together with the
                        // item's JSON; the page stays unmarked.
                        Utilities.logErrorWithThrowable(getLocalClassName(), "Error enviando pagina " + tempFile.getAbsolutePath(), ex);
                        ReportSender.getInstance().reportError("PRC_SEND_album_sending", 'C', getClass().getName() + ".processAlbum", "Error enviando pagina " + tempFile.getAbsolutePath() + "\nItem:" + albumData.toJson().toString(), ex);
                        return false;
                    }
                    // Counted only after the page was handled, so the next page's file name
                    // follows on from it.
                    pageCounter++;
                    if (cancelled) return true;
                }
            }
            // Borramos temporal final (si existe)
            try {
                // tempFile points only at the file of the last composed page, since each page
                // overwrites the reference.
                if (tempFile != null && !tempFile.delete())
                    Utilities.logDebug(getLocalClassName(), "No se ha eliminado temporal de generacion de previews (" + tempFile.getAbsolutePath() + ").");
            }
            catch (Exception ex) {
                Utilities.logErrorWithThrowable(getLocalClassName(), "Error eliminando temporal de generacion de previews (" + tempFile.getAbsolutePath() + ").", ex);
            }
            return true;
        }
        catch (Exception ex) {
            // This outer catch covers reading the composition JSON and every step outside the
            // per-page upload.
            ex.printStackTrace();
            ReportSender.getInstance().reportError("PRC_SEND_album_pages", 'C', getClass().getName() + ".processAlbum", "Error preparando paginas de album: " + albumData.toJson().toString(), ex);
            return false;
        }
    }
    /**
     * Uploads each photo of a print item that is not yet marked as uploaded, preferring a JPEG
     * rendered at the format's size over the original file. Returns false on the first photo that
     * cannot be prepared or sent, and true when done or cancelled.
     */
    private boolean processPrints(PrintCartItem printData) {
        String target_path = itemCounter + "." + printData.getLabFolder();
        // Procesamos las fotos
        postMessage(1003, null, null, printData.getDescription());
        if (cancelled) return true;
        // photoIdx follows each photo's position in getPhotos, which isUploaded and
        // markPhotoUploaded rely on.
        int photoIdx = 0;
        long streamSize = 0;
        InputStream auxStream = null;
        // File numbers restart at 100 on each call and grow only for photos that are actually
        // prepared, giving "(copies)foto100", "(copies)foto101" and so on.
        int pictureNum = 100;
        for (PrintItem photo : printData.getPhotos()) {
            // Comprobamos que no se haya subido ya
            if (printData.isUploaded(photoIdx)) {
                photoIdx++;
                if (cancelled) return true;
                continue;
            }
            // Actualizamos la imagen
            postMessage(1004, null, null, getString(R.string.FTP_GENERAGE_PAGE));
            if (cancelled) return true;
            // Lanzamos petición de preview híbrida
            Bitmap hybridPreview = BitmapLoader.getPhotoThumbnail(getContentResolver(), photo, workspace.getWidth(), workspace.getHeight(), false, true);
            // Terminamos el proceso de generar la pagina
            if (cancelled) return true;
            // Agregamos la pagina para que sea visualizada
            postMessage(1006, null, null, hybridPreview);
            if (cancelled) return true;
            // Cleared for each photo so that a rendering from the previous photo is never uploaded
            // in place of this one.
            auxStream = null;
            try {
                FormatsTable formatsTable = (FormatsTable) DatabaseManager.getInstance().getTable((short) 1);
                // Looks up the Width and Height of the item's format, with the product column
                // equal to 1.
                String[][] data = formatsTable.query(new String[]{"Width", "Height"}, "id=? AND Producto=?", new String[]{String.valueOf(printData.getFormatId()), String.valueOf(1)}, null);
                if(data != null && data.length > 0){
                    int width = Integer.parseInt(data[0][0]);
                    int height = Integer.parseInt(data[0][1]);
                    // The photo is rendered at twice the format size, for example 2000x3000 for a
                    // 1000x1500 format, and then encoded as a quality-100 JPEG in memory.
                    Bitmap bitmap = BitmapLoader.getPhotoThumbnailWithFlag(getContentResolver(), photo, (int) (width * 2.0F), (int) (height * 2.0F), false, true, true);
                    if(bitmap != null){
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        streamSize = bos.size();
                        auxStream = new ByteArrayInputStream(bos.toByteArray());
                    }
                }
            }catch (Exception e){
                // A failed format lookup or rendering is only logged, and the photo then falls
                // back to its original stream.
                Utilities.logErrorWithThrowable(getClass().getName(), "processPrints - " + "Error cargando width y height del formato", e);
            }

            // Ciclo de intento de transmisión:
            // la subida se reintentará hasta 5 veces máximo.
            String pictureFileName = null;
            String path = photo.getPath();
            Utilities.logDebug(getLocalClassName(), "Path de la photo: " + path);

            // Omitimos el envio si esta activo el flag de debug
            if(!debugFlags.isFlagSet(R.id.debugNotSendPicture)) {
                // The original stream is still opened, and the file name is still taken from the
                // original path, even when the rendered JPEG is what gets uploaded.
                InputStream inputStream;
                try {
                    // Preparamos el stream de datos
                    if (path.startsWith("GoogleFotos-")) {
                        // Remote photos are always named .jpg and are read from their base URL
                        // with "=d" appended.
                        pictureFileName = "(" + photo.getCopies() + ")foto" + pictureNum + ".jpg";
                        inputStream = BitmapLoader.openUrlStream(photo.getBaseUrl() + "=d");
                    } else {
                        // The extension is everything from the last dot, so "a/b.PNG" yields
                        // ".PNG", which the case-insensitive check still treats as PNG.
                        String ext = path.substring(path.lastIndexOf("."));
                        if (ext.equalsIgnoreCase(".png")) {
                            // PNG files are re-encoded as JPEG so that the uploaded bytes match
                            // the .jpg name.
                            Bitmap bitmap = BitmapLoader.loadOriginalBitmap(path, false);
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            inputStream = new ByteArrayInputStream(bos.toByteArray());
                            pictureFileName = "(" + photo.getCopies() + ")foto" + pictureNum + ".jpg";
                        } else {
                            inputStream = new FileInputStream(path);
                            // Any other local file is sent unchanged, keeping its own extension,
                            // for example "(2)foto100.JPG".
                            pictureFileName = "(" + photo.getCopies() + ")foto" + pictureNum + path.substring(path.lastIndexOf("."));
                        }
                    }

                    pictureNum++;
                    //If a preview its available overwrite input
                    if(auxStream != null && streamSize >= 0) {
                        // The rendered JPEG replaces the original as the content to upload.
                        inputStream = auxStream;
                    }
                    // uploadStream reads the stream to its end and closes it, so the photo is read
                    // once here and every attempt gets a stream of its own over its bytes.
                    ByteArrayOutputStream photoBytes = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    // The whole photo is copied into memory in 8 KiB chunks before the first
                    // attempt.
                    for (int n; (n = inputStream.read(chunk)) > 0; ) photoBytes.write(chunk, 0, n);
                    inputStream.close();
                    // The size sent is that of the bytes read, which a remote stream doesn't
                    // tell beforehand.
                    long inputSize = photoBytes.size();

                    int retry = 0;
                    boolean uploaded = false;
                    do {
                        // Each attempt wraps a fresh copy of the bytes; attempts after the first
                        // send 512 KiB parts.
                        uploaded = uploadStream(new ByteArrayInputStream(photoBytes.toByteArray()), inputSize, target_path, pictureFileName, retry > 0);
                        if (uploaded)
                            break;
                        if (retry >= 4)
                            break;
                        if (cancelled)
                            break;
                        // Antes de reintentar esperamos 100ms
                        retry++;
                        Utilities.logDebug(getLocalClassName(), "__Intento fallido de subida de foto.__" + (cancelled ? " [Operacion cancelada]" : ""));
                        try {
                            Thread.sleep(100);
                        } catch (Exception e) {
                            Utilities.logErrorWithThrowable(getLocalClassName(), "Error en la espera tras fallo de subir foto.", e);
                        }
                    } while (true);
                    // A cancel during the attempts is reported as success, so the handler leaves
                    // the screen instead of showing an error.
                    if (cancelled) return true;
                    if (!uploaded) {
                        Utilities.logError(getLocalClassName(), "Error intentando transferir fotos al servidor.");
                        noConnection = true;
                        return false;
                    }
                    photoIdx++;
                    // The photo is marked only after a confirmed upload, which is what lets a
                    // retry skip it.
                    printData.markPhotoUploaded(photoIdx - 1);
                    postMessage(1002, 1, null, progressBar);
                } catch (Exception ex) {
                    // A failure while opening or reading the photo ends the item without marking
                    // the photo.
                    ReportSender.getInstance().reportError("PRC_SEND_prints", 'E', getClass().getName() + ".ProcessPrints", "Error al inicializar el stream de " + path + "\nItem: " + printData.toJson().toString(), ex);
                    return false;
                }
            }
            if (cancelled) return true;
        }
        return true;
    }

    /**
     * Sends the stream as a multipart POST and returns true only when every request's response
     * body is exactly "0". When append is false, the whole stream goes in one request. When append
     * is true, it is cut into 512 KiB requests, each tagged "part" as "p,parts". The stream is
     * closed in every path.
     */
    private boolean uploadStream(InputStream sourceStream, long streamLength, String target_path, String target_name, boolean append) {
        JSONObject params = new JSONObject();
        int splitSize = 512 * 1024;
        // streamLength / splitSize is integer division, and the check below adds a part for any
        // remainder: 1300000 bytes gives 2, then 2 x 524288 = 1048576 < 1300000 makes it 3.
        int parts = append ? Math.round(streamLength / splitSize) : 1;
        if (append && (parts * (long) splitSize) < streamLength) parts++;

        pageProgressBar.setMax(100);
        pageProgressBar.setProgress(0);

        // Componemos los parámetros de la llamada
        try {
            // These are the order id, the remote folder and the file name, sent on every request
            // of this upload.
            params.put("IdPedido", orderId);
            params.put("IdTamanyo", target_path);
            params.put("nombreDestino", target_name);
        }
        catch (Exception ex) {
            // The stream is closed here too, because callers never close it themselves.
            Utilities.logErrorWithThrowable(getLocalClassName(), "Error preparando parametros JSON.", ex);
            try { sourceStream.close(); } catch (Exception ex2) { Utilities.logError(getLocalClassName(), "Error cerrando fichero."); }
            return false;
        }
        // Variables para la llamada
        HttpURLConnection con = null;
        OutputStream os;
        int global_bytes = 0;
        // res starts as "0" so the first request is allowed; each later one is sent only while the
        // previous response was exactly "0".
        String res = "0";
        // A 1 KiB buffer for reading the server's reply.
        byte[] auxChar = new byte[1024];
        String CRLF = "\r\n";
        String boundary = "*****";
        String twoHyphens = "--";
        int p = 1;
        try {
            // Realizamos la subida de tantas partes se hayan detectado
            for (p = 1; (p <= parts && res.equals("0") && !cancelled); p++) {
                // Cleared so that a request ending without a reply does not count as success.
                res = "";
                // Iniciamos la conexión al servidor
                postMessage(1004, null, null, getString(R.string.FTP_CONECTING));
                URL url = new URL(uploadUrl);
                con = (HttpURLConnection)url.openConnection();
                con.setUseCaches(false);
                con.setDoInput(true);
                con.setDoOutput(true);
                // Both timeouts are 300000 ms, so a stalled connection can hold an attempt for
                // several minutes.
                con.setConnectTimeout(300000);
                con.setReadTimeout(300000);
                con.setRequestMethod("POST");
                con.setRequestProperty("Connection", "Keep-Alive");
                con.setRequestProperty("Cache-Control", "no-cache");
                con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                con.setRequestProperty("charset", "utf-8");
                // Si tenemos varias partes se las indicamos al servidor
                if (parts > 1) {
                    // Only split uploads carry the part number; a single request sends just the
                    // three base parameters.
                    params.put("part", p + "," + parts);
                    Utilities.logDebug(getLocalClassName(), "    PREPARANDO: " + p + "," + parts);
                }
                // Preparamos parametros a transmitir
                os = con.getOutputStream();
                // The parameters are run through Constants.encryptParams and sent as the "data"
                // field, followed by the closing boundary "--*****--".
                os.write((twoHyphens + boundary + CRLF + "Content-Disposition: form-data; name=\"data\"" + CRLF + CRLF + Constants.encryptParams(params) + CRLF +
                        twoHyphens + boundary + twoHyphens + CRLF).getBytes("utf-8"));
                os.flush();
                // Preparamos cabecera para enviar bytes
                postMessage(1004, null, null, getString(R.string.FTP_TRANSFERRING));
                // The photo field's header; the raw bytes follow directly after the blank line.
                os.write((twoHyphens + boundary + CRLF + "Content-Disposition: form-data; name=\"photo\"; filename=\"" + target_name + "\"" + CRLF + CRLF).getBytes("utf-8"));
                os.flush();
                // Leemos y enviamos el stream de datos
                int local_bytes = 0;
                // Bytes are copied one at a time from sourceStream, which each caller hands over
                // as an in-memory or file stream.
                int readed_byte;
                do {
                    if (cancelled) break;
                    // Transmitir de byte a byte
                    readed_byte = sourceStream.read();
                    // The end of the stream finishes the request; in split mode it also ends a
                    // shorter final part.
                    if (readed_byte < 0) break;
                    os.write(readed_byte);
                    local_bytes++;
                    global_bytes++;
                    // Actualizamos la barra de progreso (cada ~1024 bytes)
                    if ((local_bytes % 1024) != 0) continue;
                    // The percentage uses the bytes sent across all parts, for example 262144 of
                    // 524288 gives 50; it is refreshed, and the output flushed, every 1024 bytes.
                    float percent = (global_bytes * 100L) / streamLength;
                    pageProgressBar.setProgress((int)percent);
                    os.flush();
                } while (!append || local_bytes < splitSize);
                // Enviamos el final del stream
                os.flush();
                // The closing boundary ends the request body before the reply is read.
                os.write((CRLF + twoHyphens + boundary + twoHyphens + CRLF).getBytes("utf-8"));
                os.flush();
                os.close();
                // Esperamos el OK del servidor
                if (!cancelled) {
                    // The reply is read only when not cancelled; its whole text becomes res.
                    postMessage(1004, null, null, getString(R.string.FTP_WAITING));
                    InputStream is = con.getInputStream();
                    int ch;
                    res = "";
                    do {
                        ch = is.read(auxChar, 0, 1024);
                        if (ch > 0) res += new String(auxChar, 0, ch);
                        // The loop ends at end of stream or when the run is cancelled.
                        if (ch <= 0 || cancelled) break;
                    } while (true);
                    is.close();
                }
                // Any value other than "0" makes the method return false; callers check cancelled
                // first, so a cancel still ends as success for them.
                if (cancelled) res = "CANCELADO";
                // Cerramos la conexion
                con.disconnect();
                // Preparamos la siguiente parte
                Utilities.logDebug(getLocalClassName(), "Transmitida parte imagen: " + target_path + "/" + target_name + " [" + p + "/" + parts + "][" + global_bytes + "/" + streamLength + "]");
            }
            sourceStream.close();
            // A non-"0" reply ends the upload, and the caller decides whether to try again.
            if (!res.equals("0")) {
                Utilities.logError(getLocalClassName(), "Se ha obtenido codigo de error en la subida: " + target_path + "/" + target_name + " (" + res + ")");
                return false;
            }
            Utilities.logDebug(getLocalClassName(), "Imagen subida: " + target_path + "/" + target_name);
            return true;
        }
        catch (Exception ex) {
            // Network and stream errors are reported with the part number and byte counts, then
            // treated as a failed attempt.
            ReportSender.getInstance().reportError("PRC_SEND_transferring", 'C', getClass().getName() + ".sendData", "Error transfiriendo parte imagen: " + p + "/" + parts + " [" + global_bytes + "/" + streamLength + "]", ex);
            try { sourceStream.close(); } catch (Exception ex2) { Utilities.logError(getLocalClassName(), "Error cerrando fichero."); }
            return false;
        }
    }

    /**
     * Null arguments keep Message's defaults of 0 and null, so callers pass only what the handler
     * case reads.
     */
    private void postMessage(int code, Integer arg1, Integer arg2, Object obj) {
        Message msg = new Message();
        msg.what = code;
        if (arg1 != null) msg.arg1 = arg1;
        if (arg2 != null) msg.arg2 = arg2;
        if (obj != null) msg.obj = obj;
        handler.sendMessage(msg);
    }
    @Override
    public Context getContext() {
        return (Context)this;
    }
    // OnCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the screen, reads the order id, creates the handler and debug flags, and then
        // starts the data load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_process_send);
        // Keeps the screen on while uploading; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Inicializamos los elementos gráficos
        progressFrame = (RelativeLayout)findViewById(R.id.progress_bar_frame);
        workspace = (RelativeLayout)findViewById(R.id.workspace);
        previewImage = (ImageView)findViewById(R.id.imageView);
        titleText = (TextView)findViewById(R.id.textTitle);
        detailText = (TextView)findViewById(R.id.textDetailItem);
        pageProgressBar = (ProgressBar)findViewById(R.id.progressBar2);
        itemText = (TextView)findViewById(R.id.textItem);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        // The page bar works in percent; uploadStream resets it to 0 to 100 for each upload.
        pageProgressBar.setMax(100);
        // Obtenemos el ID del pedido a enviar
        orderId = FlowProcess.getInstance().getInt2("WEB_ORDER_ID", Integer.valueOf(0)).intValue();
        // Without an order id the screen closes before the handler exists, so no background task
        // is ever started.
        if (orderId == 0) {
            Utilities.logError(getLocalClassName(), "No se tiene definido numero de pedido!!");
            FlowProcess.getInstance().pop(this);
            return;
        }
        // Inicializamos el manejador
        handler = new SendHandler();
        ((SendHandler)handler).setActivity(this);
        // Método para mostrar los elementos debug y sus acciones
        debugFlags = new DebugFlags();
        // The debug panel is shown only in debuggable builds; otherwise the flags stay false and
        // everything is uploaded.
        if (Constants.debuggable) {
            View debugLayout = findViewById(R.id.layoutDebug);
            debugLayout.setVisibility(View.VISIBLE);
            ((CheckBox) findViewById(R.id.debugNotSendPicture)).setText("Not Send Picutres");
        }
        // Loading must come last, because it posts to the handler created just above.
        loadData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    // Debug
    public void debugAction(View view) {
        if (view instanceof CheckBox) {
            CheckBox aux = (CheckBox)view;
            // The checkbox's view id is the flag key, which is how R.id.debugNotSendPicture is
            // checked during uploads.
            debugFlags.setFlag(view.getId(), aux.isChecked());
        }
        else if (view instanceof Button) {
            notify();
        }
    }
    /**
     * Part of PageComposer.ComposeCallback: it resets the page bar to track the composer's own
     * steps.
     */
    @Override
    public void setMaxProgress(int maxProgress) {
        pageProgressBar.setProgress(0);
        pageProgressBar.setMax(maxProgress);
    }
    /**
     * Composer progress goes through the handler as one step on the page bar.
     */
    @Override
    public void advanceProgress() { postMessage(1002, 1, null, pageProgressBar); }
    /**
     * After an error, Back leaves the screen. During an upload, the first press only shows the
     * progress frame and sets cancelled, and the worker then ends the run; later presses do
     * nothing.
     */
    @Override
    public void onBackPressed() {
        if (failed) FlowProcess.getInstance().pop(this);
        else if (!cancelled) {
            progressFrame.setVisibility(View.VISIBLE);
            if (getActionBar() != null) getActionBar().setDisplayHomeAsUpEnabled(false);
            cancelled = true;
        }
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positive button of both dialogs reloads the cart and restarts the upload, skipping
        // the work already marked as uploaded.
        if (which == DialogInterface.BUTTON_POSITIVE){
            loadData();
        }
        else FlowProcess.getInstance().pop(this);
        // Go back leaves the screen; either way the dialog is dismissed.
        dialog.dismiss();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button acts exactly like Back, so it also only cancels while an upload is
            // running.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
