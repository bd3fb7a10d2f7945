/*
 * Shows and hides a popup panel by scaling it between 0 and 1, with hook methods around each
 * transition. The panel is shrunk to scale 0 right after inflation. show and hide each call the
 * subclass's prepare, cancel any running animation and then build a fresh AnimatorHandle that
 * starts from the current scale. Because both directions share one animator field, a hide started
 * during a show continues from the scale reached so far. Subclasses implement prepare and may
 * override the four hooks or thisPanelView.
 */
package com.edu.classroom.im.ui.half.framework.panel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.edu.classroom.base.ui.interpolator.ElasticOutInterpolator
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder.AnimatorHandle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class AnimatedPanel : AnchorPopupLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyle,
        defStyleRes
    )

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The view that is scaled, shown and hidden; it defaults to the panel itself, and an override
     * lets a subclass animate a different view.
     */
    open val thisPanelView: View
        get() = this
    /**
     * Holds the latest show or hide animation so the next call can cancel it.
     */
    private var animator: AnimatorHandle? = null

    override fun onFinishInflate() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11221).isSupported) {
            return
        }
        // Starting at scale 0 keeps the panel collapsed until show runs; this is set before the
        // superclass finishes inflation.
        thisPanelView.scaleX = 0f
        thisPanelView.scaleY = 0f
        super.onFinishInflate()
    }

    abstract fun prepare()

    open fun show(animate: Boolean): AnimatorHandle? {
        val result = PatchProxy.proxy(arrayOf((if (animate) 1 else 0).toByte()), this, changeQuickRedirect, false, 11222)
        if (result.isSupported) {
            return result.result as AnimatorHandle?
        }
        prepare()
        animator?.cancel()
        animator = AnimatorFactory.createHandle {
            addAnimation {
                setStartAction {
                    // onShowStart runs inside the start action, before the view becomes VISIBLE.
                    onShowStart()
                    thisPanelView.visibility = View.VISIBLE
                }
                targets = listOf(thisPanelView)
                animateScaleX(
                    floatArrayOf(thisPanelView.scaleX, 1F)
                )
                animateScaleY(
                    floatArrayOf(thisPanelView.scaleY, 1F)
                )
                // Elastic easing over 527 ms; the end callback then sets any scale that is not
                // exactly 1 to 1 before onShown.
                interpolator = ElasticOutInterpolator(1.731f)
                duration = 527L
            }
            setOnEnd {
                if (thisPanelView.scaleX != 1f) {
                    thisPanelView.scaleX = 1f
                }
                if (thisPanelView.scaleY != 1f) {
                    thisPanelView.scaleY = 1f
                }
                onShown()
            }
        }
        animator?.start()
        return animator
    }

    open fun hide(animate: Boolean): AnimatorHandle? {
        val result = PatchProxy.proxy(arrayOf((if (animate) 1 else 0).toByte()), this, changeQuickRedirect, false, 11223)
        if (result.isSupported) {
            return result.result as AnimatorHandle?
        }
        prepare()
        animator?.cancel()
        animator = AnimatorFactory.createHandle {
            setOnStart {
                onHideStart()
                thisPanelView.scaleX
            }
            addAnimation {
                targets = listOf(thisPanelView)
                animateScaleX(
                        floatArrayOf(thisPanelView.scaleX, 0F)
                )
                animateScaleY(
                        floatArrayOf(thisPanelView.scaleY, 0F)
                )
                // Hiding is a plain 100 ms linear shrink.
                interpolator = LinearInterpolator()
                duration = 100L
                setEndAction {
                    // The panel becomes GONE only when scaleX ended at 0, while onHidden runs in
                    // either case.
                    if (thisPanelView.scaleX == 0f) {
                        thisPanelView.visibility = View.GONE
                    }
                    onHidden()
                }
            }
        }
        animator?.start()
        return animator
    }

    /**
     * Empty hooks for subclasses: show calls onShowStart and then onShown, and hide calls
     * onHideStart and then onHidden.
     */
    open fun onHidden() {

    }

    open fun onHideStart() {

    }

    open fun onShown() {

    }

    open fun onShowStart() {

    }
}
