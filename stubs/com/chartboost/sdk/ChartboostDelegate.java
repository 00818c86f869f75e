// Stand-in for the Chartboost SDK's delegate: the callbacks the SDK stand-in makes.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/**
 * An interface here, so an implementer must define every method; the SDK's ChartboostDelegate is
 * an abstract class with default methods.
 */
public interface ChartboostDelegate {
    boolean shouldRequestInterstitial(String location);
    boolean shouldDisplayInterstitial(String location);
    void didCacheInterstitial(String location);
    void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);
    void didDisplayInterstitial(String location);
    void didClickInterstitial(String location);
    void didCloseInterstitial(String location);
    void didDismissInterstitial(String location);

    boolean shouldRequestMoreApps(String location);
    boolean shouldDisplayMoreApps(String location);
    void didCacheMoreApps(String location);
    void didFailToLoadMoreApps(String location, CBError.CBImpressionError error);
    void didDisplayMoreApps(String location);
    void didClickMoreApps(String location);
    void didCloseMoreApps(String location);
    void didDismissMoreApps(String location);

    boolean shouldDisplayRewardedVideo(String location);
    void didCacheRewardedVideo(String location);
    void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error);
    void didDisplayRewardedVideo(String location);
    void didClickRewardedVideo(String location);
    void didCloseRewardedVideo(String location);
    void didDismissRewardedVideo(String location);
    void didCompleteRewardedVideo(String location, int reward);

    void didFailToRecordClick(String location, CBError.CBClickError error);
}
