// Part of the stand-in server (StandInServer): its front door. A client that goes through a proxy
// sends the whole URL in the request line, and for a bare host that URL has no path
// ("GET http://host HTTP/1.1"); the JDK's HttpServer answers such a line 404 before any handler
// sees it. The front takes the connections on the server's port, adds the "/" that those lines
// lack and passes everything else, both ways, to the HttpServer behind it.
package server;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

class ProxyFront extends HttpServer {

    private final HttpServer inner;
    private final ServerSocket socket;

    private ProxyFront(HttpServer inner, int port) throws IOException {
        this.inner = inner;
        this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "stand-in front");
        accept.setDaemon(true);
        accept.start();
    }

    /** Puts a front on the given port before a started server (bound to any loopback port). */
    static HttpServer wrap(HttpServer inner, int port) throws IOException {
        return new ProxyFront(inner, port);
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Socket back;
                try {
                    back = new Socket(InetAddress.getLoopbackAddress(), inner.getAddress().getPort());
                } catch (IOException e) {
                    // The server behind is stopped: the client is told so by the closed connection.
                    client.close();
                    continue;
                }
                start(() -> pipe(back, client));
                start(() -> requests(client, back));
            } catch (IOException e) {
                // Closed by stop().
            }
        }
    }

    private static void start(Runnable work) {
        Thread thread = new Thread(work, "stand-in front connection");
        thread.setDaemon(true);
        thread.start();
    }

    /** The answers, as they are. */
    private static void pipe(Socket from, Socket to) {
        try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
            in.transferTo(out);
        } catch (IOException e) {
            // The other side closed.
        } finally {
            close(from, to);
        }
    }

    /** The requests, one after the other on the connection, with the path added where missing. */
    private static void requests(Socket client, Socket back) {
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            OutputStream out = back.getOutputStream();
            for (String line; (line = readLine(in)) != null; ) {
                String[] parts = line.split(" ");
                if (parts.length == 3 && parts[1].matches("https?://[^/?]+")) {
                    line = parts[0] + " " + parts[1] + "/ " + parts[2];
                }
                write(out, line);
                long length = 0;
                boolean chunked = false;
                for (String header; (header = readLine(in)) != null && !header.isEmpty(); ) {
                    String name = header.toLowerCase();
                    if (name.startsWith("content-length:")) {
                        length = Long.parseLong(header.substring(header.indexOf(':') + 1).trim());
                    }
                    chunked |= name.startsWith("transfer-encoding:") && name.contains("chunked");
                    write(out, header);
                }
                write(out, "");
                if (chunked) {
                    // No more request lines can be told apart: the rest goes as it is.
                    in.transferTo(out);
                    break;
                }
                for (; length > 0; length--) {
                    out.write(in.read());
                }
                out.flush();
            }
        } catch (IOException e) {
            // The other side closed.
        } finally {
            close(client, back);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private static void write(OutputStream out, String line) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
    }

    private static void close(Socket a, Socket b) {
        try {
            a.close();
            b.close();
        } catch (IOException e) {
            // Already closed.
        }
    }

    @Override
    public InetSocketAddress getAddress() {
        return new InetSocketAddress(socket.getInetAddress(), socket.getLocalPort());
    }

    @Override
    public void stop(int delay) {
        try {
            socket.close();
        } catch (IOException e) {
            // Already closed.
        }
        inner.stop(delay);
    }

    @Override
    public void bind(InetSocketAddress addr, int backlog) throws IOException {
        inner.bind(addr, backlog);
    }

    @Override
    public void start() {
        inner.start();
    }

    @Override
    public void setExecutor(Executor executor) {
        inner.setExecutor(executor);
    }

    @Override
    public Executor getExecutor() {
        return inner.getExecutor();
    }

    @Override
    public HttpContext createContext(String path, HttpHandler handler) {
        return inner.createContext(path, handler);
    }

    @Override
    public HttpContext createContext(String path) {
        return inner.createContext(path);
    }

    @Override
    public void removeContext(String path) {
        inner.removeContext(path);
    }

    @Override
    public void removeContext(HttpContext context) {
        inner.removeContext(context);
    }
}
