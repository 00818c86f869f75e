/*
 * Connects the Millennial Media interstitial SDK to Fyber's interstitial mediation. The
 * constructor creates the ad from the "app.id" config and registers itself as its listener. It
 * then builds a comma-joined keyword string from config and runtime metadata and starts a load at
 * once. SDK callbacks become the base class's availability, impression, click, close and error
 * events. show only reaches the SDK when it reports the ad ready. mAdClicked carries state from
 * onClicked to onClosed.
 */
package com.fyber.mediation.millennial.interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.mediation.MediationAdapter;
import com.fyber.mediation.millennial.MillennialMediationAdapter;
import com.fyber.utils.FyberLogger;
import com.millennialmedia.InterstitialAd;
import com.millennialmedia.MMException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Simple Millennial Media ads adapter
 */
public class MillennialInterstitialMediationAdapter extends InterstitialMediationAdapter<MillennialMediationAdapter> implements InterstitialAd.InterstitialListener {

    public static final String TAG = MillennialInterstitialMediationAdapter.class.getSimpleName();

    public static final String METADATA_KEY = "metadata";
    public static final String RUNTIME_METADATA_KEY = "runtimeMetadata";

    /**
     * The constructor stores this before calling the metadata helpers, which read it.
     */
    private final Map<String, Object> configs;

    /**
     * onClicked sets this and onClosed clears it, so a click changes only that showing's close
     * into a click event.
     */
    private boolean mAdClicked = false;
    private InterstitialAd mInterstitial;
    private InterstitialAd.InterstitialAdMetadata mMetaData;

    public MillennialInterstitialMediationAdapter(MillennialMediationAdapter parent, Activity activity, Map<String, Object> configs) {
        super(parent);
        this.configs = configs;

        // Held weakly, so the adapter does not keep the activity from being garbage collected.
        mActivityRef = new WeakReference<Activity>(activity);

        final String mmSiteId = MediationAdapter.getConfiguration(configs, "app.id", String.class);

        // If createInstance throws, mInterstitial stays null. checkForAds then skips loading, and
        // show reports a not-loaded error.
        try {
            mInterstitial = InterstitialAd.createInstance(mmSiteId);
            mInterstitial.setListener(this);
        } catch (MMException e) {
            FyberLogger.e(TAG, "Error creating interstitial ad", e);
        }

        //  Process Millennial Media's metadata keywords
        // Set any metadata values
        final ArrayList<String> metadata = new ArrayList<String>();

        // Config keys come first and runtime entries after. For example, config keys sports and
        // news with runtime ["music"] join to "sports,news", then ",music" (config key order
        // follows JSONObject iteration).
        metadata.addAll(getConfigMetadata());
        metadata.addAll(getRuntimeMetadata());

        mMetaData = new InterstitialAd.InterstitialAdMetadata();
        mMetaData.setKeywords(TextUtils.join(",", metadata));

        // The load starts only after mMetaData is built, so the first request already carries the
        // keywords.
        checkForAds(activity.getApplicationContext());
    }

    /**
     * Get config metadata map. Mapped using key as Milennial Media metadata key name.
     *
     * @return ArrayList<String> with keys from the METADATA_KEY config object
     */
    private ArrayList<String> getConfigMetadata() {

        // Only the object's keys become keywords; its values are ignored.
        final JSONObject metadataConfig = MediationAdapter.getConfiguration(configs, METADATA_KEY, JSONObject.class);

        ArrayList<String> metadata;

        if (metadataConfig != null) {
            // Sized to the key count, since every key is added.
            metadata = new ArrayList<String>(metadataConfig.length());

            final Iterator<String> iterator = metadataConfig.keys();
            while (iterator.hasNext()) {
                final String metadataKey = iterator.next();
                metadata.add(metadataKey);
            }
        } else {
            metadata = new ArrayList<String>();
        }

        return metadata;
    }

    private ArrayList<String> getRuntimeMetadata() {
        final ArrayList<String> runtimeMetadata = MediationAdapter.getConfiguration(configs, RUNTIME_METADATA_KEY, ArrayList.class);
        // When the lookup yields null, an empty list is returned, so addAll in the constructor
        // always gets a list.
        return runtimeMetadata == null ? new ArrayList<String>() : runtimeMetadata;
    }

    /*
     * Interstitial Ad callbacks
     */
    @Override
    public void onAdLeftApplication(InterstitialAd interstitialAd) {
    }

    @Override
    public void onClicked(InterstitialAd interstitialAd) {
        mAdClicked = true;
    }

    @Override
    public void onClosed(InterstitialAd interstitialAd) {
        // Each close fires exactly one event: a click if the ad was clicked during the showing,
        // otherwise a close.
        if (mAdClicked) {
            mAdClicked = false;
            fireClickEvent();
        } else {
            fireCloseEvent();
        }
    }

    @Override
    public void onExpired(InterstitialAd interstitialAd) {
    }

    /*
     * Interstitial Ad load callbacks
     */
    @Override
    public void onLoadFailed(InterstitialAd interstitialAd, InterstitialAd.InterstitialErrorStatus interstitialErrorStatus) {
        // Error code 203 still leaves an ad available
        if (interstitialErrorStatus.getErrorCode() == 203) {
            setAdAvailable();
        } else {
            // Every other code is reported as "code: description", for example "201: " followed by
            // the SDK's text.
            fireValidationErrorEvent(interstitialErrorStatus.getErrorCode() + ": " + interstitialErrorStatus.getDescription());
        }
    }

    @Override
    public void onLoaded(InterstitialAd interstitialAd) {
        setAdAvailable();
    }

    @Override
    public void onShowFailed(InterstitialAd interstitialAd, InterstitialAd.InterstitialErrorStatus interstitialErrorStatus) {
        // Uses the same "code: description" message format as onLoadFailed.
        fireShowErrorEvent(interstitialErrorStatus.getErrorCode() + ": " + interstitialErrorStatus.getDescription());
    }

    @Override
    public void onShown(InterstitialAd interstitialAd) {
        fireImpressionEvent();
    }

    /**
     * @see InterstitialMediationAdapter#show(Activity)
     */
    @Override
    public boolean show(Activity topActivity) {
        boolean result = false;
        // Checking isReady first avoids calling the SDK before a load has finished. Both failure
        // paths fire a show error and return false.
        if (mInterstitial != null && mInterstitial.isReady()) {
            try {
                mInterstitial.show(getActivity());
                // true only means show did not throw; the impression is fired later, from onShown.
                result = true;
            } catch (MMException e) {
                fireShowErrorEvent("Unable to show interstitial ad content: " + e.getMessage());
            }
        } else {
            fireShowErrorEvent("Unable to show interstitial. Ad not loaded.");
        }
        return result;
    }

    /**
     * @see InterstitialMediationAdapter#checkForAds(Context)
     */
    @Override
    protected void checkForAds(Context context) {
        // Null only when creation failed in the constructor; then no load happens and no
        // availability event follows.
        if (mInterstitial != null) {

            mInterstitial.load(getActivity(), mMetaData);
        }
    }

}
