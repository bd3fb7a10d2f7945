/*
 * Base for a call card that enters by sliding in from one edge and swaps its content behind a
 * short count animation. Subclasses supply the binding and the count view. showData either binds
 * at once or runs animateDataIn, which shrinks and fades the count view, binds the new data when
 * that phase ends, then runs playPulse to scale it back. slideIn, slideOut and fadeOut keep their
 * handle in movementAnimation, and the count animations share dataAnimation, so each new run
 * overwrites the stored handle of its kind. The view starts fully transparent and stays hidden
 * until slideIn fades it in.
 */
package com.edu.classroom.im.ui.half.view.callone

import android.content.Context
import android.os.Build
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.view.animation.PathInterpolatorCompat
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.edu.classroom.im.ui.view.widget.CallState
import com.edu.classroom.im.ui.view.widget.From

/**
 * DATA is bounded by CallState, so each subclass binds one kind of call state; the base holds the
 * last bound value and the running animation handles.
 */
abstract class SlideContentView<DATA : CallState<*>>(context: Context) : FrameLayout(context) {
    /**
     * 绑定不要播放动画
     */
    abstract fun bindContent(data: DATA, animate: Boolean)

    // The view's own end-of-animation hook, called here when a slide, fade or pulse ends
    override fun onAnimationEnd() {
        super.onAnimationEnd()
    }

    abstract fun provideKeyView(): View

    /**
     * Called on every read of countView, so it should return the same child each time; the pivot
     * setup and every scale animation target whatever it returns at that moment.
     */
    abstract fun provideCountView(): View

    private val keyView: View
        get() = provideKeyView()

    private val countView: View
        get() = provideCountView()

    /**
     * Written only by the non-animated branch of showData; with animate true it changes after the
     * 120 ms shrink phase, so data still returns the old value during that phase.
     */
    private lateinit var mData: DATA

    /**
     * Because mData is lateinit, reading this before the first showData call throws
     * UninitializedPropertyAccessException.
     */
    val data: DATA
        get() = mData

    /**
     * Holds the latest slide or fade run; starting a new one replaces the reference without
     * touching the earlier handle.
     */
    private var movementAnimation: ValueAnimatorBuilder.AnimatorHandle? = null
    /**
     * Holds the latest count run; playPulse swaps in the pulse handle while the shrink group's end
     * callback is still running.
     */
    private var dataAnimation: ValueAnimatorBuilder.AnimatorHandle? = null

    init {
        // Starts hidden so nothing shows before slideIn fades the view to full opacity.
        alpha = 0f
    }

    /**
     * With animate false the data is stored and bound at once; with true the bind is deferred to
     * the middle of the count animation, where this method is called again with animate false.
     */
    open fun showData(data: DATA, animate: Boolean) {
        if (animate) {
            animateDataIn(data)
        } else {
            mData = data
            bindContent(data, animate)
        }
    }

    open fun slideIn(movement: From) {
        // Offset equals the measured size on the entry axis, negative for TOP and LEFT; for
        // example From.TOP with a 200 px height starts at translationY -200 and moves to 0. Before
        // the view is measured the size is 0, so there is no visible travel, only the fade.
        val fromValue = when (movement) {
            From.TOP -> -measuredHeight
            From.BOTTOM -> measuredHeight
            From.LEFT -> -measuredWidth
            From.RIGHT -> measuredWidth
        }.toFloat()
        val toValue = 0f
        movementAnimation = AnimatorFactory.createHandle {
            // Applies the start offset and transparency at start so the first frame matches the
            // animated from values.
            onStart {
                onAnimationStart()
                alpha = 0f
                when (movement) {
                    From.TOP, From.BOTTOM -> translationY = fromValue
                    From.LEFT, From.RIGHT -> translationX = fromValue
                }
            }
            addGroup {
                addAnimation {
                    this.setTargets(listOf(this@SlideContentView))
                    when (movement) {
                        From.TOP, From.BOTTOM -> this.animateTranslationY(fromValue, toValue)
                        From.LEFT, From.RIGHT -> this.animateTranslationX(fromValue, toValue)
                    }
                    // Translation eases out elastically over 593 ms, and the alpha animation
                    // beside it uses the same duration, so the slide and fade end together.
                    this.setInterpolator(ElasticOutInterpolator(2.514f))
                    this.setDuration(593)
                }
                addAnimation {
                    this.setTargets(listOf(this@SlideContentView))
                    this.animateAlpha(0f, 1f)
                    this.setDuration(593)
                }
            }
            // Sets final alpha and translation explicitly so the view rests fully visible at its
            // laid-out position.
            onEnd {
                alpha = 1f
                when (movement) {
                    From.TOP, From.BOTTOM -> translationY = toValue
                    From.LEFT, From.RIGHT -> translationX = toValue
                }
                onAnimationEnd()
            }
        }
        movementAnimation?.start()
    }

    /**
     * Uses the same offset table and elastic 593 ms translation from the edge offset to 0 as
     * slideIn, but alpha is neither set nor animated here.
     */
    open fun slideOut(movement: From) {
        val fromValue = when (movement) {
            From.TOP -> -measuredHeight
            From.BOTTOM -> measuredHeight
            From.LEFT -> -measuredWidth
            From.RIGHT -> measuredWidth
        }.toFloat()
        val toValue = 0f
        movementAnimation = AnimatorFactory.createHandle {
            onStart {
                onAnimationStart()
                when (movement) {
                    From.TOP, From.BOTTOM -> translationY = fromValue
                    From.LEFT, From.RIGHT -> translationX = fromValue
                }
            }
            addGroup {
                addAnimation {
                    this.setTargets(listOf(this@SlideContentView))
                    when (movement) {
                        From.TOP, From.BOTTOM -> this.animateTranslationY(fromValue, toValue)
                        From.LEFT, From.RIGHT -> this.animateTranslationX(fromValue, toValue)
                    }
                    this.setInterpolator(ElasticOutInterpolator(2.514f))
                    this.setDuration(593)
                }
            }
            onEnd {
                when (movement) {
                    From.TOP, From.BOTTOM -> translationY = toValue
                    From.LEFT, From.RIGHT -> translationX = toValue
                }
                onAnimationEnd()
            }
        }
        movementAnimation?.start()
    }

    private inner class SlideAnimation(
            private val movement: From,
            private val fromValue: Float,
            private val toValue: Float,
            ) : (ValueAnimatorBuilder) -> Unit {
        override fun invoke(valueBuilder: ValueAnimatorBuilder) {
            valueBuilder.onStart {
                onAnimationStart()
                when (movement) {
                    From.TOP, From.BOTTOM -> translationY = fromValue
                    From.LEFT, From.RIGHT -> translationX = fromValue
                }
            }
            valueBuilder.addGroup {
                addAnimation {
                    this.setTargets(listOf(this@SlideContentView))
                    when (movement) {
                        From.TOP, From.BOTTOM -> this.animateTranslationY(fromValue, toValue)
                        From.LEFT, From.RIGHT -> this.animateTranslationX(fromValue, toValue)
                    }
                    this.setInterpolator(ElasticOutInterpolator(2.514f))
                    this.setDuration(593)
                }
            }
            valueBuilder.onEnd {
                onAnimationEnd()
                when (movement) {
                    From.TOP, From.BOTTOM -> translationY = fromValue
                    From.LEFT, From.RIGHT -> translationX = fromValue
                }
            }
        }
    }

    private inner class SlideFromEndAnimation : (ValueAnimatorBuilder) -> Unit {
        override fun invoke(valueBuilder: ValueAnimatorBuilder) {
            valueBuilder.onStart {
                translationX = measuredWidth.toFloat()
                onAnimationStart()
            }
            valueBuilder.addAnimation {
                this.setTargets(listOf(this@SlideContentView))
                this.animateTranslationX(measuredWidth.toFloat(), 0f)
                this.setInterpolator(ElasticOutInterpolator(2.514f))
                this.setDuration(593)
            }
            valueBuilder.onEnd {
                translationX = 0f
                onAnimationEnd()
            }
        }

    }

    private fun animateDataIn(data: DATA) {
        // Centers the pivot so the shrink and the later pulse scale the count view around its
        // middle; it uses measured size, which is 0 before layout.
        countView.pivotX = countView.measuredWidth / 2f
        countView.pivotY = countView.measuredHeight / 2f
        dataAnimation = AnimatorFactory.createHandle {
            onStart {
                onAnimationStart()
            }
            addGroup {
                addAnimation {
                    this.setTargets(listOf(countView))
                    // Shrinks from full size to nothing in 120 ms, with a cubic ease curve only on
                    // API 21 and up; older devices get no interpolator from this call.
                    this.animateScale(1f, 0f)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        this.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f))
                    }
                    this.setDuration(120)
                }
                addAnimation {
                    this.setTargets(listOf(countView))
                    this.setInterpolator(LinearInterpolator())
                    this.animateAlpha()
                    this.setDuration(120)
                }
                // Binds the new data while the count view is scaled to 0, then starts the pulse,
                // so the content change happens while the count is hidden.
                onEnd {
                    showData(data, false)
                    playPulse()
                }
            }
            onEnd {
                onAnimationEnd()
            }
        }
        dataAnimation?.start()
    }

    /**
     * Scales the count view from 1.5 down to 1 over 120 ms, so the rebound count appears enlarged
     * and settles at normal size.
     */
    private fun playPulse() {
        dataAnimation = AnimatorFactory.createHandle {
            onStart {
                onAnimationStart()
            }
            addGroup {
                addAnimation {
                    this.setTargets(listOf(countView))
                    this.animateScale(1.5f, 1f)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        this.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f))
                    }
                    this.setDuration(120)
                }
                addAnimation {
                    this.setTargets(listOf(countView))
                    this.animateAlpha()
                    this.setInterpolator(LinearInterpolator())
                    this.setDuration(120)
                }
            }
            onEnd {
                onAnimationEnd()
            }
        }
        dataAnimation?.start()
    }

    /**
     * Fades the whole view from 1 to 0 over 120 ms and passes this view to onAnimEnd when the
     * group ends; unlike the slides it calls neither onAnimationStart nor onAnimationEnd.
     */
    open fun fadeOut(onAnimEnd: (View) -> Unit) {
        movementAnimation = AnimatorFactory.createHandle {
            addGroup {
                addAnimation {
                    setTargets(listOf(this@SlideContentView))
                    setInterpolator(LinearInterpolator())
                    animateAlpha(1f, 0f)
                    setDuration(120)
                }
                onEnd {
                    onAnimEnd(this@SlideContentView)
                }
            }
        }
        movementAnimation?.start()
    }

    /**
     * Being lateinit, it throws if read before attachToContainer; the out projection accepts a
     * container typed to any SlideContentView subtype with the same DATA.
     */
    lateinit var parentContainer: BaseCallOneContainer<DATA, out SlideContentView<DATA>>
    fun attachToContainer(parentContainer: BaseCallOneContainer<DATA, out SlideContentView<DATA>>) {
        this.parentContainer = parentContainer
    }
}
