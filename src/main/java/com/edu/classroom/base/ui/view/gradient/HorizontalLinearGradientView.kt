/*
 * Fills the whole view with a left-to-right linear gradient built from two XML attributes. Both
 * attributes are comma-separated strings, one of colours and one of stop positions, and they are
 * parsed once during construction. The shader is built on the first draw, using the width at that
 * moment, and then cached on the lazily created paint. Without a colours attribute no shader is
 * set, and the rectangle is drawn with the paint's default colour.
 */
package com.edu.classroom.base.ui.view.gradient

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HorizontalLinearGradientView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var colors: List<Int>? = null
    /**
     * Either null or one position per colour, because LinearGradient rejects position arrays whose
     * length differs from the colour array.
     */
    private var steps: List<Float>? = null
    private var gradient: LinearGradient? = null
    private val gradientPaint by lazy {
        Paint().also {
            it.isAntiAlias = true
            it.style = Paint.Style.FILL
        }
    }

    init {
        readAttributes(attrs)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        if (PatchProxy.proxy(arrayOf(attrs), this, changeQuickRedirect, false, 4688).isSupported) {
            return
        }
        // The TypedArray is recycled right after both strings are read, and nothing keeps a
        // reference to it.
        val arr = context.obtainStyledAttributes(attrs, R.styleable.HorizontalLinearGradientView)
        parseColors(arr.getString(R.styleable.HorizontalLinearGradientView_colors))
        parseSteps(arr.getString(R.styleable.HorizontalLinearGradientView_steps))
        arr.recycle()
    }

    private fun parseColors(colorsStr: String?) {
        if (PatchProxy.proxy(arrayOf(colorsStr), this, changeQuickRedirect, false, 4689).isSupported) {
            return
        }
        // Each token goes straight to Color.parseColor without trimming, so "#FF0000,#0000FF"
        // parses but a space after the comma makes parseColor throw.
        colorsStr?.let { colors = it.split(",").map { Color.parseColor(it) } }
    }

    private fun parseSteps(stepsStr: String?) {
        if (PatchProxy.proxy(arrayOf(stepsStr), this, changeQuickRedirect, false, 4690).isSupported) {
            return
        }
        // When steps is null, LinearGradient spaces the colours evenly across the width.
        stepsStr?.let { steps = it.split(",").map { it.toFloat() } }
    }

    private fun createShader() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4691).isSupported) {
            return
        }
        // Built only once, so a later size change keeps the old end x. For example, if the width
        // is 300 at the first draw and later 600, the gradient stops at 300 and CLAMP repeats the
        // last colour over the right half.
        if (gradient != null) {
            //gradient already created
            return
        }
        if (colors != null) {
            gradient = LinearGradient(
                    0F, 0F, width.toFloat(), 0F,
                    colors!!.toIntArray(), steps?.toFloatArray(),
                    Shader.TileMode.CLAMP
            )
            gradientPaint.shader = gradient
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 4692).isSupported) {
            return
        }
        createShader()
        canvas?.drawRect(0F, 0F, width.toFloat(), height.toFloat(), gradientPaint)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
