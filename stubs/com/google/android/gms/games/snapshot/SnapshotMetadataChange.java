package com.google.android.gms.games.snapshot;

/** Stand-in for Google Play Games' SnapshotMetadataChange: the stand-in keeps no metadata. */
public class SnapshotMetadataChange {

    private SnapshotMetadataChange() {
    }

    /**
     * No setters here, unlike Play Games, which sets description, played time and cover image.
     */
    public static final class Builder {
        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange();
        }
    }
}
