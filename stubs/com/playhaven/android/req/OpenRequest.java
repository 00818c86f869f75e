// Stand-in for the PlayHaven SDK's open request: each send opens a new session.
package com.playhaven.android.req;

import android.content.Context;
import android.util.Log;

import com.playhaven.android.PlayHaven;

public class OpenRequest {
    private static int s_sessions = 0;

    public void send(Context context) {
        if (!PlayHaven.isConfigured()) {
            Log.w("PlayHaven", "open request before configure");
            return;
        }
        s_sessions++;
        Log.d("PlayHaven", "session " + s_sessions + " opened");
    }
}
