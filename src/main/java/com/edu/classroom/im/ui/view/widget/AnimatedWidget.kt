/*
 * A base FrameLayout for widgets that show a CallState-typed value and animate themselves through
 * handles built with the AnimatorFactory builder blocks. Subclasses supply the key and count child
 * views and the binding logic, while this class decides when binding happens. setData either binds
 * at once, or first shrinks and fades the count view, binds when that group ends, and then plays a
 * grow-back animation. moveIn, moveOut and animateOut translate or fade the whole widget and keep
 * their latest handle in moveAnimator, while the count-view animations share fadeAnimator. The
 * widget starts fully transparent, and most sequences report through onAnimationStart and
 * onAnimationFinished.
 */
package com.edu.classroom.im.ui.view.widget

import android.content.Context
import android.os.Build
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.view.animation.PathInterpolatorCompat
import com.edu.classroom.base.ui.interpolator.ElasticOutInterpolator
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder

/**
 * 所有动画类 widget 的基类，提供动画操作
 */
abstract class AnimatedWidget<DATA : CallState<*>> constructor(context: Context) :
    FrameLayout(context) {

    /**
     * Set through bindParentContainer. Because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var parentContainer: DirectionalLinearLayout<DATA, out AnimatedWidget<DATA>>

    /**
     * Evaluated on every read, so each access calls findKeyView again instead of caching a view.
     */
    private val keyView: View
        get() = findKeyView()

    abstract fun findKeyView(): View

    /**
     * Like keyView, this is resolved through findCountView on each access, and animateIn and
     * resetAnimation read it several times per run.
     */
    private val countView: View
        get() = findCountView()

    abstract fun findCountView(): View

    /**
     * Latest handle from moveIn, moveOut or animateOut; each of those calls overwrites it with a
     * new handle.
     */
    private var moveAnimator: ValueAnimatorBuilder.AnimatorHandle? = null

    /**
     * Latest handle from animateIn or resetAnimation, the two phases of an animated data update.
     */
    private var fadeAnimator: ValueAnimatorBuilder.AnimatorHandle? = null

    /**
     * Assigned only in the non-animated branch of setData, which animateIn also reaches when its
     * first group ends, so data is unset until one of those runs.
     */
    private lateinit var mData: DATA

    /**
     * 数据信息
     */
    val data: DATA
        get() = mData

    init {
        // Starts transparent; moveIn later fades alpha from 0 to 1.
        this.alpha = 0f
    }

    /**
     * 利用 DATA 数据更新视图
     */
    open fun setData(data: DATA, animate: Boolean) {
        // With animate true the new data is not stored yet, because animateIn stores and binds it
        // later, so data still returns the previous value during the shrink phase.
        if (animate) {
            animateIn(data)
        } else {
            this.mData = data
            bindData(data, animate)
        }
    }

    /**
     * Subclass hook that pushes data into child views. setData always calls it with animate false,
     * after mData has been assigned.
     */
    abstract fun bindData(data: DATA, animate: Boolean)

    /**
     * 从某个方向移入
     */
    open fun moveIn(movement: From) {
        // The start offset is one full measured size away on the named side. For From.TOP with
        // measuredHeight 80, the widget slides from -80 to 0. Measured sizes are 0 before layout,
        // which leaves no distance to travel.
        val startOffset = when (movement) {
            From.TOP -> -measuredHeight
            From.BOTTOM -> measuredHeight
            From.LEFT -> -measuredWidth
            From.RIGHT -> measuredWidth
        }.toFloat()
        val endOffset = 0f

        moveAnimator = AnimatorFactory.createHandle {
            // Alpha and translation are set at start so the first frame matches the animated start
            // values, wherever a previous run left the view.
            setOnStart {
                onAnimationStart()
                this@AnimatedWidget.alpha = 0f
                when (movement) {
                    From.TOP, From.BOTTOM -> setTranslationY(startOffset)
                    From.LEFT, From.RIGHT -> setTranslationX(startOffset)
                }
            }
            // Both animations sit in one group with the same 593 ms duration, so the elastic slide
            // and the fade from 0 to 1 run together.
            addGroup {
                addAnimation {
                    setTargets(listOf(this@AnimatedWidget))
                    when (movement) {
                        From.TOP, From.BOTTOM -> animateTranslationY(floatArrayOf(startOffset, endOffset))
                        From.LEFT, From.RIGHT -> animateTranslationX(floatArrayOf(startOffset, endOffset))
                    }
                    setInterpolator(ElasticOutInterpolator(2.514f))
                    setDuration(593)
                }
                addAnimation {
                    setTargets(listOf(this@AnimatedWidget))
                    animateAlpha(floatArrayOf(0f, 1f))
                    setDuration(593)
                }
            }
            // Snaps to the final alpha and offset before notifying, so onAnimationFinished sees
            // the settled state.
            setOnEnd {
                this@AnimatedWidget.alpha = 1f
                when (movement) {
                    From.TOP, From.BOTTOM -> setTranslationY(endOffset)
                    From.LEFT, From.RIGHT -> setTranslationX(endOffset)
                }
                onAnimationFinished()
            }
        }
        moveAnimator?.start()
    }

    /**
     * 动画结束时回调
     */
    open fun onAnimationFinished() {}

    /**
     * Uses the same offsets and elastic 593 ms translation as moveIn, from the side's offset to 0,
     * but leaves alpha untouched and adds no fade.
     */
    open fun moveOut(movement: From) {
        val startOffset = when (movement) {
            From.TOP -> -measuredHeight
            From.BOTTOM -> measuredHeight
            From.LEFT -> -measuredWidth
            From.RIGHT -> measuredWidth
        }.toFloat()
        val endOffset = 0f

        moveAnimator = AnimatorFactory.createHandle {
            setOnStart {
                onAnimationStart()
                when (movement) {
                    From.TOP, From.BOTTOM -> setTranslationY(startOffset)
                    From.LEFT, From.RIGHT -> setTranslationX(startOffset)
                }
            }
            addGroup {
                addAnimation {
                    setTargets(listOf(this@AnimatedWidget))
                    when (movement) {
                        From.TOP, From.BOTTOM -> animateTranslationY(floatArrayOf(startOffset, endOffset))
                        From.LEFT, From.RIGHT -> animateTranslationX(floatArrayOf(startOffset, endOffset))
                    }
                    setInterpolator(ElasticOutInterpolator(2.514f))
                    setDuration(593)
                }
            }
            setOnEnd {
                when (movement) {
                    From.TOP, From.BOTTOM -> setTranslationY(endOffset)
                    From.LEFT, From.RIGHT -> setTranslationX(endOffset)
                }
                onAnimationFinished()
            }
        }
        moveAnimator?.start()
    }

    private fun animateIn(data: DATA) {
        // Puts the pivot at the count view's centre so scaling happens around its middle; a 40 px
        // wide view gets pivotX 20.
        countView.pivotX = countView.measuredWidth / 2f
        countView.pivotY = countView.measuredHeight / 2f

        fadeAnimator = AnimatorFactory.createHandle {
            setOnStart {
                onAnimationStart()
            }
            addGroup {
                addAnimation {
                    setTargets(listOf(countView))
                    // Scales the count view from 1 to 0 in 120 ms, hiding the old value before the
                    // new data is bound.
                    animateScale(floatArrayOf(1f, 0f))
                    // The cubic Bézier interpolator is applied only on API 21 and above; older
                    // devices keep the builder's default.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        setInterpolator(
                            PathInterpolatorCompat.create(
                                0.25f,
                                0.1f,
                                0.25f,
                                1f
                            )
                        )
                    }
                    setDuration(120)
                }
                addAnimation {
                    setTargets(listOf(countView))
                    setInterpolator(LinearInterpolator())
                    animateAlpha(floatArrayOf())
                    setDuration(120)
                }
                // Group end callback: it binds the new data through the non-animated setData path,
                // then starts resetAnimation, which replaces fadeAnimator.
                setOnEnd {
                    setData(data, false)
                    resetAnimation()
                }
            }
            // Handle-level end callback, separate from the group end callback above.
            setOnEnd {
                onAnimationFinished()
            }
        }
        fadeAnimator?.start()
    }

    private fun resetAnimation() {
        // Second phase of an animated update: the count view scales from 1.5 down to 1 over 120
        // ms, so the newly bound value appears with a brief enlargement.
        fadeAnimator = AnimatorFactory.createHandle {
            setOnStart {
                onAnimationStart()
            }
            addGroup {
                addAnimation {
                    setTargets(listOf(countView))
                    animateScale(floatArrayOf(1.5f, 1f))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        setInterpolator(
                            PathInterpolatorCompat.create(
                                0.25f,
                                0.1f,
                                0.25f,
                                1f
                            )
                        )
                    }
                    setDuration(120)
                }
                addAnimation {
                    setTargets(listOf(countView))
                    animateAlpha(floatArrayOf())
                    setInterpolator(LinearInterpolator())
                    setDuration(120)
                }
            }
            setOnEnd {
                onAnimationFinished()
            }
        }
        fadeAnimator?.start()
    }

    /**
     * Fades the whole widget from 1 to 0 over 120 ms and passes the widget to onAnimEnd when the
     * group ends. Unlike the other sequences, it calls neither onAnimationStart nor
     * onAnimationFinished.
     */
    open fun animateOut(onAnimEnd: (View) -> Unit) {
        moveAnimator = AnimatorFactory.createHandle {
            addGroup {
                addAnimation {
                    setTargets(listOf(this@AnimatedWidget))
                    setInterpolator(LinearInterpolator())
                    animateAlpha(floatArrayOf(1f, 0f))
                    setDuration(120)
                }
                setOnEnd {
                    onAnimEnd(this@AnimatedWidget)
                }
            }
        }
        moveAnimator?.start()
    }

    /**
     * Builder block for the same elastic 593 ms translation as moveIn, set by side and by both
     * offsets. Its end callback notifies first, then sets the translation to startOffset.
     */
    private inner class MovementBuilder(
        private val movement: From,
        private val startOffset: Float,
        private val endOffset: Float
    ) : (ValueAnimatorBuilder) -> Unit {

        override fun invoke(builder: ValueAnimatorBuilder) {
            builder.apply {
                setOnStart {
                    onAnimationStart()
                    when (movement) {
                        From.TOP, From.BOTTOM -> setTranslationY(startOffset)
                        From.LEFT, From.RIGHT -> setTranslationX(startOffset)
                    }
                }
                addGroup {
                    addAnimation {
                        setTargets(listOf(this@AnimatedWidget))
                        when (movement) {
                            From.TOP, From.BOTTOM -> animateTranslationY(floatArrayOf(startOffset, endOffset))
                            From.LEFT, From.RIGHT -> animateTranslationX(floatArrayOf(startOffset, endOffset))
                        }
                        setInterpolator(ElasticOutInterpolator(2.514f))
                        setDuration(593)
                    }
                }
                setOnEnd {
                    onAnimationFinished()
                    when (movement) {
                        From.TOP, From.BOTTOM -> setTranslationY(startOffset)
                        From.LEFT, From.RIGHT -> setTranslationX(startOffset)
                    }
                }
            }
        }
    }

    /**
     * Builder block that slides the widget from its measured width to 0 over 593 ms, setting
     * translationX at start and at end around the notifications.
     */
    private inner class SlideFromRightBuilder : (ValueAnimatorBuilder) -> Unit {

        override fun invoke(builder: ValueAnimatorBuilder) {
            builder.apply {
                setOnStart {
                    translationX = measuredWidth.toFloat()
                    onAnimationStart()
                }
                addAnimation {
                    setTargets(listOf(this@AnimatedWidget))
                    animateTranslationX(floatArrayOf(measuredWidth.toFloat(), 0f))
                    setInterpolator(ElasticOutInterpolator(2.514f))
                    setDuration(593)
                }
                setOnEnd {
                    translationX = 0f
                    onAnimationFinished()
                }
            }
        }
    }

    /**
     * Stores the container; call this before anything reads parentContainer.
     */
    fun bindParentContainer(parentContainer: DirectionalLinearLayout<DATA, out AnimatedWidget<DATA>>) {
        this.parentContainer = parentContainer
    }
}
