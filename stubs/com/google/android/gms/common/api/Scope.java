package com.google.android.gms.common.api;

/** Stand-in for Google Play services' Scope: a named OAuth scope. */
public class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }
}
