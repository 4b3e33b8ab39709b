/*
 * Formats money amounts with a prefix, a suffix and separators kept in static fields shared by all
 * callers. The fields start empty and are set by applyConfig, either from JSON given directly or
 * through loadDefault from the stored MONEDA_JSON value. applyConfig also writes that JSON back to
 * the table. Every method is synchronized on the class.
 */
package app.composition;

import android.content.ContentValues;
import android.text.Html;
import android.text.Spanned;

import org.json.JSONObject;

import app.db.tables.GeneralInfoTable;
import app.db.DatabaseManager;

public class Currency {

    private static String prefix = "";
    private static String suffix = "";
    private static String thousandsSeparator = "";
    private static String decimalSeparator = "";

    /**
     * Depending on Constants.locale, the decimal mark may print as '.' or ','; formatGrouped
     * accepts either.
     */
    public synchronized static Spanned formatAmount(double amount) { return formatGrouped(String.format(Constants.locale, "%.2f", amount)); }
    /**
     * Groups digits in threes from the right, adds no separator before a leading minus, and keeps
     * at most two decimals. With '.' as the thousands separator and ',' as the decimal separator,
     * "-123456.789" gives -123.456,78. A value with no mark gets 00 as decimals.
     */
    public synchronized static Spanned formatGrouped(String str) {
        String[] twoParts;
        if (str.contains(".") || str.contains(","))
            twoParts = str.split(str.contains(".") ? "\\." : ",");    // Miles.decimales
        else
            twoParts = new String[] {str, "00"};
        if (twoParts[1].length() > 2)
            twoParts[1] = twoParts[1].substring(0, 2);
        String integers = "";
        for (int i = 0; i < twoParts[0].length(); i++) {
            if (i > 0 && i%3 == 0 && twoParts[0].charAt(twoParts[0].length() - 1 - i) != '-')
                integers = thousandsSeparator + integers;
            integers = twoParts[0].charAt(twoParts[0].length() - 1 - i) + integers;
        }
        return Html.fromHtml((prefix + " " + integers + decimalSeparator + twoParts[1] + " " + suffix).trim());
    }

    public synchronized static void loadDefault() {
        try {
            String configStored = ((GeneralInfoTable) DatabaseManager.getInstance().getTable((short) 5)).getValue("MONEDA_JSON", "");
            if (configStored.length() > 0) {
                applyConfig(new JSONObject(configStored));
            }
        } catch (Exception e) {
            Utilities.logErrorWithThrowable("Moneda", "Error cargando datos por defecto.", e);
        }
    }


    /**
     * Keys are read in order, so a missing key leaves that field and the later ones unchanged
     * while the earlier ones are already updated. The JSON is stored either way.
     */
    public synchronized static void applyConfig(JSONObject config) {
        try {
            prefix = config.getString("MonedaDelante");
            suffix = config.getString("MonedaDetras");
            thousandsSeparator = config.getString("SeparadorMilers");
            decimalSeparator = config.getString("SeparadorDecimal");
        } catch (Exception e) {
            Utilities.logErrorWithThrowable("Moneda", "Error cargando datos de la moneda.", e);
        }
        try {
            ContentValues cv = new ContentValues();
            cv.put("valor", config.toString());
            String[] args = {"MONEDA_JSON"};
            DatabaseManager.getInstance().getTable((short) 5).update(cv, "campo=?", args);
        } catch (Exception e) {
            Utilities.logErrorWithThrowable("Moneda", "Error guardando los datos de la moneda en la tabla de informacion general.", e);
        }
    }

}
