/*
 * Runs when the camera and mic permission request fails during a switch to video. After the
 * PatchProxy check, it only logs the failure through the fragment's monitorLog. The video flag and
 * the server state stay unchanged.
 */
package com.edu.daliai.middle.linkmic

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ToggleVideoFailureCallback(
        private val clickListener: ToggleVideoClickListener
) : Function0<Unit> {

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(
                        arrayOf(),
                        this,
                        ToggleVideoFailureCallback.changeQuickRedirect,
                        false,
                        30954
                ).isSupported
        ) {
            return
        }

            clickListener.linkMicFragment.monitorLog.logAction("linkmic_page_change_fail")
    }
}
