/*
 * Places one AdMob banner view in NMALib's ad layout and passes the activity's pause, resume and
 * destroy on to it. init reads the publisher key from NMALib's settings and then tries
 * adBannerViewToAdLayout, which builds the view on first use and adds it under the ad layout.
 * m_bInitialised and m_AdView are the state these calls share: onDestroy clears the view, so a
 * later placement builds and loads a fresh one. The interstitial, more-games, rewarded and offer
 * wall members do nothing, and each launch returns false.
 */
package com.zenlelor.ads;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zenlelor.ads.NMALib.Log;

/**
 * Singleton that places the AdMob banner in NMALib's ad layout. The banner is added once both the
 * layout and the publisher key are known, whichever comes last. Only banners are served.
 */
public class AdMobManager extends ManagerBase
{
	private static final String DEBUG_TAG = "AdMobManager";
	/**
	 * Made on the first getInstance call; the private constructor starts each instance
	 * uninitialised with caching off.
	 */
	private static AdMobManager instance = null;

	private String	m_PublisherKey = null;
	/**
	 * The single banner view; null until both the key and the layout are known, and null again
	 * after onDestroy.
	 */
	private AdView	m_AdView = null;

	private AdMobManager()
	{
		m_bInitialised = false;
		m_bCachingEnabled = false;
	}

	public static AdMobManager getInstance()
	{
		if (instance == null)
		{
			instance = new AdMobManager();
		}
		return instance;
	}

	@Override
	public void init()
	{
		// A second init after success does nothing; after a missing key the flag stays false, so a
		// later init reads the setting again.
		if (!m_bInitialised)
		{
			m_PublisherKey = NMALib.getSetting(NMALib.SETTINGS_ADMOB_PUBLISHER_KEY);
			if (m_PublisherKey == null)
			{
				Log.e(DEBUG_TAG, "No Credentials");
				return;
			}
			Log.credentials(DEBUG_TAG, "AdMob publisher key: " + m_PublisherKey);
			m_bInitialised = true;
			// If the ad layout already exists the banner is placed now; otherwise this call
			// returns early and the banner waits for the next call.
			adBannerViewToAdLayout();
		}
	}

	@Override
	public void adBannerViewToAdLayout()
	{
		RelativeLayout adLayout = NMALib.getAdLayout();
		if (!m_bInitialised || adLayout == null)
		{
			Log.d(DEBUG_TAG, "Banner waits for the ad layout and the publisher key");
			return;
		}
		// The view is built and its ad requested only once; later calls reuse the loaded view, so
		// the banner is not requested again.
		if (m_AdView == null)
		{
			m_AdView = new AdView(NMALib.getMainActivity());
			m_AdView.setAdSize(AdSize.BANNER);
			m_AdView.setAdUnitId(m_PublisherKey);
			m_AdView.loadAd(new AdRequest.Builder().build());
		}
		else if (m_AdView.getParent() != null)
		{
			((RelativeLayout) m_AdView.getParent()).removeView(m_AdView);
		}
		// A view can have only one parent, so the else branch detaches it from any earlier layout
		// first; without that, addView throws an IllegalStateException.
		adLayout.addView(m_AdView);
		Log.d(DEBUG_TAG, "Banner added to the ad layout");
	}

	@Override
	public void onBannerVisibilityChange(boolean visible)
	{
		// GONE rather than INVISIBLE, so a hidden banner takes no room; before the view exists the
		// call has no effect.
		if (m_AdView != null)
			m_AdView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onPause()
	{
		if (m_AdView != null)
			m_AdView.pause();
	}

	@Override
	public void onResume()
	{
		if (m_AdView != null)
			m_AdView.resume();
	}

	@Override
	public void onDestroy()
	{
		// Clearing the field makes a later adBannerViewToAdLayout build and load a new view
		// instead of reusing a destroyed one.
		if (m_AdView != null)
		{
			m_AdView.destroy();
			m_AdView = null;
		}
	}

	/**
	 * This manager serves banners only: caching does nothing here and every launch returns false,
	 * so callers treat it as unable to show.
	 */
	@Override
	public void cacheInterstitial(String placement) {}

	@Override
	public void cacheMoreGames(String placement) {}

	@Override
	public void cacheRewardedVideo(String placement) {}

	@Override
	public boolean launchInterstitial(Activity activity, String placement) {return false;}

	@Override
	public boolean launchMoreGames(Activity activity, String placement) {return false;}

	@Override
	public boolean launchRewardedVideo(Activity activity, String placement, String rewardUID, boolean bCheckAlreadyRewarded) {return false;}

	@Override
	public boolean launchOfferWall(Activity activity, String placement, String offerWallConfigName, boolean bCheckAlreadyRewarded) {return false;}

	@Override
	public void onStart() {}

	@Override
	public void onStop() {}

	@Override
	public void onBackPressed() {}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

}; // AdMobManager
