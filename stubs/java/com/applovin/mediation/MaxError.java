// Stand-in for AppLovin MAX's com.applovin.mediation.MaxError, written for this project: an error code and
// its message, handed to the listeners when a load or a display fails.
package com.applovin.mediation;

public class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
