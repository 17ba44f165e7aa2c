// Stand-in for MoPub's com.mopub.mobileads.MoPubErrorCode, written for this project: the two errors the
// stand-ins report; toString() gives the message.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    MISSING_AD_UNIT_ID("Ad unit id is empty"),
    AD_NOT_AVAILABLE("No ad is loaded");

    private final String message;

    MoPubErrorCode(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
