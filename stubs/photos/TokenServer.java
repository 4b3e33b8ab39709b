// Stand-in for Google's OAuth 2.0 server, which can't be had here: it issues the one-time code of a
// sign-in, exchanges it for an access token and a refresh token, gives new access tokens for a
// refresh token, and tells the photos stand-in whom a valid access token was granted to. The
// tokens are signed and carry the user id, the scopes and when they expire, so they stay valid
// across restarts of the app as Google's do.
package photos;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class TokenServer {

    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;
    static final long ACCESS_LIFETIME_MS = 60 * 60 * 1000L;

    private static final byte[] KEY = "google oauth stand-in".getBytes(StandardCharsets.UTF_8);
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private TokenServer() {}

    /** The one-time code of a sign-in of userId that granted these scopes. */
    public static String issueCode(String userId, List<String> scopes) {
        return sign("code", userId, scopes == null ? "" : String.join(" ", scopes), CODE_LIFETIME_MS);
    }

    /** {access token, refresh token} for a one-time code; "invalid_grant" if it is not valid any more. */
    public static String[] exchange(String code) throws IOException {
        // A code can be exchanged any number of times until it expires in this stub, unlike
        // Google's server, which accepts each code only once.
        String[] grant = verify("code", code);
        return new String[]{sign("access", grant[1], grant[2], ACCESS_LIFETIME_MS), sign("refresh", grant[1], grant[2], 0)};
    }

    /** A new access token for a refresh token; "invalid_grant" if it is not one. */
    public static String refresh(String refreshToken) throws IOException {
        String[] grant = verify("refresh", refreshToken);
        return sign("access", grant[1], grant[2], ACCESS_LIFETIME_MS);
    }

    /** {user id, scopes} of a valid access token, or null. */
    static String[] grantOf(String accessToken) {
        try {
            String[] grant = verify("access", accessToken);
            return new String[]{grant[1], grant[2]};
        } catch (IOException e) {
            return null;
        }
    }

    private static String sign(String kind, String userId, String scopes, long lifetimeMs) {
        long expiry = lifetimeMs == 0 ? 0 : System.currentTimeMillis() + lifetimeMs;
        byte[] body = (kind + "\n" + userId + "\n" + scopes + "\n" + expiry).getBytes(StandardCharsets.UTF_8);
        return Base64.encodeToString(body, FLAGS) + "." + Base64.encodeToString(mac(body), FLAGS);
    }

    /** {kind, user id, scopes, expiry} of a token of that kind that is signed here and not expired. */
    private static String[] verify(String kind, String token) throws IOException {
        try {
            int dot = token.indexOf('.');
            byte[] body = Base64.decode(token.substring(0, dot), FLAGS);
            String[] grant = new String(body, StandardCharsets.UTF_8).split("\n", -1);
            long expiry = Long.parseLong(grant[3]);
            if (MessageDigest.isEqual(mac(body), Base64.decode(token.substring(dot + 1), FLAGS))
                    && grant[0].equals(kind) && (expiry == 0 || expiry > System.currentTimeMillis())) {
                return grant;
            }
        } catch (RuntimeException e) {
            // not a token of this server
        }
        throw new IOException("invalid_grant");
    }

    private static byte[] mac(byte[] body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            return mac.doFinal(body);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
