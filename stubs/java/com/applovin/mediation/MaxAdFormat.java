// Stand-in for AppLovin MAX's com.applovin.mediation.MaxAdFormat, written for this project: the two banner
// formats the app uses, each with its height in dp.
package com.applovin.mediation;

import com.applovin.sdk.AppLovinSdkUtils;

public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat(50);
    public static final MaxAdFormat MREC = new MaxAdFormat(250);

    private final AppLovinSdkUtils.Size size;

    private MaxAdFormat(int height) {
        size = new AppLovinSdkUtils.Size(height);
    }

    public AppLovinSdkUtils.Size getSize() {
        return size;
    }
}
