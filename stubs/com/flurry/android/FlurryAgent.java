// Stand-in for the Flurry analytics agent: init records the API key that the ads need.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    private static String s_apiKey;
    private static boolean s_logEnabled = false;
    private static int s_logLevel = Log.WARN;

    private FlurryAgent() {
    }

    /**
     * Only records the key; Flurry's own init also sets up its analytics agent.
     */
    public static void init(Context context, String apiKey) {
        s_apiKey = apiKey;
        log("init");
    }

    public static boolean isInitialized() {
        return s_apiKey != null && !s_apiKey.isEmpty();
    }

    public static String getReleaseVersion() {
        return "Flurry_Android_" + getAgentVersion() + "_6.2.0";
    }

    public static int getAgentVersion() {
        return 162;
    }

    public static void setLogEnabled(boolean enabled) {
        s_logEnabled = enabled;
    }

    public static void setLogLevel(int level) {
        s_logLevel = level;
    }

    static void log(String message) {
        if (s_logEnabled) {
            Log.println(Math.max(s_logLevel, Log.VERBOSE), "FlurryAgent", message);
        }
    }
}
