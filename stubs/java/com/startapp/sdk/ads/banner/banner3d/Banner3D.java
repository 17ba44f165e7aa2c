// Stand-in for Start.io's com.startapp.sdk.ads.banner.banner3d.Banner3D, written for this project: the 50 dp
// 3D banner, shown flat (see BannerBase).
package com.startapp.sdk.ads.banner.banner3d;

import android.app.Activity;

import com.startapp.sdk.ads.banner.BannerBase;

public class Banner3D extends BannerBase {

    public Banner3D(Activity activity) {
        super(activity, "3D banner", 50);
    }
}
