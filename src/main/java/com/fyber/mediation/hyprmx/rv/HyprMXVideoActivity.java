/*
 * Hosts a HyprMX video presentation. Each time the activity resumes, it takes the presentation
 * from the shared adapter model singleton and shows it. Activity results go to HyprMXHelper
 * together with the video mediation adapter before the activity decides whether to close.
 */
package com.fyber.mediation.hyprmx.rv;

import android.app.Activity;
import android.content.Intent;

import com.fyber.mediation.hyprmx.helper.HyprMXVideoAdapterModel;
import com.fyber.utils.FyberLogger;
import com.hyprmx.android.sdk.HyprMXHelper;
import com.hyprmx.android.sdk.HyprMXPresentation;

public class HyprMXVideoActivity extends Activity {

    private static final String TAG = HyprMXVideoActivity.class.getSimpleName();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FyberLogger.d(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // The result is handed on first, so the adapter is told of the outcome before the activity
        // may finish below.
        HyprMXHelper.processActivityResult(this, requestCode, resultCode, data, HyprMXVideoAdapterModel.getInstance().getHyprMXMediationAdapter().getVideoMediationAdapter());
        // Result codes 1 and 2 end the presentation
        if (resultCode == 1 || resultCode == 2) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so show is called again whenever the
        // activity comes back to the front.
        runPresentation();
    }

    private void runPresentation() {
        HyprMXPresentation hyprMXPresentation = HyprMXVideoAdapterModel.getInstance().getHyprMXMediationAdapter().getVideoMediationAdapter().getPresentation();
        // With no presentation, nothing is shown and the activity stays open.
        if (hyprMXPresentation != null) {
            hyprMXPresentation.show(this);
        }
    }
}
