/*
 * Fans each touch event out to a lazily created map of per-view TouchDelegates and offers it to
 * every entry whose view is visible. The location is reset to the original coordinates before each
 * delegate, because a delegate may move the event into its own view's space. The result is true
 * when any of those delegates handled the event.
 */
package com.edu.daliai.middle.common.tools.view

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Fans one touch event out to several per-view TouchDelegates. The base delegate is given empty
 * bounds and the view that holds this delegate.
 */
class MultiTouchDelegate(view: View) : TouchDelegate(Rect(), view) {
    private val delegates: Lazy<HashMap<View, TouchDelegate>> = lazy { HashMap() }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val patchRedirect = PatchProxy.proxy(
            arrayOf<Any>(event), this, changeQuickRedirect,
            false, 30407
        )
        return if (patchRedirect.isSupported) {
            patchRedirect.result as Boolean
        } else {
            // The coordinates are saved once so each delegate starts from the same point.
            val x = event.x
            val y = event.y
            var result = false
            // HashMap iteration order is unspecified, so delegates do not get the event in
            // insertion order.
            val iterator: Iterator<*> = this.getDelegates().entries
                .iterator()

            // every visible view's delegate gets the event at its original location
            while (iterator.hasNext()) {
                val entry = iterator.next() as Map.Entry<*, *>
                // Invisible and gone views are skipped, so their delegates never see the event.
                if ((entry.key as View).visibility == View.VISIBLE) {
                    val delegate = entry.value as TouchDelegate
                    event.setLocation(x, y)
                    // The delegate is called before result is checked, so later delegates still
                    // get the event after an earlier one has handled it.
                    if (delegate.onTouchEvent(event) || result) {
                        result = true
                    }
                }
            }
            result
        }
    }

    private fun getDelegates(): HashMap<View, TouchDelegate> {
        val patchRedirect =
            PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                30405
            )
        return if (patchRedirect.isSupported) patchRedirect.result as HashMap<View, TouchDelegate>
        else delegates.value
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private val tempRect = Rect()
    }

}
