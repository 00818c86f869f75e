// Stand-in for the Fyber SDK's HyprMX rewarded video adapter: it holds the presentation that the
// video activity shows, and reports each offer result through FyberLogger.
package com.fyber.mediation.hyprmx.rv;

import com.fyber.utils.FyberLogger;
import com.hyprmx.android.sdk.HyprMXHelper;
import com.hyprmx.android.sdk.HyprMXPresentation;

public class HyprMXVideoMediationAdapter implements HyprMXHelper.OfferResultListener {
    private HyprMXPresentation presentation;

    public HyprMXPresentation getPresentation() {
        return presentation;
    }

    public void setPresentation(HyprMXPresentation presentation) {
        this.presentation = presentation;
    }

    @Override
    public void onOfferResult(int resultCode) {
        FyberLogger.i("HyprMXVideoMediationAdapter", "offer result " + resultCode);
    }
}
