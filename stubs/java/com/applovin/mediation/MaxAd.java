// Stand-in for AppLovin MAX's com.applovin.mediation.MaxAd, written for this project: a type only; the
// stand-in ads pass one to their listeners.
package com.applovin.mediation;

public interface MaxAd {
}
