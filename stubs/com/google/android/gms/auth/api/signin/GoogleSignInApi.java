package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/** Stand-in for Google Play services' GoogleSignInApi. */
public interface GoogleSignInApi {
    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
