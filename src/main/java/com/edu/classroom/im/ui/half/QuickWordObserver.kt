/*
 * Applies a Boolean readiness signal to a QuickWordManager. A true value enables quick words,
 * rebuilds the patterns, asks for local pictures and posts readyLiveData, while false only
 * disables them. In both cases isPending goes back to true and the resulting status is logged.
 */
package com.edu.classroom.im.ui.half

import androidx.lifecycle.Observer

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class QuickWordObserver(private val manager: QuickWordManager) : Observer<Boolean> {
    override fun onChanged(isReady: Boolean) {
        onStateChanged(isReady)
    }

    fun onStateChanged(isReady: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>((if (isReady) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                11112
            ).isSupported
        ) {
            return
        }
        manager.isPending = true
        if (isReady) {
            manager.isEnabled = true
            manager.buildPatterns()
            manager.cancel()
            manager.readyLiveData.postValue(true)
        } else {
            manager.isEnabled = false
        }
        QuickWordLogger.logQuickLanguageStatus(manager.isEnabled)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
