/*
 * A popup window that holds a BoardSettingsView and closes with a fade-and-scale animation. The
 * first dismiss builds the closing animator, and later dismisses reuse it. The animation fades the
 * content from full to zero alpha over 120 ms while it shrinks to half size over 389 ms on an
 * elastic curve around the stored anchor. The real PopupWindow dismissal happens only when the
 * group ends. resetSettings passes the call on to the content view's stroke reset.
 */
package com.edu.classroom.board

import android.view.animation.LinearInterpolator
import android.widget.PopupWindow
import com.edu.classroom.base.ui.interpolator.ElasticOutInterpolator
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BoardSettingsPopup : PopupWindow() {

    private var anchorX: Float = 0.toFloat()
    private var anchorY: Float = 0.toFloat()
    /**
     * Read again on each access; it is null when the content is missing or is another view type,
     * so callers use safe calls.
     */
    private val settingsView: BoardSettingsView? get() = contentView as? BoardSettingsView
    /**
     * Built lazily by the first dismiss and kept, so that repeated dismisses share one animator.
     */
    private var dismissAnimator: ValueAnimatorBuilder.AnimatorHandle? = null

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun resetSettings() {
        val currentPatch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5327)
        if (currentPatch.isSupported) return
        // Does nothing when the content is not a BoardSettingsView.
        settingsView?.resetStroke()
    }

    // Plays the close animation first; the window itself is dismissed when it ends.
    override fun dismiss() {
        val currentPatch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5332)
        if (currentPatch.isSupported) return
        if (dismissAnimator == null) {
            dismissAnimator = AnimatorFactory.createHandle {
                addGroup {
                    addAnimation {
                        setTargets(listOf(contentView))
                        animateAlpha(1f, 0f)
                        setInterpolator(LinearInterpolator())
                        setDuration(120)
                    }
                    addAnimation {
                        setTargets(listOf(contentView))
                        animateScale(1f, 0.5f)
                        setPivot(anchorY, anchorX)
                        setInterpolator(ElasticOutInterpolator(1.857f))
                        setDuration(389)
                    }
                    setOnEnd { dismissAfterAnimation() }
                }
            }
        }
        // A dismiss that comes while the animation is running is ignored, so the animation is not
        // restarted.
        dismissAnimator?.takeIf { !it.isRunning() }?.start()
    }

    private fun dismissAfterAnimation() {
        val currentPatch = PatchProxy.proxy(arrayOf<Any?>(this), null, changeQuickRedirect, true, 5333)
        if (currentPatch.isSupported) return
        // Calls the PopupWindow implementation directly, skipping the animated override so the
        // closing animation is not started again.
        super.dismiss()
    }

    /**
     * Mirrors the closing animation: it fades in over 120 ms and scales from half to full size
     * over 389 ms.
     */
    private val showAnimation: ValueAnimatorBuilder.() -> Unit = {
        addGroup {
            addAnimation {
                setTargets(listOf(contentView))
                animateAlpha(0f, 1f)
                setInterpolator(LinearInterpolator())
                setDuration(120)
            }
            addAnimation {
                setTargets(listOf(contentView))
                animateScale(0.5f, 1f)
                setPivot(anchorY, anchorX)
                setInterpolator(ElasticOutInterpolator(1.857f))
                setDuration(389)
            }
        }
    }
}
