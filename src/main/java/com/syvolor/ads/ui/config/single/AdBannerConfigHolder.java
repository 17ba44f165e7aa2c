package com.syvolor.ads.ui.config.single;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.syvolor.ads.util.AdEnum;
import com.syvolor.ads.util.BaseAppData;
import com.syvolor.common.preference.PrefParser;
import com.syvolor.values.AndroidAPI;

/**
 * One banner slot. Written in Java so callers can use both the property form (holder.adSize) and
 * the getter form (holder.getAdSize()). The timer key has no advertiser part, so it does not depend
 * on when the advertiser is set.
 */
public class AdBannerConfigHolder extends PrefParser {

    private final boolean isReleaseMode;
    private final SharedPreferences pref;
    private final SharedPreferences.Editor prefEditor;
    private final String TIMER_COUNTER;

    private int advertiserId = 0;
    private String placementId = "";
    private String adName;
    private String adPosition = "";
    private String pageName;
    private AdEnum.AdSize adSize = AdEnum.AdSize.ALL;
    private boolean isEnabled = false;
    // milliseconds
    private long waitTime = 0;

    public AdBannerConfigHolder(boolean isReleaseMode, BaseAppData baseAppData, SharedPreferences pref,
                                SharedPreferences.Editor prefEditor, String adPrefName, String pageName) {
        this.isReleaseMode = isReleaseMode;
        this.pref = pref;
        this.prefEditor = prefEditor;
        this.pageName = pageName;
        // The slot name stands in for the ad name until the config gives one.
        this.adName = adPrefName;
        TIMER_COUNTER = "ad_" + adPrefName + "_timer_counter";
    }

    public int getAdvertiserId() {
        return advertiserId;
    }

    public void setAdvertiserId(int advertiserId) {
        this.advertiserId = advertiserId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public AdEnum.AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdEnum.AdSize adSize) {
        this.adSize = adSize;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }

    /**
     * Null when advertiserId is not one of the advertisers' ids. Below KitKat the MoPub id
     * resolves to Facebook, as in AdRewardConfigHolder.
     */
    @Nullable
    public AdEnum.Advertiser getAdvertiser() {
        if (advertiserId == AdEnum.Advertiser.MOPUB.getId() && AndroidAPI.INSTANCE.getIS_BELOW_KITKAT_1()) {
            return AdEnum.Advertiser.FACEBOOK;
        }
        for (AdEnum.Advertiser advertiser : AdEnum.Advertiser.values()) {
            if (advertiser.getId() == advertiserId) return advertiser;
        }
        return null;
    }

    /**
     * True in release mode for an enabled slot with a known advertiser once waitTime has passed
     * since the last stamp of setCurrentTimeIn_timer_counter (a slot never stamped may load).
     */
    public boolean canLoadAdNow() {
        if (isReleaseMode && isEnabled && getAdvertiser() != null) {
            long elapsedDuration = AdSupportTimeUtil.INSTANCE.getDurationSpentFromCurrentTime(getTimerCounter());
            return AdSupportTimeUtil.INSTANCE.durationElapsedFromTimer(elapsedDuration, waitTime);
        }
        return false;
    }

    public void setCurrentTimeIn_timer_counter() {
        setTimerCounter(AdSupportTimeUtil.INSTANCE.getCurrentMilli());
    }

    private long getTimerCounter() {
        return parseLong(pref, TIMER_COUNTER);
    }

    private void setTimerCounter(long value) {
        saveLong(prefEditor, TIMER_COUNTER, value);
    }
}
