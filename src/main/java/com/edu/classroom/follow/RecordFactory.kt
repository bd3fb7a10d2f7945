/*
 * Returns a new RecorderFactory on every invocation unless a Robust patch supplies one. Callers
 * therefore each receive their own instance.
 */
package com.edu.classroom.follow

import com.edu.classroom.base.record.RecorderFactory
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

internal object RecordFactory : () -> RecorderFactory {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): RecorderFactory {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9736)
        if (result.isSupported) {
            return result.result as RecorderFactory
        }
        return RecorderFactory()
    }
}
