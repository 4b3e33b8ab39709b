/*
 * Defines the carrito_albums table on the Table base class's SQLite handle and creates its schema
 * when asked.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;

import app.db.Table;

public class CartAlbumsTable extends Table {

	public CartAlbumsTable(SQLiteDatabase dbReference) {
		
		super(dbReference);
	}


	@Override
	public String getTableName() {
		
		return "carrito_albums";
	}
	

	public void createTable() {

		// IF NOT EXISTS leaves an existing table untouched.
		database.execSQL("CREATE TABLE IF NOT EXISTS " + getTableName() +
		           " (id INTEGER, path TEXT, bindedText TEXT, cover INTEGER, backcover INTEGER, insides INTEGER, PRIMARY KEY (id) )");
	}
}
