// Stand-in for Google Mobile Ads' com.google.android.gms.ads.interstitial.InterstitialAd, written for this
// project: load() answers on the main looper (onAdLoaded with a new ad, or a load failure when the ad unit id
// is empty); show() reports shown, then dismissed, through the FullScreenContentCallback (a show failure when
// the ad was shown before).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback callback;
    private boolean shown;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError(-1, "Ad unit id is empty"));
            } else {
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    /** Runs one callback on the main looper, unless no callback is set by then. */
    private void answer(Runnable step) {
        handler.post(() -> {
            if (callback != null) {
                step.run();
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (shown) {
            answer(() -> callback.onAdFailedToShowFullScreenContent(new AdError(-2, "The ad was already shown")));
            return;
        }
        shown = true;
        answer(() -> callback.onAdShowedFullScreenContent());
        answer(() -> callback.onAdDismissedFullScreenContent());
    }
}
