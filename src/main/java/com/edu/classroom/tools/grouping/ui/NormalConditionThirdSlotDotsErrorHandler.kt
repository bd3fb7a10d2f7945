/*
 * A (Throwable) -> Unit error callback that discards the error it receives. It only gives
 * PatchProxy a chance to handle the call, then returns.
 */
package com.edu.classroom.tools.grouping.ui

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object NormalConditionThirdSlotDotsErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        if (PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect, false, 22735).isSupported) {
            return
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
