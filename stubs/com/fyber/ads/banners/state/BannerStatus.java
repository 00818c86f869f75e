// Stand-in for the Fyber SDK's banner statuses.
package com.fyber.ads.banners.state;

public enum BannerStatus {
    READY_TO_CHECK_OFFERS,
    REQUESTING_OFFERS,
    READY_TO_SHOW_OFFERS,
    SHOWING_OFFERS
}
