// Stand-in for Start.io's com.startapp.sdk.adsbase.adlisteners.VideoListener, written for this project: told
// when a rewarded video has played to its end (a single method, so Kotlin passes a lambda).
package com.startapp.sdk.adsbase.adlisteners;

public interface VideoListener {
    void onVideoCompleted();
}
