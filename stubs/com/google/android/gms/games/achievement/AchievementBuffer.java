package com.google.android.gms.games.achievement;

/** Stand-in for Google Play Games' AchievementBuffer; the account adapter reads nothing from it. */
public class AchievementBuffer {
}
