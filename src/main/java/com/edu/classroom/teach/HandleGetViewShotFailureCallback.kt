/*
 * Wraps a no-argument failure action as a (Throwable) -> Unit, ignoring the throwable itself.
 */
package com.edu.classroom.teach

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HandleGetViewShotFailureCallback(private val onFail: () -> Unit) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // A supported PatchProxy result means a patch handled the call, so onFail is skipped.
        if (!PatchProxy.proxy(arrayOf<Any>(e), this, changeQuickRedirect, false, 18617).isSupported) {
            onFail.invoke()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
