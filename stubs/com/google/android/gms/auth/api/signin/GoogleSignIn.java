// Stand-in for Google Play services' GoogleSignIn: the client for a screen, the account that the
// sign-in screen returned, and the last account signed in on this device (kept in preferences).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    /** Status code of a sign-in that the user cancelled. */
    static final int SIGN_IN_CANCELLED = 12501;

    private static final String PREFS = "google_sign_in";

    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /**
     * Reads only the preferences this stub writes from SignInActivity; the real call asks Play
     * services for the account.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        return id == null ? null
                : new GoogleSignInAccount(id, prefs.getString("email", null), prefs.getString("serverAuthCode", null));
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null
                : (GoogleSignInAccount) data.getParcelableExtra(SignInActivity.EXTRA_ACCOUNT);
        if (account == null) {
            return new Task<GoogleSignInAccount>(null, new ApiException(new Status(SIGN_IN_CANCELLED, "Sign in cancelled")));
        }
        return new Task<GoogleSignInAccount>(account, null);
    }

    static void saveLastSignedInAccount(Context context, GoogleSignInAccount account) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("id", account.getId())
                .putString("email", account.m())
                .putString("serverAuthCode", account.getServerAuthCode())
                .apply();
    }
}
