/*
 * Keeps one process-wide handle to the app's SQLite database and hands out table wrappers over it.
 * init creates the single instance and opens a writable database through the nested helper. On
 * first run that helper builds the schema, and for older stored versions it migrates the schema
 * step by step. getInstance only returns the existing instance and throws if init has not run yet.
 * getTable lazily builds and caches one Table per numeric ID, and every cached table shares the
 * same database handle.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.db.tables.AddressInfoTable;
import app.db.tables.CartAlbumsTable;
import app.db.tables.CartPrintsTable;
import app.db.tables.CartTable;
import app.db.tables.DetailsFilesTable;
import app.db.tables.DetailsTable;
import app.db.tables.FormatsJsonTable;
import app.db.tables.FormatsPriceTable;
import app.db.tables.FormatsTable;
import app.db.tables.GeneralInfoTable;
import app.db.tables.GooglePhotosTable;
import app.db.tables.OrderHistoryTable;
import app.db.tables.PhotoTable;

import app.composition.Utilities;

public class DatabaseManager {

    // Singleton
    private static DatabaseManager instance = null;
    /**
     * Context given to the first init call; later init calls do not replace it.
     */
    private Context context;

    // Database
    private SQLiteDatabase database;
    // Tablas instanciadas bajo demanda, indexadas por su ID
    private Table[] tables = new Table[13];

    /**
     * Constructor protegido que inicializa la clase empleando el operador
     * <code>SingleTon</code>
     */
    protected DatabaseManager(Context context) {
        this.context = context;

        // Database
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        // Opening the database here means onCreate or onUpgrade runs during the first init call
        // rather than on the first table access.
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Callers must call init with a Context first; until then this logs an error and throws
     * instead of returning null.
     */
    public static DatabaseManager getInstance() throws Exception {
        if (instance == null) {
            Utilities.logError("GestorDBmain.getInstance", "getInstance sin Contexto y no inicializado");
            throw new Exception("GestorDBmain: getInstance sin Contexto y no inicializado");
        }
        return instance;
    }

    /**
     * Only the first call builds the instance; later calls return it unchanged, whatever Context
     * they pass.
     */
    public static DatabaseManager init(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {


        DatabaseHelper(Context context) {
            // 44 is the current schema version; opening a database stored with a lower version
            // triggers onUpgrade, and a database not yet created triggers onCreate.
            super(context, "via_print_cloud.db", null, 44);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Creates all thirteen tables; onUpgrade also calls this after dropping the legacy
            // tables.
            new PhotoTable(db).createTable();
            new FormatsTable(db).createTable();
            new FormatsPriceTable(db).createTable();
            new FormatsJsonTable(db).createTable();
            new AddressInfoTable(db).createTable();
            new GeneralInfoTable(db).createTable();
            new CartTable(db).createTable();
            new CartPrintsTable(db).createTable();
            new CartAlbumsTable(db).createTable();
            new DetailsTable(db).createTable();

            new OrderHistoryTable(db).createTable();
            new DetailsFilesTable(db).createTable();
            new GooglePhotosTable(db).createTable();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w("DB Update",
                    "Actualizamos la base de datos: Version OLD->" + oldVersion
                            + "  Version NEW->" + newVersion);
            Utilities.logDebug("DB Update", "Actualizamos la base de datos: Version OLD->" + oldVersion
                    + "  Version NEW->" + newVersion);


            // Each block below runs when the upgrade crosses its version, so several can run in
            // one call: going from 42 to 44 runs the 43 and 44 blocks, while going from 32 to 44
            // runs all six.
            if (oldVersion < 33 && newVersion >= 33) {
                // Migramos los campos de la antigua tabla user_info a la tabla de direcciones
                Table table_user = new AddressInfoTable(db);
                String[] columnas = {"NAME", "LASTNAME", "EMAIL", "ADDRESS",
                        "CITY", "ZIP", "STATE", "NUMERO",
                        "COUNTRY", "SHOP"};
                String[] columnas_db13 = {"nombre", "apellidos", "email", "owneraddress",
                        "ownertown", "ownerZIP", "ownercty", "numero",
                        "country", "tiendarecogida"};
                // The old user_info data must be read before that table is dropped below; only the
                // first row is used, and each of its ten columns becomes one key/value row with
                // the new name as campo, e.g. column nombre becomes campo NAME.
                Cursor mCursor = db.query("user_info", columnas_db13, null,
                        null, null, null, null);
                ContentValues[] datos_user = new ContentValues[10];
                if (mCursor.moveToFirst()) {
                    for (int j = 0; j < 10; j++) {
                        ContentValues c = new ContentValues();
                        c.put("campo", columnas[j]);
                        c.put("valor", mCursor.getString(mCursor.getColumnIndex(columnas_db13[j])));
                        datos_user[j] = c;
                    }
                }
                mCursor.close();

                // Drops the five legacy tables and then recreates the full current schema through
                // onCreate.
                String[] tablas = {"tamanyo", "tamanyo_price", "user_info", "general_info", "credits_user"};
                for (int i = 0; i < 5; i++) {
                    db.execSQL("DROP TABLE IF EXISTS " + tablas[i]);
                }
                onCreate(db);

                // Re-inserts the migrated fields into the newly created address table.
                table_user.insertAll(datos_user);

                ContentValues c = new ContentValues();
                c.put("campo", "UPDATE_CHANGE_VERSION");
                // Records the version jump as text; an upgrade from 32 to 44 stores 32.44.
                c.put("valor", oldVersion + "." + newVersion);
                new GeneralInfoTable(db).insert(c);

                Utilities.logDebug(getClass().getName(), "!! ACTUALIZACION NUEVAS TABLAS Y ACTUALIZACION ANTIGUAS !!");
            }
            if (oldVersion < 34 && newVersion >= 34) {
                new OrderHistoryTable(db).createTable();
                Utilities.logDebug(getClass().getName(), "!! CREADA TABLA HISTORIAL PEDIDOS !!");
            }

            if (oldVersion < 35 && newVersion >= 35) {
                new DetailsFilesTable(db).createTable();
                Utilities.logDebug(getClass().getName(), "!! CREADA TABLA FICHEROS DETALLES !!");
            }
            if (oldVersion < 40 && newVersion >= 40) {
                new GooglePhotosTable(db).createTable();
                Utilities.logDebug(getClass().getName(), "!! CREADA TABLA para GOOGLE PHOTOS !!");
            }

            // These two steps add width and height columns to existing tables rather than
            // recreating them, so rows already stored there stay in place.
            if (oldVersion < 43 && newVersion >= 43) {
                // se crean columnas nuevas
                new PhotoTable(db).addColumn("width");
                new PhotoTable(db).addColumn("height");
                Utilities.logDebug(getClass().getName(), "!! ALTER TABLE para tabla TABLE_FOTO !!");
            }
            if (oldVersion < 44 && newVersion >= 44) {
                // se crean columnas nuevas
                new CartPrintsTable(db).addColumn("width");
                new CartPrintsTable(db).addColumn("height");
                Utilities.logDebug(getClass().getName(), "!! ALTER TABLE para tabla TABLE_CARRITO_PRINTS !!");
            }
        }

    }


    /**
     * Reports the size of the ID range accepted by getTable: 13 IDs, from 0 to 12.
     */
    public short getTableCount() {
        return (short) tables.length;
    }

    /**
     * Returns null for an ID outside 0..12; otherwise builds the wrapper on the first request and
     * returns the cached one afterwards. IDs follow their own order, not the creation order in
     * onCreate: ID 0 is the address table and ID 4 the photo table.
     */
    public Table getTable(short id) {
        if (id < 0 || id >= tables.length) { // Si el ID no corresponde a ninguna tabla, retornamos null.
            return null;
        }
        if (tables[id] == null) { // Si no había tabla instanciada, la instanciamos.
            if (id == 0) {
                tables[id] = new AddressInfoTable(database);
            } else if (id == 1) {
                tables[id] = new FormatsTable(database);
            } else if (id == 2) {
                tables[id] = new FormatsJsonTable(database);
            } else if (id == 3) {
                tables[id] = new FormatsPriceTable(database);
            } else if (id == 4) {
                tables[id] = new PhotoTable(database);
            } else if (id == 5) {
                tables[id] = new GeneralInfoTable(database);
            } else if (id == 6) {
                tables[id] = new CartTable(database);
            } else if (id == 7) {
                tables[id] = new CartPrintsTable(database);
            } else if (id == 8) {
                tables[id] = new CartAlbumsTable(database);
            } else if (id == 9) {
                tables[id] = new DetailsTable(database);
            } else if (id == 10) {
                tables[id] = new OrderHistoryTable(database);
            } else if (id == 11) {
                tables[id] = new DetailsFilesTable(database);
            } else if (id == 12) {
                tables[id] = new GooglePhotosTable(database);

            }
        }
        return tables[id]; // retornamos la tabla.

    }

}
