// Stand-in for the Unity engine's UnityPlayer: the current activity and UnitySendMessage, which
// logs each message as the engine would deliver it to the named game object.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
