// Stand-in for the Fyber SDK's currency request callback.
package com.fyber.requesters;

import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;

public interface VirtualCurrencyCallback extends Callback {
    void onSuccess(VirtualCurrencyResponse response);
    void onError(VirtualCurrencyErrorResponse errorResponse);
}
