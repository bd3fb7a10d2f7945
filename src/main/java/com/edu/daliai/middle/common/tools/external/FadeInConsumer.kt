/*
 * Fades a view to full opacity once an Rx stream delivers a Disposable. It then completes the
 * shared CompletableSubject when the fade ends or is cancelled, so callers can chain work after
 * it. accept casts the item and hands it to animate, which builds, wires and starts the animator.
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

class FadeInConsumer<T>(
    private val view: View,
    private val duration: Long,
    private val subject: CompletableSubject
) : Consumer<T> {

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun accept(t: T) {
        // The item must be a Disposable at runtime; any other type makes this cast throw
        // ClassCastException.
        animate(t as Disposable)
    }

    private fun animate(t: Disposable) {
        if (PatchProxy.proxy(arrayOf(t), this, changeQuickRedirect, false, 28924).isSupported) {
            return
        }

        val animate = ViewCompat.animate(view)
            .alpha(1F)
            .setDuration(duration)
            .withEndAction(object : Runnable {
                override fun run() {
                    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 28926).isSupported) {
                        return
                    }
                    subject.onComplete()
                }
            })

        // withEndAction runs only after a normal finish, not on cancel, so this listener covers
        // the cancel path.
        animate.setListener(object : ViewPropertyAnimatorListenerAdapter() {
            override fun onAnimationCancel(view: View?) {
                if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 28925).isSupported) {
                    return
                }
                subject.onComplete()
            }
        })
        animate.start()
    }
}
