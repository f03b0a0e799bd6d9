package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Google Play Games' SnapshotsClient (saved games): an opened snapshot holds a copy
 * of the stored bytes, and commitAndClose stores what was written, so a later open reads it.
 * As in Play Games, a snapshot stays open until commitAndClose or discardAndClose, and opening it
 * again before that fails. With one device there are no conflicts.
 */
public class SnapshotsClient {

    public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;

    private static final Set<String> OPEN = new HashSet<String>();

    private final GoogleSignInAccount account;

    SnapshotsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    /**
     * The conflict policy is ignored because no conflicts arise here, whereas Play Games uses it
     * to settle conflicting saved versions.
     */
    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        String key = Games.key(account, name);
        byte[] stored;
        synchronized (Games.SNAPSHOTS) {
            stored = Games.SNAPSHOTS.get(key);
            if (!OPEN.add(key)) {
                return Tasks.forException(new IllegalStateException("snapshot " + name + " is already open"));
            }
        }
        if (stored == null && !createIfNotFound) {
            OPEN.remove(key);
            return Tasks.forException(new FileNotFoundException("no snapshot " + name));
        }
        LocalSnapshot snapshot = new LocalSnapshot(key, name, stored == null ? new byte[0] : stored.clone());
        return Tasks.forResult(new DataOrConflict<Snapshot>(snapshot));
    }

    /**
     * The metadata change is ignored, whereas Play Games applies it, such as a new description or
     * cover image, to the saved game's metadata.
     */
    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        LocalSnapshot local = (LocalSnapshot) snapshot;
        synchronized (Games.SNAPSHOTS) {
            Games.SNAPSHOTS.put(local.key, local.data.clone());
            OPEN.remove(local.key);
        }
        return Tasks.forResult((SnapshotMetadata) local);
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        synchronized (Games.SNAPSHOTS) {
            OPEN.remove(((LocalSnapshot) snapshot).key);
        }
        return Tasks.forResult(null);
    }

    public static class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }

    private static class LocalSnapshot implements Snapshot, SnapshotContents, SnapshotMetadata {
        private final String key;
        private final String name;
        private byte[] data;

        LocalSnapshot(String key, String name, byte[] data) {
            this.key = key;
            this.name = name;
            this.data = data;
        }

        @Override
        public SnapshotContents getSnapshotContents() {
            return this;
        }

        @Override
        public boolean writeBytes(byte[] content) {
            data = content.clone();
            return true;
        }

        @Override
        public byte[] readFully() {
            return data.clone();
        }

        @Override
        public String getUniqueName() {
            return name;
        }
    }
}
