// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdkUtils, written for this project: only the nested Size
// (a width and height in dp) that MaxAdFormat.getSize() returns.
package com.applovin.sdk;

public class AppLovinSdkUtils {

    public static class Size {
        private final int width;
        private final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
