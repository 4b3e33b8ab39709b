/*
 * Defines the address_info SQLite table, a store of text values keyed by a unique text field,
 * created only if it does not already exist.
 */
package app.db.tables;

import android.database.sqlite.SQLiteDatabase;

import app.db.Table;

public class AddressInfoTable extends Table 
{
	@Override
	public String getTableName()
	{
		return("address_info");
	}

	public AddressInfoTable(SQLiteDatabase database) 
	{
		super(database);
	}

	public void createTable()
	{
        this.database.execSQL("CREATE TABLE IF NOT EXISTS " + getTableName() + " (campo TEXT PRIMARY KEY, valor TEXT )");
	}

}
