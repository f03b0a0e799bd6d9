package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play Games' Games: clients for the signed-in player. No game service is
 * reached; scores, achievements and saved games are kept in memory per player, so what is
 * stored can be read back.
 */
public final class Games {

    static final Map<String, Long> SCORES = new HashMap<String, Long>();
    static final Map<String, Integer> ACHIEVEMENT_STEPS = new HashMap<String, Integer>();
    static final Map<String, Boolean> ACHIEVEMENT_UNLOCKED = new HashMap<String, Boolean>();
    static final Map<String, byte[]> SNAPSHOTS = new HashMap<String, byte[]>();

    private Games() {
    }

    static String key(GoogleSignInAccount account, String id) {
        return (account == null ? "" : account.getId()) + "/" + id;
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient(account);
    }

    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient(account);
    }

    public static SnapshotsClient getSnapshotsClient(Context context, GoogleSignInAccount account) {
        return new SnapshotsClient(account);
    }

    public static VideosClient getVideosClient(Activity activity, GoogleSignInAccount account) {
        return new VideosClient();
    }
}
