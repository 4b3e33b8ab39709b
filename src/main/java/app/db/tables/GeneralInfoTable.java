/*
 * Key-value table of text settings keyed by campo. createTable also seeds three default keys, and
 * getValue returns the stored valor for a key or the caller's default.
 */
package app.db.tables;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.db.Table;

public class GeneralInfoTable extends Table {
    // Columnas (las lista DeveloperInfoDataBase)
    public static String FIELD_CAMPO = "campo";
    public static String FIELD_VALOR = "valor";

    public GeneralInfoTable(SQLiteDatabase database){super(database);}

    @Override
    public String getTableName(){return "general_info";}

    public void createTable() {
        String sql = "CREATE TABLE IF NOT EXISTS " + getTableName() + " (campo TEXT PRIMARY KEY, valor TEXT )";
        database.execSQL(sql);
        // Runs after CREATE TABLE IF NOT EXISTS, so it also runs when the table already exists,
        // and insertDefaultValues calls clear() before seeding.
        insertDefaultValues();
    }

    /**
     * Returns the first valor stored for field, or defValue when no row matches or the value is
     * NULL; for example getValue("PAIS_FORMATOS", null) returns null until reloadFormats stores
     * the country.
     */
    public String getValue(String field, String defValue){
        String  where;
        String[] whereArgs;
        String result[][];

        where = "campo = ?";
        whereArgs = new String[]{field};

        result = this.query(new String[]{"valor"}, where, whereArgs, "");
        if(result != null && result.length > 0 && result[0] != null && result[0].length > 0 && result[0][0] != null){
            return result[0][0];
        } else {
            return defValue;
        }
    }

    /**
     * Inserta los valores por defecto en la tabla
     */
    public void insertDefaultValues() {
        clear();

        ContentValues[] values = new ContentValues[3];
        values[0] = new ContentValues();
        values[1] = new ContentValues();
        values[2] = new ContentValues();

        // Datos de monedas
        values[0].put("campo", "MONEDA_JSON");
        values[0].put("valor", "");

        // Fecha en que se refrescaron las configuraciones la ultima vez.
        values[1].put("campo", "CONFIG_LAST_REFRESH");
        values[1].put("valor", "0");

        // Fecha cuando se paso en modo produccion
        values[2].put("campo", "CONFIG_LAST_TO_PRODUCTION");
        values[2].put("valor", "0");

        // The three keys are inserted together in a single insertAll call after clear().
        insertAll(values);
    }
}
