/*
 * Defines the photo table, one row per format and path with copy count, position and size, and
 * lets callers add integer columns later.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;

import app.db.Table;

public class PhotoTable extends Table {
    public PhotoTable(SQLiteDatabase database){super(database);}

    @Override
    public String getTableName(){return "foto";}

    public void addColumn(String name){
        // The new column is INTEGER with a default of 0, so existing rows read 0 for it.
        String sql = "ALTER TABLE "+getTableName()+" ADD "+name+" INTEGER DEFAULT 0 ";
        database.execSQL(sql);
    }

    public void createTable() {
        String sql = "CREATE TABLE IF NOT EXISTS " + getTableName() + " (formato INTEGER,path TEXT, numCopias INTEGER, position INTEGER, width INTEGER DEFAULT 0,height INTEGER DEFAULT 0, PRIMARY KEY (formato, path) )";
        database.execSQL(sql);
    }
}
