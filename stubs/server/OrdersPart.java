// Stand-in for the order scripts of the app's web server: the checkout page, which makes an order
// from the cart that the app posts; the page of an order; its payment; and the upload of the
// order's files (SaleProcessSend's multipart, read on past the closing delimiter that the app
// writes right after its data part). Orders live in orders/ of StartupServer.stateDir (not in the
// repository): one folder per order id, with order.json and the files under
// <IdTamanyo>/<nombreDestino>. The payment page takes no payment and changes nothing: an order is
// paid only when a test writes its id into the paid-orders store that the configuration script
// reads for CHECK_ORDERS_PAID (StartupServer.paidOrders).
package server;

import com.elneren.utilidades.VIA_EncriptaC;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrdersPart {

    public static File ordersDir() {
        return new File(StartupServer.stateDir, "orders");
    }

    static void register() {
        StandInServer.ROUTES.put("/web/pedido", handler(OrdersPart::order));
        StandInServer.ROUTES.put("/web/pago", handler(OrdersPart::pay));
        StandInServer.ROUTES.put("/app/uploadFile.php", handler(OrdersPart::upload));
    }

    private interface Script {
        void handle(HttpExchange ex) throws Exception;
    }

    private static HttpHandler handler(Script script) {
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

    /**
     * POST data=<cart>: a new order, and the checkout page whose link confirms it. GET ?IdPedido=N:
     * the order's page, where it is paid.
     */
    static void order(HttpExchange ex) throws Exception {
        if ("POST".equals(ex.getRequestMethod())) {
            JSONObject params = StartupServer.data(ex);
            page(ex, params == null ? null : create(params.getJSONArray("CARRITO")), true);
        } else {
            page(ex, query(ex, "IdPedido"), false);
        }
    }

    /** GET ?IdPedido=N: no payment can be made here; the order stays unpaid. */
    static void pay(HttpExchange ex) throws Exception {
        String id = query(ex, "IdPedido");
        if (read(id) == null) {
            StandInServer.reply(ex, 404, new byte[0]);
            return;
        }
        StandInServer.reply(ex, "<html><body><p>The payment can't be made here: order " + id + " stays unpaid.</p><p><a href=\"http://"
                + ex.getRequestHeaders().getFirst("Host") + "/web/pedido?IdPedido=" + id + "\">Back to the order</a></p></body></html>");
    }

    /** Multipart POST: the data part (IdPedido, IdTamanyo, nombreDestino, part "p,n") and the file. */
    static void upload(HttpExchange ex) throws Exception {
        byte[] body = StandInServer.body(ex);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String delimiter = "--" + type.substring(type.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        JSONObject params = null;
        byte[] file = null;

        // Every part starts with the delimiter and a line break. A closing delimiter does not end
        // the body: the app writes one after the data part and then sends the file part.
        int end = 0;
        for (int at = text.indexOf(delimiter + "\r\n"); at >= 0; at = text.indexOf(delimiter + "\r\n", end)) {
            int start = text.indexOf("\r\n\r\n", at) + 4;
            String head = text.substring(at, start);
            if (head.contains("filename=")) {
                // The file's bytes may hold anything: it runs up to the last delimiter of the body.
                end = text.lastIndexOf("\r\n" + delimiter);
                file = Arrays.copyOfRange(body, start, end);
            } else {
                end = text.indexOf("\r\n" + delimiter, start);
                if (head.contains("name=\"data\"")) {
                    params = new JSONObject(new VIA_EncriptaC().desencripta_VI(text.substring(start, end)));
                }
            }
        }

        String id = params == null ? "" : params.optString("IdPedido");
        if (file == null || read(id) == null
                || !safe(params.optString("IdTamanyo")) || !safe(params.optString("nombreDestino"))) {
            StandInServer.reply(ex, "ERROR: pedido o fichero no valido");
            return;
        }
        File target = new File(new File(new File(ordersDir(), id), params.getString("IdTamanyo")), params.getString("nombreDestino"));
        target.getParentFile().mkdirs();
        // A file sent in parts: the first part starts it, the next ones are added to it.
        boolean append = params.has("part") && !params.getString("part").startsWith("1,");
        try (FileOutputStream out = new FileOutputStream(target, append)) {
            out.write(file);
        }
        StandInServer.reply(ex, "0");
    }

    private static synchronized String create(JSONArray cart) throws Exception {
        int last = 0;
        File[] orders = ordersDir().listFiles();
        for (File f : orders == null ? new File[0] : orders) {
            if (f.getName().matches("\\d+")) {
                last = Math.max(last, Integer.parseInt(f.getName()));
            }
        }
        double total = 0;
        for (int i = 0; i < cart.length(); i++) {
            total += price(cart.getJSONObject(i));
        }
        String id = String.valueOf(last + 1);
        new File(ordersDir(), id).mkdirs();
        Files.write(new File(new File(ordersDir(), id), "order.json").toPath(),
                new JSONObject().put("IdPedido", last + 1).put("CARRITO", cart).put("TOTAL", total).toString().getBytes(StandardCharsets.UTF_8));
        return id;
    }

    /** The price that the app shows for a cart item: the offer when it has one. */
    private static double price(JSONObject item) {
        return item.optDouble("precioOferta", 0) > 0 && item.optString("dateOferta").length() > 0
                ? item.optDouble("precioOferta") : item.optDouble("precio", 0);
    }

    private static void page(HttpExchange ex, String id, boolean checkout) throws Exception {
        JSONObject order = read(id);
        if (order == null) {
            StandInServer.reply(ex, 404, new byte[0]);
            return;
        }
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        StringBuilder html = new StringBuilder("<html><body><h3>Order " + id + "</h3><table>");
        JSONArray cart = order.getJSONArray("CARRITO");
        for (int i = 0; i < cart.length(); i++) {
            JSONObject item = cart.getJSONObject(i);
            html.append("<tr><td>").append(escape(item.optString("descripcion"))).append("</td><td>")
                    .append(item.optInt("numCopias")).append("</td><td>").append(amount(price(item))).append("</td></tr>");
        }
        html.append("</table><p>Total: ").append(amount(order.getDouble("TOTAL"))).append("</p>");
        File[] received = new File(ordersDir(), id).listFiles(File::isDirectory);
        int files = 0;
        for (File dir : received == null ? new File[0] : received) {
            files += dir.list().length;
        }
        if (checkout) {
            html.append("<p><a href=\"").append(base).append("/web/pedido?IdPedido=").append(id).append("\">Confirm the order and send the photos</a></p>");
        } else if (StartupServer.paidOrders().contains(id)) {
            html.append("<p>Files received: ").append(files).append(". Paid, thank you.</p>");
        } else {
            html.append("<p>Files received: ").append(files).append("</p><p><a href=\"").append(base)
                    .append("/web/pago?IdPedido=").append(id).append("\">Pay</a></p>");
        }
        StandInServer.reply(ex, html.append("</body></html>").toString());
    }

    private static String query(HttpExchange ex, String key) {
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return null;
    }

    /** The order with that id, or null (also for anything that is not an order id). */
    private static JSONObject read(String id) throws Exception {
        if (id == null || !id.matches("\\d+")) {
            return null;
        }
        File file = new File(new File(ordersDir(), id), "order.json");
        return file.exists() ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null;
    }

    /** A single file or folder name, not a path. */
    private static boolean safe(String name) {
        return name.length() > 0 && !name.contains("/") && !name.contains("\\") && !name.equals("..") && !name.equals(".");
    }

    private static String amount(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
