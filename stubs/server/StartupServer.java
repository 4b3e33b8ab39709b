// Stand-in for the scripts of the app's web server that the start uses: the country lookup, the
// client-code login, the configuration (with formats, literals and the order-payment check), the
// app's images and the error reports. Everything is worked out from the request and the data in
// StandInServer.dataDir: clients/<code>/ (client.json, files/, logo.png, formats[_<CC>].json,
// strings[_<lang>].xml), images/<type>/<name> and geoip.txt.
package server;

import com.elneren.utilidades.VIA_EncriptaC;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartupServer {

    /** Where the server keeps what it is sent (reports, paid orders); -Dserver.state overrides it. */
    public static File stateDir = new File(System.getProperty("server.state",
            new File(System.getProperty("java.io.tmpdir"), "standin-server").getPath()));

    interface Script {
        void handle(HttpExchange ex) throws Exception;
    }

    public static void register(Map<String, HttpHandler> routes) {
        routes.put("/app/get_country.php", handler(StartupServer::country));
        routes.put("/app/get_tap2print_data.php", handler(StartupServer::clientData));
        routes.put("/app/getConfiguracion.php", handler(StartupServer::configuration));
        routes.put("/app/getImageApp.php", handler(StartupServer::image));
        routes.put("/app/sendReport.php", handler(StartupServer::report));
    }

    /** A script as a handler: its errors reach the dispatcher, which answers 500. */
    static HttpHandler handler(Script script) {
        return ex -> {
            try {
                script.handle(ex);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        };
    }

    /** The country of the caller's address: the longest prefix of geoip.txt ("prefix CC" lines). */
    static void country(HttpExchange ex) throws IOException {
        String address = ex.getRemoteAddress().getAddress().getHostAddress();
        String country = "", best = "";
        for (String line : Files.readAllLines(new File(StandInServer.dataDir, "geoip.txt").toPath())) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 2 && address.startsWith(parts[0]) && parts[0].length() > best.length()) {
                best = parts[0];
                country = parts[1];
            }
        }
        StandInServer.reply(ex, country);
    }

    /** Client-code login: the body is the cipher of {code, device, versio}. */
    static void clientData(HttpExchange ex) throws Exception {
        JSONObject answer = new JSONObject();
        JSONObject request;
        try {
            request = new JSONObject(new VIA_EncriptaC().desencripta_VI(new String(StandInServer.body(ex), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            StandInServer.reply(ex, answer.put("RESULT", false).put("ERROR", "Peticion no valida").toString());
            return;
        }
        File client = clientDir(request.optString("code"));
        if (client == null) {
            StandInServer.reply(ex, answer.put("RESULT", false).put("ERROR", "Codigo desconocido: " + request.optString("code")).toString());
            return;
        }

        JSONObject files = new JSONObject();
        File filesDir = new File(client, "files");
        addFiles(files, filesDir, filesDir);
        answer.put("RESULT", true).put("FILES", files);
        File logo = new File(client, "logo.png");
        if (logo.isFile()) {
            answer.put("LOGO", Base64.getEncoder().encodeToString(Files.readAllBytes(logo.toPath())));
        }
        JSONObject info = readJson(new File(client, "client.json"));
        answer.put("IS_DEMO", info.optBoolean("IS_DEMO", true));
        StandInServer.reply(ex, answer.toString());
    }

    /**
     * The client's configuration, formats (for its country) and literals (for its language), or
     * INFO "UPDATED" when none of its data changed since "last"; plus the payment state of the
     * orders in CHECK_ORDERS_PAID.
     */
    static void configuration(HttpExchange ex) throws Exception {
        JSONObject request = data(ex);
        JSONObject answer = new JSONObject();
        if (request == null) {
            StandInServer.reply(ex, answer.put("RESULT", false).put("ERROR", "Peticion no valida").toString());
            return;
        }

        if (request.optString("CHECK_ORDERS_PAID").length() > 0) {
            Set<String> paid = paidOrders();
            JSONObject orders = new JSONObject();
            for (String id : request.getString("CHECK_ORDERS_PAID").split(",")) {
                orders.put(id.trim(), paid.contains(id.trim()));
            }
            answer.put("CHECK_ORDERS_PAID", orders);
        }

        String code = request.optString("clientCode");
        File client = clientDir(code);
        if (client == null) {
            StandInServer.reply(ex, answer.put("RESULT", false).put("ERROR", "Cliente desconocido: " + code).toString());
            return;
        }

        String last = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(lastChange(client)));
        if (request.optString("last", "0").compareTo(last) >= 0) {
            StandInServer.reply(ex, answer.put("RESULT", false).put("INFO", "UPDATED").toString());
            return;
        }

        File formats = new File(client, "formats_" + request.optString("pais") + ".json");
        File literals = new File(client, "strings_" + request.optString("idioma").toLowerCase(Locale.ROOT) + ".xml");
        JSONArray details = new JSONArray();
        String[] images = new File(StandInServer.dataDir, "images/detail").list();
        for (String name : images == null ? new String[0] : images) {
            if (name.startsWith(code + "_")) {
                details.put(name);
            }
        }

        answer.put("RESULT", true)
                .put("LAST", last)
                .put("CONFIGURATION", readJson(new File(client, "files/" + code + "_CONFIGURACION.json")))
                .put("FORMATS", readJson(formats.isFile() ? formats : new File(client, "formats.json")))
                .put("LITERALS", read(literals.isFile() ? literals : new File(client, "strings.xml")))
                .put("DETAILS", details);
        StandInServer.reply(ex, answer.toString());
    }

    /** The image named in the request, from images/<type>/, or 404. */
    static void image(HttpExchange ex) throws Exception {
        JSONObject request = data(ex);
        File dir = new File(StandInServer.dataDir, "images/" + (request == null ? "" : request.optString("type")));
        File file = request == null ? null : new File(dir, request.optString("image"));
        if (file == null || !file.isFile() || !file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            StandInServer.reply(ex, 404, new byte[0]);
            return;
        }
        StandInServer.reply(ex, 200, Files.readAllBytes(file.toPath()));
    }

    /** Appends the report (one JSON line) to reports/reports.log of the state folder. */
    static void report(HttpExchange ex) throws Exception {
        JSONObject request = data(ex);
        if (request == null || !request.has("report")) {
            StandInServer.reply(ex, "KO");
            return;
        }
        File dir = new File(stateDir, "reports");
        dir.mkdirs();
        request.put("received", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        try (Writer out = new FileWriter(new File(dir, "reports.log"), StandardCharsets.UTF_8, true)) {
            out.write(request.toString() + "\n");
        }
        StandInServer.reply(ex, "OK");
    }

    /**
     * Ids of the paid orders: one a line in paid_orders.txt of the state folder, which only a
     * test writes (the checkout's stand-in takes no payment).
     */
    public static Set<String> paidOrders() throws IOException {
        File file = new File(stateDir, "paid_orders.txt");
        Set<String> ids = new HashSet<String>();
        if (file.isFile()) {
            for (String line : Files.readAllLines(file.toPath())) {
                if (line.trim().length() > 0) {
                    ids.add(line.trim());
                }
            }
        }
        return ids;
    }

    /** The JSON of a "data=<cipher>" body, or null when there is none or it does not decode. */
    static JSONObject data(HttpExchange ex) throws IOException {
        String body = new String(StandInServer.body(ex), StandardCharsets.UTF_8);
        try {
            return new JSONObject(new VIA_EncriptaC().desencripta_VI(body.substring(body.indexOf("data=") + 5)));
        } catch (Exception e) {
            return null;
        }
    }

    /** The folder of a client code, or null when there is no such client. */
    static File clientDir(String code) throws IOException {
        File clients = new File(StandInServer.dataDir, "clients");
        File dir = new File(clients, code);
        return code.length() > 0 && dir.isDirectory() && dir.getCanonicalFile().getParentFile().equals(clients.getCanonicalFile()) ? dir : null;
    }

    private static void addFiles(JSONObject files, File root, File dir) throws Exception {
        File[] list = dir.listFiles();
        for (File file : list == null ? new File[0] : list) {
            if (file.isDirectory()) {
                addFiles(files, root, file);
            } else {
                files.put(root.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/'), read(file));
            }
        }
    }

    private static long lastChange(File dir) {
        long last = dir.lastModified();
        File[] list = dir.listFiles();
        for (File file : list == null ? new File[0] : list) {
            last = Math.max(last, file.isDirectory() ? lastChange(file) : file.lastModified());
        }
        return last;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static JSONObject readJson(File file) throws Exception {
        return file.isFile() ? new JSONObject(read(file)) : new JSONObject();
    }
}
