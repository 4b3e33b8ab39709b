package com.elneren.activities.developer;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.composition.Constants;

import com.sun.net.httpserver.HttpServer;
import com.viaindice_photo.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.StandInServer;
import server.StartupServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeveloperSendReportTest {

    /**
     * Null once the test stops it, so tearDown stops it only once.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        Constants.extraParams.remove("clientCode");
        ShadowPausedAsyncTask.reset();
    }

    /**
     * The send button is found by its "Send" text, and the first match is clicked. After the main
     * looper idles, the status text shows the outcome.
     */
    private static String send(DeveloperSendReport screen) {
        ArrayList<View> buttons = new ArrayList<View>();
        screen.getWindow().getDecorView().findViewsWithText(buttons, "Send", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        ShadowLooper.idleMainLooper();
        return ((TextView) screen.findViewById(R.id.txtDesc)).getText().toString();
    }

    @Test
    public void reportReachesTheServerOrSaysThereIsNoConnection() throws Exception {
        // The send task runs on the calling thread, so its result is shown before send returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Field config = Constants.class.getDeclaredField("configJson");
        config.setAccessible(true);
        config.set(null, new JSONObject("{URL_BASE:'http://mobile.example'}"));
        Constants.extraParams.put("clientCode", "demolab");
        StartupServer.stateDir = Files.createTempDirectory("server-state").toFile();
        // Port 0 lets the system pick a free port, which is then read back for the proxy setting.
        server = StandInServer.start(0);
        // Plain HTTP requests go through this proxy, so the request to mobile.example reaches the
        // local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));

        DeveloperSendReport screen = Robolectric.buildActivity(DeveloperSendReport.class).setup().get();
        ((EditText) screen.findViewById(R.id.txtInternalID)).setText("T7");
        ((EditText) screen.findViewById(R.id.txtLugar)).setText("Library");
        ((EditText) screen.findViewById(R.id.txtTexto)).setText("thumbnail missing");
        ((Spinner) screen.findViewById(R.id.selTipo)).setSelection(2);
        assertEquals("OK", send(screen));
        String stored = new String(Files.readAllBytes(new File(StartupServer.stateDir, "reports/reports.log").toPath()));
        // The log holds just this one report, so the trimmed text parses as one object.
        JSONObject report = new JSONObject(stored.trim()).getJSONObject("report");
        assertEquals("T7|W|Library|thumbnail missing", report.getString("internal_id") + "|" + report.getString("tipo")
                + "|" + report.getString("lugar") + "|" + report.getString("texto"));
        // The extra client code set above travels with the report.
        assertEquals("demolab", new JSONObject(stored.trim()).getString("clientCode"));

        server.stop(0);
        server = null;
        // With the proxy port closed the request fails, and the screen shows its Spanish
        // no-internet message.
        assertEquals("ERROR sin conexion a internet", send(screen));
        // The progress overlay is hidden on failure too.
        assertEquals(View.GONE, screen.findViewById(R.id.progress_bar_frame).getVisibility());
    }
}
