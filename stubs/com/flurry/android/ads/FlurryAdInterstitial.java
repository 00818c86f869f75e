// Stand-in for Flurry's interstitial (ad serving is not rebuilt). A fetch before FlurryAgent.init
// or without a network fails; otherwise the ad is fetched and ready until it is displayed. Its
// video ends after its length with onVideoCompleted, then onClose. Callbacks come on the main
// looper.
package com.flurry.android.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.flurry.android.FlurryAgent;

public class FlurryAdInterstitial {
    /** Error code of a fetch without a network connection. */
    public static final int ERROR_NO_NETWORK = 1;
    /** Error code of a display with no fetched ad. */
    public static final int ERROR_NOT_READY = 2;
    /** Error code of a request made before FlurryAgent.init. */
    public static final int ERROR_NOT_INITIALIZED = 21;
    /** Length of the ad's video, in milliseconds. */
    public static long s_videoLengthMs = 15000;

    private final Context context;
    private final String adSpace;
    private FlurryAdInterstitialListener listener;
    private boolean ready = false;

    public FlurryAdInterstitial(Context context, String adSpace) {
        this.context = context;
        this.adSpace = adSpace;
    }

    public void setListener(FlurryAdInterstitialListener listener) {
        this.listener = listener;
    }

    public void fetchAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!FlurryAgent.isInitialized()) {
                    listener.onError(FlurryAdInterstitial.this, FlurryAdErrorType.FETCH, ERROR_NOT_INITIALIZED);
                } else if (!isConnected()) {
                    listener.onError(FlurryAdInterstitial.this, FlurryAdErrorType.FETCH, ERROR_NO_NETWORK);
                } else {
                    ready = true;
                    listener.onFetched(FlurryAdInterstitial.this);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void displayAd() {
        if (!ready) {
            listener.onError(this, FlurryAdErrorType.RENDER, ERROR_NOT_READY);
            return;
        }
        ready = false;
        listener.onRendered(this);
        listener.onDisplay(this);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                listener.onVideoCompleted(FlurryAdInterstitial.this);
                listener.onClose(FlurryAdInterstitial.this);
            }
        }, s_videoLengthMs);
    }

    @Override
    public String toString() {
        return "FlurryAdInterstitial[" + adSpace + "]";
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
