// Stand-in for the Millennial Media SDK's exception.
package com.millennialmedia;

public class MMException extends Exception {
    public MMException(String message) {
        super(message);
    }
}
