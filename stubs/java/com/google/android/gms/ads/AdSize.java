// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize, written for this project: the three banner
// sizes the app uses; AdView reads the height (dp) for its placeholder.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(50);
    public static final AdSize LARGE_BANNER = new AdSize(100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(250);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
