// Stand-in for the Fyber SDK's entry point (ad serving is not rebuilt): start() records the
// credentials that the requesters need, and returns null for an empty app id.
package com.fyber;

import android.app.Activity;
import android.util.Log;

public final class Fyber {
    public static final String RELEASE_VERSION_STRING = "8.0.0";

    private static Fyber s_started;

    private final String appId;
    private final Activity activity;
    private String securityToken;
    private String userId;

    private Fyber(String appId, Activity activity) {
        this.appId = appId;
        this.activity = activity;
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber(appId, activity);
    }

    public Fyber withSecurityToken(String token) {
        securityToken = token;
        return this;
    }

    public Fyber withUserId(String id) {
        userId = id;
        return this;
    }

    public Settings start() {
        if (appId == null || appId.trim().isEmpty() || activity == null) {
            Log.e("Fyber", "start: an app id and an activity are required");
            return null;
        }
        s_started = this;
        Log.d("Fyber", "started for user " + userId);
        return new Settings();
    }

    public static boolean isStarted() {
        return s_started != null;
    }

    public static String getSecurityToken() {
        return s_started != null ? s_started.securityToken : null;
    }

    public static final class Settings {
        /**
         * Both settings only log here; in the Fyber SDK they decide whether the user is notified.
         */
        public Settings notifyUserOnCompletion(boolean notify) {
            Log.d("Fyber", "notify user on completion: " + notify);
            return this;
        }

        public Settings notifyUserOnReward(boolean notify) {
            Log.d("Fyber", "notify user on reward: " + notify);
            return this;
        }
    }
}
