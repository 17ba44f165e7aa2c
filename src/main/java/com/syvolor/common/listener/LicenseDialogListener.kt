package com.syvolor.common.listener

import com.syvolor.common.dialog.LicenseCheckerPopup

/**
 * Callbacks of LicenseCheckerPopup. onStart runs each time the popup is shown, after its views are
 * bound; the others follow the Cancel, Okay and Retry buttons. The popup does not dismiss itself.
 */
interface LicenseDialogListener {
    fun onCancel(licenseCheckerPopup: LicenseCheckerPopup)

    fun onOkay(licenseCheckerPopup: LicenseCheckerPopup)

    fun onRetry(licenseCheckerPopup: LicenseCheckerPopup)

    fun onStart(licenseCheckerPopup: LicenseCheckerPopup)
}
