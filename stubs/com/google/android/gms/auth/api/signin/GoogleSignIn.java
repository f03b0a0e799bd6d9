package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Play services' GoogleSignIn. No Google service is reached: the signed-in
 * account is kept in memory for the process. The sign-in screen's result (any returned data,
 * optionally naming the account in "authAccount") signs a local player in; no data means the
 * player backed out.
 */
public final class GoogleSignIn {

    /** Status code the stand-in reports when the sign-in screen returns no data (cancelled). */
    static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount signedIn;

    public static final GoogleSignInApi SIGN_IN_API = new GoogleSignInApi() {
        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null) {
                return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED, "sign-in cancelled"));
            }
            String name = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            GoogleSignInAccount account = new GoogleSignInAccount(name == null ? SignInActivity.LOCAL_PLAYER : name);
            setSignedIn(account);
            return new GoogleSignInResult(account, new Status(0, null));
        }
    };

    private GoogleSignIn() {
    }

    static synchronized void setSignedIn(GoogleSignInAccount account) {
        signedIn = account;
    }

    /**
     * The context is ignored; the real call reads the account stored on the device.
     */
    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity.getPackageName());
    }
}
