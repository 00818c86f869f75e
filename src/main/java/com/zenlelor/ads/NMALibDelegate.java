package com.zenlelor.ads;

import com.playhaven.android.data.Reward;

import java.util.ArrayList;
import java.util.Map;

/**
 * Receives the events NMALib reports to the game: the loaded configuration, ad display, click,
 * dismiss and failure, and rewards.
 */
public interface NMALibDelegate
{
	public void onRewardReceived(double itemAmount, boolean isCompanionShownName);
	public void onInterstitialDismissedWithReward(String rewardName, ArrayList<Reward> rewards);
	public void onConfigurationListLoaded(Map<String, Placement> placementMap, Placement primaryPlacement);
	public void didDisplayAd(String adUnitId, NMALib.ManagerType nmaManagerType, NMALib.ADType adType);
	public void didClickOnAd(String adUnitId, NMALib.ManagerType nmaManagerType, NMALib.ADType adType);
	public void didDismissAd(String adUnitId, NMALib.ManagerType nmaManagerType, NMALib.NMAStatus nmaStatus, NMALib.ADType adType);
	public void didFailToLoadAd(String adUnitId, NMALib.ManagerType nmaManagerType, NMALib.NMAStatus nmaStatus, NMALib.ADType adType, String error);

}; // NMALibDelegate
