package com.syvolor.ads.provider

import android.app.Activity

import com.syvolor.ads.listener.RewardAdsListener
import com.mopub.mobileads.MoPubRewardedAdListener

/**
 * Bridges MoPub rewarded events to RewardAdsListener; only listener is stored as a property.
 */
class MoPubRewardAdListener(
  activity: Activity,
  pageName: String,
  adName: String,
  private val listener: RewardAdsListener,
  autoLoad: Boolean,
  adId: String
) : MoPubRewardedAdListener
