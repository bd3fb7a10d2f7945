/*
 * Handles failures from loading the full follow record by logging them at error level with the
 * throwable attached. The error is swallowed rather than rethrown.
 */
package com.edu.classroom.follow

import com.edu.classroom.follow.control.FollowLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal object FullRecordErrorHandler : (Throwable) -> Unit {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(it: Throwable) {
        if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 9748).isSupported) {
            return
        }
        FollowLog.e("AudioFollowManager.loadFullFollowRecord().user_record error", it)
    }
}
