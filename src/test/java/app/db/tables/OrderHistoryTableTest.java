/*
 * Runs OrderHistoryTable on an in-memory SQLite database. getOrdersToCheck returns the unpaid
 * order ids as one comma-separated string, sorted and without duplicates. markOrdersPaid takes the
 * server's map from id to paid flag and returns how many rows it changed.
 */
package app.db.tables;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderHistoryTableTest {

    @Test
    public void marksPaidOnlyTheOrdersThatTheServerConfirms() throws Exception {
        OrderHistoryTable table = new OrderHistoryTable(SQLiteDatabase.create(null));
        table.createTable();
        // An upgrade creates it again over the existing table.
        table.createTable();
        assertEquals("", table.getOrdersToCheck());

        table.addOrder(15);
        table.addOrder(12);
        // Adding 12 twice still lists it once, and the ids come out ascending, so 12 comes before
        // 15.
        table.addOrder(12);
        assertEquals("12,15", table.getOrdersToCheck());

        // Only 12 is both true and stored: 15 is false and 99 was never added. So one row changes
        // and 15 stays to be checked.
        assertEquals(1L, (long) table.markOrdersPaid(new JSONObject("{\"12\":true,\"15\":false,\"99\":true}")));
        assertEquals("15", table.getOrdersToCheck());
        // Already paid: nothing changes.
        assertEquals(0L, (long) table.markOrdersPaid(new JSONObject("{\"12\":true}")));
    }
}
