/*
 * Sends diagnostic reports to the backend in the background and keeps those that fail in shared
 * preferences for a later resend. One shared instance comes from getInstance. init must store a
 * Context before any report is sent or replayed, because appContext is read throughout.
 * sendReport2 wraps the fields, checks connectivity, posts them and queues the inner fields on
 * failure. sendPending takes the whole queue and replays each entry through sendReport2.
 */
package app.composition;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.util.Arrays;

import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportSender {

    /**
     * Set by sendPending and cleared when its background replay loop finishes.
     */
    private boolean sending = false;

    protected ReportSender() {
    }

    private static ReportSender instance;
    public static ReportSender getInstance() {
        if (instance == null) {
            instance = new ReportSender();
        }
        return instance;
    }

    /**
     * Called only from onPostExecute, so reading, appending to and writing the queue happen on the
     * main thread.
     */
    private void storePending(JSONObject report) {
        try {
            // Leemos la lista de reports pendientes y sus datos
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
            // The queue is a JSON array string under "REPORTS_LIST"; absent, or emptied by
            // sendPending, starts a new array.
            String reportsData = prefs.getString("REPORTS_LIST", null);
            JSONArray jArray = new JSONArray(reportsData == null || reportsData.isEmpty() ? "[]" : reportsData);

            // Añadimos uno nuevo a la lista
            jArray.put(report);
            prefs.edit()
                    .putString("REPORTS_LIST", jArray.toString())
                    .apply();
        } catch (Exception e) {
            Utilities.logErrorWithThrowable(getClass().getName(), "save: " + report.toString(), e);
        }
    }
    /**
     * Reads the top-level fields that storePending saved. Only the first character of tipo is
     * used, and a missing field logs the error and drops this report.
     */
    private void resendReport(JSONObject report) {
        try {
            sendReport2(report.getString("internal_id"), report.getString("tipo").charAt(0),
                        report.getString("lugar"), report.getString("texto"));
        } catch (Exception e) {
            Utilities.logErrorWithThrowable(getClass().getName(), "sendReport(JSON): " + report.toString(), e);
        }
    }

    /**
     * The stored queue is blanked before parsing, so a report that fails again is requeued once by
     * sendReport2 rather than also staying in the old list. An absent or empty queue starts no
     * task.
     */
    public void sendPending() {
        if (!sending) sending = true;
        try {
            // Leemos la lista de reports pendientes y sus datos
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
            String reportsData = prefs.getString("REPORTS_LIST", null);
            if (reportsData != null && !reportsData.isEmpty()) {
                prefs.edit()
                        .putString("REPORTS_LIST", "")
                        .apply();
                JSONArray jArray = new JSONArray(reportsData);

                AsyncTask<JSONArray, Void, Void> sendTask = new AsyncTask<JSONArray, Void, Void>() {

                    protected Void doInBackground(JSONArray... params) {

                        JSONArray jArray = params[0];
                        int l = jArray.length();
                        // A failing entry is printed and skipped, and the loop goes on with the
                        // next one.
                        for (int i = 0; i < l; i++) {
                            // Reenviamos cada report con una pausa entre envíos
                            try {
                                JSONObject report = jArray.getJSONObject(i);
                                resendReport(report);

                                try {
                                    Thread.sleep(2000);
                                } catch (Exception err) {
                                    err.printStackTrace();
                                }
                            } catch (Exception err) {
                                err.printStackTrace();
                            }
                        }
                        sending = false;
                        return null;
                    }

                };
                sendTask.execute(jArray);
            }
        } catch (Exception e) {
            Utilities.logErrorWithThrowable(getClass().getName(), "check", e);
        }
    }

    public void sendReport2(String internalId, char type, String place, String text) {
        // Resent reports already carry the prefix, so it is never added twice.
        if (!internalId.startsWith("xdroid_"))
            internalId = "xdroid_" + internalId;
        // Logs to logcat only in debuggable builds. 'I' maps to info, 'D' to debug, and any other
        // type to error with the type appended.
        if ((appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            if (type == 'I')
                Log.i(place, internalId + ": " + text);
            else if (type == 'D')
                Log.d(place, internalId + ": " + text);
            else
                Log.e(place, internalId + ": " + text + " - tipo: " + type);
        }
        JSONObject tmp;
        try {
            JSONObject params = new JSONObject();
            params.put("internal_id", internalId);
            params.put("tipo", "" + type);
            params.put("lugar", place);
            params.put("texto", text);
            // The fields sit under report, as in
            // {"report":{"internal_id":"xdroid_7","tipo":"E",...}}. This object goes through
            // Constants.encryptParams into the data form field.
            JSONObject sendReport = new JSONObject();
            sendReport.put("report", params);
            tmp = sendReport;
        } catch (Exception e) {
            Utilities.logErrorWithThrowable(getClass().getName(), "doInBackground: send report", e);
            return;
        }
        final JSONObject result = tmp;

        Utilities.logDebug(getClass().getName(), "Enviamos report: empezamos la tarea asincrona para enviar report");
        @SuppressLint("StaticFieldLeak")
        AsyncTask<JSONObject, Void, Boolean> sendTask = new AsyncTask<JSONObject, Void, Boolean>() {
            private JSONObject report;

            protected Boolean doInBackground(JSONObject... params) {
                report = params[0];

                ConnectivityChecker con = new ConnectivityChecker();
                // Only 1 counts as online. 0, 100 or 101 skip the post and return false, which
                // queues the report.
                if (con.checkInternet(appContext) == 1) {
                    Utilities.logDebug(getClass().getName(), "Enviamos report: existe conexión a internet");

                    String serverUrl;
                    try {
                        serverUrl = (String) Constants.getConfigItem("URL_BASE", "http://app.backend.example");
                    } catch (Exception e) {
                        serverUrl = "http://app.backend.example";
                    }

                    if (serverUrl.trim().length() == 0) {
                        serverUrl = "http://app.backend.example";
                    }

                    serverUrl += (String) Constants.getConfigItem("URL_SEND_REPORT", "/app/sendReport.php");
                    Utilities.logDebug(getClass().getName(), "Enviamos report: utilizamos la siguiente URL: " + serverUrl);

                    String res = con.readText(serverUrl, null, "data=" + Constants.encryptParams(report));
                    // Success needs a body equal to OK, ignoring case. A null from readText or any
                    // other text is a failure.
                    if (res != null && res.equalsIgnoreCase("OK")) return true;
                }
                return false;
            }

            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if (!result) {
                    // Stores the report's fields, which a later resend reads from the top level.
                    storePending(report.optJSONObject("report"));
                }
            }

        };
        sendTask.execute(result);
    }

    /**
     * A null text becomes empty. With an error, its message and stack trace are appended with no
     * separator, so text x and message boom give xboom followed by the bracketed frames. A null
     * message adds the word null.
     */
    public void reportError(String internalId, char type, String place, String text, Exception error) {
        if (text==null)
            text = "";
        String str = text;

        if (error != null) {
            str+= error.getMessage();
            str += Arrays.toString(error.getStackTrace());
        }
        sendReport2(internalId, type, place, str);
    }

    private Context appContext;
    public void init(Context context) {
        appContext = context;
    }
}
