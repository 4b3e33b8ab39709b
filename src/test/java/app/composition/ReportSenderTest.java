/*
 * Checks that ReportSender keeps a report it could not deliver under REPORTS_LIST in the default
 * SharedPreferences, and delivers it on a later sendPending. Requests are routed by the
 * http.proxyHost and http.proxyPort system properties. They go first to a port where nothing
 * listens, then to a local StandInServer whose report log the test reads. The sender's work
 * finishes after its calls return, so each check polls with waitFor while running the main looper.
 */
package app.composition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;
import server.StartupServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReportSenderTest {

    /**
     * Set only by the test that starts a server, so stopServer checks for null.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls every 50 ms for up to 20 seconds and idles the main looper each round, so work the
        // sender posts to it can run.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timeout", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @Test
    public void reportSentWhileTheServerIsDownIsQueuedAndSentAtTheNextStart() throws Exception {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // A new process: the client's parameters are not loaded yet.
        Constants.extraParams = new JSONObject();
        ReportSender sender = ReportSender.getInstance();
        sender.init(RuntimeEnvironment.getApplication());
        // Binds a free port and closes it when the try block ends, leaving a port where
        // connections are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            proxy(closed.getLocalPort());
        }

        sender.sendReport2("T1", 'E', "ReportSenderTest", "texto del report");
        // The failed send writes the report's text into REPORTS_LIST.
        waitFor(() -> prefs.getString("REPORTS_LIST", "").contains("texto del report"));

        // A start while the server is still down queues it again.
        sender.sendPending();
        // sendPending has emptied the list already when it returns; the failed retry then writes
        // the report back.
        assertEquals("", prefs.getString("REPORTS_LIST", null));
        waitFor(() -> prefs.getString("REPORTS_LIST", "").contains("texto del report"));

        // The next start with the server up delivers it.
        StartupServer.stateDir = Files.createTempDirectory("server-state").toFile();
        // Port 0 lets the server pick a free port, read back from its address on the next line.
        server = StandInServer.start(0);
        proxy(server.getAddress().getPort());
        final File log = new File(StartupServer.stateDir, "reports/reports.log");
        sender.sendPending();
        waitFor(() -> log.exists() && read(log).contains("texto del report"));
        // The logged report carries the first argument, T1, with the xdroid_ prefix as
        // internal_id.
        assertTrue(read(log).contains("\"internal_id\":\"xdroid_T1\""));
        // Once delivered, the report is not queued again.
        assertEquals("", prefs.getString("REPORTS_LIST", null));
    }

    /**
     * Returns an empty string when the file is missing or unreadable, so waitFor simply polls
     * again.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

}
