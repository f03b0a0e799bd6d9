package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Play Games' AchievementsClient: keeps each player's steps and unlocks.
 */
public class AchievementsClient {

    private final GoogleSignInAccount account;

    AchievementsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public void increment(String id, int numSteps) {
        synchronized (Games.ACHIEVEMENT_STEPS) {
            String key = Games.key(account, id);
            Integer steps = Games.ACHIEVEMENT_STEPS.get(key);
            Games.ACHIEVEMENT_STEPS.put(key, (steps == null ? 0 : steps) + numSteps);
        }
    }

    public void unlock(String id) {
        synchronized (Games.ACHIEVEMENT_UNLOCKED) {
            Games.ACHIEVEMENT_UNLOCKED.put(Games.key(account, id), true);
        }
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
    }

    /**
     * Always yields an empty buffer marked not stale, whereas Play Games loads the player's
     * achievement data.
     */
    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        return Tasks.forResult(new AnnotatedData<AchievementBuffer>(new AchievementBuffer(), false));
    }
}
