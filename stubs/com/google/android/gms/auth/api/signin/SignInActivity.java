// Stand-in for the sign-in screen of Google Play services: the user types the e-mail address of
// the Google account; the screen returns that account (its id is derived from the address) and,
// when the options ask for one, a one-time code issued by the OAuth stand-in (photos.TokenServer).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

import photos.TokenServer;

public class SignInActivity extends Activity {

    static final String EXTRA_SCOPES = "scopes";
    static final String EXTRA_SERVER_AUTH_CODE = "serverAuthCode";
    static final String EXTRA_ACCOUNT = "googleSignInAccount";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Sign in with Google");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);

        TextView label = new TextView(this);
        label.setText("E-mail address of your Google account");
        layout.addView(label);

        final EditText email = new EditText(this);
        email.setId(android.R.id.edit);
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        layout.addView(email);

        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> signIn(email.getText().toString().trim()));
        layout.addView(signIn);

        setContentView(layout);
    }

    private void signIn(String email) {
        if (email.isEmpty()) {
            return;
        }
        // Unlike a real Google account id, this is a name-based UUID of the lowercased address,
        // the same at each sign-in.
        String id = UUID.nameUUIDFromBytes(email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8)).toString();
        String code = getIntent().getBooleanExtra(EXTRA_SERVER_AUTH_CODE, false)
                ? TokenServer.issueCode(id, getIntent().getStringArrayListExtra(EXTRA_SCOPES)) : null;
        GoogleSignInAccount account = new GoogleSignInAccount(id, email, code);
        GoogleSignIn.saveLastSignedInAccount(this, account);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCOUNT, account));
        finish();
    }
}
