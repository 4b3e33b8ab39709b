/*
 * Drives the static state of GooglePhotosAuth (signInOptions, signInClient, account and service)
 * through sign-in, auth-code exchange and token refresh under Robolectric. Sign-in yields an
 * account. exchangeAuthCode turns the account's code into a refresh token kept in a database table
 * and a PhotosLibraryClient held in service, and later calls read both. The third test points the
 * photos client at a folder of image files. It then checks that PageComposer blanks only the
 * composition entry whose photo was deleted from that folder.
 */
package app.composition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInActivity;
import com.google.android.gms.common.api.ApiException;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.album.PrintItem;
import app.daterange.Settings;
import app.db.DatabaseManager;
import app.db.tables.GooglePhotosTable;
import photos.PhotosLibraryClient;
import photos.TokenServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GooglePhotosAuthTest {

    @After
    public void reset() throws Exception {
        // The statics and DatabaseManager's private singleton outlive a test in the same JVM.
        // Nulling them means each test starts with no service and no account, and its own
        // DatabaseManager.init opens a new database.
        GooglePhotosAuth.service = null;
        GooglePhotosAuth.account = null;
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Signs in through the client's sign-in screen, as the app's screens start it. */
    private static GoogleSignInAccount signIn(String email) throws ApiException {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // initSignInOptions fills signInOptions, which getClient reads on the next line.
        GooglePhotosAuth.initSignInOptions();
        GooglePhotosAuth.signInClient = GoogleSignIn.getClient(screen, GooglePhotosAuth.signInOptions);
        Intent intent = GooglePhotosAuth.signInClient.getSignInIntent();
        Activity signIn = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        // The form is the first child of the content view. Child 1 is the email field and child 2
        // is the button whose click sets the result intent read below.
        ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText(email);
        form.getChildAt(2).performClick();
        // getResult throws ApiException when the result intent carries no account, so a failed
        // sign-in ends the test here.
        return GoogleSignIn.getSignedInAccountFromIntent(shadowOf(signIn).getResultIntent()).getResult(ApiException.class);
    }

    private static void exchange(GoogleSignInAccount account) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The callback counts the latch down once the exchange ends. The test waits up to 20
        // seconds, so an exchange that never calls back fails on the timeout.
        GooglePhotosAuth.exchangeAuthCode(done::countDown, account, null, 0);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void signInThenExchangeKeepsTheRefreshTokenAndCreatesTheService() throws Exception {
        DatabaseManager.init(RuntimeEnvironment.getApplication());
        GooglePhotosAuth.account = signIn("ana@example.com");
        exchange(GooglePhotosAuth.account);

        // Table 12 is the one cast to GooglePhotosTable; the exchange must have stored a refresh
        // token there under the account id.
        GooglePhotosTable table = (GooglePhotosTable) DatabaseManager.getInstance().getTable((short) 12);
        String refreshToken = table.getRefreshToken(GooglePhotosAuth.account.getId());
        assertNotNull(refreshToken);
        // Lists with the argument 100 and takes the first item of the page as the newest photo,
        // garden.png.
        q3.a_2.l_2 page = GooglePhotosAuth.service.listMediaItems(100);
        assertEquals(26, page.h());
        Settings newest = page.i().iterator().next();
        assertEquals("garden.png", newest.getTag());
        // A print of a Google photo without its size gets it, and its base URL, from the service.
        PrintItem print = new PrintItem(0, newest.getTitle(), 0, 0, 1);
        assertEquals(900, print.getWidth());
        assertEquals(600, print.getHeight());
        assertEquals(newest.getUrl(), print.getBaseUrl());

        // A second start: the cached account still carries the code that was used, and the
        // stored refresh token stands for it.
        GooglePhotosAuth.service = null;
        // Reads back the account cached by the sign-in above, without opening the sign-in screen
        // again.
        GoogleSignInAccount cached = GoogleSignIn.getLastSignedInAccount(RuntimeEnvironment.getApplication());
        assertEquals("ana@example.com", cached.m());
        // Exchanging again must call back within the timeout and leave service usable, as
        // getMediaItem then shows.
        exchange(cached);
        assertEquals(newest.getUrl(), GooglePhotosAuth.service.getMediaItem(newest.getTitle()).getUrl());
        // Exactly one refresh_token row for the user: the second exchange did not add a duplicate.
        assertEquals(1, table.query(new String[]{"refresh_token"}, "user_id=?", new String[]{cached.getId()}, null).length);
    }

    @Test
    public void cancelledSignInAndRefreshWithoutTokenLeaveNoService() throws Exception {
        DatabaseManager.init(RuntimeEnvironment.getApplication());
        try {
            // An empty Intent carries no sign-in result, so getResult must throw; 12501 is the
            // status code the test expects for that case.
            GoogleSignIn.getSignedInAccountFromIntent(new Intent()).getResult(ApiException.class);
            fail();
        } catch (ApiException e) {
            assertEquals(12501, e.getStatusCode());
        }

        // Signed in but never exchanged: no refresh token, so the refresh must not throw and
        // must drop the client whose token failed, which stops the callers' retries.
        GooglePhotosAuth.account = signIn("bob@example.com");
        // service is set to a client first, so the test can see refreshAccessToken clear it.
        GooglePhotosAuth.service = new PhotosLibraryClient("expired");
        GooglePhotosAuth.refreshAccessToken();
        assertNull(GooglePhotosAuth.service);
        GooglePhotosAuth.account = null;
        // With no account at all, the refresh must also run without throwing and leave service
        // null.
        GooglePhotosAuth.refreshAccessToken();
        assertNull(GooglePhotosAuth.service);
    }

    @Test
    public void photoRemovedFromTheFolderIsFlaggedByTheDeletedPhotoCheck() throws Exception {
        // Copies two images into a new temp folder and points photos.dir at it; the listing below
        // is then expected to hold these two files, lake first.
        File folder = Files.createTempDirectory("photos").toFile();
        for (String name : new String[]{"beach.png", "lake.png"}) {
            Files.copy(new File("stubs/server/data/photos/" + name).toPath(), new File(folder, name).toPath());
        }
        System.setProperty("photos.dir", folder.getPath());
        try {
            // The client gets the first element returned by TokenServer.exchange for a code issued
            // to u1 with the read-only photos scope, without the sign-in screen.
            GooglePhotosAuth.service = new PhotosLibraryClient(TokenServer.exchange(TokenServer.issueCode("u1",
                    Arrays.asList("https://www.googleapis.com/auth/photoslibrary.readonly")))[0]);
            JSONArray fotos = new JSONArray();
            // Newest first: lake, then beach.
            for (Settings item : GooglePhotosAuth.service.listMediaItems(100).i()) {
                // Each FILENAME is the item title prefixed with GoogleFotos-, so the composition
                // refers to the listed items by their ids.
                fotos.put(new JSONObject().put("IMAGE", new JSONObject().put("FILENAME", "GoogleFotos-" + item.getTitle())));
            }
            File composition = new File(folder, "album.json");
            Files.write(composition.toPath(), new JSONObject().put("INSIDE", new JSONArray().put(new JSONObject().put("FOTOS", fotos)))
                    .toString().getBytes(StandardCharsets.UTF_8));
            // libraryPath is set to the same folder before PageComposer runs.
            Constants.libraryPath = folder.getPath();

            // With both files present, cleanDeletedPhotos returns false.
            assertFalse(new PageComposer().cleanDeletedPhotos(null, composition.getPath(), 0));
            assertTrue(new File(folder, "lake.png").delete());
            PageComposer composer = new PageComposer();
            // After lake.png is deleted, the check returns true and leaves the checked composition
            // in lastComposition.
            assertTrue(composer.cleanDeletedPhotosFromComposition(null, composition.getPath(), 0, true));
            // The answer is matched to the ids by position: only the removed photo is blanked.
            JSONArray checked = composer.lastComposition.getJSONArray("INSIDE").getJSONObject(0).getJSONArray("FOTOS");
            // Entry 0 is lake, so only its FILENAME becomes empty; entry 1, beach, must match the
            // written JSON exactly.
            assertEquals("", checked.getJSONObject(0).getJSONObject("IMAGE").getString("FILENAME"));
            assertEquals(fotos.getJSONObject(1).toString(), checked.getJSONObject(1).toString());
        } finally {
            // Clears photos.dir even when an assert fails, so later tests do not read this temp
            // folder.
            System.clearProperty("photos.dir");
        }
    }
}
