// Stand-in for Start.io's com.startapp.sdk.ads.banner.bannerstandard.BannerStandard, written for this project:
// the 50 dp standard banner (see BannerBase).
package com.startapp.sdk.ads.banner.bannerstandard;

import android.app.Activity;

import com.startapp.sdk.ads.banner.BannerBase;

public class BannerStandard extends BannerBase {

    public BannerStandard(Activity activity) {
        super(activity, "banner", 50);
    }
}
