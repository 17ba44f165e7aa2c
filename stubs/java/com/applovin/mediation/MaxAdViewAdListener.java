// Stand-in for AppLovin MAX's com.applovin.mediation.MaxAdViewAdListener, written for this project: the
// banner view's events (MaxAdListener plus expand and collapse).
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
