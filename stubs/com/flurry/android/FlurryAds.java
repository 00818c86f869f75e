// Stand-in for Flurry's ads settings.
package com.flurry.android;

public final class FlurryAds {
    private FlurryAds() {
    }

    public static void enableTestAds(boolean enabled) {
        FlurryAgent.log("test ads " + enabled);
    }
}
