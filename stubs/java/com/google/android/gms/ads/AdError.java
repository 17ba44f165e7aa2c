// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdError, written for this project: an error code
// and its message; LoadAdError, handed to the load callbacks, is one.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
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
