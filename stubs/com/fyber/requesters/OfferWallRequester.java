// Stand-in for the Fyber SDK's OfferWall requester.
package com.fyber.requesters;

import com.fyber.ads.AdFormat;

public class OfferWallRequester extends AdRequester<OfferWallRequester> {
    private OfferWallRequester(RequestCallback callback) {
        super(callback, AdFormat.OFFER_WALL);
    }

    public static OfferWallRequester create(RequestCallback callback) {
        return new OfferWallRequester(callback);
    }
}
