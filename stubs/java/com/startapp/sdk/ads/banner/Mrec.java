// Stand-in for Start.io's com.startapp.sdk.ads.banner.Mrec, written for this project: the 250 dp medium
// rectangle (see BannerBase).
package com.startapp.sdk.ads.banner;

import android.app.Activity;

public class Mrec extends BannerBase {

    public Mrec(Activity activity) {
        super(activity, "MREC", 250);
    }
}
