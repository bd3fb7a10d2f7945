/*
 * An abstract vertical LinearLayout that stacks a main view above a pointer view, both created by
 * subclasses, and shows or hides itself with scale and alpha animations. The show animation's
 * start hook calls onBeforeShow, puts the vertical pivot at the bottom edge and calls
 * updatePosition. updatePosition uses the AnchorCalculator field to centre the pointer
 * horizontally on anchorView and puts the horizontal pivot there, and the layout then scales from
 * 0 to 1. hide fades and shrinks the layout, and its end hook sets it GONE and restores scale,
 * alpha and pivotX.
 */
package com.edu.classroom.base.ui.view.anchor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.animation.PathInterpolatorCompat
import com.edu.classroom.base.ui.interpolator.ElasticOutInterpolator
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

abstract class AnchorLayout<MainView : View> : LinearLayout {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val showAnimation: ValueAnimatorBuilder.AnimatorHandle
    private val hideAnimation: ValueAnimatorBuilder.AnimatorHandle
    /**
     * updatePosition reads this value; when it is null, the pointer's centre lands on screen x 0.
     */
    var anchorView: View? = null
    var parentView: View? = null

    val anchor = AnchorCalculator(context, null, null, this)
    val mainView: MainView
    val pointerView: View

    /**
     * Both view factories are called from init, before any subclass property initializers run, so
     * they must not rely on subclass state.
     */
    abstract fun createMainView(): MainView

    abstract fun createPointerView(): View

    abstract fun onBeforeShow()

    // Moves the pointer so that it points at the anchor view and uses its position as the horizontal pivot.
    open fun updatePosition() {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, AnchorLayout.changeQuickRedirect, false, 4666)
        if (proxy.isSupported) {
            return
        }
        val position: Array<Int> = anchor.calculatePosition(
            anchor = anchorView,
            pivotY = 0.0f,
            target = this,
            current = pointerView,
            measureTarget = true,
            measureRoot = true,
            currentPivotY = 1.0f
        )
        // The cast holds because LinearLayout gives its children LinearLayout.LayoutParams, which
        // is a MarginLayoutParams subclass.
        val params: ViewGroup.MarginLayoutParams = pointerView.getLayoutParams() as ViewGroup.MarginLayoutParams
        params.setMargins(position[0], 0, 0, 0)
        pointerView.setLayoutParams(params)
        // Only the x offset is used: it becomes both the pointer's left margin and the scale
        // pivot, so the show animation grows out of the pointer's left edge. The y result is
        // discarded.
        pivotX = position[0].toFloat()
    }

    open fun show() {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, AnchorLayout.changeQuickRedirect, false, 4667)
        if (proxy.isSupported) {
            return
        }
        hideAnimation.cancel()
        showAnimation.start()
    }

    open fun hide() {
        val proxy: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, AnchorLayout.changeQuickRedirect, false, 4668)
        if (proxy.isSupported) {
            return
        }
        showAnimation.cancel()
        hideAnimation.start()
    }

    init {
        setOrientation(LinearLayout.VERTICAL)
        mainView = createMainView()
        pointerView = createPointerView()
        addView(mainView)
        addView(pointerView)
        showAnimation = AnimatorFactory.createHandle {
            onStart {
                // Lay out invisibly first so the pointer position and pivots can be computed.
                this@AnchorLayout.visibility = View.INVISIBLE
                this@AnchorLayout.onBeforeShow()
                // With the pivot at the measured height, the scale grows from the bottom edge,
                // where the pointer sits.
                this@AnchorLayout.pivotY = this@AnchorLayout.measuredHeight.toFloat()
                this@AnchorLayout.updatePosition()
                this@AnchorLayout.scaleX = 0.0f
                this@AnchorLayout.scaleY = 0.0f
                // Alpha is reset here because the hide animation fades it toward 0.
                this@AnchorLayout.alpha = 1.0f
                this@AnchorLayout.visibility = View.VISIBLE
            }
            addAnimation {
                setTargets(listOf(this@AnchorLayout))
                setInterpolator(ElasticOutInterpolator(1.865f))
                setDuration(421L)
                animateScale(floatArrayOf(0.0f, 1.0f))
            }
        }
        // The hide animation shrinks the layout only to 0.6; the layout disappears through the
        // fade and through the GONE set in the end hook.
        hideAnimation = AnimatorFactory.createHandle {
            addGroup {
                addAnimation {
                    setTargets(listOf(this@AnchorLayout))
                    setInterpolator(ElasticOutInterpolator(1.865f))
                    animateAlpha(floatArrayOf(1.0f, 0.0f))
                    setDuration(180L)
                }
                addAnimation {
                    setTargets(listOf(this@AnchorLayout))
                    setInterpolator(PathInterpolatorCompat.create(0.42f, 0.0f, 1.0f, 1.0f))
                    animateScale(floatArrayOf(1.0f, 0.6f))
                    setDuration(180L)
                }
            }
            onEnd {
                this@AnchorLayout.visibility = View.GONE
                this@AnchorLayout.scaleX = 1.0f
                this@AnchorLayout.scaleY = 1.0f
                this@AnchorLayout.alpha = 1.0f
                this@AnchorLayout.pivotX = 0.0f
            }
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
}
