// Stand-in for IronSource's com.ironsource.mediationsdk.model.Placement, written for this project: a type only,
// handed to RewardedVideoListener when a video is rewarded or clicked.
package com.ironsource.mediationsdk.model;

public class Placement {
}
