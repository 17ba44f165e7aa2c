// Stand-in for Google Mobile Ads' com.google.android.gms.ads.FullScreenContentCallback, written for this project:
// the shown and dismissed events of a full-screen ad, each with an empty body.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
