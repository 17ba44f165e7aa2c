// Stand-in for Start.io's com.startapp.sdk.adsbase.StartAppAd, written for this project: loadAd() answers on
// the main looper through the AdEventListener: received (Start.io ads have no unit id, so they always load).
// showAd() reports displayed, for a rewarded video the VideoListener's completion, then hidden (not displayed
// when nothing is loaded). The static splash, auto-interstitial and back-press calls change nothing: the
// stand-in shows no ads by itself.
package com.startapp.sdk.adsbase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.ads.splash.SplashConfig;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;

public class StartAppAd extends Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoListener videoListener;
    private AdMode mode;
    private boolean ready;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig splashConfig) {
    }

    public static void enableAutoInterstitial() {
    }

    public static void disableAutoInterstitial() {
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
    }

    public static void onBackPressed(Context context) {
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void loadAd() {
        loadAd(null, null);
    }

    public void loadAd(AdEventListener listener) {
        loadAd(null, listener);
    }

    public void loadAd(AdMode mode) {
        loadAd(mode, null);
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        this.mode = mode;
        handler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onReceiveAd(this);
            }
        });
    }

    public boolean showAd(AdDisplayListener listener) {
        if (!ready) {
            errorMessage = "No ad is loaded";
            handler.post(() -> {
                if (listener != null) {
                    listener.adNotDisplayed(this);
                }
            });
            return false;
        }
        ready = false;
        handler.post(() -> {
            if (listener != null) {
                listener.adDisplayed(this);
            }
        });
        handler.post(() -> {
            if (mode == AdMode.REWARDED_VIDEO && videoListener != null) {
                videoListener.onVideoCompleted();
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.adHidden(this);
            }
        });
        return true;
    }

    public enum AdMode {
        REWARDED_VIDEO
    }
}
