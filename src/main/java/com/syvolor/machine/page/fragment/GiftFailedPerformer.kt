/*
 * Action that sets the given popup to the fragment's double-point no-offer title.
 */
package com.syvolor.machine.page.fragment

import com.syvolor.common.dialog.SimplePopup
import com.syvolor.common.listener.ActionPerformer

class GiftFailedPerformer(
    private val fragment: SpinFragment,
    private val popup: SimplePopup
) : ActionPerformer {

    override fun perform() {
        fragment.popupTitleDoublePointNoOffer(popup)
    }
}
