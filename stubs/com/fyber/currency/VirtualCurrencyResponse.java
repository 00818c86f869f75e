// Stand-in for the Fyber SDK's currency answer: the coins earned since the last request.
package com.fyber.currency;

public class VirtualCurrencyResponse {
    private final double deltaOfCoins;
    private final String currencyName;

    public VirtualCurrencyResponse(double deltaOfCoins, String currencyName) {
        this.deltaOfCoins = deltaOfCoins;
        this.currencyName = currencyName;
    }

    public double getDeltaOfCoins() {
        return deltaOfCoins;
    }

    public String getCurrencyName() {
        return currencyName;
    }
}
