// Stand-in for the PlayHaven SDK's placement: preload answers contentLoaded on the main looper,
// or contentFailed before PlayHaven is configured.
package com.playhaven.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Placement {
    private final String placementTag;
    private PlacementListener listener;

    public Placement(String placementTag) {
        this.placementTag = placementTag;
    }

    public String getPlacementTag() {
        return placementTag;
    }

    public void setListener(PlacementListener listener) {
        this.listener = listener;
    }

    public void preload(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                // The answer comes from configuration alone with no content request, unlike the
                // PlayHaven SDK, which fetches the placement's content from its server.
                if (PlayHaven.isConfigured()) {
                    listener.contentLoaded(Placement.this);
                } else {
                    listener.contentFailed(Placement.this, new PlayHavenException("PlayHaven is not configured"));
                }
            }
        });
    }
}
