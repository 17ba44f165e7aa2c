// Stand-in for Facebook Audience Network's com.facebook.ads.AdSettings, written for this project: test devices
// are accepted and change nothing (the stand-in serves no real ads).
package com.facebook.ads;

public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }
}
