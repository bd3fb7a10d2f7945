/*
 * Holds the timestamps and flags of one main-screen launch for AppLaunchTracker; -1 marks a stamp
 * not yet taken, and reset returns every field to that empty state.
 */
package com.edu.daliai.middle.businessapi.launch

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 告诉你精确的app 启动时间
 */
class LaunchTimes {

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Values come from SystemClock.elapsedRealtime, in milliseconds.
     */
    var mainCreateTime = -1L
    var windowFocusTime = -1L
    var dataReadyTime = -1L
    var isDataLoaded = false
    var isInterrupted = false
    var isFirst = false

    fun reset() {
        mainCreateTime = -1L
        windowFocusTime = -1L
        dataReadyTime = -1L
        isDataLoaded = false
        isInterrupted = false
        isFirst = false
    }

    override fun toString(): String {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 26731)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 26731) as String
        }
        // Omits dataReadyTime and isDataLoaded, and prints windowFocusTime under the label
        // mainReadyTime.
        return "[mainCreateTime = $mainCreateTime  mainReadyTime = $windowFocusTime  mainInterrupt = $isInterrupted isFirst = $isFirst]"
    }
}
