/*
 * Splits clicks into throttled and rapid ones by the time since the previous click. Subclasses
 * handle accepted clicks in onThrottledClick and may override onRapidClick, which does nothing by
 * default.
 */
package com.edu.daliai.middle.common.tools.external

import android.os.SystemClock
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * Safe click listener
 */
abstract class ThrottleClickListener(private val intervalMillis: Long = 500) : View.OnClickListener {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 29819).isSupported) {
            return
        }
        if (isIntervalElapsed()) {
            onThrottledClick(v)
        } else {
            onRapidClick(v)
        }
    }

    abstract fun onThrottledClick(view: View)


    open fun onRapidClick(v: View) {
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 29818).isSupported) {
            return
        }
    }

    private fun isIntervalElapsed(): Boolean {
        val patchProxyResult: PatchProxyResult =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 29820)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        val now = SystemClock.uptimeMillis()
        val time = now - lastClickTime
        // The time updates on every click, rejected ones included. With 500 ms, clicks at 1000,
        // 1300 and 1900 are accepted, rapid and accepted, and a gap of exactly 500 counts as
        // rapid.
        lastClickTime = now
        return time > intervalMillis
    }
}
