package com.google.android.gms.games.achievement;

/** Stand-in for Google Play Games' AchievementBuffer; the account adapter reads nothing from it, only releases it. */
public class AchievementBuffer {

    /**
     * Empty here; Play Games frees the buffer's data.
     */
    public void release() {
    }
}
