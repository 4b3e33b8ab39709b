/*
 * Defines the SQLite table holding one JSON text per product and format; deleteAfterLoad is in the
 * key so old and reloaded rows can coexist during a reload.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;

import app.db.Table;

public class FormatsJsonTable extends Table {
    public FormatsJsonTable(SQLiteDatabase database){super(database);}

    @Override
    public String getTableName(){return "formatos_json";}

    public void createTable() {
        String sql = "CREATE TABLE IF NOT EXISTS " + getTableName() + " (Producto INTEGER, Formato INTEGER, JSON TEXT, deleteAfterLoad INTEGER DEFAULT 0, PRIMARY KEY (Producto, Formato, deleteAfterLoad) )";
        database.execSQL(sql);
    }
}
