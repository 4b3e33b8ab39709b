/*
 * Defines the detalles_files table on the Table base class's SQLite handle and creates it on
 * demand.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;

import app.db.Table;

public class DetailsFilesTable extends Table {

	public DetailsFilesTable(SQLiteDatabase dbReference) {
		
		super(dbReference);
	}


	@Override
	public String getTableName() {
		
		return "detalles_files";
	}


	public void createTable() {

		// With deleteAfterLoad in the key, one identifier may hold rows for both flag values.
		database.execSQL("CREATE TABLE IF NOT EXISTS " + getTableName() +
		           " (identifier TEXT, data TEXT, downloaded INTEGER DEFAULT 0, deleteAfterLoad INTEGER DEFAULT 0, PRIMARY KEY (identifier, downloaded, deleteAfterLoad) )");
	}
}
