/*
 * Static helpers that animate a panel between a small square size and a content size, tint and
 * rotate its toggle icon, resize a video strip to its window count, slide a view in on a spring
 * and fade a view out. Each helper reads the current sizes, builds a ValueAnimator (300 ms with a
 * shared timing curve, or 200 ms linear for the fade) and attaches a private listener. Each frame,
 * the listener writes new values into the same LayoutParams object it captured and reassigns it to
 * the view. The companion's cachedPadding is the small size used by both the expand and collapse
 * listeners. Whichever of cachePadding, startIconRotate or animateWidthCollapse runs first sets
 * it, so call order decides whether it is 40, 52 or 44 dp.
 */
package com.edu.classroom.anim

import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import com.bytedance.common.utility.n
import org.jetbrains.anko.dip
import kotlin.math.min

class ViewAnimations {

    /**
     * cachedPadding stays -1 until a helper first sets it, and nothing here resets it afterwards,
     * so it is shared by every panel in the process.
     */
    companion object {

        //收起后的宽高，第一次使用时计算
        private var cachedPadding = -1

        /**
         * Fixes the collapsed size from the half-screen panel before its first collapse, so the
         * helpers below shrink it to the half-screen size.
         */
        @JvmStatic
        fun cachePadding(view: View) {
            // Only the first call while the value is unset has any effect; later calls leave the
            // cached size as it is.
            if (cachedPadding <= 0) {
                cachedPadding = view.context.dip(40)
            }
        }

        /**
         * Animates 0 to 1 over 300 ms: the icon's parent frame shrinks from the content's current
         * size to cachedPadding, the content fades out, and the icon turns from 0 to -180 degrees
         * while its tint becomes opaque.
         */
        @JvmStatic
        fun startIconRotate(content: View, icon: ImageView, isFullScreen: Boolean) {
            // Full screen uses 40 dp and half screen uses 52 dp, but only if no earlier call has
            // set the size.
            if (cachedPadding <= 0) {
                cachedPadding = if (isFullScreen) {
                    content.context.dip(40)
                } else {
                    content.context.dip(52)
                }
            }
            //展开icon
            run {
                // The icon must have a parent view; without one this cast throws before any
                // animation starts.
                val frameLayout = icon.parent as View
                val layoutParams = frameLayout.layoutParams

                // These are the sizes at call time. If content has not been laid out, both are 0,
                // and the frame then grows from 0 to cachedPadding instead of shrinking.
                val width = content.width
                val height = content.height
                // This is the icon's final top and right margin, and it is applied only in full
                // screen mode.
                val defaultRightAndTop = content.context.dip(6)
                val rotationValueAnimator = ValueAnimator.ofFloat(
                    0F,
                    1F
                ).apply {
                    duration = 300
                    // API 21 and up get a cubic Bézier curve with control points (0.25, 0.1) and
                    // (0.25, 1); older versions fall back to constant speed.
                    interpolator =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            PathInterpolator(
                                    0.25F,
                                    0.1F,
                                    0.25F,
                                    1F
                            )
                        } else {
                            //兼容API 16
                            LinearInterpolator()
                        }
                }
                rotationValueAnimator.addUpdateListener(
                        ExpandListener(
                                icon,
                                isFullScreen,
                                defaultRightAndTop,
                                width,
                                height,
                                layoutParams,
                                frameLayout,
                                content
                        )
                )
                rotationValueAnimator.start()
            }
        }

        /**
         * Reverses the expand: it animates 1 to 0 so the icon's frame grows from cachedPadding
         * back to middleWidth by the content's height, the content fades in, and the icon returns
         * to 0 degrees.
         */
        @JvmStatic
        fun animateWidthCollapse(
                content: View,
                icon: ImageView,
                needRestoreFullScreenList: Int,
                baseSingleWidth: Int,
                baseSingleHeight: Int,
                animatorListener: AnimatorListenerAdapter?,
                updateListener: ValueAnimator.AnimatorUpdateListener?
        ) {
            if (cachedPadding <= 0) {
                cachedPadding = (content.context.dip(44))
            }
            // A count of 0 or 1 is treated as one window. For example, 3 windows, baseSingleWidth
            // 100 and baseSingleHeight 20 give dip(3 * 100 + 20) = dip(320).
            val middleWidth = if (needRestoreFullScreenList <= 1) {
                content.context.dip(baseSingleWidth + baseSingleHeight)
            } else {
                content.context.dip(
                        needRestoreFullScreenList * baseSingleWidth + baseSingleHeight
                )
            }
            // This is read before the layout change below takes effect, so it is the content's
            // current laid-out height.
            val height = content.height
            val frameLayout = icon.parent as View
            val layoutParams = frameLayout.layoutParams

            val contentLayout = content.layoutParams
            if (contentLayout.width != middleWidth) {
                // The content jumps to its final width at once, and only the frame around the icon
                // is animated.
                contentLayout.width = middleWidth
                content.layoutParams = contentLayout
            }
            val showFullScreenValueAnimator = ValueAnimator.ofFloat(
                1f,
                0f
            ).apply {
                duration = 300
                interpolator =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        PathInterpolator(
                                0.25F,
                                0.1F,
                                0.25F,
                                1F
                        )
                    } else {
                        //兼容API 16
                        LinearInterpolator()
                    }

            }
            showFullScreenValueAnimator.addUpdateListener(
                    CollapseListener(
                            icon,
                            updateListener,
                            middleWidth,
                            height,
                            layoutParams,
                            frameLayout,
                            content,
                            animatorListener
                    )
            )
            // This listener gets start, end and cancel callbacks, while updateListener receives
            // every frame through CollapseListener.
            animatorListener?.apply {
                showFullScreenValueAnimator.addListener(animatorListener)
            }
            showFullScreenValueAnimator.start()
        }

        /**
         * Animates the container and its parent to the width for videoWindowCount windows, and
         * does nothing when both already match.
         */
        @JvmStatic
        fun animateWidthChange(
                container: View,
                videoWindowCount: Int,
                baseSingleWidth: Int,
                baseFullScreenFillHeightRatio: Int,
                classType: String
        ) {
            // This uses the same sizing rule as animateWidthCollapse: a count of 1 or less counts
            // as one window, plus baseFullScreenFillHeightRatio.
            val contentWidth = if (videoWindowCount <= 1) {
                container.context.dip(baseSingleWidth + baseFullScreenFillHeightRatio)
            } else {
                container.context.dip(videoWindowCount * baseSingleWidth + baseFullScreenFillHeightRatio)
            }
            val contentWidthStart = container.width
            // The container needs a parent view or this cast throws. parentStart is three levels
            // above the container and is only used to cap the width for "trisplitgroup".
            val parent = container.parent as View
            val parentStart = parent.parent?.parent as View?
            val contentLayout = container.layoutParams
            val parentLayout = parent.layoutParams
            // The parent's layout width is checked too, so a parent out of step with an already
            // correct container still gets animated.
            if (contentWidthStart != contentWidth || parentLayout.width != contentWidth) {
                // For example, a start of 300 and a target of 500 give a delta of 200; a shrink
                // gives a negative delta.
                val delta = contentWidth - contentWidthStart
                val middleWidthAndHeightValueAnimator = ValueAnimator.ofFloat(0F, 1F)
                        .apply {
                            duration = 300
                            interpolator =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    PathInterpolator(
                                            0.25F,
                                            0.1F,
                                            0.25F,
                                            1F
                                    )
                                } else {
                                    //兼容API 16
                                    LinearInterpolator()
                                }
                        }
                middleWidthAndHeightValueAnimator.addUpdateListener(
                        WidthListener(
                                contentWidthStart,
                                delta,
                                classType,
                                parentStart,
                                container,
                                contentLayout,
                                parentLayout,
                                parent
                        )
                )
                // The running animator can be reached from the container through its tag. Any
                // earlier tag on the view is overwritten.
                container.tag = middleWidthAndHeightValueAnimator
                middleWidthAndHeightValueAnimator.start()
            }
        }

        /**
         * Jumps the view 400 px down, makes it fully opaque, then springs its translationY back to
         * 0 from rest.
         */
        @JvmStatic
        fun springSlideIn(view: View) {
            // 准备就绪，开始动画
            view.translationY = 400F
            // Alpha is reset here so a view left at 0 by fadeOut is visible again for the slide.
            view.alpha = 1F
            val spring = SpringAnimation(view, DynamicAnimation.TRANSLATION_Y, 0F)
            spring.spring.stiffness = 512.027F
            spring.spring.dampingRatio = 0.994F
            spring.setStartVelocity(0F)
            spring.start()
        }

        /**
         * Drives the view's alpha from 1 to 0 linearly over 200 ms. The view keeps its visibility,
         * so any hiding or removal is left to animatorListener.
         */
        @JvmStatic
        fun fadeOut(view: View, animatorListener: AnimatorListenerAdapter?) {
            // 执行默认透明度渐变动画
            val showLoadingAnimator = ValueAnimator.ofFloat(
                    1f,
                    0f
            ).apply {
                duration = 200
                interpolator = LinearInterpolator()
            }
            showLoadingAnimator.addUpdateListener(AlphaListener(view))
            animatorListener?.apply {
                showLoadingAnimator.addListener(animatorListener)
            }
            showLoadingAnimator.start()
        }

        /**
         * Frame writer for animateWidthCollapse, where value runs from 1 down to 0.
         */
        private class CollapseListener(
                private val icon: ImageView,
                private val updateListener: ValueAnimator.AnimatorUpdateListener?,
                private val width: Int,
                private val height: Int,
                private val layoutParams: ViewGroup.LayoutParams,
                private val parent: View,
                private val content: View,
                private val animatorListener: AnimatorListenerAdapter?
        ) :
                ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator) {
                // A non-Float value falls back to 0, which is this animation's end state.
                val value = animator.animatedValue as? Float ?: 0f
                // Tint alpha is 255 times value, truncated, so value 0.5 gives alpha 127.
                val color = Color.argb(
                        (255 * value).toInt(), 22, 144, 255
                )
                icon.setColorFilter(color)
                // The angle is -180 times value, so 0.5 gives -90 degrees.
                icon.rotation = -(270 - 90) * value
                updateListener?.onAnimationUpdate(animator)

                // At value 1 the size is cachedPadding, and at 0 it is the full width and height.
                // For example, a width of 320 and a padding of 120 give 320 - 100 = 220 at value
                // 0.5.
                val diffWidth = (width - cachedPadding) * value
                val diffHeight = (height - cachedPadding) * value

                layoutParams.width = width - diffWidth.toInt()
                layoutParams.height = height - diffHeight.toInt()
                // Reassigning the mutated params makes the frame lay out again; changing the
                // fields alone would not.
                parent.layoutParams = layoutParams
                // The content fades in as the frame grows.
                content.alpha = 1 - value
            }
        }

        /**
         * Frame writer for startIconRotate, where value runs from 0 up to 1, so the size moves
         * from the content size down to cachedPadding.
         */
        private class ExpandListener(
                private val icon: ImageView,
                private val isFullScreen: Boolean,
                private val defaultRightAndTop: Int,
                private val width: Int,
                private val height: Int,
                private val layoutParams: ViewGroup.LayoutParams,
                private val parent: View,
                private val content: View
        ) :
                ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator) {
                // A non-Float value falls back to 1, which is this animation's end state.
                val value = animator.animatedValue as? Float ?: 1f
                val color = Color.argb(
                        (255 * value).toInt(), 22, 144, 255
                )
                icon.setColorFilter(color)
                icon.rotation = -(270 - 90) * value
                if (isFullScreen) {
                    val iconMiddleLayout =
                        icon.layoutParams as ConstraintLayout.LayoutParams
                    iconMiddleLayout.topMargin = (defaultRightAndTop * value).toInt()
                    iconMiddleLayout.rightMargin = (defaultRightAndTop * value).toInt()
                    icon.layoutParams = iconMiddleLayout
                }

                // This is the same size formula as collapse, but the opposite direction of value
                // makes the frame shrink here.
                val diffWidth = (width - cachedPadding) * value
                val diffHeight = (height - cachedPadding) * value

                layoutParams.width = width - diffWidth.toInt()
                layoutParams.height = height - diffHeight.toInt()
                parent.layoutParams = layoutParams
                content.alpha = 1 - value
            }
        }

        /**
         * Copies the animated value straight into the view's alpha each frame.
         */
        private class AlphaListener(private val view: View) :
                ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator) {
                view.alpha = animator.animatedValue as Float
            }
        }

        /**
         * Frame writer for animateWidthChange, interpolating linearly from the start width by
         * delta.
         */
        private class WidthListener(
                private val contentWidthStart: Int,
                private val delta: Int,
                private val classType: String,
                private val parentStart: View?,
                private val container: View,
                private val contentLayout: ViewGroup.LayoutParams,
                private val parentLayout: ViewGroup.LayoutParams,
                private val parent: View
        ) :
                ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator) {
                val value = animator.animatedValue as? Float ?: 1f
                // With a start of 300 and a delta of 200, value 0.5 gives 400.
                val nextMiddleWidth =
                    (contentWidthStart + value * delta).toInt()
                // Only this class type is capped, at parentStart's width minus twice n.a(context,
                // 14F). With no parentStart, Integer.MAX_VALUE is the base of the cap.
                if (classType == "trisplitgroup") {
                    val maxWidth =
                        (parentStart?.width
                            ?: Integer.MAX_VALUE) - 2 * n.a(container.context, 14F)
                    contentLayout.width = min(nextMiddleWidth, maxWidth.toInt())
                } else {
                    contentLayout.width = nextMiddleWidth
                }
                // The parent always takes the container's width, including the capped one, so both
                // stay the same size.
                parentLayout.width = contentLayout.width
                container.layoutParams = contentLayout
                parent.layoutParams = parentLayout
            }

        }


    }
}
