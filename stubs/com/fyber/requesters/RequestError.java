// Stand-in for the Fyber SDK's request errors.
package com.fyber.requesters;

public enum RequestError {
    CONNECTION_ERROR("No network connection"),
    ERROR_REQUESTING_ADS("The ad request failed"),
    NULL_CONTEXT_REFERENCE("The context is null"),
    MISMATCH_CALLBACK_TYPE("The callback does not match the request"),
    UNABLE_TO_REQUEST_ADS("Ads cannot be requested now"),
    DEVICE_NOT_SUPPORTED("The device is not supported"),
    SDK_NOT_STARTED("The SDK was not started"),
    SECURITY_TOKEN_NOT_PROVIDED("No security token was provided"),
    UNKNOWN_ERROR("Unknown error");

    private final String description;

    RequestError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
