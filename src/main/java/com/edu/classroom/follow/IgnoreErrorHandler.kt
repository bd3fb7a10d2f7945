/*
 * Accepts any throwable and discards it. Only the Robust patch check runs, so errors passed here
 * vanish silently.
 */
package com.edu.classroom.follow

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal object IgnoreErrorHandler : (Throwable) -> Unit {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(it: Throwable) {
        if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 9743).isSupported) {
            return
        }
    }
}
