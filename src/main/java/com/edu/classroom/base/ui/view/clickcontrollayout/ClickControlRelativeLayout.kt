/*
 * A RelativeLayout whose touch interception can be switched on from outside through
 * setInterceptTouch. While the flag is on, onInterceptTouchEvent claims every event, so children
 * receive none and the layout handles the gesture itself. While it is off, the default
 * RelativeLayout rules apply.
 */
package com.edu.classroom.base.ui.view.clickcontrollayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ClickControlRelativeLayout : RelativeLayout, ClickControlLayout {
    /**
     * Starts false, so the layout behaves like a plain RelativeLayout until the flag is set.
     */
    private var interceptTouch = false

    override fun setInterceptTouch(interceptTouch: Boolean) {
        this.interceptTouch = interceptTouch
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val result = PatchProxy.proxy(arrayOf(ev), this, changeQuickRedirect, false, 4684)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return if (interceptTouch) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
