package app.composition;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import app.db.DatabaseManager;
import app.db.tables.GooglePhotosTable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import photos.PhotosLibraryClient;
import photos.TokenServer;

/**
 * Google sign-in and the Google Photos client of the app. The sign-in asks for a one-time code,
 * which exchangeAuthCode turns into tokens; the refresh token is kept in the google_photos table
 * (table 12) for the user, so a later start, whose cached account still carries the code that was
 * already used, gets its access token from it. It also caches the base URL and size of the Google
 * photos that the app has seen.
 */
public class GooglePhotosAuth {

    public static GoogleSignInOptions signInOptions;
    public static GoogleSignInClient signInClient;
    public static GoogleSignInAccount account;
    public static PhotosLibraryClient service;

    private static final String PHOTOS_SCOPE = "https://www.googleapis.com/auth/photoslibrary.readonly";

    // Google id -> {baseUrl, width, height}
    private static final Map<String, String[]> albumIds = Collections.synchronizedMap(new HashMap<String, String[]>());

    public static void initSignInOptions() {
        // The server auth code requested here is what connect exchanges for tokens.
        signInOptions = new GoogleSignInOptions.Builder()
                .requestScopes(new Scope(PHOTOS_SCOPE))
                .requestServerAuthCode()
                .build();
    }

    /**
     * Gets the tokens of the account in the background and creates service; then runs callback, on
     * the UI thread of activity when there is one. attempt only tells the log which try this is.
     */
    public static void exchangeAuthCode(final Runnable callback, final GoogleSignInAccount signedIn, final Activity activity, final int attempt) {
        // Tokens come over the network, so this runs off the calling thread. On failure it only
        // logs, and callback never runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    connect(signedIn);
                } catch (Exception e) {
                    Utilities.logErrorWithThrowable("GooglePhotosAuth.exchangeAuthCode", "Error obteniendo los tokens de Google Photos (intento " + attempt + ")", e);
                    return;
                }
                Utilities.logDebug("GooglePhotosAuth.exchangeAuthCode", "Google Photos conectado: " + signedIn.m());
                if (callback != null) {
                    if (activity != null) {
                        // Without an activity the callback runs on this background thread.
                        activity.runOnUiThread(callback);
                    } else {
                        callback.run();
                    }
                }
            }
        }).start();
    }

    /**
     * Synchronized on the class, as is refreshAccessToken, so the two never replace service at the
     * same time.
     */
    private static synchronized void connect(GoogleSignInAccount signedIn) throws Exception {
        GooglePhotosTable table = (GooglePhotosTable) DatabaseManager.getInstance().getTable((short) 12);
        String code = signedIn.getServerAuthCode();
        String[][] stored = table.query(new String[]{"auth_code"}, "user_id=?", new String[]{signedIn.getId()}, null);
        String accessToken;
        // A code that the table already holds has been used: the stored refresh token stands for it.
        if (code != null && (stored == null || !code.equals(stored[0][0]))) {
            String[] tokens = TokenServer.exchange(code);
            // Deleted first, so each user keeps one row; tokens[0] is the access token and
            // tokens[1] the refresh token.
            table.deleteRows("user_id=?", new String[]{signedIn.getId()});
            table.insertValues(new String[]{"user_id", "auth_code", "refresh_token"}, new String[]{signedIn.getId(), code, tokens[1]});
            accessToken = tokens[0];
        } else {
            // With no code, or the one already stored, the row's refresh token gives a new access
            // token.
            accessToken = TokenServer.refresh(table.getRefreshToken(signedIn.getId()));
        }
        // service is replaced only after the tokens arrive; a failure leaves the previous client.
        service = new PhotosLibraryClient(accessToken);
    }

    /**
     * Gets a new access token for the signed-in account, synchronously. It never throws, since
     * every caller retries the call at once. Without a valid refresh token service becomes null, so
     * that those retries stop at the callers' checks instead of failing again.
     */
    public static synchronized void refreshAccessToken() {
        try {
            GooglePhotosTable table = (GooglePhotosTable) DatabaseManager.getInstance().getTable((short) 12);
            // account must be set by now; a null account ends in the catch and leaves service
            // null.
            service = new PhotosLibraryClient(TokenServer.refresh(table.getRefreshToken(account.getId())));
        } catch (Exception e) {
            service = null;
            Utilities.logErrorWithThrowable("GooglePhotosAuth.refreshAccessToken", "No se ha podido renovar el token de Google Photos", e);
        }
    }

    public static String[] getAlbumIds(String id) {
        return albumIds.get(id);
    }

    public static void putAlbumIds(String id, String[] values) {
        albumIds.put(id, values);
    }
}
