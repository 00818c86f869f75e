// Stand-in for the Fyber SDK's currency requester. It answers the coins credited to the user since
// the last request, from the stand-in's own ledger; the ad server's credits are a test's call to
// credit().
package com.fyber.requesters;

import android.content.Context;

import com.fyber.Fyber;
import com.fyber.currency.VirtualCurrencyResponse;

public class VirtualCurrencyRequester extends Requester<VirtualCurrencyRequester> {
    public static final String CURRENCY_NAME = "coins";

    private static double s_balance = 0;
    private static double s_reported = 0;

    private VirtualCurrencyRequester(VirtualCurrencyCallback callback) {
        super(callback);
    }

    public static VirtualCurrencyRequester create(VirtualCurrencyCallback callback) {
        return new VirtualCurrencyRequester(callback);
    }

    public static synchronized void credit(double coins) {
        s_balance += coins;
    }

    @Override
    protected RequestError check(Context context) {
        RequestError error = super.check(context);
        if (error == null && Fyber.getSecurityToken() == null) {
            error = RequestError.SECURITY_TOKEN_NOT_PROVIDED;
        }
        return error;
    }

    @Override
    protected void answer(Context context) {
        double delta;
        synchronized (VirtualCurrencyRequester.class) {
            delta = s_balance - s_reported;
            s_reported = s_balance;
        }
        ((VirtualCurrencyCallback) callback).onSuccess(new VirtualCurrencyResponse(delta, CURRENCY_NAME));
    }
}
