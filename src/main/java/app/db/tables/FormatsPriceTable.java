/*
 * Defines the SQLite table of prices per product, format and copy count, with an offer price and
 * its expiry text; deleteAfterLoad is in the key so flagged and reloaded rows coexist.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;

import app.db.Table;

public class FormatsPriceTable extends Table {
    public FormatsPriceTable(SQLiteDatabase database){super(database);}

    @Override
    public String getTableName(){return "formatos_precio";}

    public void createTable() {
        String sql = "CREATE TABLE IF NOT EXISTS " + getTableName() + " (Producto INTEGER, Formato INTEGER, NumCopias INTEGER, Precio REAL, PrecioOferta REAL, ExpiraOferta TEXT, deleteAfterLoad INTEGER DEFAULT 0, PRIMARY KEY (Producto, Formato, NumCopias, deleteAfterLoad) )";
        database.execSQL(sql);
    }
}
