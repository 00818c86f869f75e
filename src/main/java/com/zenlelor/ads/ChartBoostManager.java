/*
 * Adapts the Chartboost SDK to the ManagerBase interface used by NMALib. A single, lazily created
 * instance reads its app ID and signature from NMALib settings in init, starts the SDK against
 * NMALib's main activity and registers one delegate. After that, the cache and launch methods pass
 * placements to Chartboost, and the lifecycle methods pass on activity events. The delegate turns
 * SDK callbacks into NMALib display, click, dismiss, failure and reward events tagged as
 * CHARTBOOST. The inherited m_bInitialised flag gates the cache, launch and lifecycle methods, so
 * init must succeed before they reach the SDK; until then they only log, and launches return
 * false.
 */
package com.zenlelor.ads;

import android.app.Activity;
import android.content.Intent;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.zenlelor.ads.NMALib.Log;

public class ChartBoostManager extends ManagerBase {
    private static final String DEBUG_TAG = "ChartBoostManager";
    /**
     * Set by the first constructor run and handed out by getInstance; the constructor is private,
     * so getInstance is the only way to obtain the manager.
     */
    private static ChartBoostManager instance = null;
    /**
     * Held statically and replaced on every setChartboostDelegate call; Chartboost only learns of
     * it through the setDelegate call in init.
     */
    private static ChartboostDelegate m_ChartBoostDelegate = null;

    /**
     * Filled from NMALib settings in init; both this and the signature must be non-null before the
     * SDK is started.
     */
    private String m_chartBoostAppID = null;
    private String m_chartBoostAppSignature = null;

    private ChartBoostManager() {
        // Only the first construction resets the static delegate and the inherited flags, so the
        // manager starts uninitialised with caching disabled.
        if (instance == null) {
            instance = this;
            m_ChartBoostDelegate = null;
            m_bInitialised = false;
            m_bCachingEnabled = false;
        }
    }

    public static ChartBoostManager getInstance() {
        if (instance == null) {
            instance = new ChartBoostManager();
        }

        return instance;
    }

    @Override
    public void adBannerViewToAdLayout() {
        Log.d(DEBUG_TAG, "adBannerViewToAdLayout");
    }

    @Override
    public void cacheInterstitial(String placement) {
        // While caching is disabled nothing happens, not even a log line; only an enabled but
        // uninitialised manager logs warnings.
        if (isCachingEnabled()) {
            if (!m_bInitialised) {
                Log.w(DEBUG_TAG, "Not caching interstitial:" + placement);
                Log.w(DEBUG_TAG, "Not initialised");
            } else {
                Log.d(DEBUG_TAG, "Caching ChartBoost Interstitial.Placement: " + placement);
                Chartboost.cacheInterstitial(placement);
            }
        }
    }

    @Override
    public void cacheMoreGames(String placement) {
        // Same gating as cacheInterstitial: caching must be enabled and init must have succeeded
        // before the placement reaches Chartboost.
        if (isCachingEnabled()) {
            if (!m_bInitialised) {
                Log.w(DEBUG_TAG, "Not caching More Apps");
                Log.w(DEBUG_TAG, "Not initialised");
            } else {
                Log.d(DEBUG_TAG, "Caching ChartBoost More Apps");
                Chartboost.cacheMoreApps(placement);
            }
        }
    }

    @Override
    public void cacheRewardedVideo(String placement) {

    }

    /**
     * Maps a Chartboost load failure to the NMALib status passed to onAdFailure; for example, both
     * INTERNET_UNAVAILABLE and NETWORK_FAILURE become NMA_FAILED_STATUS_NETWORK_ERROR. Any
     * constant not listed falls out of the switch to NMA_FAILED_STATUS_UNKNOWN_ERROR, and a null
     * error throws NullPointerException at the switch.
     */
    public NMALib.NMAStatus getStatusFromChartboostErrorCode(CBError.CBImpressionError error) {
        switch (error) {
            case FIRST_SESSION_INTERSTITIALS_DISABLED:
                return NMALib.NMAStatus.NMA_FAILED_STATUS_FIRST_SESSION_DISABLED;

            case INTERNAL:
                return NMALib.NMAStatus.NMA_FAILED_STATUS_INTERNAL_ERROR;

            case INVALID_LOCATION:
                return NMALib.NMAStatus.NMA_FAILED_STATUS_INVALID_LOCATION;

            case NO_AD_FOUND:
                return NMALib.NMAStatus.NMA_FAILED_STATUS_NO_FILL;

            case IMPRESSION_ALREADY_VISIBLE:
                return NMALib.NMAStatus.NMA_FAILED_STATUS_AD_ALREADY_VISIBLE;

            case INTERNET_UNAVAILABLE:
                return NMALib.NMAStatus.NMA_FAILED_STATUS_NETWORK_ERROR;

            case NETWORK_FAILURE:
                return NMALib.NMAStatus.NMA_FAILED_STATUS_NETWORK_ERROR;

            case SESSION_NOT_STARTED:
                return NMALib.NMAStatus.NMA_FAILED_STATUS_SESSION_NOT_STARTED;

            case TOO_MANY_CONNECTIONS:
                return NMALib.NMAStatus.NMA_FAILED_STATUS_TOO_MANY_CONNECTIONS;

            case USER_CANCELLATION:
                return NMALib.NMAStatus.NMA_FAILED_STATUS_USER_CANCELLATION;

            case WRONG_ORIENTATION:
                return NMALib.NMAStatus.NMA_FAILED_STATUS_WRONG_ORIENTATION;
        }

        return NMALib.NMAStatus.NMA_FAILED_STATUS_UNKNOWN_ERROR;
    }

    @Override
    public void init() {
        // Once init has succeeded, later calls do nothing. A failed attempt leaves m_bInitialised
        // false, so init can be called again once the activity and settings are available.
        if (!m_bInitialised) {
            if (NMALib.getMainActivity() == null) {
                Log.e(DEBUG_TAG, "AdManager's main activity is null");
            } else {
                m_chartBoostAppID = NMALib.getSetting(NMALib.SETTINGS_CHARTBOOST_APP_ID_KEY);
                m_chartBoostAppSignature = NMALib.getSetting(NMALib.SETTINGS_CHARTBOOST_APP_SIGNATURE_KEY);

                // Either missing setting stops init before the SDK is touched, so the manager
                // stays uninitialised and every launch keeps returning false.
                if (m_chartBoostAppID == null || m_chartBoostAppSignature == null) {
                    Log.e(DEBUG_TAG, "No Credentials");
                } else {
                    Log.credentials(DEBUG_TAG, "CharBoost App ID: " + m_chartBoostAppID);
                    Log.credentials(DEBUG_TAG, "CharBoost App Signature: " + m_chartBoostAppSignature);

                    // The delegate is built and handed to Chartboost before onCreate and onStart
                    // are forwarded, so it is registered for whatever the SDK does during those
                    // calls.
                    Chartboost.startWithAppId(NMALib.getMainActivity(), m_chartBoostAppID, m_chartBoostAppSignature);
                    setChartboostDelegate();
                    Chartboost.setDelegate(m_ChartBoostDelegate);
                    Chartboost.onCreate(NMALib.getMainActivity());

                    // Setting the flag opens the lifecycle forwarders below. onStart is also
                    // passed on once here directly, since this class's own onStart forwards only
                    // after initialisation.
                    m_bInitialised = true;
                    Chartboost.onStart(NMALib.getMainActivity());

                    Log.d(DEBUG_TAG, "CharboostManager initialised");
                    Log.d(DEBUG_TAG, "Chartboost version: 6.4.1");
                }
            }
        }
    }

    @Override
    public boolean launchInterstitial(Activity activity, final String placement) {
        // Returns true as soon as the show request is posted to the UI thread, not when the ad
        // appears. Whether it is actually shown is decided later by shouldDisplayInterstitial, and
        // the outcome arrives through the delegate callbacks.
        boolean success = false;
        if (!m_bInitialised) {
            Log.w(DEBUG_TAG, "Not launching interstitial:" + placement);
            Log.w(DEBUG_TAG, "Not initialised");
        } else if (!Utils.isNetworkAvailable(activity)) {
            Log.w(DEBUG_TAG, "Not launching interstitial:" + placement);
            Log.w(DEBUG_TAG, "No internet");
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(DEBUG_TAG, "Launching ChartBoost Interstitial.Placement: " + placement);
                    Chartboost.showInterstitial(placement);
                }
            });
            success = true;
        }

        return success;
    }

    @Override
    public boolean launchMoreGames(Activity activity, final String placement) {
        // Same checks as launchInterstitial, but showMoreApps is called on the caller's thread
        // without runOnUiThread; success again means only that the request was made.
        boolean success = false;
        if (!m_bInitialised) {
            Log.w(DEBUG_TAG, "Not launching more games" + placement);
            Log.w(DEBUG_TAG, "Not initialised");
        } else if (!Utils.isNetworkAvailable(activity)) {
            Log.w(DEBUG_TAG, "Not launching more games:" + placement);
            Log.w(DEBUG_TAG, "No internet");
        } else {
            Log.d(DEBUG_TAG, "Launching ChartBoost More Games Widget.Placement does not matter for this add provider");
            Chartboost.showMoreApps(placement);
            success = true;
        }

        return success;
    }

    @Override
    public boolean launchOfferWall(Activity activity, String placement, String offerWallConfigName, boolean bCheckAlreadyRewarded) {
        // No offer wall is provided through this manager, so every request reports false.
        return false;
    }

    @Override
    public boolean launchRewardedVideo(Activity activity, final String placement, String rewardUID, boolean bCheckAlreadyRewarded) {
        // Unlike the other launches, this checks only initialisation, not network availability.
        // rewardUID and bCheckAlreadyRewarded are not used, and the reward amount is reported
        // later by didCompleteRewardedVideo.
        boolean success = false;
        if (!m_bInitialised) {
            Log.w(DEBUG_TAG, "Not launching video:" + placement);
            Log.w(DEBUG_TAG, "Not initialised");
        } else {
            Chartboost.showRewardedVideo(placement);
            success = true;
        }

        return success;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBackPressed() {
        // Back is passed on only while a Chartboost view is visible and only after init has
        // succeeded.
        if (m_bInitialised) {
            if (Chartboost.isAnyViewVisible()) {
                Chartboost.onBackPressed();
            }
        }
    }

    @Override
    public void onBannerVisibilityChange(boolean visibility) {
        Log.d(DEBUG_TAG, "onBannerVisibilityChange " + visibility);
    }

    @Override
    public void onDestroy() {
        // Each lifecycle forwarder uses NMALib's main activity, the same one given to the SDK in
        // init, and does nothing before init succeeds.
        Log.d(DEBUG_TAG, "onDestroy()");
        if (m_bInitialised) {
            Chartboost.onDestroy(NMALib.getMainActivity());
        }
    }

    @Override
    public void onPause() {
        Log.d(DEBUG_TAG, "onPause");
        if (m_bInitialised) {
            Chartboost.onPause(NMALib.getMainActivity());
        }
    }

    @Override
    public void onResume() {
        Log.d(DEBUG_TAG, "onResume");
        if (m_bInitialised) {
            Chartboost.onResume(NMALib.getMainActivity());
        }
    }

    @Override
    public void onStart() {
        Log.d(DEBUG_TAG, "OnStart()");
        if (m_bInitialised) {
            Chartboost.onStart(NMALib.getMainActivity());
        }
    }

    @Override
    public void onStop() {
        Log.d(DEBUG_TAG, "onStop()");
        if (m_bInitialised) {
            Chartboost.onStop(NMALib.getMainActivity());
        }
    }

    /**
     * Builds a new delegate into the static field. Chartboost receives it only through the
     * setDelegate call in init, so calling this alone after init does not change the delegate the
     * SDK already holds.
     */
    public void setChartboostDelegate() {
        m_ChartBoostDelegate = new ChartboostDelegate() {
            @Override
            public void didCacheInterstitial(String location) {
                Log.d(DEBUG_TAG, "didCacheInterstitial: " + location);
            }

            @Override
            public void didCacheMoreApps(String location) {
                Log.d(DEBUG_TAG, "didCacheMoreApps");
            }

            @Override
            public void didCacheRewardedVideo(String location) {
                Log.d(DEBUG_TAG, "didCacheRewardedVideo");
            }

            @Override
            public void didClickInterstitial(String location) {
                Log.d(DEBUG_TAG, "didClickInterstitial " + location);
                // Each click callback forwards the location with its own ADType, so NMALib can
                // tell which kind of Chartboost ad was clicked.
                NMALib.onAdClicked(location, NMALib.ManagerType.CHARTBOOST, NMALib.ADType.INTERSTITIAL);
            }

            @Override
            public void didClickMoreApps(String location) {
                Log.d(DEBUG_TAG, "didClickMoreApps");
                NMALib.onAdClicked(location, NMALib.ManagerType.CHARTBOOST, NMALib.ADType.MORE_GAMES);
            }

            @Override
            public void didClickRewardedVideo(String location) {
                Log.d(DEBUG_TAG, "didClickRewardedVideo");
                NMALib.onAdClicked(location, NMALib.ManagerType.CHARTBOOST, NMALib.ADType.REWARDED_VIDEO);
            }

            @Override
            public void didCloseInterstitial(String location) {
                Log.d(DEBUG_TAG, "didCloseInterstitial " + location);
            }

            @Override
            public void didCloseMoreApps(String location) {
                Log.d(DEBUG_TAG, "didCloseMoreApps");
            }

            @Override
            public void didCloseRewardedVideo(String location) {
                Log.d(DEBUG_TAG, "didCloseRewardedVideo");
            }

            @Override
            public void didCompleteRewardedVideo(String location, int reward) {
                Log.d(DEBUG_TAG, "didCompleteRewardedVideo with reward " + reward);
                // A completed video is first reported as a COMPLETED dismissal; then the SDK's
                // reward amount goes to onRewardReceived with false as its second argument.
                NMALib.onAdDismiss(location,
                        NMALib.ManagerType.CHARTBOOST,
                        NMALib.NMAStatus.NMA_DISMISS_STATUS_COMPLETED,
                        NMALib.ADType.REWARDED_VIDEO);
                NMALib.onRewardReceived(reward, false);
            }

            @Override
            public void didDismissInterstitial(String location) {
                NMALib.onAdDismiss(location,
                        NMALib.ManagerType.CHARTBOOST,
                        NMALib.NMAStatus.NMA_DISMISS_STATUS_CLOSED,
                        NMALib.ADType.INTERSTITIAL);

                Log.d(DEBUG_TAG, "didDismissInterstitial " + location);

                // Re-caches the same location directly through Chartboost, without the
                // caching-enabled and initialisation checks of cacheInterstitial, so another
                // interstitial for that location is requested after each dismissal.
                Chartboost.cacheInterstitial(location);
            }

            @Override
            public void didDismissMoreApps(String location) {
                // More Apps dismissals are always reported as CLOSED, since the SDK gives no
                // completion state for them here.
                NMALib.onAdDismiss(location,
                        NMALib.ManagerType.CHARTBOOST,
                        NMALib.NMAStatus.NMA_DISMISS_STATUS_CLOSED,
                        NMALib.ADType.MORE_GAMES);

                Log.d(DEBUG_TAG, "didDismissMoreApps");
            }

            @Override
            public void didDismissRewardedVideo(String location) {
                Log.d(DEBUG_TAG, "didDismissRewardedVideo");
                // Reports a CLOSED dismissal, separate from the COMPLETED one sent by
                // didCompleteRewardedVideo.
                NMALib.onAdDismiss(location,
                        NMALib.ManagerType.CHARTBOOST,
                        NMALib.NMAStatus.NMA_DISMISS_STATUS_CLOSED,
                        NMALib.ADType.REWARDED_VIDEO);
            }

            @Override
            public void didDisplayInterstitial(String location) {
                // Display events go to NMALib before logging, so the NMALib listeners see the
                // interstitial as soon as the SDK reports it shown.
                NMALib.onAdDisplay(location, NMALib.ManagerType.CHARTBOOST, NMALib.ADType.INTERSTITIAL);
                Log.d(DEBUG_TAG, "didShowInterstitial " + location);
            }

            @Override
            public void didDisplayMoreApps(String location) {
                Log.d(DEBUG_TAG, "didShowMoreApps");

                NMALib.onAdDisplay(location, NMALib.ManagerType.CHARTBOOST, NMALib.ADType.MORE_GAMES);
            }

            @Override
            public void didDisplayRewardedVideo(String location) {
                Log.d(DEBUG_TAG, "didDisplayRewardedVideo");
                NMALib.onAdDisplay(location, NMALib.ManagerType.CHARTBOOST, NMALib.ADType.REWARDED_VIDEO);
            }

            @Override
            public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                // Failures pass both the mapped NMALib status and the raw Chartboost error name,
                // so NMALib gets the broad category and the exact SDK reason.
                NMALib.onAdFailure(location,
                        NMALib.ManagerType.CHARTBOOST,
                        getStatusFromChartboostErrorCode(error),
                        NMALib.ADType.INTERSTITIAL,
                        error.name());

                Log.d(DEBUG_TAG, "didFailToLoad " + location + " with error: " + error.name());
            }

            @Override
            public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
                Log.d(DEBUG_TAG, "didFailToLoadMoreApps with error: " + error.name());
                NMALib.onAdFailure(location,
                        NMALib.ManagerType.CHARTBOOST,
                        getStatusFromChartboostErrorCode(error),
                        NMALib.ADType.MORE_GAMES,
                        error.name());
            }

            @Override
            public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
                Log.d(DEBUG_TAG, "didFailToLoadRewardedVideo with error " + error.name());
                NMALib.onAdFailure(location,
                        NMALib.ManagerType.CHARTBOOST,
                        getStatusFromChartboostErrorCode(error),
                        NMALib.ADType.REWARDED_VIDEO,
                        error.name());
            }

            @Override
            public void didFailToRecordClick(String location, CBError.CBClickError error) {
                // Click-recording failures are only logged; NMALib is not notified.
                Log.d(DEBUG_TAG, "didFailToLoadUrl " + location);
            }

            @Override
            public boolean shouldDisplayInterstitial(String location) {
                // Defaults to false, so the SDK is told not to display while NMALib does not
                // currently allow an ad.
                boolean result = false;

                // Show only if the game currently allows ads, and consume that permission
                if (NMALib.getShowAd()) {
                    NMALib.setCanSetShowAd(false);
                    result = true;
                }

                return result;
            }

            @Override
            public boolean shouldDisplayMoreApps(String location) {
                // More Apps may always display, and no show-ad permission is consumed for it.
                return true;
            }

            @Override
            public boolean shouldDisplayRewardedVideo(String location) {
                // Uses the same show-ad gate as interstitials, so one granted permission allows
                // only one interstitial or rewarded video to display.
                boolean result = false;

                // Show only if the game currently allows ads, and consume that permission
                if (NMALib.getShowAd()) {
                    NMALib.setCanSetShowAd(false);
                    result = true;
                }

                return result;
            }

            @Override
            public boolean shouldRequestInterstitial(String location) {
                // Requests are always allowed; the show-ad gate applies only when an ad is about
                // to be displayed.
                return true;
            }

            @Override
            public boolean shouldRequestMoreApps(String location) {
                // More Apps requests are likewise never refused by this delegate.
                return true;
            }
        };
    }
}
