// Stand-in for the HyprMX SDK's helper: it hands the offer screen's result to the listener.
package com.hyprmx.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public final class HyprMXHelper {
    public interface OfferResultListener {
        void onOfferResult(int resultCode);
    }

    private HyprMXHelper() {
    }

    public static void processActivityResult(Activity activity, int requestCode, int resultCode, Intent data, OfferResultListener listener) {
        Log.d("HyprMXHelper", "processActivityResult " + requestCode + " " + resultCode);
        if (requestCode == HyprMXPresentation.REQUEST_CODE && listener != null) {
            listener.onOfferResult(resultCode);
        }
    }
}
