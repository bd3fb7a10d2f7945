/*
 * Collects animators for a list of target views and plays them together as one AnimatorSet. Each
 * animate* call immediately builds animators from the current targets and repeat count and appends
 * them to a shared list. build() then applies duration and interpolator to the set, hooks the
 * start and end actions, and starts all collected animators in parallel. Targets, repeat count and
 * dialog must be set before the animate* calls that use them; duration, interpolator and actions
 * are read only at build time. Each PatchProxy-guarded method returns early when PatchProxy
 * reports the call as supported.
 */
package com.edu.classroom.base.ui.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.app.Dialog
import android.util.Property
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 通用属性动画实现类,使用简单方便;
 * 特殊属性动画使用ValueAnimator更方便
 */
class ViewAnimatorBuilder {

    /**
     * Read only by animateDimAmount, at the moment that method is called.
     */
    private var dialog: Dialog? = null

    /**
     * The generated setter is renamed so it does not clash on the JVM with the explicit setTargets
     * method; the list is read when each animate* or setPivot call runs, so later changes do not
     * touch animators already made.
     */
    @set:JvmName("assignTargets")
    var targets: List<View> = mutableListOf()
    /**
     * Applied to the whole set in build(), so it overrides each child's own duration; the default
     * is 300 ms.
     */
    @set:JvmName("assignDuration")
    var duration: Long = 300
    /**
     * Handed to the set in build() even when it is null.
     */
    @set:JvmName("assignInterpolator")
    var interpolator: TimeInterpolator? = null
    /**
     * Filled by the animate* methods in call order and passed to playTogether in build().
     */
    private val animators = ArrayList<Animator>()
    /**
     * build() returns this same instance on every call.
     */
    private val animatorSet = AnimatorSet()
    private var startAction: (() -> Unit)? = null
    private var endAction: (() -> Unit)? = null
    /**
     * Copied only onto the ObjectAnimators made by animateProperty; animateWith and
     * animateDimAmount do not use it.
     */
    private var repeatCount: Int = 0
    fun setTargets(targets: List<View>) {
        if (PatchProxy.proxy(
              arrayOf(
                targets
              ), this, changeQuickRedirect, false, 4472
            ).isSupported
        ) {
            return
        }

        this.targets = targets
    }

    /**
     * 重复次数
     * ValueAnimator.INFINITE为无限播放
     */
    fun setRepeatCount(repeat: Int) {
        // Call before the animate* methods, since the count is copied when each animator is
        // created.
        this.repeatCount = repeat
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    /**
     * The listener added in build() calls this getter when the event fires, so an action replaced
     * after build() still runs the new one.
     */
    fun getStartAction(): (() -> Unit)? {
        return startAction
    }

    fun setStartAction(startAction: (() -> Unit)?) {
        this.startAction = startAction
    }

    fun getEndAction(): (() -> Unit)? {
        return endAction
    }

    fun setEndAction(endAction: (() -> Unit)?) {
        this.endAction = endAction
    }

    fun setInterpolator(interpolator: TimeInterpolator?) {
        this.interpolator = interpolator
    }

    fun setDialog(dialog: Dialog?) {
        // Must be set before animateDimAmount is called, or that call adds nothing.
        this.dialog = dialog
    }

    fun build(): Animator {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
          arrayOf<Any>(),
          this,
          changeQuickRedirect,
          false,
          4473
        )
        if (proxyResult.isSupported) {
            // The redirected implementation supplies the whole result.
            return proxyResult.result as Animator
        }

        val animator = animatorSet
        // The listener is attached only if an action exists at build time; an action set later on
        // a builder built without any actions never runs.
        if (startAction != null || endAction != null) {
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    if (PatchProxy.proxy(
                          arrayOf<Any>(
                            animation
                          ), this, changeQuickRedirect, false, 4518
                        ).isSupported
                    ) {
                        return
                    }

                    getStartAction()?.invoke()
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (PatchProxy.proxy(
                          arrayOf<Any>(
                            animation
                          ), this, changeQuickRedirect, false, 4519
                        ).isSupported
                    ) {
                        return
                    }

                    getEndAction()?.invoke()
                }
            })
        }


        // For example, with duration 500 and three collected animators, all three run for 500 ms,
        // whatever duration each was created with.
        animator.duration = duration
        animator.interpolator = interpolator
        //这里是同一个对象属性动画下,多个动画时效果
        animator.playTogether(animators)
        return animator
    }

    fun animateProperty(
      targetProperty: Property<View, Float>, values: FloatArray, onUpdate: ((Any) -> Unit)?
    ) {
        if (PatchProxy.proxy(
              arrayOf(
                targetProperty,
                values,
                onUpdate
              ), this, changeQuickRedirect, false, 4504
            ).isSupported
        ) {
            return
        }

        // One ObjectAnimator per target, so two targets with values [0, 1] add two animators; with
        // no targets nothing is added.
        for (target in targets) {
            val animator = ObjectAnimator.ofFloat(target, targetProperty, *values)
            animator.repeatCount = repeatCount
            if (onUpdate != null) {
                animator.addUpdateListener {
                    if (PatchProxy.proxy(
                          arrayOf(
                            it
                          ), this, changeQuickRedirect, false, 4529
                        ).isSupported
                    ) {
                        return@addUpdateListener
                    }

                    val value = it.animatedValue
                    // The animated value is a boxed Float, passed on as Any.
                    onUpdate.invoke(value)
                }
            }
            animators.add(animator)
        }
    }

    /**
     * With no values the alpha goes from the first target's alpha as the user sees it to the other
     * end: a shown view fades out, one not on screen fades in. A view that is not visible, or not
     * laid out since it was attached (just built or just added, as a dialog's content or a hint is
     * when its appear animation is built), is seen at alpha 0.
     */
    fun animateAlpha(vararg values: Float) {
        if (values.isNotEmpty()) {
            // Explicit values are used exactly as given.
            animateAlpha(values, null)
            return
        }
        val from = targets.firstOrNull()?.takeIf { it.visibility == View.VISIBLE && it.isLaidOut }?.alpha ?: 0f
        // Worked through: a visible, laid-out view at alpha 0.8 gives [0.8, 0]; one at 0.3 gives
        // [0.3, 1]; a hidden view gives [0, 1], with 0.5 as the turning point.
        animateAlpha(floatArrayOf(from, if (from > 0.5f) 0f else 1f), null)
    }

    fun animateScale(vararg values: Float) {
        // The same values drive both scaleX and scaleY.
        animateScale(values, null)
    }

    /** With no values the target moves from where it stands back to 0. */
    fun animateTranslationX(vararg values: Float) {
        // Only the first target's offset is read, even with several targets; for example, a
        // translationX of 40 gives [40, 0], and no targets gives [0, 0].
        animateTranslationX(if (values.isEmpty()) floatArrayOf(targets.firstOrNull()?.translationX ?: 0f, 0f) else values, null)
    }

    fun animateTranslationY(vararg values: Float) {
        // Same rule as the X version: the first target's translationY moves back to 0.
        animateTranslationY(if (values.isEmpty()) floatArrayOf(targets.firstOrNull()?.translationY ?: 0f, 0f) else values, null)
    }

    fun animateRotationY(vararg values: Float) {
        animateRotationY(values, null)
    }

    fun animateAlpha(values: FloatArray, onUpdate: ((Any) -> Unit)? = null) {
        if (PatchProxy.proxy(
              arrayOf(
                values,
                onUpdate
              ), this, changeQuickRedirect, false, 4474
            ).isSupported
        ) {
            return
        }

        animateProperty(View.ALPHA, values, onUpdate)
    }

    /**
     * 仅在设置了dialog时生效
     */
    fun animateDimAmount(values: FloatArray, onUpdate: ((Any) -> Unit)? = null) {
        if (PatchProxy.proxy(
              arrayOf(
                values,
                onUpdate
              ), this, changeQuickRedirect, false, 4476
            ).isSupported
        ) {
            return
        }

        // The dialog is captured now, so a later setDialog does not affect this animator.
        val dialog = this.dialog ?: return
        val animator = ValueAnimator.ofFloat(*values)
        animator.addUpdateListener {
            if (PatchProxy.proxy(
                  arrayOf(
                    it
                  ), this, changeQuickRedirect, false, 4520
                ).isSupported
            ) {
                return@addUpdateListener
            }

            // Only a showing dialog's window dim is changed, but onUpdate below still runs either
            // way.
            if (dialog.isShowing) {
                try {
                    // Any exception from the window call is printed and swallowed, so the
                    // animation keeps running.
                    dialog.window?.setDimAmount(animator.animatedValue as Float)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (onUpdate != null) {
                val value = it.animatedValue
                onUpdate.invoke(value)
            }

        }
        animators.add(animator)
    }

    fun animateTranslationX(values: FloatArray, onUpdate: ((Any) -> Unit)? = null) {
        if (PatchProxy.proxy(
              arrayOf(
                values,
                onUpdate
              ), this, changeQuickRedirect, false, 4478
            ).isSupported
        ) {
            return
        }

        animateProperty(View.TRANSLATION_X, values, onUpdate)
    }

    fun animateTranslationY(values: FloatArray, onUpdate: ((Any) -> Unit)? = null) {
        if (PatchProxy.proxy(
              arrayOf(
                values,
                onUpdate
              ), this, changeQuickRedirect, false, 4480
            ).isSupported
        ) {
            return
        }

        animateProperty(View.TRANSLATION_Y, values, onUpdate)
    }

    fun animateScaleX(values: FloatArray, onUpdate: ((Any) -> Unit)? = null) {
        if (PatchProxy.proxy(
              arrayOf(
                values,
                onUpdate
              ), this, changeQuickRedirect, false, 4484
            ).isSupported
        ) {
            return
        }

        animateProperty(View.SCALE_X, values, onUpdate)
    }

    fun animateScaleY(values: FloatArray, onUpdate: ((Any) -> Unit)? = null) {
        if (PatchProxy.proxy(
              arrayOf(
                values,
                onUpdate
              ), this, changeQuickRedirect, false, 4486
            ).isSupported
        ) {
            return
        }

        animateProperty(View.SCALE_Y, values, onUpdate)
    }

    fun animateScale(values: FloatArray, onUpdate: ((Any) -> Unit)? = null) {
        if (PatchProxy.proxy(
              arrayOf(
                values,
                onUpdate
              ), this, changeQuickRedirect, false, 4488
            ).isSupported
        ) {
            return
        }

        // Adds two animators per target, X then Y, sharing the same values and onUpdate.
        animateScaleX(values, onUpdate)
        animateScaleY(values, onUpdate)
    }

    fun animateRotationY(values: FloatArray, onUpdate: ((Any) -> Unit)? = null) {
        if (PatchProxy.proxy(
              arrayOf(
                values,
                onUpdate
              ), this, changeQuickRedirect, false, 4492
            ).isSupported
        ) {
            return
        }

        animateProperty(View.ROTATION_Y, values, onUpdate)
    }

    fun animateRotation(values: FloatArray, onUpdate: ((Any) -> Unit)? = null) {
        if (PatchProxy.proxy(
              arrayOf(
                values,
                onUpdate
              ), this, changeQuickRedirect, false, 4494
            ).isSupported
        ) {
            return
        }

        animateProperty(View.ROTATION, values, onUpdate)
    }

    fun setPivot(pivotX: Float, pivotY: Float) {
        if (PatchProxy.proxy(
              arrayOf(
                pivotX,
                pivotY
              ), this, changeQuickRedirect, false, 4506
            ).isSupported
        ) {
            return
        }

        // Pivots are applied at once to the current targets, not animated; values are in pixels
        // relative to each view.
        for (target in targets) {
            target.pivotX = pivotX
            target.pivotY = pivotY
        }
    }

    fun animateWidth(values: FloatArray, onUpdate: ((Int) -> Unit)? = null) {
        if (PatchProxy.proxy(
              arrayOf(
                values,
                onUpdate
              ), this, changeQuickRedirect, false, 4509
            ).isSupported
        ) {
            return
        }

        animateWith(values) { target, value ->
            if (PatchProxy.proxy(
                  arrayOf(
                    target, value
                  ), this, changeQuickRedirect, false, 4530
                ).isSupported
            ) {
                return@animateWith
            }

            // Truncated to whole pixels, so 120.7 gives 120; a view without layout params is not
            // resized, but onUpdate still fires.
            target?.layoutParams?.width = value.toInt()
            target?.requestLayout()
            onUpdate?.invoke(value.toInt())
        }
    }

    /**
     * 没有目标View时,onUpdate的View参数为null
     */
    fun animateWith(
      values: FloatArray,
      evaluator: TypeEvaluator<*>? = null,
      onUpdate: (View?, Float) -> Unit
    ) {
        if (PatchProxy.proxy(
              arrayOf(
                values,
                evaluator,
                onUpdate
              ), this, changeQuickRedirect, false, 4511
            ).isSupported
        ) {
            return
        }

        // Without targets, one animator still runs and reports null as the view, so plain value
        // animations work.
        if (targets.isEmpty()) {
            val animator = ValueAnimator.ofFloat(*values)
            animator.addUpdateListener {
                if (PatchProxy.proxy(
                      arrayOf(
                        it
                      ), this, changeQuickRedirect, false, 4522
                    ).isSupported
                ) {
                    return@addUpdateListener
                }

                // The cast requires a given evaluator to produce Float values; any other type
                // throws here.
                val value = it.animatedValue as Float
                onUpdate.invoke(null, value)
            }
            if (evaluator != null) {
                // The evaluator replaces the default float interpolation between the values.
                animator.setEvaluator(evaluator)
            }

            animators.add(animator)
        } else {
            // Each target gets its own animator and receives its own view in onUpdate.
            for (target in targets) {
                val animator = ValueAnimator.ofFloat(*values)
                animator.addUpdateListener {
                    if (PatchProxy.proxy(
                          arrayOf(
                            it
                          ), this, changeQuickRedirect, false, 4521
                        ).isSupported
                    ) {
                        return@addUpdateListener
                    }

                    val value = it.animatedValue as Float
                    onUpdate.invoke(target, value)
                }
                if (evaluator != null) {
                    animator.setEvaluator(evaluator)
                }
                animators.add(animator)
            }
        }
    }

    /**
     * Passed to every PatchProxy.proxy call in this class, including those in its listeners and
     * lambdas.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
