// Stand-in for IronSource's com.ironsource.mediationsdk.ISBannerSize, written for this project: the two banner
// sizes the app uses; IronSourceBannerLayout reads the height (dp) for its placeholder.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(50);
    public static final ISBannerSize LARGE = new ISBannerSize(90);

    final int height;

    private ISBannerSize(int height) {
        this.height = height;
    }
}
