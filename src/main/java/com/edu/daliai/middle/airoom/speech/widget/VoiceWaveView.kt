/*
 * Draws a row of vertical bars that grow and shrink with the recording volume. The constructor
 * reads column count, sizes and direction from XML attributes and builds one ImageView per column;
 * setVolume then posts a staggered, delayed animation for every column on a main-thread Handler,
 * and each animation changes the column's top and bottom padding so the visible content height
 * follows the volume. Each column's running ValueAnimator is kept in its view tag, which lets a
 * newer animation silence an older one and lets cancelAnimations stop everything. Every method
 * first asks PatchProxy whether the call is redirected and returns early if so.
 */
package com.edu.daliai.middle.airoom.speech.widget

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.animation.PathInterpolatorCompat
import com.edu.daliai.middle.ResourceIds
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class VoiceWaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {
        companion object {
            /**
             * Checked by every PatchProxy.proxy call in this class; while it is null no call is
             * redirected.
             */
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
            private const val defaultDirection = 0
        private const val reverseDirection = 1
    }

    private val defaultColumns = 6
    private var minAmplitude = 4
    private var maxAmplitude = 24
    private var columnMargin = 4
    /**
     * Main-looper handler, so the delayed column animations run on the UI thread and
     * cancelAnimations can drop them all at once.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var centerY = 0f
    private var direction = 0

    init {
        // Attributes are read through the theme and the TypedArray is recycled in the finally
        // block even if a read throws.
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(attrs, ResourceIds.Styleable.VoiceWaveView, 0, 0)
        val columns: Int
        try {
            columns = typedArray.getInt(
                ResourceIds.Styleable.VoiceWaveView_column, defaultColumns
            )
            minAmplitude = typedArray.getDimensionPixelOffset(
                ResourceIds.Styleable.VoiceWaveView_column_min_amplitude,
                resources.getDimensionPixelOffset(ResourceIds.Dimen.speech_voice_wave_min_height)
            )
            maxAmplitude = typedArray.getDimensionPixelOffset(
                ResourceIds.Styleable.VoiceWaveView_column_max_amplitude,
                resources.getDimensionPixelOffset(ResourceIds.Dimen.speech_voice_wave_max_height)
            )

            columnMargin = typedArray.getDimensionPixelOffset(
                ResourceIds.Styleable.VoiceWaveView_column_margin,
                resources.getDimensionPixelOffset(ResourceIds.Dimen.speech_voice_wave_margin)
            )
            direction = typedArray.getInt(ResourceIds.Styleable.VoiceWaveView_column_direction, defaultDirection)
        } finally {
            typedArray.recycle()
        }

        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        setWaveView(columns)
    }

    private fun setWaveView(columns: Int) {
        if (PatchProxy.proxy(arrayOf(columns), this, changeQuickRedirect, false, 26691).isSupported) {
            return
        }
        val margin = columnMargin

        // Each column is laid out max+min tall, with max/2 padding top and bottom, so it starts
        // with a content height of min; with min 4 and max 24 that is 28 tall, 12 padding on each
        // side and 4 visible.
        for (i in 0 until columns) {
            val imageView = ImageView(context)
            imageView.setImageResource(ResourceIds.Drawable2.exam_speech_voice_wave_corner)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            imageView.setPadding(0, maxAmplitude / 2, 0, maxAmplitude / 2)
            val layoutParams = LayoutParams(
                margin,
                maxAmplitude + minAmplitude
            )
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            // Only the gaps between columns get a margin, so the last column has no trailing
            // space.
            if (i != columns - 1) {
                layoutParams.rightMargin = columnMargin
            }
            imageView.layoutParams = layoutParams
            addView(imageView)
        }
    }

    private fun animateColumn(column: View, targetAmplitude: Float, duration: Long) {
        if (PatchProxy.proxy(arrayOf(column, targetAmplitude, duration), this, changeQuickRedirect, false, 26692).isSupported) {
            return
        }
        if (centerY == 0f) {
            centerY = column.y + column.height / 2
        }

        // Animates from the column's current content height, so a new target continues from where
        // the last animation stopped instead of jumping.
        val animator = ValueAnimator.ofFloat(getContentHeight(column).toFloat(), targetAmplitude)
        animator.duration = duration
        animator.interpolator = PathInterpolatorCompat.create(.48f, .04f, .52f, .96f)
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 26709).isSupported) {
                    return
                }
                val height = animation.animatedValue as Float
                // Only the animator currently attached to the column may update it
                if ((column.tag as? ValueAnimator)?.hashCode() ?: 0 != animation.hashCode()) {
                    return
                }
                // Padding is only set while running and when the integer height actually changes,
                // which avoids redundant relayouts.
                if (animation.isRunning && getContentHeight(column) != height.toInt()) {
                    setColumnPadding(column, height.toInt())
                }
            }
        })
        // Storing the animator in the tag before start() makes it the one that the update check
        // accepts and the one that later cancels will find.
        column.tag = animator
        animator.start()
    }

    /**
     * @param volume 音量大小
     */
    fun setVolume(volume: Float) {
        if (PatchProxy.proxy(arrayOf(volume), this, changeQuickRedirect, false, 26693).isSupported) {
            return
        }
        // Volume maps linearly onto content height: with min 4 and max 24, volume 0 gives 4, 0.5
        // gives 16 and 1 gives 28, the full column height, leaving zero padding.
        val amplitude = maxAmplitude * volume + minAmplitude
        val count = childCount
        for (i in 0 until count) {
            // In the default direction the wave starts at the leftmost column; any other direction
            // value starts from the last child.
            val column: View = if (direction == VoiceWaveView.defaultDirection) {
                getChildAt(i)
            } else {
                getChildAt(count - 1 - i)
            }
            // Column i starts i*100 ms later, so six columns spread over 0 to 500 ms.
            animateColumnDelayed(column, amplitude, i * 100L)
        }
    }

    fun cancelAnimations() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 26694).isSupported) {
            return
        }
        // Pending runnables are removed first so no new animator can start after the running ones
        // are cancelled.
        handler.removeCallbacksAndMessages(null)
        val count = childCount
        for (i in 0 until count) {
            val column = getChildAt(i)
            val tag = column.tag
            val animator = tag as? ValueAnimator
            animator?.cancel()
        }
    }

    private fun animateColumnDelayed(column: View, amplitude: Float, delay: Long) {
        if (PatchProxy.proxy(arrayOf(column, amplitude, delay), this, changeQuickRedirect, false, 26695).isSupported) {
            return
        }
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 26710).isSupported) {
                    return
                }
                val tag = column.tag
                val animator = tag as? ValueAnimator
                // The previous animator on this column is cancelled before a new 200 ms one
                // replaces it in the tag.
                animator?.cancel()

                animateColumn(
                    column,
                    amplitude,
                    200L
                )
            }
        }, delay)
    }

    public override fun onVisibilityChanged(changedView: View, visibility: Int) {
        if (PatchProxy.proxy(arrayOf(changedView, visibility), this, changeQuickRedirect, false, 26696).isSupported) {
            return
        }
        super.onVisibilityChanged(changedView, visibility)
        // On becoming visible every column drops back to the minimum height; animators are not
        // cancelled here.
        if (visibility == VISIBLE) {
            resetColumns()
        }
    }

    private fun resetColumns() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 26697).isSupported) {
            return
        }
        val count = childCount
        for (i in 0 until count) {
            val column = getChildAt(i)
            setColumnPadding(column, minAmplitude)
        }
    }

    private fun setColumnPadding(column: View, height: Int) {
        if (PatchProxy.proxy(arrayOf(column, height), this, changeQuickRedirect, false, 26698).isSupported) {
            return
        }
        // Padding is split evenly so the content stays vertically centred; integer division drops
        // a pixel when the difference is odd, e.g. height 19 with min 4 and max 24 gives padding 4
        // and content 20.
        val paddingHeight = (minAmplitude + maxAmplitude - height) / 2
        column.setPadding(0, paddingHeight, 0, paddingHeight)
    }

    private fun getContentHeight(column: View): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(column), this, changeQuickRedirect, false, 26699)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // Before the column has been laid out its height is 0, so this returns minus the total
        // padding.
        return column.height - column.paddingTop - column.paddingBottom
    }
}
