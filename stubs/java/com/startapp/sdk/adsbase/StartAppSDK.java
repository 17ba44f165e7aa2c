// Stand-in for Start.io's com.startapp.sdk.adsbase.StartAppSDK, written for this project: set-up calls that
// change nothing (StartAppAd has no unit id to check and always loads).
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }

    public static void setTestAdsEnabled(boolean enabled) {
    }
}
