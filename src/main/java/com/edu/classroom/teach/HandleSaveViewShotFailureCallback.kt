/*
 * Wraps a no-argument action as a (Throwable) -> Unit; the throwable's details are not passed on.
 */
package com.edu.classroom.teach

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HandleSaveViewShotFailureCallback(private val onFail: () -> Unit) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // A supported PatchProxy result takes over the call, skipping onFail.
        if (!PatchProxy.proxy(arrayOf<Any>(e), this, changeQuickRedirect, false, 18622).isSupported) {
            onFail.invoke()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
