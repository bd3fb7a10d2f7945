/*
 * Adapts a no-argument failure callback into a function of Throwable. The error is ignored, and
 * onFail is skipped whenever PatchProxy.proxy reports isSupported.
 */
package com.edu.classroom.teach

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PlaybackSaveViewShotFailure(val onFail: () -> Unit) : Function1<Throwable, Unit> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(error: Throwable) {
        if (PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect, false, 19467).isSupported) {
            return
        }
        onFail.invoke()
    }
}
