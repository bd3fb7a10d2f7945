/*
 * When its animation starts, runs a once-a-second countdown in the grouping fragment's instruction
 * text and calls the fragment's onEnd when the count runs out or finishSingal is 0. The Rx
 * subscription is added to fragment.disposables, so whatever clears that container ends the
 * countdown. Errors go to ShowSuccessErrorHandler, which ignores them. Each callback, including
 * the per-tick lambda, is first offered to PatchProxy, and a supported result skips the body.
 */
package com.edu.classroom.tools.grouping.ui

import android.animation.Animator
import android.widget.TextView
import com.edu.classroom.base.rx.subscribeObservableWithError
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class CountdownListener(private val fragment: GroupingFragment) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {
        if (PatchProxy.proxy(arrayOf(animator), this, changeQuickRedirect, false, 22787).isSupported) {
            return
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        if (PatchProxy.proxy(arrayOf(animator), this, changeQuickRedirect, false, 22788).isSupported) {
            return
        }
    }

    override fun onAnimationCancel(animator: Animator) {
        if (PatchProxy.proxy(arrayOf(animator), this, changeQuickRedirect, false, 22789).isSupported) {
            return
        }
    }

    override fun onAnimationStart(animator: Animator) {
        if (PatchProxy.proxy(arrayOf(animator), this, changeQuickRedirect, false, 22790).isSupported) {
            return
        }
        // Captured by the tick lambda and shared across ticks. Starting at 4, ticks one to four
        // show 3s, 2s, 1s and 0s, and the fifth tick sees 0 and calls onEnd.
        var count = 4
        // Emits every 1000 ms off the main thread, so observeOn moves each tick to the main thread
        // before any TextView is touched.
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableWithError(fragment.disposables,
                        { it: Long ->
                            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 22791).isSupported) {
                                return@subscribeObservableWithError
                            }
                            // If the fragment no longer has a view, the tick is dropped without
                            // counting down or ending.
                            val groupInstructionTv = fragment.view
                                    ?.findViewById<TextView>(R.id.group_instruction_tv) ?: return@subscribeObservableWithError
                            // Checked before the decrement, so a finishSingal of 0 ends the
                            // countdown early at whatever count remains.
                            if (count == 0 || fragment.finishSingal == 0) {
                                fragment.onEnd()
                                return@subscribeObservableWithError
                            }
                            count -= 1
                            fragment.view?.findViewById<TextView>(R.id.group_instruction_tv)
                                    ?.text = "一起上课（${count}s）"
                        },
                        ShowSuccessErrorHandler)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
