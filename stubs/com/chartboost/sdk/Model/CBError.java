// Stand-in for the Chartboost SDK's error types.
package com.chartboost.sdk.Model;

public final class CBError {
    public enum CBImpressionError {
        INTERNAL,
        INTERNET_UNAVAILABLE,
        TOO_MANY_CONNECTIONS,
        WRONG_ORIENTATION,
        FIRST_SESSION_INTERSTITIALS_DISABLED,
        NETWORK_FAILURE,
        NO_AD_FOUND,
        SESSION_NOT_STARTED,
        IMPRESSION_ALREADY_VISIBLE,
        USER_CANCELLATION,
        INVALID_LOCATION,
        VIDEO_UNAVAILABLE
    }

    /**
     * Empty here; the SDK's enum has click errors.
     */
    public enum CBClickError {
    }
}
