package com.syvolor.ads.ui.config.single

/**
 * The look of an ad slot for one advertiser. Colours are "#RRGGBB" or "#AARRGGBB".
 */
class AdStyleConfigHolder {
    var advertiserId = 0
    var isEnabled = false
    var labelEnabled = false
    var loadingLabelEnabled = false
    var backgroundColor = "#FFFFFF"
    var labelColor = "#000000"
    var loadingLabelColor = "#000000"
    var increasedHeight = false
}
