// Stand-in for Start.io's com.startapp.sdk.ads.splash.SplashConfig, written for this project: the splash
// settings the app passes to StartAppAd.showSplash (chained setters), kept but not used.
package com.startapp.sdk.ads.splash;

public class SplashConfig {
    private Theme theme;
    private String appName;
    private int logo;
    private Orientation orientation;

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }

    public SplashConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public SplashConfig setLogo(int logo) {
        this.logo = logo;
        return this;
    }

    public SplashConfig setOrientation(Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    public enum Theme {
        BLAZE
    }

    public enum Orientation {
        AUTO
    }
}
