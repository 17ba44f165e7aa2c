// Stand-in for Start.io's com.startapp.sdk.adsbase.Ad, written for this project: the ad handed to the
// listeners (a StartAppAd), with the message of its last failure.
package com.startapp.sdk.adsbase;

public abstract class Ad {
    String errorMessage;

    Ad() {
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
