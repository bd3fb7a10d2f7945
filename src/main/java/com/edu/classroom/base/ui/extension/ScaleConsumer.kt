/*
 * Starts a scale animation on a view when used as the subscribe callback of a Completable, and
 * completes the given CompletableSubject once the animation ends or is cancelled. The subject is
 * shared with the caller, who subscribes to it. Completing it on both normal end and cancellation
 * means subscribers are not left waiting when the animation is interrupted.
 */
package com.edu.classroom.base.ui.extension

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.CompletableSubject

class ScaleConsumer(private val view: View,
                    private val scaleX: Float,
                    private val scaleY: Float,
                    private val duration: Long,
                    private val subject: CompletableSubject) : Consumer<Disposable> {

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  /**
   * The disposable is only passed through to PatchProxy. Disposing the subscription does not stop
   * the animation.
   */
  override fun accept(disposable: Disposable) {
    if (PatchProxy.proxy(arrayOf(disposable), this, changeQuickRedirect, false, 4390).isSupported) {
      return
    }
    ViewCompat.animate(view)
        .scaleX(scaleX).scaleY(scaleY)
        .setDuration(duration)
        .withEndAction {
          if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4392).isSupported) {
            return@withEndAction
          }
          subject.onComplete()
        }
        .setListener(object : ViewPropertyAnimatorListenerAdapter() {
          override fun onAnimationCancel(view: View) {
            if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 4391).isSupported) {
              return
            }
            subject.onComplete()
          }
        })
        .start()
  }
}
