package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for Google Play services' sign-in screen, which answers GoogleSignInClient's sign-in
 * intent (declared in the manifest, as the real library's manifest adds it). No Google service is
 * reached: the device's local player signs in at once, and the screen returns RESULT_OK with the
 * account in the "authAccount" extra, then finishes.
 */
public class SignInActivity extends Activity {

    static final String LOCAL_PLAYER = "player@local";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, LOCAL_PLAYER));
        finish();
    }
}
