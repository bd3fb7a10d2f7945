/*
 * Text view that draws its text followed by a cycling number of dots, with a white gradient band
 * sweeping across it. A WeakHandler ticker increments current every delayMillis while the view is
 * visible and attached, and onDraw turns current into a dot count modulo maxDot + 1. onSizeChanged
 * builds the gradient shader once a width is known; onDraw then slides it by translating the
 * shader matrix and asks for another frame 15 ms later.
 */
package com.edu.classroom.signin.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.bytedance.common.utility.collection.WeakHandler
import com.edu.daliai.middle.ResourceIds

/**
 * 带渐变闪光的加载点动画，默认最多三个点
 */
class GradientLoadingView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    private var gradient: LinearGradient? = null
    private var matrix: Matrix? = null
    private var paint: Paint? = null
    private var viewWidth: Int = 0
    private var offset: Int = 0
    private val shimmerEnabled: Boolean = true
    /**
     * Created in init with an empty callback; only used to post and remove the ticker.
     */
    private var handler: WeakHandler
    private var running = false
    private var delayMillis = 500
    var signal = false
    // 最大点数
    var maxDot = 3
    /**
     * Scratch buffer shared by onMeasure and onDraw to build the text plus dots.
     */
    var s = StringBuilder()

    /**
     * Tick counter; only its remainder matters, e.g. with maxDot 3 it cycles through 0, 1, 2 and 3
     * dots.
     */
    var current = 0


    init {
        initAttributes(context, attrs)
        handler = WeakHandler(WeakHandler.IHandler { })
    }

    /**
     * A missing or zero numberOfDots keeps the default of 3; the typed array is recycled in
     * finally even if reading fails.
     */
    fun initAttributes(context: Context, attrs: AttributeSet?) {
        val styleable = context.obtainStyledAttributes(attrs,
                ResourceIds.Styleable.GradientLoadingView, 0, 0)
        try {
            val count = styleable.getInt(ResourceIds.Styleable.GradientLoadingView_numberOfDots, 0)
            if (count != 0) {
                maxDot = count
            }
        } finally {
            styleable.recycle()
        }
    }


    /**
     * Measures with all maxDot dots so the width stays fixed while the dots change; the measure
     * specs are ignored and height is descent minus ascent.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        s.clear()
        s = s.append(text.toString())
        for (i in 0 until maxDot) {
            s.append(".")
        }
        val cw = getPaint().measureText(s.toString())
        val fontMetrics = getPaint().fontMetrics
        val ch = fontMetrics.descent - fontMetrics.ascent
        setMeasuredDimension(cw.toInt(), ch.toInt())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient is built only on the first non-zero size, so later size changes keep the
        // first width.
        if (viewWidth == 0) {
            viewWidth = measuredWidth
            if (viewWidth > 0) {
                paint = getPaint()
                // The band spans -viewWidth to 0, so it starts fully left of the text, going
                // translucent to opaque to translucent.
                gradient = LinearGradient(-viewWidth.toFloat(), 0f, 0f, 0f,
                        intArrayOf(0x33FFFFFF, 0xFFFFFFFF.toInt(), 0x33FFFFFF),
                        floatArrayOf(0f, 0.5f, 1f),
                        Shader.TileMode.CLAMP)
                paint?.shader = gradient
                matrix = Matrix()
            }
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            startShimmer()
        } else {
            stopShimmer()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopShimmer()
    }

    override fun onDraw(canvas: Canvas) {
        if (shimmerEnabled && matrix != null) {
            // Advances width / 25 per frame and wraps after passing twice the width, e.g. width
            // 250 moves 10 px a frame and resets to 0 on the 51st frame.
            offset += viewWidth / 25
            if (offset > viewWidth * 2) {
                offset = 0
            }

            matrix?.setTranslate(offset.toFloat(), 0f)
            gradient?.setLocalMatrix(matrix)
        }

        val cy = height.toFloat()
        val paint = getPaint()
        val fontMetrics = paint.fontMetrics
        s.clear()
        s.append(text.toString())
        // Example: current 5 with maxDot 3 gives 5 % 4 = 1 dot.
        val current = this.current % (maxDot+1)
        for (i in 0 until current) {
            s.append(".")
        }

        // The baseline is offset so the font's top-to-bottom box is centred vertically in the
        // view.
        canvas.drawText(s.toString(),
                0f,
                cy / 2 + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom),
                getPaint())
        // Every draw schedules another one 15 ms later, which keeps the gradient moving; this does
        // not depend on running.
        postInvalidateDelayed(15)
    }

    private fun startShimmer() {
        // Repeated VISIBLE callbacks return here, so no second ticker is posted.
        if (running) {
            return
        }
        running = true
        signal = true
        handler.postDelayed(ticker, 100)
    }

    /**
     * Clearing running also stops a tick that is already executing from rescheduling itself.
     */
    private fun stopShimmer() {
        running = false
        handler.removeCallbacks(ticker)
    }

    private val ticker: Runnable = object : Runnable {
        override fun run() {
            // Checked so a tick that fires after stopShimmer does not post again.
            if (running) {
                current++
                signal = true
                // Reschedule the next tick
                handler.postDelayed(this, delayMillis.toLong())
            }
        }
    }
}
