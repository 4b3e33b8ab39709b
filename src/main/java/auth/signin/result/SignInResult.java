/*
 * Bundles one account with one status so both can be returned together as a Result.
 */
package auth.signin.result;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Pairs the signed-in account with the status returned through getStatus().
 */
public class SignInResult implements Result {

    private GoogleSignInAccount account;

    private Status status;

    /**
     * Neither argument is checked, so a null account or status is stored and later returned as it
     * is.
     */
    public SignInResult(GoogleSignInAccount account, Status status) {

        this.account = account;
        this.status = status;
    }

    public GoogleSignInAccount getAccount() {
        return account;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
