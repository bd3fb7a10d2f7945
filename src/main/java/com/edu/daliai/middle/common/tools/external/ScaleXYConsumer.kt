/*
 * Scales a view to separate X and Y targets when given a Disposable from the stream. It completes
 * the shared CompletableSubject after the animation finishes or is cancelled. accept casts the
 * item, and animate builds the animator, adds the cancel listener and starts it.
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

class ScaleXYConsumer<T>(
    private val view: View,
    private val scaleX: Float,
    private val scaleY: Float,
    private val duration: Long,
    private val subject: CompletableSubject
) : Consumer<T> {

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun accept(t: T) {
        // The emitted item must be a Disposable or this cast fails with ClassCastException.
        animate(t as Disposable)
    }

    private fun animate(t: Disposable) {
        if (PatchProxy.proxy(arrayOf(t), this, changeQuickRedirect, false, 28936).isSupported) {
            return
        }

        // Targets are absolute: scaleX 2 and scaleY 0.5 make the view twice its width and half its
        // height, whatever its scale was before.
        val animate = ViewCompat.animate(view)
            .scaleX(scaleX)
            .scaleY(scaleY)
            .setDuration(duration)
            .withEndAction(object : Runnable {
                override fun run() {
                    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 28938).isSupported) {
                        return
                    }
                    subject.onComplete()
                }
            })

        animate.setListener(object : ViewPropertyAnimatorListenerAdapter() {
            override fun onAnimationCancel(view: View?) {
                if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 28937).isSupported) {
                    return
                }
                subject.onComplete()
            }
        })
        animate.start()
    }
}
