package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

/**
 * Stand-in for Google Play services' Auth: the sign-in API that reads the sign-in screen's result.
 */
public final class Auth {

    public static final GoogleSignInApi GoogleSignInApi = GoogleSignIn.SIGN_IN_API;

    private Auth() {
    }
}
