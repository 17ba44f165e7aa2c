// Stand-in for Start.io's com.startapp.sdk.ads.splash.SplashConfig, written for this project: the splash
// settings the app passes to StartAppAd.showSplash (chained setters); the stand-in keeps none of them.
package com.startapp.sdk.ads.splash;

public class SplashConfig {

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setAppName(String appName) {
        return this;
    }

    public SplashConfig setLogo(int logo) {
        return this;
    }

    public SplashConfig setOrientation(Orientation orientation) {
        return this;
    }

    public enum Theme {
        BLAZE
    }

    public enum Orientation {
        AUTO
    }
}
