package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import java.util.UUID;

/**
 * Stand-in for Google Play services' GoogleSignInAccount: a local player whose id is derived
 * from the account name, so the same name always gives the same id.
 */
public class GoogleSignInAccount {

    private final String name;

    GoogleSignInAccount(String name) {
        this.name = name;
    }

    public String getId() {
        return UUID.nameUUIDFromBytes(name.getBytes()).toString().replace("-", "");
    }

    public Account getAccount() {
        return new Account(name, "com.google");
    }
}
