package com.google.android.gms.games.snapshot;

/** Stand-in for Google Play Games' SnapshotMetadata. */
public interface SnapshotMetadata {
    String getUniqueName();
}
