/*
 * Singleton adapter to the PlayHaven SDK for interstitial and more-games placements; rewarded
 * video, offer wall and banner calls do nothing. init reads the token and secret from NMALib
 * settings, configures the SDK against the main activity, and sends a session open request, which
 * onResume repeats. Caching preloads a placement, and launching preloads one and starts the SDK's
 * full-screen activity for a result. onActivityResult feeds that result back into the shared
 * listener, which maps SDK events to NMALib callbacks and re-caches after each dismissal.
 */
package com.zenlelor.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.playhaven.android.PlacementListener;
import com.playhaven.android.PlayHaven;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.req.OpenRequest;
import com.playhaven.android.view.FullScreen;
import com.playhaven.android.view.PlayHavenView;

import java.util.ArrayList;

public class PlayhavenManager extends ManagerBase{

	private static PlayhavenManager instance = null;
	private static final String DEBUG_TAG = "PlayHavenManager";
	/**
	 * Lets onActivityResult pick out results from the full-screen activity started in
	 * launchInterstitial.
	 */
	private static final int PH_REQUEST_CODE = 101;
	private String	m_PHToken;
	private String	m_PHSecret;
	
	private PlayhavenManager(){
		if(instance == null){
			m_bInitialised = false;
			m_bCachingEnabled = false;
			instance = this;
			m_PHToken = null;
			m_PHSecret = null;
		}
	}

	/**
	 * Creates the single instance on the first call and returns the same one afterwards.
	 */
	public static PlayhavenManager getInstance(){
		if(instance == null){
			instance = new PlayhavenManager();
		}
		return instance;
	}

	/**
	 * Shared by every SDK placement this class creates. The tag "more_games" is reported as
	 * MORE_GAMES, and every other tag as INTERSTITIAL.
	 */
	private PlacementListener placementListener = new PlacementListener() {

		@Override
		public void contentDismissed(com.playhaven.android.Placement placement, PlayHavenView.DismissType type, Bundle data) {
			NMALib.Log.d(DEBUG_TAG, "didDismissContent");
			// A self close is reported as closed with an error and always as INTERSTITIAL. A
			// launch or purchase counts as a click. Any other type with rewards under
			// "data.reward" goes to the reward callback, and the rest are plain closes.
			if (type == PlayHavenView.DismissType.SelfClose){
				NMALib.onAdDismiss(placement.getPlacementTag(), NMALib.ManagerType.PLAYHAVEN, NMALib.NMAStatus.NMA_DISMISS_STATUS_CLOSED_WITH_ERROR , NMALib.ADType.INTERSTITIAL);
			} else if (type == PlayHavenView.DismissType.Launch || type == PlayHavenView.DismissType.Purchase){
				NMALib.onAdClicked(placement.getPlacementTag(), NMALib.ManagerType.PLAYHAVEN, placement.getPlacementTag().equals("more_games") ? NMALib.ADType.MORE_GAMES : NMALib.ADType.INTERSTITIAL);
			} else if(data != null) {
				ArrayList rewards = data.getParcelableArrayList("data.reward");
				if(rewards != null){
					NMALib.onAdDismissedWithReward(placement.getPlacementTag(), rewards);
				}else{
					NMALib.onAdDismiss(placement.getPlacementTag(), NMALib.ManagerType.PLAYHAVEN, NMALib.NMAStatus.NMA_DISMISS_STATUS_CLOSED , placement.getPlacementTag().equals("more_games") ? NMALib.ADType.MORE_GAMES : NMALib.ADType.INTERSTITIAL);
				}
			} else{
				NMALib.onAdDismiss(placement.getPlacementTag(), NMALib.ManagerType.PLAYHAVEN, NMALib.NMAStatus.NMA_DISMISS_STATUS_CLOSED , placement.getPlacementTag().equals("more_games") ? NMALib.ADType.MORE_GAMES : NMALib.ADType.INTERSTITIAL);
			}
			
			// Preloads the same placement again after any dismissal; this does nothing while
			// caching is disabled.
			cacheInterstitial(placement.getPlacementTag());

		}

		@Override
		public void contentFailed(com.playhaven.android.Placement placement, PlayHavenException exception) {
			NMALib.Log.d(DEBUG_TAG, "contentFailed");
			NMALib.onAdFailure( placement.getPlacementTag(), NMALib.ManagerType.PLAYHAVEN, NMALib.NMAStatus.NMA_FAILED_STATUS_UNKNOWN_ERROR, placement.getPlacementTag().equals("more_games") ? NMALib.ADType.MORE_GAMES : NMALib.ADType.INTERSTITIAL, exception.getMessage());
		}

		@Override
		public void contentLoaded(com.playhaven.android.Placement placement) {
			NMALib.Log.d(DEBUG_TAG, "contentLoaded");
			NMALib.onAdDisplay(placement.getPlacementTag(), NMALib.ManagerType.PLAYHAVEN, placement.getPlacementTag().equals("more_games") ? NMALib.ADType.MORE_GAMES : NMALib.ADType.INTERSTITIAL);
			
		}
	};


	/**
	 * Runs only after init has succeeded and while NMALib has a main activity.
	 */
	public void SendNewSessionRequest() {

		if (!m_bInitialised) {

			NMALib.Log.w(DEBUG_TAG, "SendNewSessionRequest: playhaven's Init not called");
			return;

		}

		Activity mainActivity = NMALib.getMainActivity();

		if (mainActivity == null) {
			NMALib.Log.e(DEBUG_TAG, "SendNewSessionRequest: failed to get main activity");
			return;
		}

		OpenRequest openRequest = new OpenRequest();
		openRequest.send(mainActivity);

	}

	@Override
	public void init() {
		if (!m_bInitialised) {
			
			m_PHToken = NMALib.getSetting(NMALib.SETTINGS_PH_TOKEN_KEY);
			m_PHSecret = NMALib.getSetting(NMALib.SETTINGS_PH_SECRET_KEY);
					
			if(m_PHToken == null || m_PHSecret == null){
				NMALib.Log.e(DEBUG_TAG, "No Credentials");
				return;
			}
			
			
			NMALib.Log.credentials(DEBUG_TAG,"PHToken: " + m_PHToken );
			// The token is logged through the credentials logger, but the secret value is not.
			NMALib.Log.credentials(DEBUG_TAG,"PHSecret: <hidden>" );
	
			Activity mainActivity = NMALib.getMainActivity();
	
			if (mainActivity == null) {
				NMALib.Log.e(DEBUG_TAG, "playhaven init: failed to get main activity");
				return;
			}
	
			// The flag is set before configure and reset if it throws, so the session request
			// below goes out only after a successful configure.
			m_bInitialised = true;
	
			try {
				PlayHaven.configure(mainActivity, m_PHToken, m_PHSecret);
			} catch (PlayHavenException e) {
				NMALib.Log.e(DEBUG_TAG, "playhaven init: PlayHaven.configure failed: " + e.toString());
				m_bInitialised = false;
			}
	
			if(m_bInitialised)
			{
				NMALib.Log.d(DEBUG_TAG, "Playhaven version: 3.1.5");
				SendNewSessionRequest();
			}
		}
	}

	@Override
	public void cacheInterstitial(String placement) {
		if (isCachingEnabled()) {
			Activity mainActivity = NMALib.getMainActivity();
			if (mainActivity == null) {
				NMALib.Log.e(DEBUG_TAG, "playhaven cacheInterstitial: failed to get main activity");
				return;
			}

			if (!m_bInitialised) {
				NMALib.Log.w(DEBUG_TAG, "PlayHaven cacheInterstitial failed for placement: " + placement
						+ ". Reason: AdManagerLib Main activity was not set up");
				return;
			}

			NMALib.Log.d(DEBUG_TAG, "Caching Playhaven Interstitial.Placement: " + placement);
			
			com.playhaven.android.Placement p = new com.playhaven.android.Placement(placement);
			p.setListener(placementListener);
			p.preload(mainActivity);
		}
	}

	@Override
	public void cacheMoreGames(String placement) 
	{
		cacheInterstitial(placement);
	}

	@Override
	public void cacheRewardedVideo(String placement){}

	@Override
	public boolean launchInterstitial(Activity activity, String placement) {
		boolean returnValue = false;

		if (!m_bInitialised) {

			NMALib.Log.d(DEBUG_TAG, "Not Launching Playhaven Interstitial.Placement: " + placement + ".Not Initialised");
			return returnValue;
		}

		if (activity == null) {
			NMALib.Log.e(DEBUG_TAG, "launchInterstitial: illegal null activity received as param.");
		} else {

			NMALib.Log.d(DEBUG_TAG, "Launching Playhaven Interstitial.Placement: " + placement);
			
			com.playhaven.android.Placement p = new com.playhaven.android.Placement(placement);
			p.setListener(placementListener);
			p.preload(activity.getApplicationContext());
			Intent intent =  FullScreen.createIntent(activity, p, 0);
			activity.startActivityForResult(intent, PH_REQUEST_CODE);
			
			returnValue = true;

		}

		return returnValue;
	}

	@Override
	public boolean launchMoreGames(Activity activity, String placement) {

		return launchInterstitial(activity, placement);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) return;
		if (requestCode == PH_REQUEST_CODE) {
			String placementTag = data.getStringExtra("placementTag");
			PlayHavenView.DismissType type = (PlayHavenView.DismissType) data.getSerializableExtra("dismissType");
			Bundle transaction = data.getBundleExtra("data");
			com.playhaven.android.Placement p = new com.playhaven.android.Placement(placementTag);
			placementListener.contentDismissed(p, type, transaction);
		}
	}

	@Override
	public void adBannerViewToAdLayout() {}

	@Override
	public void onStart() {}

	@Override
	public void onDestroy() {}

	@Override
	public void onResume() {
		if(!m_bInitialised){
			NMALib.Log.d(DEBUG_TAG, "Init not called");
			return;
		}
		
		Activity mainActivity = NMALib.getMainActivity();

		if (mainActivity == null) {
			NMALib.Log.e(DEBUG_TAG, "onResume: failed to get main activity");
			return;
		}

		SendNewSessionRequest();
	}

	@Override
	public void onPause() {}

	@Override
	public void onStop() {}

	@Override
	public void onBackPressed() {}

	@Override
	public void onBannerVisibilityChange(boolean visible) {}

	@Override
	public boolean launchOfferWall(Activity activity, String placement,String rewardUID, boolean skipIfAlreadyRewarded) {return false;}

	@Override
	public boolean launchRewardedVideo(Activity activity, String placement,String rewardUID, boolean preAdPopupDisabled) {return false;}
	
	
}
