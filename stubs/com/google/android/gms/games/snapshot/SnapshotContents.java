package com.google.android.gms.games.snapshot;

import java.io.IOException;

/** Stand-in for Google Play Games' SnapshotContents: a saved game's bytes. */
public interface SnapshotContents {
    boolean writeBytes(byte[] content);

    byte[] readFully() throws IOException;
}
