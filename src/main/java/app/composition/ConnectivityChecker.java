/*
 * Checks whether the backend can be reached and performs GET or POST requests against it.
 * checkInternet resolves the base URL from configuration and passes it to checkUrl; the fixed
 * default host gets /test added when Constants.debuggable is set. checkUrl asks the system for an
 * active network and then probes the URL. It returns 1 when the server is reachable, 100 with no
 * active network, 101 on a 404 or a connection error, and 0 when four attempts stay inconclusive.
 * readText drains the stream that openStream opens into one string.
 */
package app.composition;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectivityChecker {

    public final int timeoutMillis = 5000; // 5 segundos

    /**
     * An exception while reading URL_BASE and a blank value both fall back to the same default
     * host, so checkUrl always gets a non-empty URL.
     */
    public int checkInternet(Context ctx) {
        String baseUrl;
        try {
            baseUrl = (String) Constants.getConfigItem("URL_BASE", "");
        } catch (Exception e) {
            baseUrl = "http://app.backend.example" + (Constants.debuggable ? "/test" : "");
            Utilities.logDebug(getClass().getName(), "Error leyendo URL_BASE (usamos " + baseUrl + " por defecto)");
        }

        if (baseUrl.trim().length() == 0) {
            // Añadimos la ruta de pruebas si estamos en modo "debuggable"
            baseUrl = "http://app.backend.example" + ((!Constants.debuggable) ? "" : "/test");
            Utilities.logDebug(getClass().getName(), "URL_BASE vacío, usamos " + baseUrl + " por defecto");
        }

        return checkUrl(ctx, baseUrl);
    }

    /**
     * A null ctx skips the system network check and leaves the HTTP probe to decide alone.
     */
    public int checkUrl(Context ctx, String baseUrl) {
        // Primero miramos si tenemos acceso a internet en general, si no parece estar conectado
        // no tiene sentido continuar comprobando
        if (ctx != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network activeNetwork = connectivityManager.getActiveNetwork();

            // Si no está conectado, respondemos KO
            if (activeNetwork == null) {
                Utilities.logInfo(getClass().getName(), "Internet check: CONNECTIVITY OFF");
                return 100;
            }
        }

        // La comprobación se hace con el protocolo de la URL base (HTTP si no se indica ninguno)
        String testUrl;
        if (baseUrl.startsWith("https://")) {
            testUrl = baseUrl;
        } else if (baseUrl.startsWith("http://")) {
            testUrl = baseUrl;
        } else {
            testUrl = "http://" + baseUrl;
        }

        // Repetimos la petición (hasta 4 intentos) mientras la respuesta no sea concluyente
        // (TIMEOUT u otros códigos); un error de conexión termina la comprobación
        int result = 0;
        // Starts at -1 so the first pass makes it 0. Attempts 0 to 3 give at most four requests,
        // sent back to back.
        int errorCounter = -1;
        while (true) {
            errorCounter++;
            try {
                URL url = new URL(testUrl);
                HttpURLConnection uc = (HttpURLConnection) url.openConnection();
                // Both the connect and the read timeout are set, so reading the status line is
                // also bounded.
                uc.setConnectTimeout(timeoutMillis);
                uc.setReadTimeout(timeoutMillis);
                final int responseCode = uc.getResponseCode();

                // 200 and 403 give 1, and 404 gives 101 at once. 408 and every other code leave
                // result at 0, which leads to a retry.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    Utilities.logInfo(getClass().getName(), "Internet check (" + testUrl + "): " + "OK");
                    result = 1;
                } else if (responseCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                    Utilities.logInfo(getClass().getName(), "Internet check (" + testUrl + "): " + "TIMEOUT");
                } else if (responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                    Utilities.logInfo(getClass().getName(), "Internet check (" + testUrl + "): " + "FORBIDDEN");
                    result = 1;
                } else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    Utilities.logInfo(getClass().getName(), "Internet check (" + testUrl + "): " + "NOT FOUND");
                    result = 101;
                } else {
                    Utilities.logInfo(getClass().getName(), "Internet check (" + testUrl + "): " + "KO (" + uc.getResponseCode() + ")");
                }
                // For example, three 500 answers and then a 200 continue at counts 0, 1 and 2 and
                // return 1 at count 3. Four inconclusive answers return 0.
                if (result == 0 && errorCounter < 3) {
                    continue;
                }
                return result;

            } catch (Exception e) {
                // Any exception, including a timeout or an unknown host, returns 101 at once with
                // no further attempts.
                Utilities.logError(getClass().getName(), "doInBackground :: Error conectando con " + testUrl + " [" + e.toString() + "]");
                return 101;
            }
        }
    }

    /**
     * Returns null when openStream yields null or reading throws. Otherwise it returns the body
     * with line breaks dropped, so lines O and K join to OK.
     */
    public String readText(String url, String endPoint, String posData) {
        String data = null;

        try {
            InputStream input = openStream(url, endPoint, posData);

            if (input != null) {
                BufferedReader rd = new BufferedReader(new InputStreamReader(input));
                String s, ret = "";
                while ((s = rd.readLine()) != null) {
                    ret += s;
                }
                rd.close();
                input.close();

                data = ret;
            }
        } catch (Exception e) {
            Utilities.logErrorWithThrowable(getClass().getName(), "Error obteniendo datos url: " + url + "(?" + endPoint + ")" + "[" + posData + "]", e);
        }

        return data;
    }

    public InputStream openStream(String url, String endPoint, String posData) {
        InputStream is = null;
        try {
            if (endPoint != null && endPoint.length() > 0)
                url += "?" + endPoint;

            URL fullUrl = new URL(url);
            HttpURLConnection hc = (HttpURLConnection) fullUrl.openConnection();
            // Ten minutes. The connect timeout is raised only for POSTs, so a GET keeps the
            // default connect timeout.
            hc.setReadTimeout(10 * 60 * 1000);

            if (posData != null && posData.length() > 0) {
                hc.setDoOutput(true);
                hc.setConnectTimeout(10 * 60 * 1000);
                hc.setRequestMethod("POST");
                hc.setRequestProperty("Connection", "Keep-Alive");
                hc.setRequestProperty("Cache-Control", "no-cache");
                hc.setRequestProperty("charset", "utf-8");

                OutputStream os = hc.getOutputStream();

                byte[] data = posData.getBytes("utf-8");
                os.write(data);
                os.flush();
                os.close();
            }
            is = hc.getInputStream();
        } catch (Exception e) {
            Utilities.logErrorWithThrowable(getClass().getName(), "Error obteniendo datos url: " + url + "(?" + endPoint + ")" + "[" + posData + "]", e);
        }
        return is;
    }



}
