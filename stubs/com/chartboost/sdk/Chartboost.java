// Stand-in for the Chartboost SDK (ad serving is not rebuilt). It answers as the SDK with an ad on
// hand: caches and shows ads through the delegate on the main looper, keeps the shown view visible
// until a back press closes it, and ends a rewarded video after its length with s_reward, the same
// reward for every location. Before startWithAppId, or with empty credentials, every request fails
// with SESSION_NOT_STARTED.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Model.CBError.CBImpressionError;

public final class Chartboost {
    private static final String TAG = "Chartboost";
    /** Length of a rewarded video, in milliseconds. */
    public static long s_videoLengthMs = 15000;
    /** Reward granted for a completed rewarded video: the ad server's value. */
    public static int s_reward = 10;

    private enum ViewType { INTERSTITIAL, MORE_APPS, REWARDED_VIDEO }

    private static boolean s_started = false;
    private static ChartboostDelegate s_delegate;
    private static ViewType s_visibleType;
    private static String s_visibleLocation;

    private Chartboost() {
    }

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        s_started = appId != null && !appId.isEmpty() && appSignature != null && !appSignature.isEmpty();
        Log.d(TAG, "startWithAppId " + appId + (s_started ? "" : ": empty credentials"));
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        s_delegate = delegate;
    }

    /**
     * Each lifecycle call here only writes a log line for tests to read, whereas the SDK acts on
     * these calls to manage its session and views.
     */
    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public static void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public static boolean isAnyViewVisible() {
        return s_visibleType != null;
    }

    public static void cacheInterstitial(String location) {
        cache(ViewType.INTERSTITIAL, location);
    }

    public static void cacheMoreApps(String location) {
        cache(ViewType.MORE_APPS, location);
    }

    public static void showInterstitial(String location) {
        show(ViewType.INTERSTITIAL, location);
    }

    public static void showMoreApps(String location) {
        show(ViewType.MORE_APPS, location);
    }

    public static void showRewardedVideo(final String location) {
        show(ViewType.REWARDED_VIDEO, location);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                if (s_visibleType == ViewType.REWARDED_VIDEO && location.equals(s_visibleLocation)) {
                    s_delegate.didCompleteRewardedVideo(location, s_reward);
                }
            }
        }, s_videoLengthMs);
    }

    private static void cache(final ViewType type, final String location) {
        post(new Runnable() {
            public void run() {
                if (!s_started) {
                    failToLoad(type, location, CBImpressionError.SESSION_NOT_STARTED);
                } else if (type == ViewType.INTERSTITIAL && s_delegate.shouldRequestInterstitial(location)) {
                    s_delegate.didCacheInterstitial(location);
                } else if (type == ViewType.MORE_APPS && s_delegate.shouldRequestMoreApps(location)) {
                    s_delegate.didCacheMoreApps(location);
                }
            }
        });
    }

    private static void show(final ViewType type, final String location) {
        post(new Runnable() {
            public void run() {
                if (!s_started) {
                    failToLoad(type, location, CBImpressionError.SESSION_NOT_STARTED);
                } else if (s_visibleType != null) {
                    failToLoad(type, location, CBImpressionError.IMPRESSION_ALREADY_VISIBLE);
                } else if (type == ViewType.INTERSTITIAL && s_delegate.shouldDisplayInterstitial(location)) {
                    setVisible(type, location);
                    s_delegate.didDisplayInterstitial(location);
                } else if (type == ViewType.MORE_APPS && s_delegate.shouldDisplayMoreApps(location)) {
                    setVisible(type, location);
                    s_delegate.didDisplayMoreApps(location);
                } else if (type == ViewType.REWARDED_VIDEO && s_delegate.shouldDisplayRewardedVideo(location)) {
                    setVisible(type, location);
                    s_delegate.didDisplayRewardedVideo(location);
                }
            }
        });
    }

    private static void failToLoad(ViewType type, String location, CBImpressionError error) {
        if (type == ViewType.INTERSTITIAL) {
            s_delegate.didFailToLoadInterstitial(location, error);
        } else if (type == ViewType.MORE_APPS) {
            s_delegate.didFailToLoadMoreApps(location, error);
        } else {
            s_delegate.didFailToLoadRewardedVideo(location, error);
        }
    }

    /** Closes the visible view, as the user's back press does. */
    public static void onBackPressed() {
        // The SDK's onBackPressed returns whether it closed a view so the activity can decide what
        // to do. This one returns nothing and simply closes whatever view is visible.
        ViewType type = s_visibleType;
        String location = s_visibleLocation;
        s_visibleType = null;
        s_visibleLocation = null;
        if (type == ViewType.INTERSTITIAL) {
            s_delegate.didCloseInterstitial(location);
            s_delegate.didDismissInterstitial(location);
        } else if (type == ViewType.MORE_APPS) {
            s_delegate.didCloseMoreApps(location);
            s_delegate.didDismissMoreApps(location);
        } else if (type == ViewType.REWARDED_VIDEO) {
            s_delegate.didCloseRewardedVideo(location);
            s_delegate.didDismissRewardedVideo(location);
        }
    }

    private static void setVisible(ViewType type, String location) {
        s_visibleType = type;
        s_visibleLocation = location;
        Log.d(TAG, "showing " + type + " " + location);
    }

    private static void post(Runnable runnable) {
        if (s_delegate != null) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
