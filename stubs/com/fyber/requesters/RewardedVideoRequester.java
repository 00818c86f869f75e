// Stand-in for the Fyber SDK's rewarded video requester. The currency requester is queried when
// the request is answered, so the coins of earlier videos reach its callback.
package com.fyber.requesters;

import android.content.Context;

import com.fyber.ads.AdFormat;

public class RewardedVideoRequester extends AdRequester<RewardedVideoRequester> {
    private VirtualCurrencyRequester virtualCurrencyRequester;

    private RewardedVideoRequester(RequestCallback callback) {
        super(callback, AdFormat.REWARDED_VIDEO);
    }

    public static RewardedVideoRequester create(RequestCallback callback) {
        return new RewardedVideoRequester(callback);
    }

    public RewardedVideoRequester withVirtualCurrencyRequester(VirtualCurrencyRequester requester) {
        virtualCurrencyRequester = requester;
        return this;
    }

    @Override
    protected void answer(Context context) {
        super.answer(context);
        if (virtualCurrencyRequester != null) {
            virtualCurrencyRequester.request(context);
        }
    }
}
