/*
 * Action that dismisses the popup held in a shared reference, if there is one, and then always
 * clears that reference.
 */
package com.syvolor.machine.page.fragment

import com.syvolor.common.dialog.SimplePopup
import com.syvolor.common.listener.ActionPerformer
import kotlin.jvm.internal.Ref

class DismissPopupPerformer(private val popupRef: Ref.ObjectRef<SimplePopup>) : ActionPerformer {

    override fun perform() {
        if (popupRef.element != null) {
            popupRef.element!!.dismiss()
        }
        popupRef.element = null
    }
}
