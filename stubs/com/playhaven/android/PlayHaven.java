// Stand-in for the PlayHaven SDK's configuration (ad serving is not rebuilt): configure keeps the
// token and secret that the requests need, and refuses empty ones.
package com.playhaven.android;

import android.content.Context;

public final class PlayHaven {
    private static String s_token;

    private PlayHaven() {
    }

    public static void configure(Context context, String token, String secret) throws PlayHavenException {
        if (token == null || token.isEmpty() || secret == null || secret.isEmpty()) {
            throw new PlayHavenException("Token and secret are required");
        }
        s_token = token;
    }

    public static boolean isConfigured() {
        return s_token != null;
    }
}
