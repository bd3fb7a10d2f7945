/*
 * Extension functions that turn a view property animation into an RxJava Completable: fade to full
 * or zero alpha, uniform scale, and translation with an interpolator. Each builds a fresh
 * CompletableSubject and attaches a doOnSubscribe callback, so nothing animates until someone
 * subscribes. The callback starts the ViewCompat animation, and its end action or cancel listener
 * completes the subject. Every subscription starts the animation again, but the subject completes
 * only once, so a later subscriber triggers a new animation yet receives completion immediately.
 */
package com.edu.classroom.base.ui.extension

import android.view.View
import android.view.animation.Interpolator
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.CompletableSubject

/**
 * A single file-level field shared by all four functions and their inner callbacks. Each entry
 * point checks it through PatchProxy first and returns the proxied result when isSupported.
 */
private var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * Animates alpha from its current value to 1. A view that is already opaque still runs for
 * duration before completing.
 */
fun View.fadeIn(duration: Long): Completable {
  val result = PatchProxy.proxy(arrayOf(this, duration), null, changeQuickRedirect, true, 4372)
  if (result.isSupported) {
    return result.result as Completable
  }
  val subject = CompletableSubject.create()
  // The animation is deferred to subscription time. The Disposable handed to accept is not used to
  // cancel it.
  return subject.doOnSubscribe(object : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
      startAnimation(disposable)
    }

    private fun startAnimation(disposable: Disposable) {
      if (PatchProxy.proxy(arrayOf(disposable), this, changeQuickRedirect, false, 4378).isSupported) {
        return
      }
      // ViewCompat.animate works on the view's own animator, so starting another animation of the
      // same property on this view can cancel this one, which then completes the subject through
      // onAnimationCancel.
      ViewCompat.animate(this@fadeIn)
          .alpha(1.0f)
          .setDuration(duration)
          .withEndAction {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4380).isSupported) {
              return@withEndAction
            }
            subject.onComplete()
          }
          .setListener(object : ViewPropertyAnimatorListenerAdapter() {
            override fun onAnimationCancel(view: View) {
              if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 4379).isSupported) {
                return
              }
              subject.onComplete()
            }
          })
          .start()
    }
  })
}

/**
 * Same flow as fadeIn, but it ends at alpha 0. The view keeps its visibility and only becomes
 * transparent.
 */
fun View.fadeOut(duration: Long): Completable {
  val result = PatchProxy.proxy(arrayOf(this, duration), null, changeQuickRedirect, true, 4373)
  if (result.isSupported) {
    return result.result as Completable
  }
  val subject = CompletableSubject.create()
  return subject.doOnSubscribe(object : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
      startAnimation(disposable)
    }

    private fun startAnimation(disposable: Disposable) {
      if (PatchProxy.proxy(arrayOf(disposable), this, changeQuickRedirect, false, 4381).isSupported) {
        return
      }
      ViewCompat.animate(this@fadeOut)
          .alpha(0f)
          .setDuration(duration)
          .withEndAction {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4383).isSupported) {
              return@withEndAction
            }
            subject.onComplete()
          }
          .setListener(object : ViewPropertyAnimatorListenerAdapter() {
            override fun onAnimationCancel(view: View) {
              if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 4382).isSupported) {
                return
              }
              subject.onComplete()
            }
          })
          .start()
    }
  })
}

/**
 * Sets scaleX and scaleY to the same absolute value around the view's pivot, not relative to the
 * current scale. For example, scale(1.5f, 200) reaches 150% of the unscaled size over 200 ms, and
 * scale(1f, d) restores the original size.
 */
fun View.scale(scale: Float, duration: Long): Completable {
  val result = PatchProxy.proxy(arrayOf(this, scale, duration), null, changeQuickRedirect, true, 4374)
  if (result.isSupported) {
    return result.result as Completable
  }
  val subject = CompletableSubject.create()
  return subject.doOnSubscribe(object : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
      startAnimation(disposable)
    }

    private fun startAnimation(disposable: Disposable) {
      if (PatchProxy.proxy(arrayOf(disposable), this, changeQuickRedirect, false, 4387).isSupported) {
        return
      }
      ViewCompat.animate(this@scale)
          .scaleX(scale).scaleY(scale)
          .setDuration(duration)
          .withEndAction {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4389).isSupported) {
              return@withEndAction
            }
            subject.onComplete()
          }
          .setListener(object : ViewPropertyAnimatorListenerAdapter() {
            override fun onAnimationCancel(view: View) {
              if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 4388).isSupported) {
                return
              }
              subject.onComplete()
            }
          })
          .start()
    }
  })
}

/**
 * Animates translationX and translationY, which are pixel offsets from the view's layout position,
 * not absolute coordinates. For example, x 100 and y 0 ends 100 px right of where layout placed
 * the view.
 */
fun View.moveTo(
  x: Float, y: Float, duration: Long, interpolator: Interpolator): Completable {
  val result = PatchProxy.proxy(arrayOf(this, x, y, duration, interpolator), null, changeQuickRedirect, true, 4376)
  if (result.isSupported) {
    return result.result as Completable
  }
  val subject = CompletableSubject.create()
  return subject.doOnSubscribe(object : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
      startAnimation(disposable)
    }

    private fun startAnimation(disposable: Disposable) {
      if (PatchProxy.proxy(arrayOf(disposable), this, changeQuickRedirect, false, 4384).isSupported) {
        return
      }
      ViewCompat.animate(this@moveTo)
          .translationX(x).translationY(y)
          .setDuration(duration)
          .setInterpolator(interpolator)
          .withEndAction {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4386).isSupported) {
              return@withEndAction
            }
            subject.onComplete()
          }
          .setListener(object : ViewPropertyAnimatorListenerAdapter() {
            override fun onAnimationCancel(view: View) {
              if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 4385).isSupported) {
                return
              }
              subject.onComplete()
            }
          })
          .start()
    }
  })
}
