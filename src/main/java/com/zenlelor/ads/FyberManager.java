/*
 * Connects the Fyber ad SDK to the NMALib ad-manager framework for interstitials, offer walls and
 * rewarded videos. init reads the app id and security token from NMALib settings and starts the
 * SDK once; each launch method then asks the SDK for an ad on the UI thread. Shared static
 * callbacks either open the returned Intent from NMALib's main activity under a per-format request
 * code, or report no-fill and request errors to NMALib. The host must forward activity results to
 * onActivityResult, which matches those request codes to report dismissals and clicks and, after
 * an offer wall, asks for earned currency that reaches NMALib.onRewardReceived through the
 * currency callback. Every report names the placement stored by the most recent launch, so
 * starting a second launch before the first resolves changes which placement later events carry.
 */
package com.zenlelor.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.ads.interstitials.InterstitialAdCloseReason;
import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;
import com.fyber.requesters.InterstitialRequester;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.RewardedVideoRequester;
import com.fyber.requesters.VirtualCurrencyCallback;
import com.fyber.requesters.VirtualCurrencyRequester;
import com.fyber.utils.FyberLogger;
import com.fyber.utils.LoggerListener;
import com.jirbo.adcolony.AdColony;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Used as a single instance through getInstance; the inherited m_bInitialised flag gates every
 * launch method and requestNewCoins, and only init sets it.
 */
public class FyberManager extends ManagerBase {
    /**
     * onActivityResult tells formats apart only by these values, so they must stay distinct from
     * each other and from any other request code the main activity passes to
     * startActivityForResult.
     */
    public static final int REQUEST_CODE_INTERSTITIAL = 12;
    public static final int REQUEST_CODE_OFFER_WALL = 11;
    public static final int REQUEST_CODE_REWARDED_VIDEO = 13;
    private static final String DEBUG_TAG = "FyberManager";
    private static FyberManager sharedInstance = null;
    /**
     * Set true when an offer wall result is handled and false when a rewarded video result is
     * handled.
     */
    private static boolean isTokensRequestForOfferWall = false;
    private static RequestCallback m_offerWallListener;
    private static RequestCallback m_interstitialListener;
    private static RequestCallback m_RewardedVideoListener;
    private static VirtualCurrencyCallback m_currencyCallback;
    private static VirtualCurrencyRequester virtualCurrencyRequester;
    private static String m_fyberUserId = null;
    /**
     * Written by each launch method before its request is posted and read by every callback and by
     * onActivityResult, so events are attributed to whichever launch ran last.
     */
    private static String m_sLastLaunchedPlacement = null;
    private String m_fyberAppId;
    private String m_fyberSecurityToken;

    static {
        // Unlike the interstitial and rewarded video listeners, this one opens the offer wall
        // without checking NMALib.getShowAd.
        m_offerWallListener = new RequestCallback() {
            @Override
            public void onAdAvailable(Intent intent) {
                NMALib.onAdDisplay(m_sLastLaunchedPlacement, NMALib.ManagerType.FYBER, NMALib.ADType.OFFER_WALL);
                NMALib.getMainActivity().startActivityForResult(intent, REQUEST_CODE_OFFER_WALL);
            }

            @Override
            public void onAdNotAvailable(AdFormat adFormat) {
                NMALib.Log.e(DEBUG_TAG, "No interstitials available");
                NMALib.onAdFailure(m_sLastLaunchedPlacement, NMALib.ManagerType.FYBER, NMALib.NMAStatus.NMA_FAILED_STATUS_NO_FILL, NMALib.ADType.OFFER_WALL, "ad not available");
            }

            @Override
            public void onRequestError(RequestError requestError) {
                NMALib.Log.e(DEBUG_TAG, "Interstitial failed with error " + requestError.getDescription());
                NMALib.onAdFailure(m_sLastLaunchedPlacement, NMALib.ManagerType.FYBER, getNMAStatusFromFyberErrorCode(requestError), NMALib.ADType.OFFER_WALL, requestError.getDescription());
            }
        };
        m_interstitialListener = new RequestCallback() {
            @Override
            public void onAdAvailable(Intent intent) {
                // When getShowAd is false the returned Intent is dropped and nothing is reported,
                // so the caller receives neither a display nor a failure event; clearing
                // setCanSetShowAd before starting the activity happens first so the flag is
                // updated ahead of the display event.
                if (NMALib.getShowAd()) {
                    NMALib.setCanSetShowAd(false);
                    NMALib.onAdDisplay(m_sLastLaunchedPlacement, NMALib.ManagerType.FYBER, NMALib.ADType.INTERSTITIAL);
                    NMALib.getMainActivity().startActivityForResult(intent, REQUEST_CODE_INTERSTITIAL);
                }
            }

            @Override
            public void onAdNotAvailable(AdFormat adFormat) {
                NMALib.Log.e(DEBUG_TAG, "Interstitial not available");
                NMALib.onAdFailure(m_sLastLaunchedPlacement, NMALib.ManagerType.FYBER, NMALib.NMAStatus.NMA_FAILED_STATUS_NO_FILL, NMALib.ADType.INTERSTITIAL, "ad not available");
            }

            @Override
            public void onRequestError(RequestError requestError) {
                NMALib.Log.e(DEBUG_TAG, "Interstitial did not load " + requestError.getDescription());
                NMALib.onAdFailure(m_sLastLaunchedPlacement, NMALib.ManagerType.FYBER, getNMAStatusFromFyberErrorCode(requestError), NMALib.ADType.INTERSTITIAL, requestError.getDescription());
            }
        };

        m_RewardedVideoListener = new RequestCallback() {
            @Override
            public void onAdAvailable(Intent intent) {
                // Same gate as the interstitial listener: the video opens only if NMALib still
                // wants an ad shown, otherwise the Intent is silently discarded.
                if (NMALib.getShowAd()) {
                    NMALib.setCanSetShowAd(false);
                    NMALib.onAdDisplay(m_sLastLaunchedPlacement, NMALib.ManagerType.FYBER, NMALib.ADType.REWARDED_VIDEO);
                    NMALib.getMainActivity().startActivityForResult(intent, REQUEST_CODE_REWARDED_VIDEO);
                }
            }

            @Override
            public void onAdNotAvailable(AdFormat adFormat) {
                NMALib.Log.e(DEBUG_TAG, "No ad available");
                NMALib.onAdFailure(m_sLastLaunchedPlacement, NMALib.ManagerType.FYBER, NMALib.NMAStatus.NMA_FAILED_STATUS_NO_FILL, NMALib.ADType.REWARDED_VIDEO, "ad not available");
            }

            @Override
            public void onRequestError(RequestError requestError) {
                NMALib.Log.e(DEBUG_TAG, "Rewarded video failed with error " + requestError.getDescription());
                NMALib.onAdFailure(m_sLastLaunchedPlacement, NMALib.ManagerType.FYBER, getNMAStatusFromFyberErrorCode(requestError), NMALib.ADType.REWARDED_VIDEO, requestError.getDescription());
            }
        };

        // Only onSuccess reaches the game, via onRewardReceived with the coin delta; both error
        // paths are just logged, so a failed currency query leaves the game without any reward or
        // failure event.
        m_currencyCallback = new VirtualCurrencyCallback() {
            /**
             * Will be called on a successful reward is received
             *
             * @param virtualCurrencyResponse response containing the received delta of coins, transaction id and currency name
             */
            @Override
            public void onSuccess(VirtualCurrencyResponse virtualCurrencyResponse) {
                // A null response is ignored rather than reported as a zero reward.
                if (virtualCurrencyResponse != null) {
                    NMALib.Log.d(DEBUG_TAG, virtualCurrencyResponse.getCurrencyName() + ": " + virtualCurrencyResponse.getDeltaOfCoins());
                    NMALib.onRewardReceived(virtualCurrencyResponse.getDeltaOfCoins(), false);
                }
            }

            /**
             * Will be called on any error reported for this request by the virtual currency API
             *
             * @param virtualCurrencyErrorResponse response containing the error message
             */
            @Override
            public void onError(VirtualCurrencyErrorResponse virtualCurrencyErrorResponse) {
                NMALib.Log.d(DEBUG_TAG, virtualCurrencyErrorResponse.getErrorMessage());
            }

            /**
             * Will be called on any request error returned for this request, i.e.: No connection
             *
             * @param requestError the occurred request error
             * @see RequestError
             */
            @Override
            public void onRequestError(RequestError requestError) {
                NMALib.Log.d(DEBUG_TAG, requestError.getDescription());
            }
        };

        // Built once and attached to every rewarded video request, while requestNewCoins builds a
        // fresh requester per call around the same callback, so both paths deliver rewards
        // identically.
        virtualCurrencyRequester = VirtualCurrencyRequester.create(m_currencyCallback);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FyberManager getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new FyberManager();
        }
        return sharedInstance;
    }

    /**
     * Maps SDK request errors onto NMALib failure statuses: for example CONNECTION_ERROR becomes
     * NETWORK_ERROR, SDK_NOT_STARTED and SECURITY_TOKEN_NOT_PROVIDED become SESSION_NOT_STARTED,
     * the five listed request problems become REQUEST_ERROR, and any other value falls to
     * UNKNOWN_ERROR.
     */
    private static NMALib.NMAStatus getNMAStatusFromFyberErrorCode(RequestError requestError) {
        NMALib.NMAStatus nmaStatus;

        switch (requestError) {
            case CONNECTION_ERROR:
                nmaStatus = NMALib.NMAStatus.NMA_FAILED_STATUS_NETWORK_ERROR;
                break;
            case ERROR_REQUESTING_ADS:
                nmaStatus = NMALib.NMAStatus.NMA_FAILED_STATUS_REQUEST_ERROR;
                break;
            case NULL_CONTEXT_REFERENCE:
                nmaStatus = NMALib.NMAStatus.NMA_FAILED_STATUS_REQUEST_ERROR;
                break;
            case MISMATCH_CALLBACK_TYPE:
                nmaStatus = NMALib.NMAStatus.NMA_FAILED_STATUS_REQUEST_ERROR;
                break;
            case UNABLE_TO_REQUEST_ADS:
                nmaStatus = NMALib.NMAStatus.NMA_FAILED_STATUS_REQUEST_ERROR;
                break;
            case DEVICE_NOT_SUPPORTED:
                nmaStatus = NMALib.NMAStatus.NMA_FAILED_STATUS_REQUEST_ERROR;
                break;
            case SDK_NOT_STARTED:
                nmaStatus = NMALib.NMAStatus.NMA_FAILED_STATUS_SESSION_NOT_STARTED;
                break;
            case SECURITY_TOKEN_NOT_PROVIDED:
                nmaStatus = NMALib.NMAStatus.NMA_FAILED_STATUS_SESSION_NOT_STARTED;
                break;
            default:
                nmaStatus = NMALib.NMAStatus.NMA_FAILED_STATUS_UNKNOWN_ERROR;
                break;
        }
        return nmaStatus;
    }

    /**
     * The id is read only inside init, so it must be set before init runs; once init has
     * succeeded, later calls do not reach the running SDK session.
     */
    public static void initFyberUserId(String fyberUserId) {
        m_fyberUserId = fyberUserId;
    }

    @Override
    public void adBannerViewToAdLayout() {
    }

    /**
     * Each launch method requests a fresh ad from the SDK, so these caching hooks have nothing to
     * do.
     */
    @Override
    public void cacheInterstitial(String placementName) {
    }

    @Override
    public void cacheMoreGames(String placementName) {
    }

    @Override
    public void cacheRewardedVideo(String placementName) {
    }

    @Override
    public void init() {
        // Each early return below leaves m_bInitialised false, so init can be called again later,
        // for example once settings or the main activity become available.
        if (m_bInitialised) return;

        m_fyberAppId = NMALib.getSetting(NMALib.SETTINGS_FYBER_APP_ID_KEY);
        m_fyberSecurityToken = NMALib.getSetting(NMALib.SETTINGS_FYBER_SECURITY_TOKEN_KEY);

        // Both credentials are required to start the SDK; missing either one stops initialisation
        // here.
        if (m_fyberAppId == null || m_fyberSecurityToken == null) {
            NMALib.Log.e(DEBUG_TAG, "No Credentials");
            return;
        }

        NMALib.Log.credentials(DEBUG_TAG, "Fyber app id: " + m_fyberAppId);

        Activity mainActivity = NMALib.getMainActivity();

        if (mainActivity == null) {
            NMALib.Log.e(DEBUG_TAG, "Fyber init: failed to get main activity");
            return;
        }

        // In debug builds SDK log lines are forwarded to NMALib.Log.d with their original tag; the
        // level and any exception are dropped.
        if (NMALib.isDebugEnabled()) {
            FyberLogger.enableLogging(true);
            FyberLogger.addLoggerListener(new LoggerListener() {
                @Override
                public void log(FyberLogger.Level level, String tag, String message, Exception e) {
                    NMALib.Log.d(tag, message);
                }
            });
        }

        Fyber.Settings fyberSettings;

        // A missing user id is logged but does not stop startup; the SDK is then started without
        // one.
        if (m_fyberUserId == null) {
            NMALib.Log.e(DEBUG_TAG, "Fyber user id is null; Call NMALib.initFyberUserId() before calling NMALib.init()");
            fyberSettings = Fyber.with(m_fyberAppId, mainActivity).withSecurityToken(m_fyberSecurityToken).start();
        } else {
            fyberSettings = Fyber.with(m_fyberAppId, mainActivity).withSecurityToken(m_fyberSecurityToken).withUserId(m_fyberUserId).start();
        }
        // A null settings object from start is treated as a failed startup.
        if (fyberSettings == null) {
            NMALib.Log.e(DEBUG_TAG, "Fyber init failed!");
            return;
        }

        // Turns off the SDK's own user notifications on completion and reward, leaving reward
        // handling to NMALib through the currency callback.
        fyberSettings.notifyUserOnCompletion(false).
                notifyUserOnReward(false);

        m_bInitialised = true;
        NMALib.Log.d(DEBUG_TAG, "FyberManager initialised with version: 8.0.0");

    }

    /**
     * Returns true as soon as the request is posted to the UI thread; whether an ad appears is
     * reported later through m_interstitialListener, which opens it from NMALib's main activity
     * rather than the activity passed here.
     */
    @Override
    public boolean launchInterstitial(final Activity activity, final String placementName) {
        if (!m_bInitialised) return false;
        if (activity == null) {
            NMALib.Log.e(DEBUG_TAG, "Main activity is null! Cannot launch interstitial");
            return false;
        }

        // Stored before posting so the callbacks, which may run on the UI thread later, see this
        // placement.
        m_sLastLaunchedPlacement = placementName;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InterstitialRequester.create(m_interstitialListener).
                        withPlacementId(placementName).request(activity);
            }
        });
        return true;
    }

    @Override
    public boolean launchMoreGames(Activity activity, String placementName) {
        // More-games is not offered through this manager, so this always reports that nothing was
        // launched.
        return false;
    }

    @Override
    public boolean launchOfferWall(final Activity activity, final String placementName, String customData, boolean transparent) {
        if (!m_bInitialised) {
            Log.e(DEBUG_TAG, "launchOfferWall: manager is not initialised");
            return false;
        }
        if (activity == null) {
            NMALib.Log.e(DEBUG_TAG, "Main activity is null! Cannot launch offer wall");
            return false;
        }

        m_sLastLaunchedPlacement = placementName;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OfferWallRequester.create(m_offerWallListener).
                        withPlacementId(placementName).request(activity);
            }
        });
        return true;
    }

    @Override
    public boolean launchRewardedVideo(final Activity activity, final String placementName, String customData, boolean transparent) {
        if (!m_bInitialised) {
            Log.e(DEBUG_TAG, "launchRewardedVideo: manager is not initialised");
            return false;
        }
        if (activity == null) {
            NMALib.Log.e(DEBUG_TAG, "Main activity is null! Cannot launch rewarded video");
            return false;
        }

        m_sLastLaunchedPlacement = placementName;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Attaching the shared currency requester lets the SDK query earned currency for
                // this video, with the result delivered to m_currencyCallback.
                RewardedVideoRequester.create(m_RewardedVideoListener)
                        .withPlacementId(placementName).withVirtualCurrencyRequester(virtualCurrencyRequester)
                        .request(activity);
            }
        });
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three request-code checks are independent, so a result whose code matches none of
        // them is ignored.
        if (requestCode == REQUEST_CODE_OFFER_WALL) {
            // After the offer wall closes, the currency delta is requested 3 seconds later on a
            // new single-thread executor, which ends once that request has run. The result reaches
            // the game only through m_currencyCallback, so the dismiss below is reported before any
            // coins arrive.
            ScheduledThreadPoolExecutor checkForUserTokensExecutor = new ScheduledThreadPoolExecutor(1);
                checkForUserTokensExecutor.schedule(new Runnable() {

                    @Override
                    public void run() {
                        // Arguments are ignored by requestNewCoins, and it does nothing if the
                        // manager is not initialised by the time the delay ends.
                        requestNewCoins(null, false);
                    }
                }, 3, TimeUnit.SECONDS);
            // shutdown does not cancel the pending task, because a ScheduledThreadPoolExecutor by
            // default still runs delayed tasks after shutdown.
            checkForUserTokensExecutor.shutdown();

            NMALib.onAdDismiss(m_sLastLaunchedPlacement, NMALib.ManagerType.FYBER, NMALib.NMAStatus.NMA_DISMISS_STATUS_CLOSED, NMALib.ADType.OFFER_WALL);
            isTokensRequestForOfferWall = true;
        }

        // Maps the engagement status to a dismiss status: CLOSE_FINISHED gives COMPLETED,
        // CLOSE_ABORTED gives CLOSED and ERROR gives CLOSED_WITH_ERROR; any other non-null string
        // reports no dismissal, while a null extra or null data reports CLOSED.
        if (requestCode == REQUEST_CODE_REWARDED_VIDEO) {
            if (data != null) {
                String engagementStatus = data.getStringExtra("ENGAGEMENT_STATUS");
                NMALib.Log.d(DEBUG_TAG, engagementStatus);
                if (engagementStatus != null) {
                    if (engagementStatus.equals("CLOSE_FINISHED")) {
                        NMALib.onAdDismiss(m_sLastLaunchedPlacement, NMALib.ManagerType.FYBER, NMALib.NMAStatus.NMA_DISMISS_STATUS_COMPLETED, NMALib.ADType.REWARDED_VIDEO);
                    }

                    if (engagementStatus.equals("CLOSE_ABORTED")) {
                        NMALib.onAdDismiss(m_sLastLaunchedPlacement, NMALib.ManagerType.FYBER, NMALib.NMAStatus.NMA_DISMISS_STATUS_CLOSED, NMALib.ADType.REWARDED_VIDEO);
                    }

                    if (engagementStatus.equals("ERROR")) {
                        NMALib.onAdDismiss(m_sLastLaunchedPlacement, NMALib.ManagerType.FYBER, NMALib.NMAStatus.NMA_DISMISS_STATUS_CLOSED_WITH_ERROR, NMALib.ADType.REWARDED_VIDEO);
                    }
                } else {
                    NMALib.onAdDismiss(m_sLastLaunchedPlacement, NMALib.ManagerType.FYBER, NMALib.NMAStatus.NMA_DISMISS_STATUS_CLOSED, NMALib.ADType.REWARDED_VIDEO);
                }
            } else {
                NMALib.onAdDismiss(m_sLastLaunchedPlacement, NMALib.ManagerType.FYBER, NMALib.NMAStatus.NMA_DISMISS_STATUS_CLOSED, NMALib.ADType.REWARDED_VIDEO);
            }
            isTokensRequestForOfferWall = false;
        }


        if (requestCode == REQUEST_CODE_INTERSTITIAL) {
            if (data != null) {
                // ReasonError reports a dismissal with error and ReasonUserClosedAd a plain
                // dismissal, while ReasonUserClickedOnAd reports only a click with no dismissal; a
                // null data Intent is treated as a plain close.
                InterstitialAdCloseReason closeReason = (InterstitialAdCloseReason) data.getSerializableExtra("AD_STATUS");
                NMALib.Log.d(DEBUG_TAG, "Interstitial dismiss status: " + closeReason.toString());
                if (closeReason.equals(InterstitialAdCloseReason.ReasonError)) {
                    NMALib.onAdDismiss(m_sLastLaunchedPlacement, NMALib.ManagerType.FYBER, NMALib.NMAStatus.NMA_DISMISS_STATUS_CLOSED_WITH_ERROR, NMALib.ADType.INTERSTITIAL);
                }

                if (closeReason.equals(InterstitialAdCloseReason.ReasonUserClickedOnAd)) {
                    NMALib.onAdClicked(m_sLastLaunchedPlacement, NMALib.ManagerType.FYBER, NMALib.ADType.INTERSTITIAL);
                }

                if (closeReason.equals(InterstitialAdCloseReason.ReasonUserClosedAd)) {
                    NMALib.onAdDismiss(m_sLastLaunchedPlacement, NMALib.ManagerType.FYBER, NMALib.NMAStatus.NMA_DISMISS_STATUS_CLOSED, NMALib.ADType.INTERSTITIAL);
                }
            } else {
                NMALib.onAdDismiss(m_sLastLaunchedPlacement, NMALib.ManagerType.FYBER, NMALib.NMAStatus.NMA_DISMISS_STATUS_CLOSED, NMALib.ADType.INTERSTITIAL);
            }
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onBannerVisibilityChange(boolean showBanner) {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Pause and resume are forwarded to AdColony only once it is configured; the other lifecycle
     * hooks here do nothing.
     */
    @Override
    public void onPause() {
        if (AdColony.isConfigured())
            AdColony.pause();
    }

    @Override
    public void onResume() {
        if (AdColony.isConfigured())
            AdColony.resume(NMALib.getMainActivity());
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Returns true once a currency query is sent from NMALib's main activity, not when coins
     * arrive; any reward comes later through m_currencyCallback, and customData and transparent
     * are not used.
     */
    public boolean requestNewCoins(String customData, boolean transparent) {
        if (!m_bInitialised) return false;
        VirtualCurrencyRequester.create(m_currencyCallback).
                request(NMALib.getMainActivity());
        return true;
    }
}
