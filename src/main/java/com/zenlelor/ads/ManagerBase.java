/*
 * Base for the ad-provider managers. It holds an initialised flag and a caching flag, both false
 * on construction, and declares the caching, launch, lifecycle, activity-result and banner hooks
 * each provider fills in.
 */
package com.zenlelor.ads;

import android.app.Activity;
import android.content.Intent;

public abstract class ManagerBase
{
	/**
	 * Subclasses set this once their init succeeds; this class only reads it back.
	 */
	protected boolean	m_bInitialised;
	/**
	 * Subclass caching calls may check this before preloading.
	 */
	protected boolean	m_bCachingEnabled;

	public ManagerBase()
	{
		m_bInitialised = false;
		m_bCachingEnabled = false;
	}
	public boolean isInitialised()
	{
		return m_bInitialised;
	}

	public boolean isCachingEnabled()
	{
		return m_bCachingEnabled;
	}

	public void setCachingEnabled(boolean enabled)
	{
		m_bCachingEnabled = enabled;
	}

	public abstract void init();
	public abstract void cacheInterstitial(String placement);
	public abstract void cacheMoreGames(String placement);
	public abstract void cacheRewardedVideo(String placement);
	/**
	 * In the shown subclass, launch methods return true once they start the ad activity.
	 */
	public abstract boolean launchInterstitial(Activity activity, String placement);
	public abstract boolean launchMoreGames(Activity activity, String placement);
	public abstract boolean launchRewardedVideo(Activity activity, String placement, String rewardUID, boolean bCheckAlreadyRewarded);
	public abstract boolean launchOfferWall(Activity activity, String placement, String offerWallConfigName, boolean bCheckAlreadyRewarded);
	public abstract void onStart();
	public abstract void onDestroy();
	public abstract void onResume();
	public abstract void onPause();
	public abstract void onStop();
	public abstract void onBackPressed();
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	public abstract void adBannerViewToAdLayout();
	public abstract void onBannerVisibilityChange(boolean visible);

}; // ManagerBase
