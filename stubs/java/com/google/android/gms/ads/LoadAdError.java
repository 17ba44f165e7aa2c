// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError, written for this project: the
// AdError handed to the load callbacks when a load fails.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
