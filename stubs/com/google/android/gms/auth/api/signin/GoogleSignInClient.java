// Stand-in for Google Play services' GoogleSignInClient: getSignInIntent() opens the sign-in
// screen (SignInActivity) with the options of the client.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInActivity.class)
                .putStringArrayListExtra(SignInActivity.EXTRA_SCOPES, options.scopes)
                .putExtra(SignInActivity.EXTRA_SERVER_AUTH_CODE, options.serverAuthCode);
    }
}
