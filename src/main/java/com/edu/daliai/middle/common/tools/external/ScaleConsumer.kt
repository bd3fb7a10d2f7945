/*
 * Scales a view uniformly to an absolute factor when the stream supplies a Disposable. It
 * completes the shared CompletableSubject when the animation ends or is cancelled. accept casts
 * the item and passes it to animate, which sets both axes from one value, attaches the cancel
 * listener and starts the animator.
 */
package com.edu.daliai.middle.common.tools.external

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.CompletableSubject

class ScaleConsumer<T>(
    private val view: View,
    private val scale: Float,
    private val duration: Long,
    private val subject: CompletableSubject
) : Consumer<T> {

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun accept(t: T) {
        // Throws ClassCastException unless the emitted item is a Disposable.
        animate(t as Disposable)
    }

    private fun animate(t: Disposable) {
        if (PatchProxy.proxy(arrayOf(t), this, changeQuickRedirect, false, 28933).isSupported) {
            return
        }

        // Both axes move to the same target, so a scale of 1.2 shows the view at 120% of its size,
        // not 1.2 times its current scale.
        val animate = ViewCompat.animate(view)
            .scaleX(scale)
            .scaleY(scale)
            .setDuration(duration)
            .withEndAction(object : Runnable {
                override fun run() {
                    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 28935).isSupported) {
                        return
                    }
                    subject.onComplete()
                }
            })

        animate.setListener(object : ViewPropertyAnimatorListenerAdapter() {
            override fun onAnimationCancel(view: View?) {
                if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 28934).isSupported) {
                    return
                }
                subject.onComplete()
            }
        })
        animate.start()
    }
}
