// Stand-in for IronSource's com.ironsource.mediationsdk.model.Placement, written for this project: a type only,
// in RewardedVideoListener's rewarded and clicked events (the stand-in sends only the rewarded one).
package com.ironsource.mediationsdk.model;

public class Placement {
}
