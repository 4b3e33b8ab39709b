/*
 * Orders Scope objects by comparing the values their i() methods return, through one shared
 * INSTANCE. Both arguments are cast to Scope, so any other type throws ClassCastException.
 */
package auth.signin.result;

import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator {

    public static final ScopeComparator INSTANCE = new ScopeComparator();

    private ScopeComparator() {}

    @Override
    public final int compare(Object first, Object second) {
        Scope scope = (Scope) first;
        Scope scope1 = (Scope) second;
        // reading CREATOR makes sure GoogleSignInAccount is initialized
        Parcelable.Creator<GoogleSignInAccount> creator = GoogleSignInAccount.CREATOR;
        // A scope whose i() returns null as the first argument throws NullPointerException here.
        return scope.i().compareTo(scope1.i());
    }
}
