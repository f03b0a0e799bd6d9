package com.google.android.gms.games;

/** Stand-in for Google Play Games' AnnotatedData: loaded data and whether it is stale. */
public class AnnotatedData<T> {

    private final T data;
    private final boolean stale;

    public AnnotatedData(T data, boolean stale) {
        this.data = data;
        this.stale = stale;
    }

    public T get() {
        return data;
    }
}
