// Stand-in for the Unity player (a host engine, not served): a plain view where the engine would
// draw; messages to engine objects are only logged.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.d(TAG, gameObject + "." + methodName + "(" + message + ")");
    }

    /**
     * Empty here; Unity's player pauses its engine.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }
}
