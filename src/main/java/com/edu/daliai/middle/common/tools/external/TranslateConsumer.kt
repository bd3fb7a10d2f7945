/*
 * Moves a view to absolute X and Y translation offsets when the stream hands over a Disposable. It
 * then completes the shared CompletableSubject on finish or cancel so callers can sequence
 * follow-up work. accept casts the item, and animate builds, wires and starts the animator.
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

class TranslateConsumer<T>(
    private val view: View,
    private val translationX: Float,
    private val translationY: Float,
    private val duration: Long,
    private val subject: CompletableSubject
) : Consumer<T> {

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun accept(t: T) {
        // Any item that is not a Disposable makes this cast throw ClassCastException.
        animate(t as Disposable)
    }

    private fun animate(t: Disposable) {
        if (PatchProxy.proxy(arrayOf(t), this, changeQuickRedirect, false, 28930).isSupported) {
            return
        }

        // Offsets are targets, not deltas: translationX 100 ends 100 px right of the layout
        // position, even if the view already sits there.
        val animate = ViewCompat.animate(view)
            .translationX(translationX)
            .translationY(translationY)
            .setDuration(duration)
            .withEndAction(object : Runnable {
                override fun run() {
                    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 28932).isSupported) {
                        return
                    }
                    subject.onComplete()
                }
            })

        animate.setListener(object : ViewPropertyAnimatorListenerAdapter() {
            override fun onAnimationCancel(view: View?) {
                if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 28931).isSupported) {
                    return
                }
                subject.onComplete()
            }
        })
        animate.start()
    }
}
