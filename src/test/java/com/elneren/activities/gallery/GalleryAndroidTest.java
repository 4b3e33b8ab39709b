/*
 * Robolectric tests open GalleryAndroid the way GalleryLauncher does and check the "PHOTOS" JSON
 * that comes back. FakeMediaStore answers the gallery's MediaStore queries with a configurable
 * number of sample images. choose launches the gallery and pumps the main looper until the grid
 * holds enough items. It then taps grid positions, clicks menu item 1 and returns the result. The
 * paging test queues AsyncTask work by hand to control when each page is read, and the Google test
 * sends HTTP through StandInServer by proxy properties. FakeMediaStore.count and
 * GooglePhotosAuth.service are static, so reset puts them back after every test.
 */
package com.elneren.activities.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.sun.net.httpserver.HttpServer;
import com.viaindice_photo.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.album.GalleryLauncher;
import app.album.Photo;
import app.composition.BitmapLoader;
import app.composition.GooglePhotosAuth;
import photos.PhotosLibraryClient;
import photos.TokenServer;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GalleryAndroidTest {

    /**
     * Relative to the working directory; every expected path goes through getAbsolutePath so it
     * compares equal to the DATA column the provider returns.
     */
    private static final String PHOTOS = "stubs/server/data/photos/";

    /** MediaStore with photos of the sample folder (three unless set) in the bucket "Camera". */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Rows cycle through these three images with i % FILES.length, so a count of 50 repeats
         * beach, forest and lake.
         */
        private static final String[] FILES = {"beach.png", "forest.png", "lake.png"};
        /**
         * Read on every query, so a change before the next query (as the paging test does) changes
         * how many rows the gallery sees; reset sets it back to 3.
         */
        static int count = FILES.length;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Registers the cursor for change notifications on the queried uri, which lets the
            // notifyChange in the paging test reach the gallery's cursor and make it reload.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            for (int i = count - 1; i >= 0; i--) {
                Map<String, Object> row = new HashMap<>();
                row.put(MediaStore.Images.ImageColumns._ID, i + 1);
                row.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
                // One second apart per index, e.g. i = 2 gives 1700000002, so the newest row is
                // the one with the highest index.
                row.put(MediaStore.Images.ImageColumns.DATE_ADDED, 1700000000 + i);
                row.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, 1700000000 + i);
                row.put(MediaStore.Images.ImageColumns.DATA, new File(PHOTOS + FILES[i % FILES.length]).getAbsolutePath());
                row.put(MediaStore.Images.ImageColumns.BUCKET_ID, 7);
                row.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, "Camera");
                // Values are laid out in projection order; a requested column missing from the row
                // map is left null.
                Object[] values = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    values[c] = row.get(projection[c]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        /**
         * Returning true marks the provider as loaded; the write methods below do nothing and
         * report no rows changed.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @After
    public void reset() {
        // Static state outlives a test, so it is restored here; ShadowPausedAsyncTask.reset also
        // drops any executor a test put in place.
        GooglePhotosAuth.service = null;
        FakeMediaStore.count = 3;
        ShadowPausedAsyncTask.reset();
    }

    private static void idleUntil(GridView grid, java.util.function.BooleanSupplier done) throws Exception {
        // Pumps the main looper every 20 ms so results posted from background work are applied,
        // and fails with "grid not filled" once 20 seconds pass without done turning true.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("grid not filled", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the gallery as GalleryLauncher does, waits for its grid and taps the given photos. */
    private static ShadowActivity choose(Consumer<GalleryLauncher> launch, int expectedRequest, int photos, int... taps) throws Exception {
        // Registered under MediaStore.AUTHORITY so queries the gallery makes through the content
        // resolver reach FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        launch.accept(new GalleryLauncher(caller));
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        // The request code tells the callers apart: 5000 for the device launch, 5001 for the
        // Google launch.
        assertEquals(expectedRequest, request.requestCode);

        GalleryAndroid gallery = Robolectric.buildActivity(GalleryAndroid.class, request.intent).setup().get();
        GridView grid = gallery.findViewById(R.id.gridView);
        // photos is a minimum count, so paging that adds rows after the first batch does not make
        // the wait fail.
        idleUntil(grid, () -> grid.getAdapter() != null && grid.getAdapter().getCount() >= photos);
        for (int tap : taps) {
            // A row is built afresh for each tap and clicked; taps run in order, so a repeated
            // position acts on a photo already chosen.
            grid.getAdapter().getView(tap, null, grid).performClick();
        }
        // Menu item 1 must end the gallery with RESULT_OK, checked next, for the result intent to
        // hold the chosen photos.
        shadowOf(gallery).clickMenuItem(1);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        return shadowOf(gallery);
    }

    @Test
    public void devicePhotosAreReturnedWithinTheLimit() throws Exception {
        // Multiple choice with a limit of 2: taps 0 and 1 take lake and forest, tap 2 on beach is
        // refused, tap 0 lets lake go, the last tap 2 takes beach, leaving forest then beach.
        ShadowActivity gallery = choose(l -> l.launchDevice(true, 2), 5000, 3, 0, 1, 2, 0, 2);
        JSONArray photos = new JSONArray(gallery.getResultIntent().getStringExtra("PHOTOS"));
        // The third photo is refused at the limit of 2; after the first is let go it is taken.
        assertEquals(2, photos.length());
        assertEquals(new File(PHOTOS + "forest.png").getAbsolutePath(), new JSONObject(photos.getString(0)).getString("path"));
        assertEquals(new File(PHOTOS + "beach.png").getAbsolutePath(), new JSONObject(photos.getString(1)).getString("path"));
    }

    @Test
    public void theGridTakesEachPageOnTheUiThreadAndANewCursorStartsAgain() throws Exception {
        // 50 photos: the first 40 are read at once, the rest by page tasks, run here one by one.
        FakeMediaStore.count = 50;
        ArrayList<Runnable> tasks = new ArrayList<>();
        // AsyncTasks are collected instead of run, so the test decides when each page is read and
        // in which order.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new GalleryLauncher(caller).launchDevice(true, 0);
        GalleryAndroid gallery = Robolectric.buildActivity(GalleryAndroid.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        GridView grid = gallery.findViewById(R.id.gridView);
        idleUntil(grid, () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 40);
        // The first queued task is the first cursor's next page; queued marks where tasks queued
        // after the change begin.
        Runnable oldPage = tasks.get(0);
        int queued = tasks.size();

        // A photo is taken while the second page waits: the loader delivers a new cursor, closes
        // the old one, and the grid shows the new list.
        FakeMediaStore.count = 51;
        // Notifies the external images uri while the first cursor's second page is still waiting.
        caller.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        ListAdapter first = grid.getAdapter();
        // A new adapter object is the sign that the reloaded cursor reached the grid.
        idleUntil(grid, () -> grid.getAdapter() != first);
        Runnable newPage = tasks.get(queued);
        // The replaced cursor's page runs late; the counts checked below show it adds nothing to
        // the grid.
        oldPage.run();
        shadowOf(Looper.getMainLooper()).idle();
        // The new cursor's second page is read in the background and taken on the UI thread.
        newPage.run();
        // Still 40: the page was read in the background, but its rows are only taken once the main
        // looper runs.
        assertEquals(40, grid.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(51, grid.getCount());
        tasks.removeAll(Arrays.asList(oldPage, newPage));
        // Runs whatever else was queued, up to 500 tasks, idling after each since a task may queue
        // more; the queue must end empty and the grid keep all 51.
        for (int i = 0; i < 500 && !tasks.isEmpty(); i++) {
            tasks.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(tasks.isEmpty());
        assertEquals(51, grid.getCount());
    }

    @Test
    public void googlePhotoIsReturnedAndItsThumbnailServed() throws Exception {
        // Port 0 lets the system pick a free port; the http proxy properties send the app's
        // plain-HTTP requests to that server.
        HttpServer server = StandInServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            BitmapLoader.init(RuntimeEnvironment.getApplication(), new Point(720, 1280));
            // A code issued for user u1 with the read-only Photos scope is exchanged, and the
            // first element of the result builds the client that the gallery reads through.
            GooglePhotosAuth.service = new PhotosLibraryClient(TokenServer.exchange(TokenServer.issueCode("u1",
                    Arrays.asList("https://www.googleapis.com/auth/photoslibrary.readonly")))[0]);

            // Single choice: the second tap replaces the first.
            ShadowActivity gallery = choose(l -> l.launchGoogle(false, 0), 5001, 6, 0, 1);
            JSONArray photos = new JSONArray(gallery.getResultIntent().getStringExtra("PHOTOS"));
            assertEquals(1, photos.length());
            // The returned JSON is parsed back into a Photo; its size and URL must agree with what
            // the service reports for the same id.
            Photo mountain = new Photo(new JSONObject(photos.getString(0)));
            assertEquals(1200, mountain.getWidth());
            assertEquals(800, mountain.getHeight());
            assertEquals(mountain.getUrl(), GooglePhotosAuth.service.getMediaItem(mountain.getGoogleId()).getUrl());

            // A 100 by 100 request gives a bitmap of exactly that size, fetched through the same
            // server.
            Bitmap thumbnail = BitmapLoader.getGalleryThumbnail(RuntimeEnvironment.getApplication().getContentResolver(), mountain, 100, 100, true, false);
            assertEquals(100, thumbnail.getWidth());
            assertEquals(100, thumbnail.getHeight());

            // 650 photos: the grid opens with the first 600, the rest are read once its thumbnails
            // are done, and the grid shows them.
            File folder = Files.createTempDirectory("photos").toFile();
            for (int i = 0; i < 650; i++) {
                Files.copy(new File(PHOTOS + "beach.png").toPath(), new File(folder, i + ".png").toPath());
            }
            // The folder's path is put in the photos.dir property before the second gallery opens;
            // the finally block clears it.
            System.setProperty("photos.dir", folder.getPath());
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            new GalleryLauncher(caller).launchGoogle(true, 0);
            GalleryAndroid many = Robolectric.buildActivity(GalleryAndroid.class, shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
            GridView grid = many.findViewById(R.id.gridView);
            // All 650 must reach the grid within idleUntil's 20 seconds.
            idleUntil(grid, () -> grid.getCount() == 650);
        } finally {
            // Runs even when an assertion fails, so later tests neither see photos.dir nor send
            // HTTP through a stopped server's port.
            System.clearProperty("photos.dir");
            server.stop(0);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
