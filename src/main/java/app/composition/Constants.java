/*
 * Holds the app's process-wide settings in static fields and loads them in stages from packaged
 * assets, from files in the app cache folder and from a remote configuration service. loadData
 * reads app.json from the assets, sets up the storage paths and copies older composition and cart
 * files into internal storage. loadCountry then resolves a two-letter country, and
 * loadClientConfig uses it to pick a client code and load that client's configuration into
 * configJson. loadConfiguration builds on all three: it fetches server updates, merges them into
 * configJson, saves them encrypted, reloads formats, details, currency and literals, and migrates
 * old compositions. getAppItem, getConfigItem and encryptParams depend on these loaders having run
 * in that order.
 */
package app.composition;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;

import com.elneren.utilidades.VIA_EncriptaC;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.db.DatabaseManager;
import app.db.Table;
import app.db.tables.CartTable;
import app.db.tables.DetailsTable;
import app.db.tables.FormatsJsonTable;
import app.db.tables.FormatsTable;
import app.db.tables.GeneralInfoTable;
import app.db.tables.OrderHistoryTable;

/**
 * All state is static while the loading steps are instance methods, so any new instance can run a
 * loader and still update the shared fields.
 */
public class Constants {

    /**
     * Indexed by product id: each key of productIds maps to the position of the matching name
     * here, for example CALENDARS to 3 and so "calendar", with index 0 left as "unknown".
     */
    public static final String[] productTypes = { "unknown", "print", "book", "calendar", "canvas", "greeting", "photogift" };

    public static HashMap<String, Integer> productIds = new HashMap<>();
    static {
        productIds.put("PRINTS", 1);
        productIds.put("BOOKS", 2);
        productIds.put("CALENDARS", 3);
        productIds.put("CANVAS", 4);
        productIds.put("GREETINGS", 5);
        productIds.put("PHOTOGIFTS", 6);
    }

    /**
     * Default bundle id, replaced in loadData by the BUNDLE value of app.json when that key
     * exists; it is sent to the server as bundle.
     */
    public static String bundle = "niceprints2";
    /**
     * Replaced in loadClientConfig by the installed versionName, and sent as versionApp in the
     * device info and the extra request parameters.
     */
    public static String appVersion = "6.00";
    /**
     * Set in loadData, and true only when app.json has IS_LITE set to true.
     */
    public static boolean lite = false;
    public static String debugPath = "";
    /**
     * Read from OBB_VERSION in app.json during loadData.
     */
    public static int obbVersion;
    /**
     * Read from OBB_FILE_SIZE in app.json during loadData and parsed as a long.
     */
    public static long obbFileSize;
    /**
     * Server root used by loadCountry; in a debuggable build loadData appends "/test" to it.
     */
    public static String baseUrl = "http://mobile.example";
    /**
     * Becomes the relative asset folder "system/" in loadData; it prefixes asset names such as
     * system/app.json and the per-client configuration files.
     */
    public static String systemPath = "";
    public static String libraryPath = "";
    /**
     * Current internal-storage folders, set by loadData; files from the older locations are copied
     * into them at startup.
     */
    public static String shoppingCartPath = "";
    /**
     * True when the app carries the debuggable flag, checked at the start of loadData.
     */
    public static boolean debuggable;

    /**
     * Older storage locations that loadData copies from; the OBB pair is filled only below Android
     * 10 and otherwise stays empty, which makes the copy loops skip it.
     */
    private static String obbCompositionsPath = "";
    private static String obbShoppingCartPath = "";
    private static String oldLibraryPath = "";
    private static String oldShoppingPath = "";
    private static String cacheCompositionsPath = "";
    private static String cacheShoppingCartPath = "";

    public static final Locale locale = Locale.US;
    /**
     * Chosen by loadClientConfig from CONFIGURACION.json; it names the per-client configuration
     * and formats files and is sent with each request.
     */
    public static String clientCode = "";
    /**
     * Two-letter code set by loadCountry, or null when none was found; loadClientConfig and
     * loadConfiguration use it to pick the client entry and the formats files.
     */
    public static String country = null;
    /**
     * Values merged into every encrypted request by encryptParams; loadClientConfig fills it.
     */
    public static JSONObject extraParams = new JSONObject();
    public static String emptyText = "";

    /**
     * Client configuration, null until loadClientConfig runs; loadConfiguration merges server
     * values into it and saves it encrypted.
     */
    private static JSONObject configJson = null;
    /**
     * Time in milliseconds compared against a 24-hour window at the start of loadConfiguration.
     */
    private static long lastConfigLoadTime = 0;
    /**
     * Date sent as "last" in the configuration request and replaced by the LAST field of a
     * successful response.
     */
    private static String lastRefreshDate = "0";
    /**
     * Contents of the packaged app.json loaded by loadData; getAppItem and getObbName read it, so
     * loadData must run first.
     */
    private static JSONObject appJson = null;

    /**
     * Lets app.json switch features off regardless of the client or server configuration: every
     * FORCE_WITHOUT_* flag that is true writes false into the paired configJson key. It runs after
     * the client configuration is read and again after server values are merged, so a server value
     * cannot turn a forced-off feature back on. Both appJson and configJson must already be
     * loaded.
     */
    private void applyForcedDisables() {
        String[][] toDisable = {
                {"FORCE_WITHOUT_PRINTS","ENABLE_PRINTS"},
                {"FORCE_WITHOUT_BOOKS","ENABLE_BOOKS"},
                {"FORCE_WITHOUT_CALENDARS","ENABLE_CALENDARS"},
                {"FORCE_WITHOUT_CANVAS","ENABLE_CANVAS"},
                {"FORCE_WITHOUT_GREETINGS","ENABLE_GREETINGS"},
                {"FORCE_WITHOUT_PHOTOGIFTS","ENABLE_PHOTOGIFTS"},
                {"FORCE_WITHOUT_DIGITAL_VERSION","DIGITALVERSION_ENABLED"} };

        // Each pair holds the app.json flag first and the configuration key second; for example
        // FORCE_WITHOUT_BOOKS set to true makes ENABLE_BOOKS false.
        for (String[] valor : toDisable) {
            // A missing flag defaults to false, so only flags present in app.json and set to true
            // take effect.
            if ((boolean) getAppItem(valor[0], false)) {
                try {
                    configJson.put(valor[1], false);
                    Utilities.logInfo(this.getClass().getName(), " --- Deshabilitado forzado (APP) : [" + valor[1] + "]");
                } catch (Exception e) {
                    Utilities.logError(this.getClass().getName(), " --- !! ERROR al aplicar Deshabilitado forzado (APP) : [" + valor[1] + "]");
                }
            }
        }
    }

    /**
     * Converts compositions saved in the older layout under the OBB memories folder into the
     * current format, then deletes the old files and the version marker. It runs only when table
     * 5, used as the general info table, holds an UPDATE_CHANGE_VERSION value that passes the
     * check below. Any exception, including a missing version part or a non-numeric one, is logged
     * and ends the whole migration.
     */
    private void migrateOldCompositions(final Context contexto) {
        try {
            Table table = DatabaseManager.getInstance().getTable((short) 5);
            String version = ((GeneralInfoTable) table).getValue("UPDATE_CHANGE_VERSION", "");
            Utilities.logDebug(this.getClass().getName(), "VERSION data: ---  ("+version+").");
            // An empty or missing value means there is nothing to migrate.
            if (version != null && version.length() > 0) {
                // split takes a regex, so the dot is escaped to split on literal dots.
                String[] versionSplit = version.split("\\.");
                Utilities.logDebug(this.getClass().getName(), "VERSION: ---  ("+versionSplit.toString()+").");
                // Compares the first two dot-separated parts as integers; for example "20.40"
                // gives 20 < 33 and 40 >= 33, so migration runs, while "40.40" is skipped. A value
                // with no dot fails here and is caught below.
                if (Integer.parseInt(versionSplit[0]) < 33 && Integer.parseInt(versionSplit[1]) >= 33) {
                    PageComposer composer = new PageComposer();
                    // The old compositions live under Android/obb/<package>/system/memories on
                    // external storage.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                            "Android" + File.separator + "obb" + File.separator + contexto.getPackageName() + File.separator + "system" + File.separator + "memories";
                    // Table 2, used as the formats JSON table, supplies each format's
                    // configuration, looked up by product and format below.
                    table = (FormatsJsonTable) DatabaseManager.getInstance().getTable((short) 2);
                    Utilities utilidades = new Utilities();
                    // Only image files named img_*.via are picked up; the matching save and params
                    // JSON files are derived from each name.
                    String[] listaFicheros = new File(path).list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            return name.startsWith("img_") & name.endsWith(".via");
                        }
                    });

                    // list returns null when the folder is missing or unreadable; then nothing is
                    // migrated and the version marker stays.
                    if (listaFicheros == null) {
                        return;
                    }

                    for (String nombreFichero : listaFicheros) {
                        // The three files share the suffix after "img": for img_7.via the set is
                        // img_7.via, save_7.json and params_7.json, since substring(3) keeps "_7"
                        // and drops everything from the last dot.
                        String[] ficheros = { path + File.separator + nombreFichero,
                                path + File.separator + "save" + nombreFichero.substring(3, nombreFichero.lastIndexOf(".")) + ".json",
                                path + File.separator + "params" + nombreFichero.substring(3, nombreFichero.lastIndexOf(".")) + ".json" };

                        JSONObject jsonInside = utilidades.readJsonFile(ficheros[1]);
                        JSONObject jsonParams = utilidades.readJsonFile(ficheros[2]);
                        // TIPO_PRODUCTO and ID_FORMATO from the save file select the format row; a
                        // missing key throws and stops the migration.
                        int productoID = jsonInside.getInt("TIPO_PRODUCTO");
                        int formatoID = jsonInside.getInt("ID_FORMATO");
                        String[][] resultadoQuery = table.query(new String[] {"JSON"}, "Producto=? AND Formato=?",
                                new String[] { String.valueOf(productoID), String.valueOf(formatoID) }, null);
                        String orientacion;

                        // Without a matching format row, style and orientation are copied straight
                        // into the saved data from the params file, dropping the first character
                        // of ID_ORIENTACION.
                        if (resultadoQuery == null) {
                            Utilities.logError(this.getClass().getName(),
                                    "Error actualizando composicion antigua ["+nombreFichero+"] al no encontrar config del formato.");
                            orientacion = jsonParams.getString("ID_ORIENTACION").substring(1);

                            jsonInside.put("STYLE", jsonParams.getString("textureID"));
                            jsonInside.put("ORIENTATION", orientacion);
                        } else {
                            // With a format row, orientation is derived from the format's inside
                            // width and height, and a COMPOSITION block with style, product and
                            // orientation is attached inside that format configuration, which then
                            // becomes the composition's CONFIG.
                            JSONObject jsonConfig = new JSONObject(resultadoQuery[0][0]);
                            orientacion = String.valueOf(Utilities.orientation(
                                    jsonConfig.getJSONObject("INSIDE").getInt("WIDTH"),
                                    jsonConfig.getJSONObject("INSIDE").getInt("HEIGHT")));
                            JSONObject jsonComposicion = new JSONObject();

                            jsonComposicion.put("STYLE", jsonParams.getString("textureID"));
                            jsonComposicion.put("PRODUCT", productoID);
                            jsonComposicion.put("ORIENTATION", orientacion);

                            jsonConfig.put("COMPOSITION", jsonComposicion);
                            jsonInside.put("CONFIG", jsonConfig);
                        }

                        // The old image is decoded as the bitmap and the composition is saved
                        // under a name built from product and orientation.
                        composer.saveComposition(composer.buildCompositionName(String.valueOf(productoID), orientacion),
                                jsonInside.toString(), BitmapFactory.decodeFile(ficheros[0]), 0);

                        // All three old files are deleted only after the save, so a restart does
                        // not convert the same composition twice; failed deletes are only logged.
                        for (String fichero : ficheros) {
                            if (!new File(fichero).delete()) {
                                Utilities.logError(this.getClass().getName(), "No se ha podido elmiminar fichero de composicion antiguo ("+fichero+").");
                            }
                        }
                    }

                    // File.delete removes a folder only when it is empty, so any leftover file
                    // keeps it in place.
                    if (!new File(path).delete()) {
                        Utilities.logError(this.getClass().getName(),
                                "No se ha podido elmiminar directorio de composiciones antiguo ("+path+").");
                    }

                    // Removing the marker row makes later calls skip the migration.
                    DatabaseManager.getInstance().getTable((short) 5).deleteRows("campo=?", new String[]{"UPDATE_CHANGE_VERSION"});
                }
            }
        } catch (Exception e) {
            Utilities.logErrorWithThrowable(this.getClass().getName(), "Error comprobando actualizaciones.", e);
        }
    }

    /**
     * Builds a fresh device description from the current static values on each call, using the
     * same keys loadClientConfig puts into extraParams. When country is still null, org.json's put
     * drops the pais key instead of storing a null. Errors are logged and whatever was added
     * before the error is returned.
     */
    public static synchronized JSONObject getDeviceInfo() {
        JSONObject data = new JSONObject();

        try {
            data.put("clientCode", clientCode);
            data.put("versionApp", appVersion);
            data.put("pais", country);
            // The device language is upper-cased with the fixed US locale so the result does not
            // depend on the device locale; for example "es" becomes "ES".
            data.put("idioma", Locale.getDefault().getLanguage().toUpperCase(locale));
            data.put("model", Build.MODEL);
            data.put("osver", Build.VERSION.RELEASE);
            data.put("bundle", bundle);
            data.put("systemDevice", "XDROID");
        } catch (Exception e) {
            Utilities.logError("Constants", "Error preparando datos de INFO_DEVICE para album.");
        }

        return data;
    }

    /**
     * Returns a raw value from app.json, or the default when the key is absent or reading fails.
     * Callers cast the result, so the default should have the type they cast to. appJson must
     * already be loaded by loadData.
     */
    public static Object getAppItem(String llave, Object defecto) {
        if (appJson.has(llave)) {
            try {
                return appJson.get(llave);
            } catch (Exception e) {
                Utilities.logErrorWithThrowable("Constants.getAppItem", "Error obteniedo el dato "+llave, e);
            }
        }

        return defecto;
    }

    /**
     * Returns the field itself, so changes made through it are seen by every later getConfigItem;
     * it is null before loadClientConfig.
     */
    public static JSONObject getConfig() {
        return configJson;
    }

    /**
     * Works like getAppItem on the client configuration, and also before loadClientConfig, since a
     * null configJson yields the default.
     */
    public static Object getConfigItem(String llave, Object defecto) {
        if (configJson != null && configJson.has(llave)) {
            try {
                return configJson.get(llave);
            } catch (Exception e) {
                Utilities.logErrorWithThrowable("Constants.getConfigItem", "Error obteniedo el dato "+llave, e);
            }
        }

        return defecto;
    }

    /**
     * Builds the expansion file name from OBB_VERSION in app.json and the package name; for
     * version 3 and package a.b the result is main.3.a.b.obb. A missing or non-integer OBB_VERSION
     * leaves version "0".
     */
    public static synchronized String getObbName(Context contexto) {
        String version = "0";

        if (contexto.getPackageManager() != null) {
            try {
                version = String.valueOf(appJson.getInt("OBB_VERSION"));
            } catch (Exception e) {
                Utilities.logErrorWithThrowable("Constants.getNameOBB", "Error obteniendo la version, se usa 0", e);
            }
        }

        return "main." + version + "." + contexto.getPackageName() + ".obb";
    }

    /**
     * Encrypts just the extra parameters, with no request-specific values.
     */
    public static synchronized String getEncryptedParams() {
        return encryptParams(null);
    }

    /**
     * Merges extraParams into the given object and returns it encrypted with encripta_VI in mode
     * 'B'. Keys already in the input win: for an input holding pais, the extra pais value is not
     * copied, while clientCode, versionApp and the rest are added. A null input starts from an
     * empty object; a non-null input is modified in place.
     */
    public static synchronized String encryptParams(JSONObject paramsIn) {
        JSONObject params = (paramsIn == null)?new JSONObject():paramsIn;
        // names returns null for an empty object, so an empty array is used and the loop runs zero
        // times.
        JSONArray names = extraParams.names();

        if (names == null) {
            names = new JSONArray();
        }

        for (int i=names.length()-1; i>=0; i--) {
            String name = null;

            try {
                name = names.getString(i);
            } catch (Exception e) {
                name = null;
            }

            // A name that cannot be read is skipped rather than failing the whole request.
            if (name != null && !params.has(name)) {
                try {
                    params.put(name, extraParams.get(name));
                } catch (Exception e) {
                    Utilities.logErrorWithThrowable("Cosntants", "Error assignant "+name, e);
                }
            }
        }

        Utilities.logDebug("getParamsPHP - extra: ", params.toString());
        // The same encripta_VI call in mode 'B' also encrypts the saved client configuration.
        return (new VIA_EncriptaC()).encripta_VI('B', params.toString());
    }

    /**
     * First loading step: detects a debuggable build, reads app.json from the assets, sets every
     * storage path and copies files from older cart and library locations into internal storage. A
     * failure reading app.json is logged and the path setup still runs. It must run before
     * getAppItem, getObbName and the other loaders.
     */
    public static synchronized void loadData(Context contexto) {
        // The flag test is a bit mask on ApplicationInfo.flags; any non-zero result means
        // debuggable.
        debuggable = 0 != (contexto.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);

        if (debuggable) {
            Constants.baseUrl += "/test";
        }

        Constants.systemPath = "system" + File.separator;

        Utilities utilidades = new Utilities();
        try {
            // app.json is read from the APK assets under system/, so it is read-only at runtime.
            appJson = utilidades.readJson(contexto.getAssets().open(Constants.systemPath + "app.json"));
            JSONArray keys = appJson.names();
            int nrKeys = keys.length();
            // Values of these keys are logged as [HIDE] instead of their content.
            ArrayList<String> ocultarValor = new ArrayList<>(Arrays.asList("OBB_KEY", "APK_DOWNLOADER_KEY", "PARSE_APPLICATION_ID", "PARSE_CLIENT_ID"));

            Utilities.logInfo("Constants.loadData", "Lectura datos aplicacion:");

            for (int i=0; i<nrKeys; i++) {
                String key = keys.getString(i);

                Utilities.logInfo("Constants.loadData", " --- "+key+" : "+(ocultarValor.contains(key)?"[HIDE]":appJson.get(key)));
            }

            // The catch only logs, so a failure on one of these lines leaves that field and the
            // ones after it at their previous values.
            Constants.bundle = (appJson.has("BUNDLE"))?appJson.getString("BUNDLE"):"niceprints2";
            Constants.lite = (appJson.has("IS_LITE") && appJson.getBoolean("IS_LITE"));
            Constants.obbVersion = (int) getAppItem("OBB_VERSION", "0");
            Constants.obbFileSize = Long.valueOf((String) getAppItem("OBB_FILE_SIZE", "0"));
        } catch (Exception e) {
            Utilities.logErrorWithThrowable("Constants.loadData", "Error leyendo configuracion aplicacion.", e);
        }

        // getExternalFilesDir(null) is the app-specific external files folder; its compositions
        // and shoppingCart subfolders are one of the older locations.
        oldLibraryPath = contexto.getExternalFilesDir(null).getAbsolutePath();
        oldLibraryPath += File.separator+"compositions";
        Utilities.logDebug("Path OLD LIBRARY - ", oldLibraryPath);

        oldShoppingPath = contexto.getExternalFilesDir(null).getAbsolutePath();
        oldShoppingPath += File.separator+"shoppingCart";
        Utilities.logDebug("Path OLD SHOPPING - ", oldShoppingPath);

        // Direct paths under the shared Android/obb folder are built only below API 29; from API
        // 29 on they stay empty and are skipped.
        if (Build.VERSION.SDK_INT < 29) {
            obbCompositionsPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android" +
                    File.separator+"obb"+File.separator+contexto.getPackageName()+File.separator+"compositions";
            obbShoppingCartPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android" +
                    File.separator + "obb" + File.separator + contexto.getPackageName() + File.separator + "shoppingCart";
        }

        // The external cache folders are the third older location for each kind of file.
        cacheCompositionsPath = contexto.getExternalCacheDir().getAbsolutePath()+File.separator+"compositions";
        cacheShoppingCartPath = contexto.getExternalCacheDir().getAbsolutePath()+File.separator+"shoppingCart";

        // Current locations, in internal app storage.
        libraryPath = contexto.getFilesDir().getAbsolutePath()+File.separator+"compositions";
        Utilities.logDebug("Path LIBRARY - ", libraryPath);

        shoppingCartPath = contexto.getFilesDir().getAbsolutePath()+File.separator+"shoppingCart";
        Utilities.logDebug("Path SHOPPING - ", shoppingCartPath);

        // Debug output goes under the internal cache folder.
        debugPath = contexto.getCacheDir().getAbsolutePath()+File.separator+"debug";

        // Sources are processed in this order; a file present in more than one source ends up with
        // the copy from the last one, since each copy overwrites the target.
        String[] library = { oldLibraryPath, obbCompositionsPath, cacheCompositionsPath };
        String[] shopping = { oldShoppingPath, obbShoppingCartPath, cacheShoppingCartPath };

        String newPathShopping = shoppingCartPath+File.separator;
        // Checked once, so that every old folder is copied in the run that writes the marker
        boolean shoppingCopiado = new File(newPathShopping + "copia_realizada.txt").exists();

        // For each source folder that exists and can be listed, the target folder is created, the
        // marker written and every entry copied.
        for (int nr=0; nr<shopping.length; nr++)
        {
            String path = shopping[nr] + File.separator;

            Utilities.logDebug("loadData - Shopping cart - ", "Intentamos mover desde la ruta: " + path);

            try {
                // An unset path (the OBB one from Android 10 on) would be the root folder.
                if (shopping[nr].length() > 0 && new File(path).exists()) {
                    // listFiles returns null when the path is not a readable folder, which skips
                    // this source.
                    File[] files = new File(path).listFiles();

                    if (files != null) {
                        // mkdirs also creates any missing parent folders.
                        if (!new File(newPathShopping).exists())
                            new File(newPathShopping).mkdirs();

                        // Marker file: once present, the copy is not repeated
                        String filePathPermiso = (newPathShopping + "copia_realizada.txt");
                        // shoppingCopiado was read before the loop, so the marker written for the
                        // first source does not stop later sources in the same run.
                        if (shoppingCopiado) {
                            Utilities.logDebug("loadData - ", "Los archivos de Shopping Cart ya se copiaron previamente. No hacemos nada");
                            continue;
                        } else {
                            try {
                                // The marker holds a single space; only its existence matters. It
                                // is written before copying, so a run that fails midway is not
                                // repeated on the next start.
                                FileOutputStream outputStream = new FileOutputStream(filePathPermiso);
                                int dataToWrite = ' ';
                                outputStream.write(dataToWrite);
                                outputStream.flush();
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // Files are copied, not moved: the sources stay in place. An entry that
                        // cannot be opened, such as a subfolder, throws and is skipped without
                        // stopping the rest.
                        for (File fichero : files) {
                            try {
                                Utilities.logDebug("loadData - ", "Intentamos mover a: " + newPathShopping + fichero.getName());

                                // try-with-resources closes both streams even when a read or write
                                // fails; an existing target file of the same name is overwritten.
                                try (InputStream in = new FileInputStream(fichero); OutputStream out = new FileOutputStream(new File(newPathShopping + fichero.getName()))) {
                                    byte[] buffer = new byte[1024];
                                    int length;
                                    // read returns -1 at end of file, which ends the loop; the
                                    // 1024-byte buffer only bounds the size of each chunk.
                                    while ((length = in.read(buffer)) > 0) {
                                        out.write(buffer, 0, length);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Same steps as the cart copy, applied to the compositions library with its own marker
        // file.
        String newPathLibrary = libraryPath+File.separator;
        boolean libraryCopiado = new File(newPathLibrary + "copia_realizada.txt").exists();
        for (int nr=0; nr<library.length; nr++)
        {
            String path = library[nr] + File.separator;

            Utilities.logDebug("loadData - Library - ", "Intentamos mover desde la ruta: " + path);

            try {
                if (library[nr].length() > 0 && new File(path).exists()) {
                    File[] files = new File(path).listFiles();

                    if (files != null) {
                        if (!new File(newPathLibrary).exists())
                            new File(newPathLibrary).mkdirs();

                        String filePathPermiso = (newPathLibrary + "copia_realizada.txt");
                        if (libraryCopiado) {
                            Utilities.logDebug("loadData - ", "Los archivos de Library ya se copiaron previamente. No hacemos nada");
                            continue;
                        } else {
                            try {
                                FileOutputStream outputStream = new FileOutputStream(filePathPermiso);
                                int dataToWrite = ' ';
                                outputStream.write(dataToWrite);
                                outputStream.flush();
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        for (File fichero : files) {
                            try {
                                Utilities.logDebug("loadData - ", "Intentamos mover a: " + newPathLibrary + fichero.getName());

                                try (InputStream in = new FileInputStream(fichero); OutputStream out = new FileOutputStream(new File(newPathLibrary + fichero.getName()))) {
                                    byte[] buffer = new byte[1024];
                                    int length;
                                    while ((length = in.read(buffer)) > 0) {
                                        out.write(buffer, 0, length);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setConfigItem(String key, Object valor) {
        try {
            configJson.put(key, valor);
        } catch (Exception e) {
            Utilities.logErrorWithThrowable("Constants.setConfigItem",
                    "Error guardando el valor '" + valor.toString() + "' en la llave '" + key + "'", e);
        }
    }

    /**
     * Resets local data: deletes the files in the cache system folder, deletes DETAILS images not
     * prefixed by refCliente and an underscore, initialises the database, calls
     * insertDefaultValues on table 5, clears the cart and deletes the saved compositions. Returns
     * true when every step ran and false when one threw; failed file deletes are only logged and
     * do not count as failure.
     */
    public boolean clearNonAssetDirs(Context contexto, String refCliente) {
        try {
            Table table;
            // getNoAssetDir ensures the cache folder exists, but the system folder itself may not,
            // hence the exists check.
            String systemPath = getNoAssetDir(contexto, "system");
            File dirTemp = new File(systemPath);

            if (dirTemp.exists()) {
                File[] systemFiles = dirTemp.listFiles();

                if (systemFiles != null && systemFiles.length > 0) {
                    // File.delete removes files and only empty folders, so a non-empty subfolder
                    // such as DETAILS survives this pass and is handled next.
                    for (File systemFile : systemFiles) {
                        if (!systemFile.delete()) {
                            Utilities.logDebug(this.getClass().getName(), "··· !! No se ha podido eliminar el fichero sistema '" + systemFile.getName() + "'.");
                        }
                    }
                    Utilities.logInfo(this.getClass().getName(), "··· Inicialitzados posibles ficheros de configuracion anteriores.");
                }

                systemPath = systemPath + File.separator + "DETAILS";
                systemFiles = new File(systemPath).listFiles();

                if (systemFiles != null && systemFiles.length > 0) {
                    for (File systemFile : systemFiles) {
                        // Detail images of the given client are kept; for refCliente "abc",
                        // abc_1.png stays and xyz_1.png is removed.
                        if (!systemFile.getName().startsWith(refCliente+"_")) {
                            if (!systemFile.delete()) {
                                Utilities.logDebug(this.getClass().getName(), "··· !! No se ha podido eliminar el fichero de detalles '" + systemFile.getName() + "'.");
                            }
                        }
                    }
                    Utilities.logInfo(this.getClass().getName(), "··· Inicialitzadas posibles images de detalles anteriores.");
                }
            }

            // The database is initialised after the file cleanup, and the table calls below depend
            // on it.
            DatabaseManager.init(contexto);

            table = DatabaseManager.getInstance().getTable((short) 5);
            ((GeneralInfoTable) table).insertDefaultValues();
            Utilities.logInfo(this.getClass().getName(), "··· Inicialitzada datos DB generales.");

            ((CartTable) DatabaseManager.getInstance().getTable((short) 6)).clearCart();
            Utilities.logInfo(this.getClass().getName(), "··· Inicialitzada posible informacion anterior de carrito.");

            // libraryPath is set by loadData; if it is still empty, new File("") does not exist
            // and nothing is deleted.
            dirTemp = new File(libraryPath);
            if (dirTemp.exists()) {
                File[] compositions = dirTemp.listFiles();

                if (compositions != null && compositions.length > 0) {
                    for (File composition : compositions) {
                        if (!composition.delete()) {
                            Utilities.logDebug(this.getClass().getName(), "··· !! No se ha podido eliminar el composicion '" + composition.getName() + "'.");
                        }
                    }
                    Utilities.logInfo(this.getClass().getName(), "··· Inicialitzadas posibles composiciones anteriores.");
                }
            }

            return true;
        } catch (Exception e) {
            Utilities.logErrorWithThrowable(this.getClass().getName(), "Error limpiando directorio no Asset.", e);
        }

        return false;
    }

    /**
     * Maps a relative path to one under the app's internal cache folder and ensures its parent
     * folder exists, so callers can open or create the file at once. For "system/COUNTRY.info" the
     * result is <cache>/system/COUNTRY.info and <cache>/system is created. Throws when the parent
     * cannot be created.
     */
    public String getNoAssetDir(Context contexto, String ruta) throws Exception {
        String path = contexto.getCacheDir().getAbsolutePath()+File.separator+ruta;

        File dirFichero = new File(path);
        // The && short-circuits: mkdirs runs only when the parent is missing, and the exception is
        // thrown only if that attempt fails.
        if (!dirFichero.getParentFile().exists() && !dirFichero.getParentFile().mkdirs()) {
            throw new Exception("Configuracion.getDirNoAsset :: No se ha podido crear el directorio "+path);
        }

        return path;
    }

    /**
     * Chooses the client code for the current country and loads that client's configuration into
     * configJson, also filling extraParams with device values. Needs appJson from loadData and
     * country from loadCountry. Cache copies are read first, with assets as fallback unless
     * app.json sets REQUIRE_LOGIN_CODE and the code is not one specific client code; if no code or
     * required configuration can be found the process is ended. Returns the client code.
     */
    public String loadClientConfig(Context contexto) {
        Utilities utilidades = new Utilities();
        JSONObject jsonCliente = null;
        String filename = "";

        try {
            // A cached CONFIGURACION.json takes priority over the packaged asset.
            jsonCliente = utilidades.readJsonFile(getNoAssetDir(contexto, "system" + File.separator + "CONFIGURACION.json"));

            Utilities.logInfo(this.getClass().getName(), "Configuracion: Leido de system.");
        } catch (Exception e) {
            // Under the login-code rule this empty branch leaves jsonCliente null, and with an
            // empty clientCode the process is ended just below.
            if ((boolean) Constants.getAppItem("REQUIRE_LOGIN_CODE", false) && !clientCode.equals("tap2print")) { }
            else {
                Utilities.logInfo(this.getClass().getName(), "Configuracion: no se ha podido leer de system, se lee al asset.");

                try {
                    filename = systemPath + "CONFIGURACION.json";
                    jsonCliente = utilidades.readJson(contexto.getAssets().open(filename));
                } catch (Exception e2) {
                    Utilities.logErrorWithThrowable("Constants.loadClientCode",
                            "Error recuperando datos de " + filename, e2);
                }
            }
        }

        try {
            if (jsonCliente != null) {
                // Picks the entry for the country: for {"XX":"abc","DEFAULT":"def"} and country XX
                // the code is abc, while for another country optString gives "" and DEFAULT then
                // gives def.
                clientCode = jsonCliente.optString(country);
            }

            if (clientCode.trim().length() == 0) {
                if (jsonCliente != null) {
                    clientCode = jsonCliente.getString("DEFAULT");
                } else {
                    Utilities.logError("Constants.loadClientCode", "NO SE HA PODIDO OBTENER CLIENTCODE");
                    // With neither a configuration nor a code, the process is ended with status 1
                    // instead of running without a client code.
                    System.exit(1);
                }
            }
        } catch (Exception e) {
            Utilities.logErrorWithThrowable("Constants.loadClientCode", "Error obteniendo clientcode", e);
            System.exit(1);
        }

        // If DEFAULT is empty, no client configuration is loaded and configJson keeps its previous
        // value.
        if (clientCode.trim().length() > 0) {
            try {
                filename = systemPath + clientCode + "_CONFIGURACION.json";

                try {
                    // The cached client file may hold plain or encrypted JSON; both are handled
                    // below.
                    FileInputStream fis = new FileInputStream(getNoAssetDir(contexto, "system" + File.separator + clientCode + "_CONFIGURACION.json"));
                    String contenidoFichero = utilidades.readStreamTrimmed(fis, false);

                    // Plain JSON on disk is re-saved encrypted
                    if (contenidoFichero.startsWith("{")) {
                        // The plain file is rewritten encrypted, but this run still parses the
                        // plain text, so both forms yield the same configuration.
                        writeToNoAssetFile(contexto, "system" + File.separator + clientCode + "_CONFIGURACION.json",
                                (new VIA_EncriptaC()).encripta_VI('B', contenidoFichero));
                        Utilities.logDebug(this.getClass().getName(), "** Encriptacion de CONFIG **");
                    } else {
                        // Anything that does not start with a brace is treated as encrypted and
                        // decrypted before parsing.
                        contenidoFichero = (new VIA_EncriptaC()).desencripta_VI(contenidoFichero);
                    }

                    // configJson is replaced as a whole, discarding values set earlier in the
                    // process.
                    configJson = new JSONObject(contenidoFichero);

                    Utilities.logInfo(this.getClass().getName(), "Config: Leido de system.");
                } catch (Exception e) {
                    // Under the login-code rule a missing or unreadable cached client
                    // configuration ends the process; otherwise the packaged asset is read.
                    if ((boolean) Constants.getAppItem("REQUIRE_LOGIN_CODE", false) && !clientCode.equals("tap2print")) {
                        Utilities.logErrorWithThrowable(this.getClass().getName(), "ERROR lectura configuracion: "+clientCode, e);
                        System.exit(1);
                    } else {
                        Utilities.logInfo(this.getClass().getName(), "Config: no se ha podido leer de system, se lee al asset.");
                        // The asset is system/<code>_CONFIGURACION.json; if it is missing, the
                        // outer catch leaves an empty configuration.
                        configJson = utilidades.readJson(contexto.getAssets().open(filename));
                    }
                }

                // Forced disables run only after configJson is set, since they write into it.
                applyForcedDisables();

                try {
                    // The installed versionName replaces the default appVersion before it goes
                    // into extraParams.
                    if (contexto.getPackageManager() != null) {
                        PackageInfo info = contexto.getPackageManager().getPackageInfo(contexto.getPackageName(), 0);
                        Constants.appVersion = info.versionName;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // These values are merged into every encrypted request by encryptParams; the keys
                // match getDeviceInfo.
                extraParams.put("clientCode", clientCode);
                extraParams.put("versionApp", Constants.appVersion);
                extraParams.put("pais", country);
                extraParams.put("idioma", Locale.getDefault().getLanguage().toUpperCase(locale));
                extraParams.put("model", Build.MODEL);
                extraParams.put("osver", Build.VERSION.RELEASE);
                extraParams.put("bundle", bundle);
                extraParams.put("systemDevice", "XDROID");
            } catch (Exception e) {
                Utilities.logErrorWithThrowable("Constants.loadLocalConfig", "Error recuperando datos de "+filename, e);
                // On any failure in this block, including the asset fallback, configJson becomes
                // an empty object, so getConfigItem returns defaults.
                configJson = new JSONObject();
            }
        }

        return clientCode;
    }

    /**
     * Refreshes formats, details, currency and literals, from the server when it is reachable and
     * from local files otherwise. Returns 1 when formats and currency were loaded, or when the
     * stored formats already match the country, and 0 when a required step fails or the server
     * reports an error. Needs configJson, clientCode and country from the earlier loaders.
     */
    public int loadConfiguration(Context context) {
        int devolver = 0;
        String url = "http://mobile.example";

        // Within 24 hours of the last load only local data is reloaded
        if ((Calendar.getInstance().getTimeInMillis()-lastConfigLoadTime) < 86400000L) {
            // Only the default currency and the literals are reloaded here; nothing is fetched.
            try {
                Currency.loadDefault();
            } catch (Exception e) {
                Utilities.logErrorWithThrowable("Constants.loadConfiguration", "Error cargando datos de moneda.", e);
            }

            Literals.loadLiterals(context);
            // Returns 1 without checking the server or the local formats.
            return 1;
        }

        try {
            // URL_BASE from the client configuration overrides the fixed default; a missing key
            // keeps the default.
            url = configJson.getString("URL_BASE");
        } catch (Exception e) {
            Utilities.logErrorWithThrowable("Constants.loadConfiguration",
                            "Error leyendo URL_BASE (usamos http://mobile.example por defecto)", e);
        }

        // A blank URL_BASE counts as missing and the default is used.
        if (url.trim().length() == 0) {
            url = "http://mobile.example";
            Utilities.logInfo("Constants.loadConfiguration",
                    "URL_BASE vacío, usamos http://mobile.example por defecto");
        }

        // Prefix for per-client asset files, as in system/<code>_<country>_MODEL_PREUS.json.
        String fileConfigRefCliente = Constants.systemPath + Constants.clientCode + "_";

        Utilities utilidades = new Utilities();
        JSONObject formatosJson = null;
        JSONArray detallesJson = null;
        // Sent as "last" and replaced by the response's LAST value when the server returns new
        // data.
        String ultimaFecha = Constants.lastRefreshDate;

        // The server is contacted only when checkUrl returns 1; any other result falls through to
        // the local files with formatosJson still null.
        int resultado = (new ConnectivityChecker()).checkUrl(context, url);
        if (resultado == 1)
        {
            JSONObject dataServidor = null;
            String urlOperacion = "";

            try
            {
                JSONObject params = new JSONObject();
                params.put("last", ultimaFecha);

                try {
                    // Orders awaiting payment confirmation, read from table 10, are sent along; a
                    // failure to read them only drops this key.
                    String pedidosParaComprobar = ((OrderHistoryTable) DatabaseManager.getInstance().getTable((short) 10)).getOrdersToCheck();
                    if (pedidosParaComprobar.length() > 0) {
                        params.put("CHECK_ORDERS_PAID", pedidosParaComprobar);
                    }
                } catch (Exception e) {
                    Utilities.logErrorWithThrowable("Constants.loadConfiguration", "Error obteniendo pedidos no confirmados de pago.", e);
                }

                // URL_CONFIG from the configuration is appended to the base URL, defaulting to
                // /app/getConfiguracion.php.
                urlOperacion = url + Constants.getConfigItem("URL_CONFIG", "/app/getConfiguracion.php");
                ConnectivityChecker conexion = new ConnectivityChecker();
                // The parameters, merged with extraParams and encrypted, are sent as a single
                // field named data.
                dataServidor = utilidades.readJson(conexion.openStream(urlOperacion, null, "data=" + Constants.encryptParams(params)));
            }
            catch(Exception e) {
                Utilities.logErrorWithThrowable("Constants.loadConfiguration", "Error leyendo configuracion de internet", e);
            }

            // A failed request leaves dataServidor null and falls through to the local files.
            if (dataServidor != null)
            {
                // Paid-order updates are applied even when RESULT is false.
                if (dataServidor.has("CHECK_ORDERS_PAID")) {
                    try {
                        Long numActualizados = ((OrderHistoryTable)DatabaseManager.getInstance().getTable((short) 10)).markOrdersPaid(dataServidor.getJSONObject("CHECK_ORDERS_PAID"));
                        Utilities.logDebug("Constants.loadConfiguration", ".. ACTUALIZADOS: " + numActualizados);
                    } catch (Exception e) {
                        Utilities.logErrorWithThrowable("Constants.loadConfiguration", "Error marcando pedido pagado.", e);
                    }
                }

                boolean datosActualizados;
                String info = null;

                try {
                    // A missing or non-boolean RESULT counts as false.
                    datosActualizados = dataServidor.getBoolean("RESULT");
                } catch (Exception e) {
                    Utilities.logErrorWithThrowable(this.getClass().getName(), "Error datos internet, no se encuentra tag RESULT", e);
                    datosActualizados = false;
                }

                // RESULT true means the response carries new data; each section below is optional
                // and handled independently.
                if (datosActualizados)
                {
                    try {
                        // If LAST is missing, ultimaFecha keeps the date that was sent.
                        ultimaFecha = dataServidor.getString("LAST");
                    } catch (Exception e) {
                        Utilities.logErrorWithThrowable(this.getClass().getName(), "Error, no se ha encontrado LAST en los datos descargados.", e);
                    }

                    if (dataServidor.has("CONFIGURATION")) {
                        try {
                            JSONObject configJsonNueva = new JSONObject(dataServidor.getString("CONFIGURATION"));
                            JSONArray keys = configJsonNueva.names();
                            int nCampos = keys.length();
                            String key;
                            Object nuevoValor;

                            // Server values are merged key by key: existing keys are overwritten,
                            // new ones added, and keys absent from the response keep their values.
                            for (int i=0; i<nCampos; i++) {
                                key = keys.getString(i);
                                nuevoValor = configJsonNueva.get(key);

                                Utilities.logDebug("Constants.loadConfiguration",
                                        "INTERNET." + (configJson.has(key) ? "EDIT" : "ADD") + " [" + key + "] =" + nuevoValor.toString());
                                configJson.put(key, nuevoValor);
                            }

                            String nuevaUrl = (String) Constants.getConfigItem("URL_BASE", url);
                            if (!nuevaUrl.equals(url)) {
                                Utilities.logInfo("Constants.loadConfiguration", "Actualizado URL_BASE de '" + url + "' a '" + nuevaUrl + "'");
                            }

                            // Forced disables are reapplied after the merge so app.json still
                            // overrides whatever the server sent.
                            applyForcedDisables();
                        } catch (Exception e) {
                            Utilities.logErrorWithThrowable("Constants.loadConfiguration",
                                    "Error actualizando configuracion. Queda:\n" + configJson.toString(), e);
                        }

                        try {
                            // The merged configuration is stored encrypted, the form
                            // loadClientConfig decrypts on the next start.
                            writeToNoAssetFile(context, "system" + File.separator + clientCode + "_CONFIGURACION.json",
                                    (new VIA_EncriptaC()).encripta_VI('B', configJson.toString()));
                        } catch (Exception e) {
                            Utilities.logErrorWithThrowable("Constants.loadConfiguration", "Error cargando configuracion de internet", e);
                        }
                    }

                    if (dataServidor.has("FORMATS"))
                    {
                        String datosFormatos = null;

                        try {
                            // FORMATS arrives as a JSON string; if it does not parse, formatosJson
                            // stays null and the local fallback below is used.
                            datosFormatos = dataServidor.getString("FORMATS");
                            Utilities.logDebug("Constants.loadConfiguration", "Se han cargado los formatos:\n" + datosFormatos);

                            formatosJson = new JSONObject(datosFormatos);
                        } catch (Exception e) {
                            Utilities.logErrorWithThrowable("Constants.loadConfiguration",
                                    "Error cargando formatos de internet" + ((datosFormatos != null) ? " (leído " + datosFormatos + ")" : " (formatos no leídos)"), e);
                        }

                        if (formatosJson != null) {
                            try {
                                // The raw text is cached per client and country under the same
                                // name the offline path looks for first.
                                writeToNoAssetFile(context, "system" + File.separator + clientCode + "_" + country + "_MODEL_PREUS.json", datosFormatos);
                            } catch (Exception e) {
                                Utilities.logErrorWithThrowable("Constants.loadConfiguration", "Error guardando configuracion de los formatos.", e);
                            }
                        }
                    }

                    if (dataServidor.has("LITERALS")) {
                        try {
                            // Literals are saved to system/strings.xml in the cache before
                            // Literals.loadLiterals runs further down.
                            writeToNoAssetFile(context, "system" + File.separator + "strings.xml", dataServidor.getString("LITERALS"));
                            Utilities.logDebug("Constants.loadConfiguration", "Se han cargado los literales.");
                        } catch (Exception e) {
                            Utilities.logErrorWithThrowable("Constants.loadConfiguration", "Error guardando literales.", e);
                        }
                    }

                    if (dataServidor.has("DETAILS")) {
                        try {
                            // Kept only to drive the refresh-date update at the end.
                            detallesJson = dataServidor.getJSONArray("DETAILS");
                        } catch (Exception e) {
                            Utilities.logErrorWithThrowable(this.getClass().getName(), "Error cargando lista detalles desde internet.", e);
                        }
                    }
                }
                else {
                    try {
                        // RESULT false is accepted only when INFO is UPDATED; anything else,
                        // including a missing INFO, returns 0.
                        info = (dataServidor.has("INFO")) ? dataServidor.getString("INFO") : "";
                    } catch (Exception e) {
                        Utilities.logErrorWithThrowable(this.getClass().getName(), "RESPUESTA de internet sin INFO.", e);
                        info = "";
                    }

                    // info always holds a string at this point, since both branches above assign
                    // one.
                    if (info == null || !info.equals("UPDATED")) {
                        Utilities.logError(this.getClass().getName(), "ERROR obteniendo datos de internet [INFO:" + info + "]");
                        return 0;
                    }
                }
            }
        }

        // From here on, formats come from the server data or, when it brought none, from the
        // database or local files.
        String paisConfig = Constants.country;

        // No new formats: if the database already holds formats for this country, nothing is
        // reloaded and the result is 1; otherwise local files are searched.
        if (formatosJson == null)
        {
            GeneralInfoTable generalInfo;
            try {
                generalInfo = (GeneralInfoTable) DatabaseManager.getInstance().getTable((short) 5);
            } catch (Exception e) {
                Utilities.logErrorWithThrowable(this.getClass().getCanonicalName(), "Error cargando tabla de informacion general", e);
                return 0;
            }

            // PAIS_FORMATOS records the country whose formats are in the database, "" when
            // unknown.
            String paisActual = generalInfo.getValue("PAIS_FORMATOS", "");
            Utilities.logDebug("Constants.loadConfiguration", "Formatos: Sin internet.");

            // Search order: cache file for the country, asset for the country, then the default
            // country named in the DEFAULT_PAIS asset, first in the cache and then in assets; when
            // no option is left the method returns 0.
            if (!paisActual.equals(paisConfig)) {
                String filename = null;
                Utilities.logDebug("Constants.loadConfiguration", "  Formatos: paises distintos ([" + paisActual + "] = [" + paisConfig + "])");

                try {
                    // Same cache name the online path writes for this client and country.
                    filename = "system" + File.separator + clientCode + "_" + paisConfig + "_MODEL_PREUS.json";
                    formatosJson = utilidades.readJsonFile(getNoAssetDir(context, filename));
                    Utilities.logDebug(this.getClass().getName(), "  Formatos: Leidos en system ["+paisConfig+"].");
                } catch (Exception e) {
                    Utilities.logDebug(this.getClass().getName(), "  Formatos: no se ha encontado fichero en system para el pais ["+paisConfig+"].");

                    // Under the login-code rule assets are not searched, so a missing cache file
                    // returns 0.
                    if ((boolean) Constants.getAppItem("REQUIRE_LOGIN_CODE", false) && !clientCode.equals("tap2print")) {
                        Utilities.logError(this.getClass().getName(), "ERROR no se encuentra pais con y no se puede mirar en Asset !!");
                        return 0;
                    } else {
                        try {
                            filename = fileConfigRefCliente + paisConfig + "_MODEL_PREUS.json";
                            formatosJson = utilidades.readJson(context.getAssets().open(filename));
                            Utilities.logDebug(this.getClass().getName(), "  Formatos: Leidos en asset [" + paisConfig + "].");
                        } catch (Exception e1) {
                            Utilities.logDebug(this.getClass().getName(), "  Formatos: no se ha encontado fichero en assets para el pais [" + paisConfig + "].");

                            try {
                                // This asset holds only the default country code, trimmed of
                                // surrounding whitespace.
                                filename = fileConfigRefCliente + "DEFAULT_PAIS_MODEL_PREUS.json";
                                String paisDefault = utilidades.readStreamTrimmed(context.getAssets().open(filename), false).trim();
                                Utilities.logDebug(this.getClass().getName(), "  Formatos: obtenido pais por defecto ["+paisDefault+"].");

                                // If the default country is the one that just failed, trying again
                                // would fail the same way, so 0 is returned.
                                if (paisDefault.equals(paisConfig)) {
                                    Utilities.logError(this.getClass().getName(), "ERROR el pais buscado ya es el pais por defecto y no se encuentra !!");
                                    return 0;
                                } else {
                                    try {
                                        // The default country is looked up in the cache first,
                                        // then in assets, as for the requested country.
                                        filename = "system" + File.separator + clientCode + "_" + paisDefault + "_MODEL_PREUS.json";
                                        formatosJson = utilidades.readJsonFile(getNoAssetDir(context, filename));
                                        Utilities.logDebug(this.getClass().getName(), "  Formatos: Leidos por defecto en system ["+paisDefault+"].");
                                    } catch (Exception e2) {
                                        Utilities.logDebug(this.getClass().getName(), "  Formatos: no se ha encontado fichero en system para el pais por defecto ["+paisDefault+"].");

                                        try {
                                            filename = fileConfigRefCliente + paisDefault + "_MODEL_PREUS.json";
                                            formatosJson = utilidades.readJson(context.getAssets().open(filename));
                                            Utilities.logDebug(this.getClass().getName(), "  Formatos: Leidos por defecto en asset ["+paisDefault+"].");
                                        } catch (Exception e3) {
                                            Utilities.logError(this.getClass().getName(), "ERROR no se encuentra fichero de configuracion de formato para el pais por defecto ["+paisDefault+"].");
                                            return 0;
                                        }
                                    }
                                }
                            } catch (Exception e4) {
                                Utilities.logErrorWithThrowable(this.getClass().getName(), "ERROR no se ha podido seleccionar el pais por defecto.", e4);
                                return 0;
                            }
                        }
                    }
                }

                // Set to 0 so that a failure in the reload below reports 0; success there sets 1.
                devolver = 0;
            } else {
                devolver = 1;
            }
        }

        if (formatosJson != null)
        {
            // Formats, details and currency are all read from the same formats JSON, in this
            // order; the first failure returns the current result and skips the later steps.
            try {
                ((FormatsTable)DatabaseManager.getInstance().getTable((short) 1)).reloadFormats(formatosJson);
            } catch (Exception e) {
                Utilities.logErrorWithThrowable("Constants.loadConfiguration", "Error cargando json de formatos", e);
                return devolver;
            }

            try {
                ((DetailsTable)DatabaseManager.getInstance().getTable((short) 9)).reloadDetails(formatosJson);
            } catch (Exception e) {
                Utilities.logErrorWithThrowable("Constants.loadConfiguration", "Error cargando json de detalles", e);
                return devolver;
            }

            try {
                // MONEDA carries the currency settings; applying them is what sets the result to
                // 1.
                Currency.applyConfig(formatosJson.getJSONObject("MONEDA"));
                devolver = 1;
            } catch (Exception e) {
                Utilities.logErrorWithThrowable("Constants.loadConfiguration", "Error cargando datos de moneda.", e);
                return devolver;
            }
        } else if (devolver == 1) {
            try {
                Currency.loadDefault();
            } catch (Exception e) {
                Utilities.logErrorWithThrowable("Constants.loadConfiguration", "Error cargando datos de moneda.", e);
                return devolver;
            }
        }

        // Reached on every path that did not return early, online or offline.
        Literals.loadLiterals(context);

        // Does nothing unless the UPDATE_CHANGE_VERSION marker is set and passes its version
        // check.
        migrateOldCompositions(context);

        // The stored refresh date is touched only when the server sent a DETAILS list.
        if (detallesJson != null)
        {
            String ultimaFechaRefrescoDetalles = "";

            try {
                ultimaFechaRefrescoDetalles = ((GeneralInfoTable) DatabaseManager.getInstance().getTable((short) 5))
                        .getValue("CONFIG_LAST_TO_PRODUCTION", "0");
            } catch (Exception e) {
                Utilities.logErrorWithThrowable(this.getClass().getName(), "No se ha podido obtener ultima fecha de refresco.", e);
            }

            // Compares the stored date with the in-memory date before that date is overwritten
            // below.
            boolean hayCambios = ultimaFechaRefrescoDetalles.equals(Constants.lastRefreshDate);

            try {
                // The in-memory date is replaced by the new one even when the stored row is left
                // unchanged.
                Constants.lastRefreshDate = ultimaFecha;

                // When the stored date already equals the previous in-memory date, the row is not
                // written and the method returns here.
                if (hayCambios)
                    return devolver;

                ContentValues datos = new ContentValues();
                datos.put("valor", ultimaFecha);

                // update returns the number of rows changed; 0 means the row does not exist yet,
                // so it is inserted.
                if (DatabaseManager.getInstance().getTable((short) 5).update(datos, "campo=?",
                        new String[]{"CONFIG_LAST_TO_PRODUCTION"}) == 0) {
                    datos = new ContentValues();
                    datos.put("campo", "CONFIG_LAST_TO_PRODUCTION");
                    datos.put("valor", ultimaFecha);
                    DatabaseManager.getInstance().getTable((short) 5).insert(datos);
                }

                Utilities.logDebug(this.getClass().getName(), "Actualizada la ultima fecha de produccion.");
            } catch (Exception e) {
                Utilities.logErrorWithThrowable(this.getClass().getName(), "No se ha podido guardar ultima fecha de produccion.", e);
            }
        }

        return devolver;
    }

    /**
     * Resolves the two-letter country, preferring the copy cached in system/COUNTRY.info and
     * otherwise asking the server's get_country.php. A valid server answer is cached for later
     * starts. Returns null, leaving country null, when neither source gives a usable value.
     */
    public String loadCountry(Context contexto) {
        Utilities utilidades = new Utilities();
        // Cleared first so a failed lookup never leaves an earlier value behind.
        Constants.country = null;

        String filename = "system"+File.separator+"COUNTRY.info";

        try {
            // A cached value is used without a length check; only the server reply is validated.
            Constants.country = utilidades.readFileTrimmed(getNoAssetDir(contexto, filename), false);
        }
        catch (Exception e) {
            Utilities.logError("Constants.loadCountry", "Error recuperando COUNTRY desde system.");
            Constants.country = null;
        }

        if (Constants.country == null) {
            try {
                // The server is asked only when checkUrl returns 1.
                int resultado = (new ConnectivityChecker()).checkUrl(contexto, Constants.baseUrl);
                if (resultado == 1) {
                    Constants.country = (new ConnectivityChecker()).readText(Constants.baseUrl + "/app/get_country.php", null, null);
                }

                // Only exactly two characters are accepted; a reply such as "AB" is cached, while
                // an empty or longer reply gives null.
                if (Constants.country == null || Constants.country.length() != 2) {
                    Constants.country = null;
                }
                else {
                    // Cached under system/COUNTRY.info, so later starts read it without a server
                    // call.
                    writeToNoAssetFile(contexto, filename, Constants.country);
                }
            }
            catch (Exception e) {
                Utilities.logError("Constants.loadCountry", "Error recuperando COUNTRY de internet.");
                Constants.country = null;
            }
        }

        return Constants.country;
    }

    /**
     * Writes text to a file under the app cache folder, creating its parent folder and replacing
     * any previous content. Returns false when any step fails; the error is logged, not thrown.
     */
    public boolean writeToNoAssetFile(Context contexto, String ruta, String contenido) {
        boolean correcto = true;

        try {
            FileOutputStream fos = new FileOutputStream(getNoAssetDir(contexto, ruta));
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            fos.write(contenido.getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            Utilities.logErrorWithThrowable("Configuracion.writeInNoAsset","Error intentando guardar fichero.", e);
            correcto = false;
        }

        return correcto;
    }
}
