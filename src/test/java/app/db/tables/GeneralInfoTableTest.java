/*
 * Checks on an in-memory SQLite database that calling GeneralInfoTable.createTable again drops a
 * stored value and brings back the default CONFIG_LAST_REFRESH of "0".
 */
package app.db.tables;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GeneralInfoTableTest {

    @Test
    public void createTableResetsToDefaults() {
        // SQLiteDatabase.create(null) gives an in-memory database that lives only for this test.
        GeneralInfoTable table = new GeneralInfoTable(SQLiteDatabase.create(null));
        table.createTable();
        table.insertValues(new String[]{"campo", "valor"}, new String[]{"PAIS_FORMATOS", "ES"});
        assertEquals("ES", table.getValue("PAIS_FORMATOS", null));
        // The second createTable must not fail on the existing table; it leaves PAIS_FORMATOS
        // unset.
        table.createTable();
        assertEquals(null, table.getValue("PAIS_FORMATOS", null));
        assertEquals("0", table.getValue("CONFIG_LAST_REFRESH", null));
    }
}
