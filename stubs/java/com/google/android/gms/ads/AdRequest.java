// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest, written for this project: an empty
// request made by AdRequest.Builder().build().
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
