// Stand-in for the Millennial Media SDK's interstitial (ad serving is not rebuilt). A load is
// answered on the main looper: onLoaded, or onLoadFailed without a network; a show of a loaded
// ad answers onShown. Clicks and closes are the user's, reported through the same listener.
package com.millennialmedia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    public static final String TAG = "InterstitialAd";
    public static final int LOAD_FAILED_NO_NETWORK = 1;

    private final String siteId;
    private InterstitialListener listener;
    private boolean ready = false;

    private InterstitialAd(String siteId) {
        this.siteId = siteId;
    }

    public static InterstitialAd createInstance(String siteId) throws MMException {
        if (siteId == null || siteId.isEmpty()) {
            throw new MMException("Unable to create instance, ad placement ID must be specified");
        }
        return new InterstitialAd(siteId);
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void load(final Context context, final InterstitialAdMetadata metadata) {
        Log.d(TAG, "load " + siteId + " keywords=" + (metadata == null ? null : metadata.keywords));
        // Success here rests only on device connectivity, and no ad is requested, unlike the
        // Millennial Media SDK, which fetches an ad from its server before reporting a load.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
                if (info != null && info.isConnected()) {
                    ready = true;
                    listener.onLoaded(InterstitialAd.this);
                } else {
                    listener.onLoadFailed(InterstitialAd.this, new InterstitialErrorStatus(LOAD_FAILED_NO_NETWORK, "No network connection"));
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Context context) throws MMException {
        if (!ready) {
            throw new MMException("Unable to show interstitial, ad not loaded");
        }
        ready = false;
        // Only onShown is posted and nothing is displayed, unlike the Millennial Media SDK, which
        // presents the ad on screen.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onShown(InterstitialAd.this);
            }
        });
    }

    public interface InterstitialListener {
        void onLoaded(InterstitialAd interstitialAd);
        void onLoadFailed(InterstitialAd interstitialAd, InterstitialErrorStatus errorStatus);
        void onShown(InterstitialAd interstitialAd);
        void onShowFailed(InterstitialAd interstitialAd, InterstitialErrorStatus errorStatus);
        void onClosed(InterstitialAd interstitialAd);
        void onClicked(InterstitialAd interstitialAd);
        void onAdLeftApplication(InterstitialAd interstitialAd);
        void onExpired(InterstitialAd interstitialAd);
    }

    public static class InterstitialAdMetadata {
        private String keywords;

        public InterstitialAdMetadata setKeywords(String keywords) {
            this.keywords = keywords;
            return this;
        }
    }

    public static class InterstitialErrorStatus {
        private final int errorCode;
        private final String description;

        public InterstitialErrorStatus(int errorCode, String description) {
            this.errorCode = errorCode;
            this.description = description;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getDescription() {
            return description;
        }
    }
}
