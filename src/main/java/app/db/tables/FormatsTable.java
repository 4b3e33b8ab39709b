/*
 * Keeps product formats in SQLite and reads them back as string rows, working with the format JSON
 * and format price tables it reaches through DatabaseManager. reloadFormats rebuilds all three
 * tables from a server JSON by first flagging every existing row with deleteAfterLoad=1, inserting
 * the new rows with the default 0, and then deleting the flagged rows on success or the new rows
 * on failure. loadFormatsForProduct joins each format with its stored JSON to compute display
 * prices and sorts the result by the numeric price. The remaining readers filter formats by
 * orientation or by a canvas size shared with another format.
 */
package app.db.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.album.AutofillOptions;
import app.composition.Constants;
import app.composition.Currency;
import app.composition.Literals;
import app.composition.PageComposer;
import app.composition.Utilities;
import app.db.DatabaseManager;
import app.db.Table;

public class FormatsTable extends Table {
    public FormatsTable(SQLiteDatabase database){super(database);}

    @Override
    public String getTableName(){return "formatos";}

    public void createTable() {
        String sql = "CREATE TABLE IF NOT EXISTS " + getTableName()
                + " (Producto INTEGER, id INTEGER, Nombre TEXT, Width INTEGER, Height INTEGER, Orientacion TEXT, LabFolder TEXT, Posicion INTEGER, Estilo TEXT, Papel INTEGER, deleteAfterLoad INTEGER DEFAULT 0, PRIMARY KEY (Producto, id, deleteAfterLoad) )";
        database.execSQL(sql);
    }


    /**
     * Returns {id, name, orientation, formatted price, formatted offer price} rows for a product's
     * formats matching style and paper, first in Posicion order and then re-sorted by price.
     * Prices come from each format's stored JSON through PageComposer.calculatePrices on
     * GENERIC.PRICE; without a JSON row both price slots are empty strings. Any exception in the
     * loop or the sort is logged, and the list built so far is returned.
     */
    public ArrayList<String[]> loadFormatsForProduct(final String idProduct, final String style, final String paper, boolean onlyWithLayout) {
        ArrayList<String[]> formatos = new ArrayList<>();

        String result[][];
        String filtro;

        filtro= "Producto=? AND Estilo=? AND Papel=?";
        result = this.query(new String[]{"id", "Nombre", "Orientacion"}, filtro, new String[]{idProduct, style, paper}, "Posicion");

        if(result!=null){
            try{
                for(String item[]:result){
                    String precio="";
                    String precioOferta="";
                    String[] precios;

                    // Fetches the stored JSON for this product and format from the manager's table
                    // 2, cast to FormatsJsonTable; only the first returned row is read.
                    String[][] resultJSON=((FormatsJsonTable) DatabaseManager.getInstance().getTable((short) 2)).
                            query(new String[] {"JSON"}, "Producto=? AND Formato=?", new String[]{idProduct,item[0]}, null);
                    if(resultJSON!=null) {
                        JSONObject rootJSON = new JSONObject(resultJSON[0][0]);

                        // The result is read by position: a double price at 0, a double offer
                        // price at 1 and a String at 2, so the casts depend on calculatePrices
                        // keeping that order.
                        Object[] preciosTotales = (new PageComposer()).calculatePrices(rootJSON.getJSONObject("GENERIC").getJSONObject("PRICE"), -1);
                        double precioTmp = (double) preciosTotales[0];
                        double precioOfertaTmp = (double) preciosTotales[1];
                        String oferta = (String) preciosTotales[2];

                        // Both branches build the same five-slot layout, and the comparator below
                        // reads the price from slot 3.
                        precios= new String[] {item[0], item[1], item[2],             String.valueOf(Currency.formatAmount(precioTmp)),             (oferta != "" ? String.valueOf(Currency.formatAmount(precioOfertaTmp)) : "")};

                    } else {
                        precios=new String[] {item[0], item[1], item[2], precio, precioOferta};
                    }

                    // With onlyWithLayout a format is kept only when a layout file matching its
                    // orientation, product, style and paper exists; otherwise every format is
                    // added.
                    if(onlyWithLayout){
                        // The name is a regex, for example orientation P, product 7, style Wire
                        // and paper 2 give ^i_P_7_wire_2.json$; style and paper are lowercased
                        // with the app locale while the orientation is used as stored.
                        String nameLayout = "^i_" + item[2] + "_" + idProduct + "_" + style.toLowerCase(Constants.locale) + "_" + paper.toLowerCase(Constants.locale) + ".json$";
                        try{
                            // A failing layout check is logged and that format is skipped, so the
                            // remaining formats are still checked.
                            if(AutofillOptions.hasLayout(DatabaseManager.getInstance().getContext(),nameLayout)) formatos.add(precios);
                        } catch(Exception e){
                            Utilities.logErrorWithThrowable(getClass().getName(), "Error comprobando layouts para producto ["+item[0]+":"+nameLayout+"].", e);
                        }
                    } else {
                        formatos.add(precios);
                    }
                }
                //Ahora el listado de formatos los ordenamos por precio antes de devolver el ArrayList
                Collections.sort(formatos, new Comparator<String[]>() {
                    @Override
                    public int compare(final String[] lhs, String[] rhs) {
                        Float[] precios={0f,0f};
                        String[] preciosString={lhs[3],rhs[3]};
                        int i=0;
                        for(String precioTmp: preciosString) {
                            String unidad="";
                            for(int j=0; j < precioTmp.length(); j++){
                                char digito=precioTmp.charAt(j);
                                // Solo añadimos enteros o punto decimal
                                if("0123456789.".indexOf(digito)>=0) {
                                    // Si es un punto decimal
                                    if(digito=='.'){
                                        // Solo si hay un valor anterior y si no hay otro punto decimal
                                        if(unidad.length()>0 && !unidad.contains("."))unidad+=digito;
                                    } else unidad+=digito;
                                }
                            }
                            precios[i++]=Float.valueOf(unidad);
                        }
                        return precios[0].compareTo(precios[1]);
                    }
                });
            } catch(Exception e){
                Utilities.logErrorWithThrowable(getClass().getName(), "Error cargando precios de los formato: ", e);
            }
        }
        return formatos;
    }

    /**
     * Returns {id, style, paper, name} rows for a product's formats with the given orientation in
     * Posicion order, or an empty list when the query returns null.
     */
    public ArrayList<String[]> getFormatsByOrientation(String idProduct, String orientation){
        ArrayList<String[]> formatos = new ArrayList<>();
        String[][] result = this.query(new String[]{"id", "Estilo", "Papel", "Nombre"},
                                        "Producto=? AND Orientacion=?",
                                        new String[]{idProduct, orientation}, "Posicion");
        if(result != null) formatos.addAll(Arrays.asList(result));

        return formatos;
    }


    /**
     * Looks up the width and height of the given format, then returns every format of the same
     * product with exactly that size as {id, style, paper, 'name - literal'}. The given format
     * matches its own size, so it is among the results. An exception while building labels is
     * logged and the rows added so far are returned.
     */
    public ArrayList<String[]> getCanvasFormats(Context context, String idProduct, String idFormat){
        ArrayList<String[]> formatos = new ArrayList<>();
        String[][] result = this.query(new String[]{"id", "Width", "Height", "Nombre"},
                                        "Producto=? AND id=?",
                                        new String[]{idProduct, idFormat}, "Posicion");


        // Only the first matching row supplies the size; with no such format the list stays empty.
        if(result != null){
            String[][] result2 = this.query(new String[]{"id", "Estilo", "Papel", "Nombre"},
                                        "Producto=? AND Width=? AND Height=?",
                                        new String[]{idProduct, result[0][1], result[0][2]}, "Posicion");

            if(result2 != null){
                try{
                    String literal = "";
                    String key = "";

                    for(String[] item:result2){
                        // The literal key joins the client code with the upper-cased style and
                        // paper, for example client code C, style wire and paper 2 give
                        // C_DETAILS_CANVAS_WIRE_2, and '!' plus the key is passed to getLiteral as
                        // the fallback.
                        key = Constants.clientCode + "_DETAILS_CANVAS_"+item[1].toUpperCase(Constants.locale)+"_"+item[2].toUpperCase(Constants.locale);
                        literal = Literals.getLiteral(context, key, "!" + key);
                        Utilities.logDebug("Formatos de Canvas"," key: "+key +" text: "+literal);
                        formatos.add(new String[] {item[0],item[1],item[2],item[3]+" - "+literal});
                    }
                } catch (Exception e) {
                    Utilities.logErrorWithThrowable(getClass().getName(), "Error cargando el style-paper de los canvas", e);
                }
            }
        }

        return formatos;
    }

    /** Rellena la tabla de formatos con los datos recibidos.
     *
     * @param json          JSON con los formatos y datos asociados.
     */
    public void reloadFormats(JSONObject json) {
        // Rebuilds the formats, format JSON and format price tables from a server JSON, sets an
        // ENABLE_ config flag per product and stores the loaded country in general_info. The
        // earlier set of rows is removed only after every insert has succeeded.
        int currentProductIdCode;
        String currentFormatColumnTable;

        Table tablaFormatos;
        Table tablaJSON;
        Table tablaPrecios;
        GeneralInfoTable tablaGeneralInfo;
        // Resolves the companion tables from DatabaseManager by id; if any lookup or cast throws,
        // the method returns before any table is changed.
        try {
            tablaFormatos = this;
            tablaJSON = (FormatsJsonTable) DatabaseManager.getInstance().getTable((short) 2);
            tablaPrecios = (FormatsPriceTable) DatabaseManager.getInstance().getTable((short) 3);
            tablaGeneralInfo = (GeneralInfoTable) DatabaseManager.getInstance().getTable((short) 5);
        } catch (Exception e) {return;}

        // Flag step of the swap: the update with a null where marks every existing row in each
        // table with deleteAfterLoad=1, so the new rows, inserted with the default 0, never
        // collide with them on the primary key.
        ContentValues content = new ContentValues();
        // Indicamos el borrado de estas lineas post-carga.
        content.put("deleteAfterLoad", 1);
        Utilities.logDebug(getClass().getName(),"content: "+content.toString());
        try {
            tablaFormatos.update(content, null, null);
        } catch (Exception e) {
            // A failed earlier reload leaves rows already flagged 1, and flagging an old row with
            // the same key would break the primary key, so on failure the leftover flagged rows
            // are deleted and the update is retried.
            try {
                tablaFormatos.deleteRows("deleteAfterLoad=?", new String[]{"1"});
                tablaFormatos.update(content, null, null);
            } catch (Exception ex) {
                Utilities.logErrorWithThrowable("Table_Formatos.reloadFormats", "Error eliminando formatos innecesarios.", ex);
            }
        }
        try {
            // Same flag step and retry for the format JSON table.
            tablaJSON.update(content, null, null);
        } catch (Exception e) {
            try {
                tablaJSON.deleteRows("deleteAfterLoad=?", new String[]{"1"});
                tablaJSON.update(content, null, null);
            } catch (Exception ex) {
                Utilities.logErrorWithThrowable("Table_Formatos.reloadFormats", "Error eliminando JSON formatos innecesarios.", ex);
            }
        }
        try {
            // Same flag step and retry for the format price table.
            tablaPrecios.update(content, null, null);
        } catch (Exception e) {
            try {
                tablaPrecios.deleteRows("deleteAfterLoad=?", new String[]{"1"});
                tablaPrecios.update(content, null, null);
            } catch (Exception ex) {
                Utilities.logErrorWithThrowable("Table_Formatos.reloadFormats", "Error eliminando Precios formatos innecesarios.", ex);
            }
        }

        ContentValues contentGeneralInfo;

        //Formatos modificables solo por APP
        boolean appForcedFormatDisabled[] = new boolean[6];
        appForcedFormatDisabled[0] = (Boolean) Constants.getAppItem("FORCE_WITHOUT_PRINTS", false);
        appForcedFormatDisabled[1] = (Boolean) Constants.getAppItem("FORCE_WITHOUT_BOOKS", false);
        appForcedFormatDisabled[2] = (Boolean) Constants.getAppItem("FORCE_WITHOUT_CALENDARS", false);
        appForcedFormatDisabled[3] = (Boolean) Constants.getAppItem("FORCE_WITHOUT_CANVAS", false);
        appForcedFormatDisabled[4] = (Boolean) Constants.getAppItem("FORCE_WITHOUT_GREETINGS", false);
        appForcedFormatDisabled[5] = (Boolean) Constants.getAppItem("FORCE_WITHOUT_PHOTOGIFTS", false);
        // PRINTS is enabled only when prints_formats has a non-empty formatos array and slot 0 is
        // false; otherwise ENABLE_PRINTS is set to false.
        try {
            if ( json.has("prints_formats")
                 && json.getJSONObject("prints_formats").has("formatos")
                 && json.getJSONObject("prints_formats").getJSONArray("formatos").length()>0
                 && !appForcedFormatDisabled[0]) {
                Constants.setConfigItem("ENABLE_PRINTS", true);

                // Every PRINTS row uses the TIPO_PRODUCTO of prints_formats as its Producto.
                currentProductIdCode= json.getJSONObject("prints_formats").getInt("TIPO_PRODUCTO");
                JSONArray formatosJSON=json.getJSONObject("prints_formats").getJSONArray("formatos");
                for (int i=0; i < formatosJSON.length(); i++) {
                    JSONObject formatoJSON=(JSONObject)formatosJSON.getJSONObject(i);
                    ContentValues contentFormat = new ContentValues();
                    contentFormat.put("Producto", currentProductIdCode);
                    // PRINTS rows set no Estilo or Papel, which stay NULL, so the Estilo=? AND
                    // Papel=? filter in loadFormatsForProduct never matches them.
                    contentFormat.put("id", formatoJSON.getLong("Id"));
                    contentFormat.put("Nombre", formatoJSON.getString("Name"));
                    contentFormat.put("Width", formatoJSON.getInt("Width"));
                    contentFormat.put("Height", formatoJSON.getInt("Height"));
                    contentFormat.put("Orientacion", String.valueOf(Utilities.orientation(formatoJSON.getInt("Width"), formatoJSON.getInt("Height"))));
                    contentFormat.put("LabFolder", formatoJSON.getString("LabFolder"));
                    contentFormat.put("Posicion", formatoJSON.getInt("Posicio"));
                    // A missing or mistyped field in any format throws a JSONException, which
                    // aborts the whole load and triggers the rollback below.
                    tablaFormatos.insert(contentFormat);

                    if(Constants.debuggable) Utilities.logDebug("Table_Formatos.reloadFormats", "PRINTS Add: "+contentFormat.getAsLong("id")+", "+contentFormat.getAsString("Nombre")+", "+contentFormat.getAsInteger("Width")+"x"+contentFormat.getAsInteger("Height"));


                    // Precios formatos PRINTS
                    JSONArray precioJSON = formatoJSON.getJSONArray("Price");
                    // One price row per entry of the Price array, keyed by product, format Id and
                    // NumCopias, each holding the price, the offer price and the offer expiry
                    // text.
                    for (int j=0;j<precioJSON.length();j++) {
                        ContentValues contentPrecio = new ContentValues();
                        contentPrecio.put("Producto", currentProductIdCode);
                        contentPrecio.put("Formato", formatoJSON.getLong("Id"));
                        contentPrecio.put("NumCopias", precioJSON.getJSONObject(j).getLong("NumCopias"));
                        contentPrecio.put("Precio", precioJSON.getJSONObject(j).getDouble("Price"));
                        contentPrecio.put("PrecioOferta", precioJSON.getJSONObject(j).getDouble("Price_Offer"));
                        contentPrecio.put("ExpiraOferta", precioJSON.getJSONObject(j).getString("DataExpire_Offer"));
                        tablaPrecios.insert(contentPrecio);

                        Utilities.logDebug(getClass().getName(), "INSERTAMOS content para TABLE_FORMATOS_PRECIO: "+contentPrecio.toString());

                        if(Constants.debuggable) Utilities.logDebug("Table_Formatos.reloadFormats", "PRINTS Price Add:    "+contentPrecio.getAsLong("NumCopias")+", "+contentPrecio.getAsDouble("Precio")+" [" + contentPrecio.getAsDouble("PrecioOferta") + "," + contentPrecio.getAsString("ExpiraOferta") + "]");
                    }

                    // PRINTS
                    // Insercion de datos JSON en la BB.DD ...
                    if(formatoJSON.has("GENERIC")){
                        //a la hora de insertar debemos de guardar los dos parametros.
                        JSONObject jsonGENERIC = formatoJSON.getJSONObject("GENERIC");
                        ContentValues contentJSON = new ContentValues();
                        contentJSON.put("Producto", currentProductIdCode);
                        contentJSON.put("Formato", jsonGENERIC.getLong("ID_FORMATO"));
                        // The whole format object is stored, not only GENERIC, keyed by
                        // GENERIC.ID_FORMATO rather than Id; PRINTS formats without GENERIC get no
                        // JSON row.
                        contentJSON.put("JSON", formatoJSON.toString());
                        tablaJSON.insert(contentJSON);
                    }

                }
            } else {
                // Si PRINTS no lo quieren lo desabilitamos
                Constants.setConfigItem("ENABLE_PRINTS", false);
                if(appForcedFormatDisabled[0]) Utilities.logInfo(getClass().getName(), " --- Deshabilitado forzado (APP) : ["+"ENABLE_PRINTS"+"]");
            }

            // Por cada producto
            String[][] fieldsInfo;
            // Every other product in Constants.productIds is loaded the same generic way; PRINTS
            // is skipped because it was handled above.
            for(String productTag:Constants.productIds.keySet()) {

                // Ignoramos todo lo relacionado con PRINTS
                if(productTag.equals("PRINTS"))continue;

                // For a tag BOOKS with id 2 this packs BOOKS, the JSON key books_formats, the
                // format key prefix built from productTypes[2] upper-cased plus _ID, the id 2, and
                // the flag name ENABLE_BOOKS.
                fieldsInfo = new String[][] {
                        {productTag, productTag.toLowerCase(Constants.locale) + "_formats", Constants.productTypes[Constants.productIds.get(productTag)].toUpperCase(Constants.locale) + "_ID", String.valueOf(Constants.productIds.get(productTag)), "ENABLE_" + productTag}
                };


                Utilities.logDebug(getClass().getName(),fieldsInfo[0][0]+ ": start with["+fieldsInfo[0][1]+ ","+fieldsInfo[0][2]+ ","+fieldsInfo[0][3]+ ","+fieldsInfo[0][4]+"]");

                // Borramos las claves de este producto de la tabla info.
                tablaGeneralInfo.deleteRows("campo like 'JSON_" + fieldsInfo[0][3] + "_%'", null);

                // general_info rows whose campo starts with JSON_ and this product id were deleted
                // just before, whether or not the product stays enabled. The product is enabled
                // only when its JSON object has more than one key, so an object holding only
                // TIPO_PRODUCTO counts as empty, and its app switch is off.
                if (json.has(fieldsInfo[0][1]) && json.getJSONObject(fieldsInfo[0][1]).length()>1 && !appForcedFormatDisabled[Integer.parseInt(fieldsInfo[0][3])-1]) {
                    Constants.setConfigItem(fieldsInfo[0][4], true);

                    currentProductIdCode = json.getJSONObject(fieldsInfo[0][1]).getInt("TIPO_PRODUCTO");

                    JSONObject productFormatsJSON=json.getJSONObject(fieldsInfo[0][1]);
                    Iterator<String> productFormatsJSONFields=productFormatsJSON.keys();

                    // Dado un producto se cargan sus formatos
                    while(productFormatsJSONFields.hasNext()){
                        String currentF = productFormatsJSONFields.next();
                        // Only keys starting with the format key prefix are read as formats, so
                        // TIPO_PRODUCTO and other keys are skipped. Each format must contain
                        // GENERIC and INSIDE objects, or the load aborts.
                        if(currentF.startsWith(fieldsInfo[0][2])){
                            JSONObject from = json.getJSONObject(fieldsInfo[0][1]).getJSONObject(currentF);
                            JSONObject generic = from.getJSONObject("GENERIC");
                            JSONObject inside = from.getJSONObject("INSIDE");
                            float valdebug = inside.getInt("WIDTH");
                            // Size and orientation come from INSIDE, while the id, name, lab
                            // folder, position, style and paper come from GENERIC.
                            currentFormatColumnTable = String.valueOf(Utilities.orientation(valdebug, inside.getInt("HEIGHT")));
                            ContentValues contentFormat = new ContentValues();
                            contentFormat.put("Producto", currentProductIdCode);
                            contentFormat.put("id", generic.getLong("ID_FORMATO"));
                            contentFormat.put("Nombre", generic.getString("NAME_DISPLAY"));
                            contentFormat.put("Width", 	inside.getInt("WIDTH"));
                            contentFormat.put("Height", 	inside.getInt("HEIGHT"));
                            contentFormat.put("Orientacion", currentFormatColumnTable);
                            contentFormat.put("LabFolder", generic.getString("LAB_FOLDER"));
                            contentFormat.put("Posicion", generic.getInt("POSICIO"));
                            contentFormat.put("Estilo",               generic.getString("LLOM"));
                            contentFormat.put("Papel",       generic.getInt("PAPER_QUALITY"));
                            tablaFormatos.insert(contentFormat);

                            if(Constants.debuggable) Utilities.logDebug("Table_Formatos.reloadFormats", fieldsInfo[0][0]+" Add: "+contentFormat.getAsLong("id")+", "+contentFormat.getAsString("Orientacion")+", "+contentFormat.getAsLong("Width")+"x"+contentFormat.getAsLong("Height") +", "+contentFormat.getAsString("Nombre")+", "+contentFormat.getAsString("Estilo")+"x"+contentFormat.getAsInteger("Papel"));

                            ContentValues contentJSON = new ContentValues();
                            contentJSON.put("Producto", currentProductIdCode);
                            contentJSON.put("Formato", generic.getLong("ID_FORMATO"));
                            // Unlike PRINTS, every generic format gets a JSON row holding the
                            // whole format object.
                            contentJSON.put("JSON", from.toString());
                            tablaJSON.insert(contentJSON);
                        }
                    }
                } else {
                    Constants.setConfigItem(fieldsInfo[0][4], false);
                    if(appForcedFormatDisabled[Integer.parseInt(fieldsInfo[0][3])-1]) Utilities.logInfo(getClass().getName(), " --- Deshabilitado forzado (APP) : ["+fieldsInfo[0][4]+"]");
                }
            }

            // Records the country the formats were loaded for under PAIS_FORMATOS, updating the
            // row when getValue finds a value and inserting it otherwise.
            contentGeneralInfo = new ContentValues();
            contentGeneralInfo.put("valor", Constants.country);

            if (tablaGeneralInfo.getValue("PAIS_FORMATOS", null) != null){
                tablaGeneralInfo.update(contentGeneralInfo, "campo" +"=?", new String[]{"PAIS_FORMATOS"});
            } else {
                contentGeneralInfo.put("campo", "PAIS_FORMATOS");
                tablaGeneralInfo.insert(contentGeneralInfo);
            }
        } catch (Exception e) {
            // No carga ni uno de los productos actualmente indexados
            Utilities.logErrorWithThrowable("Table_Formatos.reloadFormats", "Cargando formatos de main_prints.", e);
            try {
                // Rollback: the rows inserted by this load still carry 0 and are deleted, while
                // the earlier set stays in place flagged 1 until the next reload's flag step
                // clears it.
                tablaFormatos.deleteRows("deleteAfterLoad" + "=?", new String[]{"0"});
            } catch (Exception ex) {
                Utilities.logErrorWithThrowable("Table_Formatos.reloadFormats", "Error eliminando formatos innecesarios.", ex);
            }
            try {
                tablaJSON.deleteRows("deleteAfterLoad" + "=?", new String[]{"0"});
            } catch (Exception ex) {
                Utilities.logErrorWithThrowable("Table_Formatos.reloadFormats", "Error eliminando JSON formatos innecesarios.", ex);
            }
            try {
                tablaPrecios.deleteRows("deleteAfterLoad" + "=?", new String[]{"0"});
            } catch (Exception ex) {
                Utilities.logErrorWithThrowable("Table_Formatos.reloadFormats", "Error eliminando Precios formatos innecesarios.", ex);
            }
            return;
        }

        // Si llegamos aqui es que no ha habido excepciones y podemos eleminar los formatos antiguos.
        // Ya no es necesario marcar los formatos nuevos como validos.
        tablaFormatos.deleteRows("deleteAfterLoad" + "=?", new String[]{"1"});
        // Each flagged delete runs outside the try, so an exception here propagates to the caller.
        tablaJSON.deleteRows("deleteAfterLoad" + "=?", new String[]{"1"});
        tablaPrecios.deleteRows("deleteAfterLoad" + "=?", new String[]{"1"});
    }

}
