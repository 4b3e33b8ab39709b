/*
 * Lets the user pick a product format for the composition file named by the flow's DATA value,
 * then converts the composition to that format and adds it to the cart. onCreate reads the product
 * digit and orientation from characters 1 and 3 of the file name, builds the list adapter and
 * starts a background task that runs loadFormats; hideProgress then hands the loaded items to the
 * adapter on the UI thread. Tapping a row calls startPurchase, whose background task runs
 * buyProduct to convert the composition, render a preview through uiHandler, save the file and add
 * a cart row. onConversionResult then shows errors or warnings, or opens the cart. Tapping a row's
 * image or button opens the details screen, and its result comes back through onActivityResult,
 * which can also start a purchase.
 */
package com.elneren.activities.shopping_cart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.album.AlbumPageView;
import app.composition.ActivityHandler;
import app.composition.BitmapLoader;
import app.composition.Constants;
import app.composition.Currency;
import app.composition.ReportSender;
import app.composition.FlowProcess;
import app.composition.GooglePhotosAuth;
import app.composition.PageComposer;
import app.composition.Utilities;
import app.db.DatabaseManager;
import app.db.tables.CartTable;
import app.db.tables.FormatsJsonTable;
import app.db.tables.FormatsTable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.ApiException;
import com.elneren.activities.DetailsProduct;
import com.elneren.utilidades.VIA_UtilsC;
import com.viaindice_photo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields are written from both background tasks and the UI thread, so the order of onCreate
 * matters: the handler, adapter and progress frame must exist before the load task or a purchase
 * task touches them.
 */
public class ShoppingCartChooseProduct extends Activity {
    /**
     * buyProduct runs off the UI thread and sends message 1000 here, so that previewView is added
     * to the layout on the UI thread.
     */
    private ActivityHandler uiHandler;
    /**
     * Pixel bound for both width and height of the format thumbnails decoded by the adapter's
     * image tasks; buyProduct uses its own local bound from a different dimension.
     */
    private int maxImageSize;
    /**
     * The digit at character 1 of the composition file name. It indexes Constants.productTypes and
     * is the Producto value in each FormatItem price lookup; it stays 0 when DATA is null.
     */
    private int productIndex;
    /**
     * Character 3 of the composition file name, used as the last part of every thumbnail image
     * name.
     */
    private char orientation;
    /**
     * Set by loadFormats from INSIDE_PAGES before any FormatItem is built, because each FormatItem
     * constructor passes it to calculatePrices; it keeps 0 when the composition has no CONFIG.
     */
    private int insidePages;
    /**
     * Set by loadFormats when cleanDeletedPhotos reports a change; the load task's onPostExecute
     * then shows a notice before going back.
     */
    private boolean photosChanged = false;
    private RelativeLayout progressBarFrame;
    private ArrayAdapter<FormatItem> formatAdapter;
    /**
     * Filled on the background thread by loadFormats; the adapter keeps a separate list and only
     * receives these items in hideProgress.
     */
    private ArrayList<FormatItem> formatItems;
    /**
     * Maps a row view to the thumbnail task loading into it, so a reused row can cancel its
     * previous load; onDestroy cancels every non-null entry.
     */
    private HashMap<View, AsyncTask<Object, Object, Object[]>> pendingImageTasks;
    /**
     * Built on the purchase thread in buyProduct, attached by uiHandler, then polled for its size
     * before its drawing cache is read.
     */
    private AlbumPageView previewView;
    /**
     * When true, no price text is shown on any row, including the digital entry.
     */
    private boolean priceHidden;

    public ShoppingCartChooseProduct() {
        // Read in the constructor, before onCreate; the config value is cast to Integer, and any
        // value above 0 hides prices.
        priceHidden = ((Integer) Constants.getConfigItem("PRICE_HIDDEN", 0)) > 0;
    }

    /**
     * One list row, built from a string row in the column order id, style, paper, name. Prices are
     * looked up only for real formats; other rows keep price 0.0 and a null discount label.
     */
    private class FormatItem {
        public String productId;
        public String style;
        public String paper;
        public String name;
        public double price;
        public double discountedPrice;
        public String discountLabel;

        public FormatItem(String[] formatTableData) {
            try {
                productId = formatTableData[0];
                style = formatTableData[1];
                paper = formatTableData[2];
                name = formatTableData[3];
                // The VER_MAS row and the 9999 digital entry have no price row in the formats JSON
                // table, so their prices stay at the defaults.
                if (!productId.equals("VER_MAS") && !productId.equals("9999")) {
                    // Looks up the format JSON by product digit and format id and uses the JSON
                    // column of the first row returned; a null result leaves the prices at 0.0.
                    String[][] conversionData = DatabaseManager.getInstance().getTable((short) 2).query(new String[]{"JSON"}, "Producto=? AND Formato=?", new String[]{String.valueOf(productIndex), productId}, null);
                    if (conversionData != null) {
                        // Leemos el json de caracteristicas especiales para los precios del producto
                        JSONObject json = new JSONObject(conversionData[0][0]);
                        PageComposer composition = new PageComposer();
                        // calculatePrices reads GENERIC.PRICE and the page count and returns the
                        // price, the discounted price and the discount label at positions 0, 1 and
                        // 2.
                        Object[] productPrices = composition.calculatePrices(json.getJSONObject("GENERIC").getJSONObject("PRICE"), insidePages);
                        price = (double) productPrices[0];
                        discountedPrice = (double) productPrices[1];
                        discountLabel = (String) productPrices[2];
                    }
                }
            } catch (Exception e) {
                // Any failure, such as missing GENERIC or PRICE keys or a short input row, is only
                // logged; fields set before it keep their values, so the row may still show and
                // cost 0.
                Utilities.logErrorWithThrowable(getLocalClassName(), "Error cargando datos lista.", e);
            }
        }
    }

    /**
     * Must run on the UI thread, because addAll notifies the ListView; it is called from the load
     * task's onPostExecute only when loadFormats returned true.
     */
    private void hideProgress() {
        progressBarFrame.setVisibility(View.GONE);
        formatAdapter.addAll(formatItems);
    }

    /**
     * Runs on the purchase background thread. It returns a JSON string holding FILENAME and CHECK,
     * or null on any failure; when the conversion reports errors it returns early with CHECK and
     * saves nothing, so the caller can show them.
     */
    private String buyProduct(String productId) {
        String fileName = "";
        String filePath;
        int coverPages = 0;
        int backCoverPages  = 0;
        int insidePagesNumber = 0;
        PageComposer composition;
        JSONObject resultJsonConv = new JSONObject();
        JSONObject resultJson;

        try {
            composition = new PageComposer();
            // Recogemos la composicion que se va a convertir.
            String fileData = null;
            // DATA holds the full composition path and is read before the null check below; any
            // exception while reading it is caught further down and turns into a null result.
            filePath = FlowProcess.getInstance().getString2("DATA", null);
            fileData = composition.readCompositionText(filePath, 0);
            Utilities.logDebug(getLocalClassName(), "buyProduct - path: " + filePath + " - composition: " + fileData);

            // With no path the flow step is popped and null is returned, so onConversionResult
            // only hides the progress frame.
            if (filePath == null) {
                Utilities.logError(getLocalClassName(), "Error al recoger el path del fichero.");
                FlowProcess.getInstance().pop(this);
                return null;
            }
            // Para la version digital el formato a consultar es el de la composicion.
            String idFormatQuery = productId;
            // For the 9999 digital entry the format id comes from the composition itself: the
            // top-level ID_FORMATO if present, otherwise CONFIG.GENERIC.ID_FORMATO.
            if (productId.equals("9999")) {
                JSONObject json = new JSONObject(fileData);
                if (json.has("ID_FORMATO")) idFormatQuery = String.valueOf(json.getInt("ID_FORMATO"));
                else idFormatQuery = String.valueOf(json.getJSONObject("CONFIG").getJSONObject("GENERIC").getInt("ID_FORMATO"));
                Utilities.logDebug(getLocalClassName(), "buyProduct - idFormatQuery: " + idFormatQuery);
            }

            // Leemos el producto de la base de datos.
            fileName = new File(filePath).getName();
            // Producto is the file name's character 1, the same digit as productIndex; for a name
            // like p3_L.json it is "3". A null result aborts the purchase before anything is
            // written.
            String[][] conversionData = ((FormatsJsonTable) DatabaseManager.getInstance().getTable((short) 2)).query(new String[]{"JSON"}, "Producto=? AND Formato=?", new String[]{String.valueOf(fileName.charAt(1)), idFormatQuery}, null);
            if (conversionData == null) {
                Utilities.logError(getLocalClassName(), "Error al obtener el json del producto final.");
                return null;
            }

            // FILENAME is put first, so every non-null result, with errors or not, names the file.
            resultJsonConv.put("FILENAME", fileName);
            //conertimos la composicion al formato final y obtenemos el json resultado.
            resultJson = new JSONObject(new VIA_UtilsC().makeConvertTo(fileData, conversionData[0][0]));
            Utilities.logDebug(getLocalClassName(), "Conversion finalizada");

            // Incializamos las variables que alamcenarán los errores y los warnings.
            resultJsonConv.put("CHECK", resultJson.getJSONObject("CHECK"));
            // Si se encuentran errores se devuelve la información.
            if (resultJson.getJSONObject("CHECK").getJSONObject("ERRORS").getInt("NUMBER") > 0) {
                return resultJsonConv.toString();
            }
            // Se recuperan los datos del json de composición del producto final para poder guardarlos de nuevo.
            coverPages = resultJson.getJSONObject("COMPOSITION").has("COVER_PAGES") ? resultJson.getJSONObject("COMPOSITION").getInt("COVER_PAGES") : 0;
            backCoverPages = resultJson.getJSONObject("COMPOSITION").has("BACKCOVER_PAGES") ? resultJson.getJSONObject("COMPOSITION").getInt("BACKCOVER_PAGES") : 0;
            insidePagesNumber = resultJson.getJSONObject("COMPOSITION").has("INSIDE_PAGES") ? resultJson.getJSONObject("COMPOSITION").getInt("INSIDE_PAGES") : 0;
        }
        catch (Exception e) {
            Utilities.logErrorWithThrowable(getLocalClassName(), "Error al convertir formato a [" + productId + "]", e);
            return null;
        }

        Bitmap pageImage = null;
        JSONObject pageJson;
        try {
            // The preview is the first cover page when there are cover pages, otherwise the first
            // inside page.
            pageJson = coverPages > 0 ? resultJson.getJSONObject("COMPOSITION").getJSONArray("COVER").getJSONObject(0) : resultJson.getJSONObject("COMPOSITION").getJSONArray("INSIDE").getJSONObject(0);
            int pageWidth = pageJson.getInt("WIDTH");
            int pageHeight = pageJson.getInt("HEIGHT");
            // La imagen se mostrará en el imageView
            // Hacer el cálculo para el tamaño final de la imagen
            int maxImageSize = getResources().getDimensionPixelSize(R.dimen.shopping_cart_item_cover_size);
            // Calculamos escalas para ancho y alto
            float scaleWidth = maxImageSize / (float) pageWidth;
            float scaleHeight = maxImageSize / (float) pageHeight;
            // Obtenemos la final como el mínimo
            float scaleFinal = scaleWidth > scaleHeight ? scaleHeight : scaleWidth;
            // Ya tenemos los datos para generar el tamaño final.
            if (scaleFinal <= 1) {
                pageWidth *= scaleFinal;
                pageHeight *= scaleFinal;

                JSONObject size = new JSONObject();
                size.put("WIDTH", pageWidth);
                size.put("HEIGHT", pageHeight);
                pageJson = new JSONObject(new VIA_UtilsC().makeRescalePage(pageJson.toString(), size.toString()));
                Utilities.logDebug(getLocalClassName(), "Preparando imagen pagina a: " + pageWidth + "x" + pageHeight + " (" + scaleFinal + ")");
            }

            // Ahora mandamos un mensaje al Handler y esperamos lo antes posible a que esté dibujado.
            previewView = new AlbumPageView(this, pageJson, false, false);
            Message message = new Message();
            message.what = 1000;
            uiHandler.sendMessage(message);
            // Ahora el AlbumPageView lo está mostrando, continuaremos comprobando si ya está visible.
            // - Para saberlo, accederemos periódicamente a sus medidas.
            int numTry = 0;
            int maxTry = 100;
            // Polls every 100 ms, up to 100 times (about 10 seconds), until layout has given the
            // view a non-zero width and height.
            while (numTry < maxTry && (previewView.getWidth() <= 0 || previewView.getHeight() <= 0)) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    Utilities.logError(getLocalClassName(), "Error esperando la preview de imagen.");
                }
                numTry++;
            }

            // On timeout the purchase goes on; the drawing cache read next may then be null or
            // empty.
            if (numTry == maxTry)
                Utilities.logDebug(getLocalClassName(), "  Imagen pagina: saltado proceso a la espera de mostrarse.");
            // A null or zero-size image ends with pageImage set to null, and the composition is
            // still saved, only without an image.
            pageImage = previewView.getDrawingCache();
            if (pageImage == null) {
                Utilities.logError(getLocalClassName(), "No se ha obtenido la imagen para la composicion.");
            }
            else if (pageImage.getWidth() <= 0 || pageImage.getHeight() <= 0) {
                Utilities.logError(getLocalClassName(), "La imagen obtenida para la composicion no es correcta (" + pageImage.getWidth() + "x" + pageImage.getHeight() + ").");
                pageImage = null;
            }
        }
        catch (Exception e) {
            Utilities.logErrorWithThrowable(getLocalClassName(), "Error preparando la imagen de la composicion.", e);
            // Preview failures never stop the purchase; saveComposition simply gets a null image.
            pageImage = null;
        }

        try {
            // guardamos la composicion convertida junto con su imagen.
            if (!composition.saveComposition(filePath, resultJson.getJSONObject("COMPOSITION").toString(), pageImage, 1)) {
                Utilities.logError(getLocalClassName(), "Error al guardar la composicion para el carrito.");
                return null;
            }

            // Guardamos la composicion en la base de datos.
            Utilities.logDebug(getLocalClassName(), "buyProduct - composicion a guardar en Carrito: " + resultJson.getJSONObject("COMPOSITION").toString());
            Utilities.logDebug(getLocalClassName(), "buyProduct - composicion ORIGINAL: " + resultJson);
            // Cart table 6 gets the product digit from the file name, the format id as an int
            // (9999 for the digital entry) and the three page counts; a non-numeric id throws and
            // is caught below, returning null.
            if (!((CartTable) DatabaseManager.getInstance().getTable((short) 6)).addPrint(Integer.parseInt(String.valueOf(fileName.charAt(1))), Integer.parseInt(productId), filePath, coverPages, backCoverPages, insidePagesNumber)) {
                Utilities.logError(getLocalClassName(), "Error guardando en base de datos el los datos de la composicion.");
                return null;
            }
        }
        catch (Exception e) {
            Utilities.logErrorWithThrowable(getLocalClassName(), "Error al convertir formato a [" + productId + "]", e);
            return null;
        }

        // tota ha anat bé
        Utilities.logDebug(getLocalClassName(), "valor del JSON comprado: " + resultJsonConv.toString());
        // On success CHECK may still hold warnings, which onConversionResult shows before it opens
        // the cart.
        return resultJsonConv.toString();
    }

    /**
     * Runs on the UI thread from the purchase task's onPostExecute. Errors come first: their
     * dialog only hides the progress frame and the user stays on the list. Otherwise warnings are
     * shown, and dismissing them opens the cart. Only then does success decide the outcome.
     */
    private void onConversionResult(Boolean success, String jsonString) {
        if (jsonString != null) {
            try {
                JSONObject json = new JSONObject(jsonString);
                if (json.getJSONObject("CHECK").getJSONObject("ERRORS").getInt("NUMBER") > 0) {
                    JSONArray jErrors = json.getJSONObject("CHECK").getJSONObject("ERRORS").getJSONArray("LIST");
                    int numErrors = jErrors.length();
                    String messages = "";
                    for (int i = 0; i < numErrors; ++i) {
                        try {
                            // Each entry's KEY, prefixed with ERROR_, names a string resource, and
                            // VALUE fills its format argument; KEY X resolves to the resource
                            // ERROR_X.
                            String errorKey = "ERROR_" + jErrors.getJSONObject(i).getString("KEY");
                            Object keyValue = jErrors.getJSONObject(i).get("VALUE");

                            String errorDescription = getString(Utilities.getResourceId(getApplicationContext(), "string", errorKey), keyValue);
                            // Lines are joined with newlines; an entry whose resource or fields
                            // cannot be read is logged and skipped, so the dialog may show fewer
                            // lines than LIST has.
                            messages += ((i > 0) ? "\n" : "") + errorDescription;
                        } catch (Exception e) {
                            Utilities.logErrorWithThrowable(getLocalClassName(), "Error obteniendo key error conversion", e);
                        }
                    }

                    new AlertDialog.Builder(this).setMessage(messages)
                            .setNegativeButton(R.string.NOTIFY_DISMISS, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBarFrame.setVisibility(View.GONE);
                                }
                            }).show();

                    // Returning here keeps the success path below from also opening the cart.
                    return;
                }
                else if (json.getJSONObject("CHECK").getJSONObject("WARNINGS").getInt("NUMBER") > 0) {
                    JSONArray jWarnings = json.getJSONObject("CHECK").getJSONObject("WARNINGS").getJSONArray("LIST");
                    int numWarnings = jWarnings.length();
                    String messages = "";
                    for (int i = 0; i < numWarnings; ++i) {
                        try {
                            String warningKey = "WARNING_" + jWarnings.getJSONObject(i).getString("KEY");
                            Object keyValue = jWarnings.getJSONObject(i).get("VALUE");

                            String warningDescription = getString(Utilities.getResourceId(getApplicationContext(), "string", warningKey), keyValue);
                            messages += ((i > 0) ? "\n" : "") + warningDescription;
                        } catch (Exception e) {
                            Utilities.logErrorWithThrowable(getLocalClassName(), "Error obteniendo key warning conversion", e);
                        }
                    }

                    new AlertDialog.Builder(this).setMessage(messages)
                            .setPositiveButton(R.string.NOTIFY_DISMISS, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    goToCart();
                                }
                            }).show();

                    // Same reason as for errors: the dialog button, not this method, opens the
                    // cart.
                    return;
                }

            } catch (Exception e) {
                Utilities.logErrorWithThrowable(getLocalClassName(), "Error comprobando mensajes json.", e);
            }
        }

        // success is true only when buyProduct returned parseable JSON with zero errors; a null
        // result always arrives as false.
        if (success) {
            // pasamos a comprar.
            goToCart();
        }
        else {
            // A failure with no messages just hides the progress frame and leaves the user on the
            // list.
            progressBarFrame.setVisibility(View.GONE);
            Utilities.logError(getLocalClassName(), "Algun problema convertint, comprovar resultat: " + jsonString);
        }
    }

    /**
     * Opens the cart main screen with FROM=1 and a cleared stack, so going back from the cart does
     * not return to this screen.
     */
    private void goToCart() {
        FlowProcess.FlowParams flowParams = new FlowProcess.FlowParams(ShoppingCartMain.class.getName());
        flowParams.putExtra("FROM", 1);
        flowParams.setClearStack(true);
        FlowProcess.getInstance().startWithParams(this, flowParams);
    }

    /**
     * Runs on a background thread and adds to formatItems. The adapter keeps a list of its own and
     * takes the items afterwards, in hideProgress on the UI thread.
     */
    private boolean loadFormats() {
        // leemos el JSON desde memoria (fichero estandar de composicion, no es tipo 1 o 2).
        JSONObject paramsJson;
        // A false return makes the load task go back, after a notice when photosChanged is set;
        // true shows the list.
        String productFile = "";
        try {
            productFile = FlowProcess.getInstance().getString2("DATA", null);
            // FROM is passed to both cleanDeletedPhotos and readCompositionJson.
            final int from = FlowProcess.getInstance().getInt2("FROM", 0);

            PageComposer composition = new PageComposer();
            // If photos were removed from the composition, loading stops here and the flag drives
            // the notice.
            if (composition.cleanDeletedPhotos(this, productFile, from)) {
                photosChanged = true;
                return false;
            }
            paramsJson = composition.readCompositionJson(productFile, from);
            if (paramsJson == null)
                return false;
        }
        catch (Exception e) {
            Utilities.logErrorWithThrowable(getLocalClassName(), "Error cargando json: " + productFile, e);
            return false;
        }

        String style = "", paper = "";
        int idFormat = 0;
        // With CONFIG, style comes from LLOM, paper from PAPER_QUALITY, pages from INSIDE_PAGES
        // and the id from CONFIG.GENERIC.ID_FORMATO. Without CONFIG, only the top-level ID_FORMATO
        // is read, style and paper stay "" and insidePages keeps its value.
        if (paramsJson.has("CONFIG")) {
            try {
                style = paramsJson.getJSONObject("CONFIG").getJSONObject("GENERIC").getString("LLOM");
                paper = paramsJson.getJSONObject("CONFIG").getJSONObject("GENERIC").getString("PAPER_QUALITY");
                // Must be set here, before any FormatItem is built below, because the constructors
                // price each format from it.
                insidePages = paramsJson.getInt("INSIDE_PAGES");
            }
            catch (Exception e) {
                // One failure skips the rest of the block; a missing PAPER_QUALITY, for example,
                // leaves paper "" and insidePages unread.
                Utilities.logErrorWithThrowable(getLocalClassName(), "Error obteniendo los datos de detalle: [" + style + "][ " + paper + "]. Se inicializa filtro", e);
            }

            if (style == null) {
                Utilities.logError(getClass().getName(), "  [style] nulo, se inicializa.");
                style = "";
            }
            if (paper == null) {
                Utilities.logError(getClass().getName(), "  [paper] nulo, se inicializa.");
                paper = "";
            }

            try {
                // A missing id becomes 0, which sends the code below to the orientation-based
                // list.
                idFormat = paramsJson.getJSONObject("CONFIG").getJSONObject("GENERIC").getInt("ID_FORMATO");
            }
            catch (Exception e) {
                Utilities.logErrorWithThrowable(getLocalClassName(), "Error obteniendo formato. Inicializamos a 0.", e);
                idFormat = 0;
            }
        }
        else {
            try {
                idFormat = paramsJson.getInt("ID_FORMATO");
            }
            catch (Exception e) {
                Utilities.logErrorWithThrowable(getLocalClassName(), "Error obteniendo formato. Inicializamos a 0.", e);
                idFormat = 0;
            }
        }

        Utilities.logDebug(getLocalClassName(), "Filtro detalles: [id:" + idFormat + "][style:" + style + "][paper:" + paper + "] + [numero de paginas:" + insidePages + "]");

        // Querys para obtener los formatos disponibles.
        String[][] formatsQueryData;
        ArrayList<String[]> formatsQueryDataArray;
        String clientCode = (String) Constants.getConfigItem("CLIENT_CODE", "");
        // productIndex comes from onCreate; an index outside productTypes throws here, on the
        // background thread.
        String productType = Constants.productTypes[productIndex];
        // Con idFormat se buscan sus formatos, salvo libros y calendarios de niceprints, que van por orientación.
        if (idFormat != 0 && ((productType.compareTo("book") != 0 && productType.compareTo("calendar") != 0) || (clientCode.compareTo("niceprints2") != 0 && clientCode.compareTo("niceprints2br") != 0))) {
            // Caso especial pues la información del formato no la obtenemos por el paramsJson
            if (productType.compareTo("canvas") == 0 && (clientCode.compareTo("niceprints2") == 0 || clientCode.compareTo("niceprints2br") == 0)) {
                // Leemos de la base de datos los nombres, estilos y números de formatos para este tipo de producto.
                try {
                    FormatsTable formatsTable = (FormatsTable) DatabaseManager.getInstance().getTable((short) 1);
                    String filename = new File(productFile).getName();
                    formatsQueryDataArray = formatsTable.getCanvasFormats(getApplicationContext(), String.valueOf(filename.charAt(1)), String.valueOf(idFormat));
                }
                catch (Exception e) {
                    Utilities.logErrorWithThrowable(getClass().getName(), "Error leyendo formatos segun width y height para los canvas.", e);
                    return false;
                }
                // Each row becomes a FormatItem, and each constructor runs its own price query.
                for (String[] formatsQueryData1 : formatsQueryDataArray) {
                    formatItems.add(new FormatItem(formatsQueryData1));
                }
                // The digital entry goes to position 0 when DIGITALVERSION_ENABLED is set or the
                // client code is the first one checked above. Its name holds a resource id as a
                // decimal string, but the adapter shows the resource text for 9999 instead of the
                // name.
                if ((Boolean) Constants.getConfigItem("DIGITALVERSION_ENABLED", false) || clientCode.compareTo("niceprints2") == 0) {
                    formatItems.add(0, new FormatItem(new String[]{"9999", "DIGITAL", "1", String.valueOf(R.string.LABEL_HD_VERSION_CONTENT)}));
                }
            }
            else {
                // Mostramos sólo el formato relacionado con el idFormat.
                try {
                    String filename = new File(productFile).getName();
                    // Ordered by Posicion, but only the first row is used; the selected columns
                    // are in the order FormatItem reads them. A null result returns false and the
                    // screen goes back.
                    formatsQueryData = ((FormatsTable) DatabaseManager.getInstance().getTable((short) 1)).query(new String[]{"id", "Estilo", "Papel", "Nombre"}, "Producto=? AND id=?", new String[]{String.valueOf(filename.charAt(1)), String.valueOf(idFormat)}, "Posicion");
                    if (formatsQueryData == null) {
                        Utilities.logError(getClass().getName(), "No se han encontrado los datos del formato (" + idFormat + ").");
                        return false;
                    }
                    formatItems.add(new FormatItem(formatsQueryData[0]));

                    if ((Boolean) Constants.getConfigItem("DIGITALVERSION_ENABLED", false) || clientCode.compareTo("niceprints2") == 0) {
                        formatItems.add(0, new FormatItem(new String[]{"9999", "DIGITAL", "1", String.valueOf(R.string.LABEL_HD_VERSION_CONTENT)}));
                    }
                }
                catch (Exception e) {
                    Utilities.logErrorWithThrowable(getClass().getName(), "Error leyendo los datos del formato (" + idFormat + ").", e);
                    return false;
                }
            }
        }
        else {
            // Leemos los formatos de la orientación.
            try {
                FormatsTable formatsTable = (FormatsTable) DatabaseManager.getInstance().getTable((short) 1);
                String filename = new File(productFile).getName();
                // Orientation is the file name's character 3, the same character onCreate stores
                // in orientation.
                formatsQueryDataArray = formatsTable.getFormatsByOrientation(String.valueOf(filename.charAt(1)), String.valueOf(filename.charAt(3)));
                Utilities.logDebug(getLocalClassName(), "loadPreviousData: filename=" + filename);
            }
            catch (Exception e) {
                Utilities.logErrorWithThrowable(getClass().getName(), "Error leyendo formatos de orientacion.", e);
                return false;
            }
            for (String[] formatsQueryData1 : formatsQueryDataArray) {
                formatItems.add(new FormatItem(formatsQueryData1));
            }

            // Si está habilitada la opción de hacer la versión digital, se añade a la lista de formatos.
            if ((Boolean) Constants.getConfigItem("DIGITALVERSION_ENABLED", false) || clientCode.compareTo("niceprints2") == 0) {
                formatItems.add(0, new FormatItem(new String[]{"9999", "DIGITAL", "1", String.valueOf(R.string.LABEL_HD_VERSION_CONTENT)}));
            }
        }

        // True even when no rows were found; hideProgress then shows an empty list, or only the
        // digital entry.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Utilities.logDebug(getLocalClassName(), "onActivityResult ShoppingCartChooseProduct INICIO");
        switch (requestCode) {
            case 1001:  // Volvemos de la pantalla de detalles y nos venimos ya con el formato seleccionado
                // On RESULT_OK, data is read without a null check.
                if (resultCode == Activity.RESULT_OK)
                    startPurchase(data.getStringExtra("DETAILS_PRODUCT_ID_FORMAT"));
                break;

            case 9001:  // para retorno del login de Google
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        GooglePhotosAuth.account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                        GooglePhotosAuth.exchangeAuthCode(null, GooglePhotosAuth.account, this, 0);
                    } catch (ApiException e) {
                        Utilities.logDebug(getLocalClassName(), "signInResult:failed code=" + e.getStatusCode());
                        ReportSender.getInstance().sendReport2("PRC_google_photos", 'C', getLocalClassName() + ".onActivityResult", "signInResult:failed code=" + e.getMessage());
                    }
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the flow's pop instead of the default finish; the home button and
        // failed loads use this too.
        FlowProcess.getInstance().pop(this);
    }

    /**
     * Llamada por el sistema al crear el activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order here matters: uiHandler, the adapter and progressBarFrame are all assigned
        // before loadDataTask starts, because hideProgress and buyProduct use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_cart_choose_product);

        maxImageSize = getResources().getDimensionPixelSize(R.dimen.product_image_max_size);
        if (getActionBar() != null)
            getActionBar().setDisplayHomeAsUpEnabled(true);

        // Preparamos el Handler (administrar mensajes del activity).
        uiHandler = new ActivityHandler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 1000 is sent only by buyProduct. The preview is added to the progress
                // frame, centred horizontally above the progress bar, and its layout params are
                // checked for null before the rules are added.
                if (msg.what == (1000)) {
                    progressBarFrame.addView(previewView);
                    RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) previewView.getLayoutParams();
                    if (rParams != null) {
                        rParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
                        rParams.addRule(RelativeLayout.ABOVE, R.id.progress_bar);
                    }
                    previewView.setVisibility(View.VISIBLE);
                }
            }
        };
        uiHandler.setActivity(this);

        // Leemos el tipo de producto y la orientación.
        String productFile = FlowProcess.getInstance().getString2("DATA", null);
        if (productFile != null) {
            // An absolute path is reduced to its name, so that characters 1 and 3 come from the
            // file name; for p3_L.json, productIndex is 3 and orientation is 'L'.
            if (productFile.startsWith(File.separator)) {
                productFile = new File(productFile).getName();
            }
            // A non-digit at character 1 throws NumberFormatException out of onCreate.
            productIndex = Integer.parseInt(String.valueOf(productFile.charAt(1)));
            orientation = productFile.charAt(3);
        }

        // Botones FAQs y Help/Webviews
        TextView textFaq = (TextView) findViewById(R.id.textFaq);
        TextView textHelp = (TextView) findViewById(R.id.textContact);
        // The FAQ link is active only when FAQS_ENABLED is set, and is hidden otherwise; it opens
        // the configured URL with the encrypted params as the data query value.
        if ((Boolean) Constants.getConfigItem("FAQS_ENABLED", Boolean.FALSE)) {
            textFaq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(Constants.getConfigItem("URL_FAQ", "http://mobile.printshop.example/test/web/faq_app.php") + "?data=" + Constants.getEncryptedParams()));
                        startActivity(browserIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utilities.logErrorWithThrowable(getLocalClassName(), "FAQ: Error cargando url de faq", e);
                    }
                }
            });
        } else
            textFaq.setVisibility(View.GONE);

        // The help link is always active and builds its URL the same way as the FAQ link.
        textHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(Constants.getConfigItem("URL_HELP", "http://mobile.printshop.example/test/app/support.php") + "?data=" + Constants.getEncryptedParams()));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Utilities.logErrorWithThrowable(getLocalClassName(), "FAQ: Error cargando url de contacto", e);
                }
            }
        });

        // A row's tag is either the bare id or id#style_paper; only the part before # goes to
        // startPurchase, so 12#A_B buys format 12. VER_MAS rows get no listener, and this check
        // ignores them as well.
        final View.OnClickListener onFormatItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String productTag = (String) v.getTag();
                Utilities.logDebug(getLocalClassName(), "COMPRA de: " + productTag);
                if (!productTag.equals("VER_MAS")) {
                    if (productTag.indexOf("#") == -1)
                        startPurchase(productTag);
                    else
                        startPurchase(productTag.substring(0, productTag.indexOf("#")));
                }
            }
        };
        // Shared by each row's image and button, whose tags are set to the row's productTag in
        // getView.
        final View.OnClickListener onDetailsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Para ir a la pantalla de detalles indicamos el album, el producto y el formato.
                String filename = FlowProcess.getInstance().getString2("DATA", null);
                // The second character of the file name, as onCreate reads it.
                String albumId = (filename != null) ? String.valueOf(new File(filename).getName().charAt(1)) : filename;
                String productTag = (String) v.getTag();                    // idProducto#Estilo_Papel.
                Intent intent = new Intent(getApplicationContext(), DetailsProduct.class);
                intent.putExtra("DETAIL_ALBUM", albumId);
                intent.putExtra("DETAIL_FROM", 1);
                // The digital entry has no # in its tag, so it gets fixed extras instead of a
                // split.
                if (productTag.equals("9999")) {
                    intent.putExtra("DETAIL_PRODUCT", "DIGITAL");
                    intent.putExtra("DETAILS_PRODUCT_ID_FORMAT", "9999");
                }
                else {
                    // For 12#A_B, DETAIL_PRODUCT is A_B and the format id is 12.
                    intent.putExtra("DETAIL_PRODUCT", productTag.substring(productTag.indexOf("#") + 1));
                    intent.putExtra("DETAILS_PRODUCT_ID_FORMAT", productTag.substring(0, productTag.indexOf("#")));
                }
                // The chosen format comes back through onActivityResult with request code 1001.
                startActivityForResult(intent, 1001);
            }
        };
        pendingImageTasks = new HashMap<>();
        formatItems = new ArrayList<>();
        // Backed by its own empty list, which hideProgress fills; formatItems is never bound to it
        // directly.
        formatAdapter = new ArrayAdapter<FormatItem>(this, R.layout.shopping_cart_choose_product_item, new ArrayList<FormatItem>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FormatItem item = getItem(position);
                // VER_MAS and 9999 keep the bare id; every other row gets id#style_paper. The tag
                // is used both to dispatch clicks and to tell whether a row already shows this
                // item.
                String productTag = item.productId + (((item.productId.equals("VER_MAS")) || item.productId.equals("9999")) ? "" : "#" + item.style + "_" + item.paper);
                View itemView;
                // Tags are compared with == (by reference), so a recycled view is only kept when
                // its tag is this same String object.
                if (convertView != null && convertView.getTag() == productTag) {
                    itemView = convertView;
                } else {
                    if (!productTag.equals("VER_MAS")) {
                        itemView = getLayoutInflater().inflate(R.layout.shopping_cart_choose_product_item, null);
                    }
                    else {
                        itemView = getLayoutInflater().inflate(R.layout.shopping_cart_choose_product_see_more, null);
                    }
                    // A null from inflation is passed straight back to the ListView.
                    if (itemView == null) {
                        return null;
                    }
                    if (!productTag.equals("VER_MAS"))
                        itemView.setOnClickListener(onFormatItemClickListener);
                    // Resetting the tag to "" makes the block below always fill a freshly inflated
                    // row.
                    itemView.setTag("");
                    ImageView img = (ImageView) itemView.findViewById(R.id.imageChooseProduct);
                    if (img != null)
                        img.setOnClickListener(onDetailsClickListener);
                    Button btn = (Button) itemView.findViewById(R.id.buttonChooseProduct);
                    if (btn != null)
                        btn.setOnClickListener(onDetailsClickListener);
                }
                if (itemView.getTag() != productTag) {
                    itemView.setTag(productTag);
                    if (productTag.equals("VER_MAS")) {
                        TextView textSeeMore = (TextView) (itemView.findViewById(R.id.textSeeMore));
                        textSeeMore.setText(R.string.SEE_MORE);
                    }
                    else {
                        ImageView img = (ImageView) itemView.findViewById(R.id.imageChooseProduct);
                        Button btn = (Button) itemView.findViewById(R.id.buttonChooseProduct);
                        TextView textFormat = (TextView) itemView.findViewById(R.id.textFormat);
                        TextView textPrePrice = (TextView) itemView.findViewById(R.id.textPrePrice);
                        TextView textPrice = (TextView) itemView.findViewById(R.id.textPrice);
                        // Both price texts start hidden, and each case below turns on only the
                        // ones it needs.
                        textPrePrice.setVisibility(View.GONE);
                        textPrice.setVisibility(View.GONE);
                        // The digital entry shows a fixed label, a cloud image and, unless prices
                        // are hidden, a price formatted from zero.
                        if (productTag.equals("9999")) {
                            textFormat.setText(R.string.LABEL_HD_VERSION_CONTENT);
                            img.setImageResource(R.drawable.loading_cloud);
                            if (!priceHidden) {
                                textPrice.setVisibility(View.VISIBLE);
                                textPrice.setText(Currency.formatAmount(0.0));
                            }
                        }
                        else {
                            textFormat.setText(item.name);
                            final String productName = Constants.productTypes[productIndex];
                            // A reused row cancels its previous thumbnail task first;
                            // cancel(false) lets a running download finish, but AsyncTask skips
                            // onPostExecute for a cancelled task.
                            AsyncTask<Object, Object, Object[]> currentImgTask = pendingImageTasks.get(itemView);
                            if (currentImgTask != null && !currentImgTask.isCancelled())
                                currentImgTask.cancel(false);
                            AsyncTask<Object, Object, Object[]> imgTask = new AsyncTask<Object, Object, Object[]>() {
                                @Override
                                protected Object[] doInBackground(Object... params) {
                                    // params[1] is the DETAILS/... path, and the text after the
                                    // first separator is the file name passed to
                                    // downloadImageFile; DETAILS/a.png gives a.png.
                                    String fileUrl = (String) params[1];
                                    String fileName = fileUrl.substring(fileUrl.indexOf(File.separator) + 1);
                                    // The bitmap is decoded within a square of maxImageSize, and
                                    // the ImageView is returned with it so onPostExecute knows its
                                    // target.
                                    return new Object[]{params[0], BitmapLoader.getBitmap(new Utilities().downloadImageFile(getContext(), "detail", fileName, true), maxImageSize, maxImageSize)};
                                }

                                @Override
                                protected void onPostExecute(Object[] result) {
                                    pendingImageTasks.put((View) result[0], null);
                                    if (result[1] != null) {
                                        // The bitmap is only set when the ImageView is on screen
                                        // and the task was not cancelled.
                                        if (((ImageView) result[0]).isShown() && !isCancelled()) {
                                            ((ImageView) result[0]).setImageBitmap((Bitmap) result[1]);
                                        }
                                    }
                                }
                            };
                            pendingImageTasks.put(itemView, imgTask);
                            // The image name joins client code, product type, style (dots turned
                            // to underscores, lower-cased), paper and orientation. Style A.B,
                            // paper P and orientation L end in _details_<type>_a_b_P_L.png.
                            imgTask.execute(img, "DETAILS/" + Constants.clientCode + "_details_" + productName + "_" + item.style.replace(".", "_").toLowerCase(Constants.locale) + "_" + item.paper + "_" + orientation + ".png");

                            if (!priceHidden) {
                                double price = 0;
                                textPrice.setVisibility(View.VISIBLE);
                                // Items built without a price row have a null label and show
                                // their price as it is.
                                if (item.discountLabel != null && item.discountLabel.length() > 0) {
                                    textPrePrice.setVisibility(View.VISIBLE);
                                    textPrePrice.setText(Currency.formatAmount(item.price));
                                    textPrePrice.setPaintFlags(textPrePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    price = item.discountedPrice;
                                } else
                                    price = item.price;
                                textPrice.setText(Currency.formatAmount(price));
                            }
                        }
                        // These tags let onDetailsClickListener read the row's id, style and
                        // paper.
                        img.setTag(productTag);
                        btn.setTag(productTag);
                    }
                }
                return itemView;
            }
        };


        ListView listViewFormats = (ListView) findViewById(R.id.listViewProductFormats);
        listViewFormats.setAdapter(formatAdapter);

        progressBarFrame = (RelativeLayout) findViewById(R.id.progress_bar_frame);

        // Runs loadFormats off the UI thread. On true the list is shown; on false the screen goes
        // back, first through a non-cancelable notice when photos were removed from the
        // composition.
        AsyncTask<Object, Object, Boolean> loadDataTask = new AsyncTask<Object, Object, Boolean>() {
            @Override
            protected Boolean doInBackground(Object... params) {
                return loadFormats();
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result)
                    hideProgress();
                else {
                    if (photosChanged) {
                        new AlertDialog.Builder(ShoppingCartChooseProduct.this).setMessage(R.string.NOTIFY_CHANGE_PROP_PHOTOS_IN_CAR).setCancelable(false).setPositiveButton(R.string.NOTIFY_DISMISS, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                onBackPressed();
                            }
                        }).show();
                    }
                    else
                        onBackPressed();
                }

            }
        };
        loadDataTask.execute();
    }

    @Override
    protected void onDestroy() {
        // Cancels every unfinished thumbnail task so that none of them delivers a bitmap after the
        // activity is destroyed.
        if (pendingImageTasks.size() > 0) {
            for (AsyncTask<Object, Object, Object[]> pendingImgTask : pendingImageTasks.values()) {
                if (pendingImgTask != null && !pendingImgTask.isCancelled())
                    pendingImgTask.cancel(false);
            }
        }
        pendingImageTasks.clear();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The action bar's Up button behaves like Back and goes through the flow's pop.
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void startPurchase(final String productId) {
        // Shows the progress frame in onPreExecute, runs buyProduct in the background, and hands
        // the result to onConversionResult on the UI thread. The jsonResult field carries the
        // string between the two threads.
        AsyncTask<Object, Object, Boolean> purchaseTask = new AsyncTask<Object, Object, Boolean>() {
            private String jsonResult;

            @Override
            protected Boolean doInBackground(Object... params) {
                jsonResult = buyProduct((String) params[0]);
                JSONObject json = null;
                if (jsonResult != null) {
                    try {
                        json = new JSONObject(jsonResult);
                    } catch (Exception e) {
                        Utilities.logErrorWithThrowable(getLocalClassName(), "Error cargando json resultado conversion producto.", e);
                    }
                }
                try {
                    // Success only when the result parsed and ERRORS.NUMBER is at most 0; a null
                    // or unreadable result is false.
                    return (json != null && json.getJSONObject("CHECK").getJSONObject("ERRORS").getInt("NUMBER") <= 0);
                } catch (Exception e) {
                    Utilities.logErrorWithThrowable(getLocalClassName(), "Error comprobando json resultado de la conversion.", e);
                    return Boolean.FALSE;
                }
            }

            @Override
            protected void onPostExecute(Boolean result) {
                onConversionResult(result, jsonResult);
            }

            @Override
            protected void onPreExecute() {
                progressBarFrame.setVisibility(View.VISIBLE);
                super.onPreExecute();
            }
        };
        purchaseTask.execute(productId);
    }

    public void startGoogleSignIn() {
        // GooglePhotosAuth.signInClient must already be set; the sign-in result arrives in
        // onActivityResult under code 9001.
        Intent signinIntent = GooglePhotosAuth.signInClient.getSignInIntent();
        startActivityForResult(signinIntent, 9001);
    }
}
