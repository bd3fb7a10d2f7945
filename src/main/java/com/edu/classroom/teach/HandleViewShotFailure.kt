/*
 * Adapts a no-argument failure action into a Throwable handler for view shot capture; the
 * exception is dropped and only onFail runs.
 */
package com.edu.classroom.teach

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class HandleViewShotFailure(private val onFail: () -> Unit) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        if (PatchProxy.proxy(arrayOf<Any>(e), this, changeQuickRedirect, false, 18828).isSupported) {
            return
        }
        onFail()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
