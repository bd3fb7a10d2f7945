/*
 * Runs once camera and mic permission is granted during a switch to video. After the PatchProxy
 * check, it logs success and passes the attendToVideo value captured at click time to
 * changeLinkMicType, which updates the view model and sends the answer request.
 */
package com.edu.daliai.middle.linkmic

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ToggleVideoSuccessCallback(
        private val clickListener: ToggleVideoClickListener,
    private val attendToVideo: Boolean
) : Function0<Unit> {

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(
                        arrayOf(),
                        this,
                        ToggleVideoSuccessCallback.changeQuickRedirect,
                        false,
                        30953
                ).isSupported
        ) {
            return
        }

            clickListener.linkMicFragment.monitorLog.logAction("linkmic_page_change_succ")
        clickListener.linkMicFragment.changeLinkMicType(attendToVideo)
    }
}
