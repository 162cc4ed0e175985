/*
 * Stand-in for the Unity engine (the game, not part of this SDK): the game's message entry, which
 * logs and keeps each message as "gameObject.method(message)".
 */
package com.unity3d.player;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {

    private static final List<String> messages = new CopyOnWriteArrayList<>();

    /**
     * Kept and logged; never reaches Unity.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        String sent = gameObject + "." + method + "(" + message + ")";
        messages.add(sent);
        Log.d("Unity", sent);
    }

    public static List<String> getMessages() {
        return messages;
    }
}
