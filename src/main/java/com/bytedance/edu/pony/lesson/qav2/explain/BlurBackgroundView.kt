package com.bytedance.edu.pony.lesson.qav2.explain

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import com.bytedance.edu.pony.framework.RoundedBitmapDrawable
import com.edu.daliai.middle.R
import com.ss.android.agilelogger.ALog

/**
 * Shows a drawable resource as a rounded-corner image inside a layout inflated into this frame.
 * applyBlur loads the drawable, then rasterises it in a posted callback, after the image view has
 * been laid out and its width and height are known. The bitmap is wrapped in a rounded drawable
 * sized to the view and set on it. Any exception is logged and replaced by a default background
 * image.
 */
class BlurBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(
            R.layout.layout_view_blur_background,
            this,
            true
        )
    }

    /**
     * This must be declared after the init block: initialisers run in order, and an earlier lookup
     * would find no inflated child and fail on the non-null type.
     */
    private val imageView: ImageView = findViewById(R.id.qa_iv_bg_blur)
    fun applyBlur(resId: Int) {
        val background = context.getDrawable(resId)
        // Alpha 250 out of 255 leaves the background very slightly translucent.
        background?.alpha = 250
        post {
            try {
                // Five extra pixels each way; for example, a 300×200 view gets a 305×205 bitmap,
                // while the drawable's bounds are set to the exact view size.
                val bitmap = background?.toBitmap(imageView.width + 5, imageView.height + 5, Bitmap.Config.ARGB_8888)
                if (bitmap != null) {
                    val round = RoundedBitmapDrawable(
                        context,
                        bitmap,
                        10f,
                        true,
                        true
                    )
                    round.setBounds(0, 0, imageView.width, imageView.height)
                    round.setCornerRadii(10f, 40f, 10f, 10f)
                    imageView.setImageDrawable(round)
                }
            } catch (e: Exception) {
                ALog.e("BlurBackgroundView", e.stackTraceToString())
                imageView.setImageResource(R.drawable.qa_bg_feedback_default)
            }
        }

    }
}
