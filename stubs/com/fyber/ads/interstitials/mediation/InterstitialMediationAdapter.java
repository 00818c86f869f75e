// Stand-in for the Fyber SDK's base of the mediated interstitial adapters. The SDK's mediation
// receives each event the adapter fires; here each one is reported through FyberLogger.
package com.fyber.ads.interstitials.mediation;

import android.app.Activity;
import android.content.Context;

import com.fyber.mediation.MediationAdapter;
import com.fyber.utils.FyberLogger;

import java.lang.ref.WeakReference;

public abstract class InterstitialMediationAdapter<V extends MediationAdapter> {
    public static final String TAG = "InterstitialMediation";

    protected WeakReference<Activity> mActivityRef;

    public InterstitialMediationAdapter(V adapter) {
    }

    public abstract boolean show(Activity activity);

    protected abstract void checkForAds(Context context);

    protected Activity getActivity() {
        return mActivityRef == null ? null : mActivityRef.get();
    }

    protected void setAdAvailable() {
        report("ad available");
    }

    protected void fireImpressionEvent() {
        report("impression");
    }

    protected void fireClickEvent() {
        report("click");
    }

    protected void fireCloseEvent() {
        report("close");
    }

    protected void fireShowErrorEvent(String message) {
        report("show error: " + message);
    }

    protected void fireValidationErrorEvent(String message) {
        report("validation error: " + message);
    }

    private void report(String event) {
        FyberLogger.i(TAG, getClass().getSimpleName() + " " + event);
    }
}
