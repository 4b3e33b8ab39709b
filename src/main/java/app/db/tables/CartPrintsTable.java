/*
 * Defines the carrito_prints table on the Table base class's SQLite handle, creates its schema,
 * and can add integer columns later.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;

import app.db.Table;

public class CartPrintsTable extends Table {

	public CartPrintsTable(SQLiteDatabase dbReference) {
		
		super(dbReference);
	}


	@Override
	public String getTableName() {
		
		return "carrito_prints";
	}

	
	public void addColumn(final String colName) {
		
		// Existing rows read 0 in the new column because of DEFAULT 0.
		database.execSQL("ALTER TABLE " + getTableName() + " ADD " + colName + " INTEGER DEFAULT 0 ");
	}
	

	public void createTable() {

		// The key is (formato, path), so each path has one row per format.
		database.execSQL("CREATE TABLE IF NOT EXISTS " + getTableName() +
		           " (formato INTEGER, path TEXT, numCopias INTEGER, uploaded INTEGER, width INTEGER DEFAULT 0,height INTEGER DEFAULT 0, PRIMARY KEY (formato, path) )");
	}
}
