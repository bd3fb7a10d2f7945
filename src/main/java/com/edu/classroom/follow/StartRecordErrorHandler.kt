/*
 * Handles audio-wave errors from starting a recording by logging a fixed debug message. The
 * throwable is swallowed, and its own details are not written to the log.
 */
package com.edu.classroom.follow

import com.edu.classroom.follow.control.FollowLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal object StartRecordErrorHandler : (Throwable) -> Unit {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(it: Throwable) {
        if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 9741).isSupported) {
            return
        }
        FollowLog.d("AudioFollowManager.startRecord() audioWave error")
    }
}
