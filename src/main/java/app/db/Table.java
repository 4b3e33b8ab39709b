/*
 * Base for wrappers over one SQLite table in a shared database. Subclasses name the table, and the
 * inherited methods run inserts, updates, deletes and queries against it. Values go into
 * ContentValues with typed puts where possible, and query results come back as rows of strings.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class Table {

    protected SQLiteDatabase database;

    public Table(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Stores null as an empty string and strings as they are. Boxed Boolean and numeric values
     * keep their own type, and any other object is stored as its toString text; Integer 5 goes in
     * as an integer and Character 'x' as the string x.
     */
    private ContentValues putValue(ContentValues cV, String key, Object value) {
        String str = null;
        if (value == null) {
            str = "";
        } else if (value instanceof String) {
            str = (String) value;
        } else if (value instanceof Boolean) {
            cV.put(key, (Boolean) value);
        } else if (value instanceof Short) {
            cV.put(key, (Short) value);
        } else if (value instanceof Integer) {
            cV.put(key, (Integer) value);
        } else if (value instanceof Long) {
            cV.put(key, (Long) value);
        } else if (value instanceof Float) {
            cV.put(key, (Float) value);
        } else if (value instanceof Double) {
            cV.put(key, (Double) value);
        } else {
            str = value.toString();
        }
        if (str != null) {
            cV.put(key, str);
        }
        return cV;
    }

    /**
     * columnas and valores are paired by index, so valores needs at least as many entries as
     * columnas.
     */
    protected ContentValues buildValues(String[] columnas,
                                        Object[] valores) {
        ContentValues cV = new ContentValues();
        for (int i = 0; i < columnas.length; i++) {
            cV = putValue(cV, columnas[i], valores[i]);
        }
        return cV;
    }

    public int deleteRows(String where, String[] whereArgs) {
        return database.delete(getTableName(), where, whereArgs);
    }

    public abstract String getTableName();

    /**
     * Removes every row but keeps the table itself.
     */
    public void clear() {
        database.execSQL("DELETE FROM " + getTableName());
    }

    public long insert(ContentValues datos) {
        return database.insert(getTableName(), null, datos); // inserta la fila con el ContentsValues correspondiente en la tabla.
    }

    public long insertValues(String[] columnas, String[] valores) {
        return database.insert(getTableName(), null, buildValues(columnas, valores));
    }

    /**
     * Inserts one by one in array order; each result slot holds that insert's row ID, which
     * SQLiteDatabase.insert returns as -1 on failure.
     */
    public long[] insertAll(final ContentValues[] cV) {
        long[] salidas = new long[cV.length];
        for (int i = 0; i < cV.length; i++) {
            salidas[i] = insert(cV[i]);
        }
        return salidas;
    }

    /**
     * Returns null, not an empty array, when no row matches; otherwise each row holds the
     * requested columns as strings, in the order of columnas.
     */
    public String[][] query(String[] columnas,
                            String whereClause, String[] whereArgs, String orderClause) {
        // Metodo para obtener el contenido de la tabla pedida con los parametros que aparecen bajo el metodo
        String[][] retorno = null;
        Cursor cursor = database.query(this.getTableName(),
                columnas, whereClause, whereArgs, null, null, orderClause);
        if (cursor.moveToFirst()) {
            retorno = new String[cursor.getCount()][];
            int c = 0;
            // Looks up the column positions once so the row loop only reads by index.
            int cols[] = new int[columnas.length];
            for (int i = 0; i < columnas.length; i++) {
                cols[i] = cursor.getColumnIndex(columnas[i]);
            }
            do {
                String[] registro = new String[columnas.length];
                for (int i = 0; i < registro.length; i++) {
                    registro[i] = cursor.getString(cols[i]);
                }
                retorno[c++] = registro;
            } while (cursor.moveToNext());

        }
        cursor.close();
        return retorno;
    }

    /**
     * Wraps the single update in one-element arrays and returns the number of changed rows that
     * updateAll reports.
     */
    public int update(ContentValues datos, String whereClause, String[] whereArgs) {
        ContentValues[] cVs = new ContentValues[1];
        cVs[0] = datos;
        String[] wheres = new String[1];
        wheres[0] = whereClause;
        String[][] whereArg = new String[1][];
        whereArg[0] = whereArgs;
        return updateAll(cVs, wheres, whereArg)[0];
    }

    /**
     * All three arrays are read at the same index, so whereClauses and whereArgs need at least as
     * many entries as cVs.
     */
    public int[] updateAll(final ContentValues[] cVs, String[] whereClauses, String[][] whereArgs) {
        int[] stat = new int[cVs.length];
        for (int i = 0; i < stat.length; i++) {
            stat[i] = database.update(this.getTableName(), cVs[i], whereClauses[i], whereArgs[i]);
        }
        return stat;
    }
}
