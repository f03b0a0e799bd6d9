package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Play Games' LeaderboardsClient: keeps each player's best score per
 * leaderboard; the leaderboard screens are intents nothing in the stand-in serves.
 */
public class LeaderboardsClient {

    private final GoogleSignInAccount account;

    LeaderboardsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId));
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
    }

    public void submitScore(String leaderboardId, long score) {
        synchronized (Games.SCORES) {
            String key = Games.key(account, leaderboardId);
            Long best = Games.SCORES.get(key);
            // Keeps only a higher score, whatever the leaderboard's order, whereas Play Games lets
            // a leaderboard rank smaller scores as better.
            if (best == null || score > best) {
                Games.SCORES.put(key, score);
            }
        }
    }
}
