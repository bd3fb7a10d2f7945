/*
 * Runs when the toast animation starts. It shows the toast and hbMask, keeps hbMaskTopLayer
 * hidden, and restarts lottieCounter from progress 0 with a ToastUpdateListener attached. It also
 * puts the toast's pivot at its bottom centre, so the scale grows out of that point.
 */
package com.edu.classroom.envelope.batter.view

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class ToastShowStart(val outer: ToastShowAnimation) : () -> Unit {
    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9162).isSupported) {
            return
        }
        outer.outer.view.hbToastView.visibility = View.VISIBLE
        outer.outer.view.hbMask.visibility = View.VISIBLE
        outer.outer.view.hbMaskTopLayer.visibility = View.INVISIBLE
        // Progress is reset before playing, so the listener sees values rising from the start and
        // the count thresholds are crossed in order.
        outer.outer.view.lottieCounter.progress = 0f
        outer.outer.view.lottieCounter.visibility = View.VISIBLE
        outer.outer.view.lottieCounter.addAnimatorUpdateListener(
            ToastUpdateListener(this)
        )
        outer.outer.view.lottieCounter.playAnimation()
        // The pivot uses the current measured size. For example, a 200 by 80 toast gets pivot
        // (100, 80).
        outer.outer.view.hbToastView.pivotX = outer.outer.view.hbToastView.width / 2f
        outer.outer.view.hbToastView.pivotY = outer.outer.view.hbToastView.height.toFloat()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
