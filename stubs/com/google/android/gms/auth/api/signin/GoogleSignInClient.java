package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Play services' GoogleSignInClient. Silent sign-in succeeds only while a
 * player is signed in; the sign-in intent names the stand-in sign-in screen, whose result goes
 * to Auth.GoogleSignInApi.getSignInResultFromIntent.
 */
public class GoogleSignInClient {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final String packageName;

    GoogleSignInClient(String packageName) {
        this.packageName = packageName;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
        if (account == null) {
            // The real client fails with ApiException (SIGN_IN_REQUIRED), not
            // IllegalStateException.
            return Tasks.forException(new IllegalStateException("sign-in required"));
        }
        return Tasks.forResult(account);
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).setPackage(packageName);
    }

    public Task<Void> signOut() {
        GoogleSignIn.setSignedIn(null);
        return Tasks.forResult(null);
    }
}
