// Stand-in for the Fyber SDK's currency error answer.
package com.fyber.currency;

public class VirtualCurrencyErrorResponse {
    private final String errorMessage;

    public VirtualCurrencyErrorResponse(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
