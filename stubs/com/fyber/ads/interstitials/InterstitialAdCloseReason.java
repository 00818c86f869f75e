// Stand-in for the Fyber SDK's interstitial close reasons, returned under "AD_STATUS".
package com.fyber.ads.interstitials;

public enum InterstitialAdCloseReason {
    ReasonUserClosedAd,
    ReasonUserClickedOnAd,
    ReasonError
}
