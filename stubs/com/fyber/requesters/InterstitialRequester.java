// Stand-in for the Fyber SDK's Interstitial requester.
package com.fyber.requesters;

import com.fyber.ads.AdFormat;

public class InterstitialRequester extends AdRequester<InterstitialRequester> {
    private InterstitialRequester(RequestCallback callback) {
        super(callback, AdFormat.INTERSTITIAL);
    }

    public static InterstitialRequester create(RequestCallback callback) {
        return new InterstitialRequester(callback);
    }
}
