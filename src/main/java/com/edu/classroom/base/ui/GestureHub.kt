/*
 * Fans one stream of touch events out to several gesture listeners. addListener wraps each
 * listener in its own GestureDetector, and dispatchTouchEvent feeds every event to all of them in
 * the order they were registered.
 */
package com.edu.classroom.base.ui

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import com.edu.classroom.base.di.ClassroomUiScope
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import javax.inject.Inject

@ClassroomUiScope
class GestureHub @Inject constructor() {
    /**
     * Entries are only ever added, so registering the same listener twice gives it two detectors,
     * and each of its callbacks fires twice.
     */
    private val gestureDetectors = mutableListOf<GestureDetector>()

    fun addListener(context: Context, listener: GestureDetector.OnGestureListener) {
        if (!PatchProxy.proxy(arrayOf(context, listener), this, changeQuickRedirect, false, 4048).isSupported) {
            gestureDetectors.add(GestureDetector(context, listener))
        }
    }

    fun dispatchTouchEvent(event: MotionEvent) {
        if (!PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 4049).isSupported) {
            gestureDetectors.forEach { it.onTouchEvent(event) }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
