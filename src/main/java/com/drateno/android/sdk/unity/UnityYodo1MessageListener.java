package com.drateno.android.sdk.unity;

/**
 * Implemented by the game engine's player: delivers a message to a method of a game object
 * (in Unity, UnityPlayer.UnitySendMessage).
 */
public interface UnityYodo1MessageListener {

    /**
     * message is a single string; structured data must be encoded before sending.
     */
    void unitySendMessage(String gameObject, String methodName, String message);
}
