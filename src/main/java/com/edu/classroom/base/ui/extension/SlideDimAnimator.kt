/*
 * Function object that, given a dialog and its content view, builds, starts and returns one
 * ValueAnimator that slides the view vertically by its measured height and animates the window dim
 * at the same time. isDismiss chooses the direction: showing slides up from below into place while
 * the dim goes from startDim to endDim, and dismissing does the reverse. A start listener sets the
 * view and dim to the first frame's values, the update listener applies each frame, and the end
 * listener calls animationEnd. Frames touch the view and window only while the dialog is showing.
 */
package com.edu.classroom.base.ui.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Dialog
import android.view.View
import com.edu.classroom.base.ui.interpolator.CubicBezierInterpolator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * endDim is the dim while fully shown, startDim the dim while hidden, and time is the duration in
 * milliseconds.
 */
internal class SlideDimAnimator(private val isDismiss: Boolean, private val endDim: Float, private val startDim: Float,
                                private val animationEnd: () -> Unit, private val time: Long) : (Dialog, View) -> ValueAnimator {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The returned animator is already started, so a caller can keep it to cancel it.
     */
    override fun invoke(dialog: Dialog, view: View): ValueAnimator {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(dialog, view), this, changeQuickRedirect, false, 4449)
        if (result.isSupported) {
            return result.result as ValueAnimator
        }
        val dialogP = dialog
        val viewP = view
        // measuredHeight is read now. For a 600 px view a show slides from 600 to 0, and an
        // unmeasured view of height 0 gets no slide, so only the dim changes.
        val animatorSetResult = if (isDismiss) {
            Pair(PropertyValuesHolder.ofFloat("translateY", 0f, viewP.measuredHeight.toFloat()),
                    PropertyValuesHolder.ofFloat("dim", endDim, startDim))
        } else {
            Pair(PropertyValuesHolder.ofFloat("translateY", viewP.measuredHeight.toFloat(), 0f),
                    PropertyValuesHolder.ofFloat("dim", startDim, endDim))
        }
        val animatorSet = ValueAnimator.ofPropertyValuesHolder(
                animatorSetResult.first, animatorSetResult.second)
        // One easing curve is used for both directions.
        animatorSet.interpolator = CubicBezierInterpolator(0.15f, 0.12f, 0.0f, 1.0f)
        // The listener reads values from the animator it is given rather than from the callback's
        // argument; here both are the same object.
        animatorSet.addUpdateListener(SlideDimUpdateListener(animatorSet, this, dialogP, viewP))
        animatorSet.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationStart(animation: Animator) {
                if (PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 4451).isSupported) {
                    return
                }
                // Resetting before the first frame keeps the view from briefly showing at its
                // previous position.
                if (dialogP.isShowing) { // 只有在当前dialog为显示状态下才执行动画
                    try {
                        if (isDismiss) {
                            viewP.translationY = 0f // 重置转移动画的位置
                            dialogP.window?.setDimAmount(endDim)
                        } else {
                            viewP.translationY = viewP.measuredHeight.toFloat()
                            dialogP.window?.setDimAmount(startDim)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // This also runs when the animator is cancelled, and whether or not the dialog is
            // still showing.
            override fun onAnimationEnd(animation: Animator) {
                if (PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 4452).isSupported) {
                    return
                }
                animationEnd()
            }
        })
        animatorSet.duration = time
        animatorSet.start()
        return animatorSet
    }

    /**
     * Applies each frame's "translateY" and "dim" values, whose names must match the holders built
     * in invoke.
     */
    class SlideDimUpdateListener(private val animator: ValueAnimator,
                                 private val owner: SlideDimAnimator,
                                 private val dialog: Dialog,
                                 private val view: View) : ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationUpdate(animation: ValueAnimator) {
            if (PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 4450).isSupported) {
                return
            }
            // Once the dialog is no longer showing, frames change neither the view nor the window,
            // and exceptions from either are printed and ignored.
            if (dialog.isShowing) { // 只有在当前dialog为显示状态下才执行动画
                try {
                    view.translationY = animator.getAnimatedValue("translateY") as Float // note 这里只对Y轴进行滑动
                    dialog.window?.setDimAmount(animator.getAnimatedValue("dim") as Float) // 生成了遮罩的动画
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
