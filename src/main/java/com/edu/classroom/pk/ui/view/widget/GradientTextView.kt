/*
 * Draws the text itself instead of calling super.onDraw: first a solid-colour copy offset by
 * shadowOffset to the right and twice that downward, then the text filled with a vertical
 * three-stop gradient. Both passes use the italic form of the font support's bold typeface, or of
 * sans serif, and are centred on the measured size.
 */
package com.edu.classroom.pk.ui.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import com.bytedance.common.utility.UIUtils
import com.edu.classroom.base.ui.UiConfig

class GradientTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    androidx.appcompat.widget.AppCompatTextView(context, attributeSet, defStyleAttr) {

    private val shadowOffset = UIUtils.dip2Px(context, 1f)
    private val textBounds = Rect()
    private val boldTypeface =  Typeface.create(UiConfig.getInstance().fontSupport.getBoldTypeface() ?: Typeface.SANS_SERIF, Typeface.ITALIC)
    private val gradientColors = intArrayOf(
        Color.parseColor("#FFFFFF"), Color.parseColor("#E6F9FF"),
        Color.parseColor("#A1E9FF")
    )
    private val shadowPaint: Paint = Paint().apply {
        color = Color.parseColor("#2F80ED")
        isAntiAlias = true
        typeface = boldTypeface
    }

    override fun onDraw(canvas: Canvas?) {
        val text = text.toString()
        // Copied on every draw so the shadow follows any later text size change.
        shadowPaint.textSize = paint.textSize
        // The bounds drive the centring: for width 200 and text 80 wide, x is 60, and the baseline
        // sits half the text height below the middle.
        paint.getTextBounds(text, 0, text.length, textBounds)
        //绘制阴影文字
        canvas?.drawText(
            text, (measuredWidth / 2 - textBounds.width() / 2).toFloat() + shadowOffset,
            (measuredHeight / 2 + textBounds.height() / 2).toFloat() + shadowOffset * 2,
            shadowPaint
        )
        //绘制渐变文字
        paint.shader = LinearGradient(
            0f, 0f, 0f, this.textSize,
            gradientColors, floatArrayOf(0.0f, 0.5f, 1.0f), Shader.TileMode.CLAMP
        )
        // The gradient runs from y 0 to textSize in canvas coordinates with stops at 0, 0.5 and 1,
        // and CLAMP keeps the last colour below that range.
        paint.typeface = boldTypeface
        canvas?.drawText(
            text, (measuredWidth / 2 - textBounds.width() / 2).toFloat(),
            (measuredHeight / 2 + textBounds.height() / 2).toFloat(), paint
        )
    }
}
