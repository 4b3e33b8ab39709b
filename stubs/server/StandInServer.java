// Stand-in for the app's web server (Constants.baseUrl and the configuration's URL_BASE), which
// can't be had here: a small HTTP server on this machine that does that server's work from its
// inputs and the data in stubs/server/data. The app reaches it as its HTTP proxy (the JVM's
// http.proxyHost and http.proxyPort), so the URLs in the app's code stay as they are.
// Each part of the server registers its scripts in ROUTES under the path that they end with.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    /** Script path ending (such as "/app/get_country.php") to its handler. */
    public static final Map<String, HttpHandler> ROUTES = new LinkedHashMap<String, HttpHandler>();

    /** Folder of the server's data (configuration, formats, images); -Dserver.data overrides it. */
    public static File dataDir = new File(System.getProperty("server.data", "stubs/server/data"));

    /** Each part of the server adds its scripts to ROUTES here. */
    private static void registerParts() {
        StartupServer.register(ROUTES);
        OrdersPart.register();
        ROUTES.put(GooglePhotosPart.PATH, new GooglePhotosPart());
    }

    public static HttpServer start(int port) throws IOException {
        if (ROUTES.isEmpty()) {
            registerParts();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", StandInServer::dispatch);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // The port is the front's: it mends the request lines that HttpServer would refuse.
        return ProxyFront.wrap(server, port);
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in server on 127.0.0.1:" + server.getAddress().getPort());
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            for (Map.Entry<String, HttpHandler> route : ROUTES.entrySet()) {
                if (path.endsWith(route.getKey())) {
                    // A GET on a script that takes a POST is the app's connectivity probe.
                    if ("GET".equals(ex.getRequestMethod()) && path.endsWith(".php")
                            && !path.endsWith("/app/get_country.php")) {
                        reply(ex, 200, new byte[0]);
                    } else {
                        route.getValue().handle(ex);
                    }
                    return;
                }
            }
            // The root of a host (a probe) answers 200; anything else is not here.
            reply(ex, path.isEmpty() || path.equals("/") || path.equals("/test") ? 200 : 404, new byte[0]);
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The request body, whole. */
    public static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void reply(HttpExchange ex, int code, byte[] data) throws IOException {
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(data);
            os.close();
        }
    }

    public static void reply(HttpExchange ex, String text) throws IOException {
        reply(ex, 200, text.getBytes(StandardCharsets.UTF_8));
    }
}
