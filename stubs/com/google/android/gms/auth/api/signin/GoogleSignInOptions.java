// Stand-in for Google Play services' GoogleSignInOptions: what a sign-in asks for (the OAuth
// scopes, and whether a one-time code for the app's server comes back with the account).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public class GoogleSignInOptions {

    final ArrayList<String> scopes;
    final boolean serverAuthCode;

    private GoogleSignInOptions(ArrayList<String> scopes, boolean serverAuthCode) {
        this.scopes = scopes;
        this.serverAuthCode = serverAuthCode;
    }

    public static final class Builder {
        private final ArrayList<String> scopes = new ArrayList<String>();
        private boolean serverAuthCode;

        public Builder requestScopes(Scope scope) {
            scopes.add(scope.i());
            return this;
        }

        /**
         * Takes no server client id, unlike the real requestServerAuthCode(String).
         */
        public Builder requestServerAuthCode() {
            serverAuthCode = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes, serverAuthCode);
        }
    }
}
