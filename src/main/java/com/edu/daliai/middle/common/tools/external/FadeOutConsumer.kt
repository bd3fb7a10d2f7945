/*
 * Fades a view out to alpha 0 over the given duration when the stream hands it a Disposable. It
 * then completes the shared CompletableSubject whether the fade ends or is cancelled. accept casts
 * the item and calls animate, which configures the animator, attaches a cancel listener and starts
 * it.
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

class FadeOutConsumer<T>(private val view: View, private val duration: Long, private val subject: CompletableSubject) :
    Consumer<T> {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun accept(t: T) {
        // Callers must emit a Disposable here; other item types make the cast throw
        // ClassCastException.
        animate(t as Disposable)
    }

    private fun animate(t: Disposable) {
        if (PatchProxy.proxy(arrayOf(t), this, changeQuickRedirect, false, 28927).isSupported) {
            return
        }

        val animate = ViewCompat.animate(view)
            .alpha(0F)
            .setDuration(duration)
            .withEndAction(object : Runnable {
                override fun run() {
                    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 28929).isSupported) {
                        return
                    }
                    subject.onComplete()
                }
            })

        // Completing on cancel as well as in the end action means anything waiting on the subject
        // does not hang when the fade is interrupted.
        animate.setListener(object : ViewPropertyAnimatorListenerAdapter() {
            override fun onAnimationCancel(view: View?) {
                if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 28928).isSupported) {
                    return
                }
                subject.onComplete()
            }
        })
        animate.start()
    }
}
