// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdkUtils, written for this project: only the nested Size
// (a height in dp) that MaxAdFormat.getSize() returns.
package com.applovin.sdk;

public class AppLovinSdkUtils {

    public static class Size {
        private final int height;

        public Size(int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }
    }
}
