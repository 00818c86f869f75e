// Stand-in for the Fyber SDK's ad requesters: an available ad is answered with the Intent of its
// ad screen, which the app starts for a result.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;

import com.fyber.ads.AdFormat;

public abstract class AdRequester<R extends AdRequester<R>> extends Requester<R> {
    public static final String ACTION_SHOW_AD = "com.fyber.ads.SHOW_AD";
    public static final String EXTRA_AD_FORMAT = "AD_FORMAT";
    public static final String EXTRA_PLACEMENT_ID = "PLACEMENT_ID";

    private final AdFormat adFormat;

    protected AdRequester(RequestCallback callback, AdFormat adFormat) {
        super(callback);
        this.adFormat = adFormat;
    }

    @Override
    protected void answer(Context context) {
        Intent intent = new Intent(ACTION_SHOW_AD)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_AD_FORMAT, adFormat)
                .putExtra(EXTRA_PLACEMENT_ID, placementId);
        ((RequestCallback) callback).onAdAvailable(intent);
    }
}
