// Stand-in for Facebook Audience Network's com.facebook.ads.AdSize, written for this project: the three banner
// sizes the app uses; AdView reads the height (dp) for its placeholder.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(250);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
