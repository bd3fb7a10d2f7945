/*
 * Turns one playback of a Lottie animation into an RxJava Completable. Subscribing attaches
 * listeners to the view and starts playback. The Completable completes when the view reports the
 * end of the animation. An optional caller listener follows the same playback and is detached when
 * the emitter terminates. Every method first asks PatchProxy whether quickRedirect takes over the
 * call, and returns at once if it does.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView
import com.edu.classroom.pk.ui.utils.PkAnimatorListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

class AnimationCompletable(
    private val view: LottieAnimationView,
    private val listener: Animator.AnimatorListener?
) : CompletableOnSubscribe {
    /**
     * This is shared by all instances and passed to PatchProxy.proxy at the top of each method; an
     * isSupported result makes that method return without running its own body.
     */
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Each subscription adds a fresh completion listener and calls playAnimation again, so
     * subscribing twice to one Completable plays the view twice, with one self-removing listener
     * per run.
     */
    override fun subscribe(emitter: CompletableEmitter) {
        if (PatchProxy.proxy(arrayOf<Any?>(emitter), this, AnimationCompletable.quickRedirect, false, 13694).isSupported) {
            return
        }
        // The caller's listener is attached on every subscribe and detached when the emitter
        // completes or is disposed. The inner listener below removes itself.
        if (listener != null) {
            view.addAnimatorListener(listener)
            emitter.setCancellable { view.removeAnimatorListener(listener) }
        }
        // completes once the animation ends, then detaches itself
        view.addAnimatorListener(
            object : PkAnimatorListener {
                override fun onAnimationStart(animator: Animator?) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(animator),
                            this,
                            AnimationCompletable.quickRedirect,
                            false,
                            13696
                        ).isSupported
                    ) {
                        return
                    }
                    super.onAnimationStart(animator)
                }

                // Only the end event completes the emitter; start, cancel and repeat defer to the
                // PkAnimatorListener defaults.
                override fun onAnimationEnd(animator: Animator?) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(animator),
                            this,
                            AnimationCompletable.quickRedirect,
                            false,
                            13695
                        ).isSupported
                    ) {
                        return
                    }
                    // Completing the emitter also runs the cancellable registered above, so the
                    // caller's listener is removed at this point as well.
                    emitter.onComplete()
                    // Removing this listener from inside its own callback keeps later playbacks of
                    // the same view from calling this finished emitter again.
                    view.removeAnimatorListener(this)
                }

                override fun onAnimationCancel(animator: Animator?) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(animator),
                            this,
                            AnimationCompletable.quickRedirect,
                            false,
                            13697
                        ).isSupported
                    ) {
                        return
                    }
                    super.onAnimationCancel(animator)
                }

                override fun onAnimationRepeat(animator: Animator?) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(animator),
                            this,
                            AnimationCompletable.quickRedirect,
                            false,
                            13698
                        ).isSupported
                    ) {
                        return
                    }
                    super.onAnimationRepeat(animator)
                }
            }
        )
        // Playback starts only after both listeners are attached, so the start and end callbacks
        // of this run cannot be missed.
        view.playAnimation()
    }
}
