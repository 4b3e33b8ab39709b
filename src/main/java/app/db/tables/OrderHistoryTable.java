package app.db.tables;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

import app.db.Table;

/**
 * Orders sent to the server, one row per order id; pagado stays 0 until the server confirms the
 * payment (CHECK_ORDERS_PAID of the configuration request).
 */
public class OrderHistoryTable extends Table {

    public static String FIELD_ID = "id_pedido";
    public static String FIELD_DATE = "fecha";
    public static String FIELD_PAID = "pagado";

    public OrderHistoryTable(SQLiteDatabase database){super(database);}

    @Override
    public String getTableName(){return "historial_pedidos";}

    public void createTable() {
        String sql = "CREATE TABLE IF NOT EXISTS " + getTableName() + " (" + FIELD_ID + " INTEGER PRIMARY KEY, "
                + FIELD_DATE + " TEXT, " + FIELD_PAID + " INTEGER DEFAULT 0 )";
        database.execSQL(sql);
    }

    /** Records an order sent to the server, not yet paid; an order already recorded is kept. */
    public long addOrder(int orderId) {
        ContentValues datos = new ContentValues();
        datos.put(FIELD_ID, orderId);
        // Fixed-width digits, so sorting the text sorts by time; Locale.US keeps ASCII digits
        // whatever the device locale is.
        datos.put(FIELD_DATE, new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        datos.put(FIELD_PAID, 0);
        // An id already recorded keeps its first date and its paid flag; the call then returns -1
        // instead of a row id.
        return database.insertWithOnConflict(getTableName(), null, datos, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** Ids of the orders not yet paid, separated by commas ("" when there are none). */
    public String getOrdersToCheck() {
        // Ordered by id so the list is stable between requests; a null result gives "".
        String[][] result = query(new String[]{FIELD_ID}, FIELD_PAID + "=?", new String[]{"0"}, FIELD_ID);
        StringBuilder ids = new StringBuilder();
        if (result != null) {
            for (String[] row : result) {
                // For example, unpaid ids 7 and 12 give "7,12".
                ids.append(ids.length() > 0 ? "," : "").append(row[0]);
            }
        }
        return ids.toString();
    }

    /**
     * Marks paid the orders that the server answers true for ({"<order id>": true|false, ...});
     * returns how many rows changed.
     */
    public Long markOrdersPaid(JSONObject paidOrders) {
        long updated = 0;
        ContentValues datos = new ContentValues();
        datos.put(FIELD_PAID, 1);

        Iterator<String> keys = paidOrders.keys();
        while (keys.hasNext()) {
            String id = keys.next();
            if (paidOrders.optBoolean(id, false)) {
                // The pagado=0 condition keeps rows already paid out of the count; any answer that
                // is not true leaves the row unpaid.
                updated += update(datos, FIELD_ID + "=? AND " + FIELD_PAID + "=0", new String[]{id});
            }
        }
        return updated;
    }
}
