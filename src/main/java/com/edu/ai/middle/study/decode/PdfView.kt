/*
 * Image view that draws through a ForwardingDrawable and ties a PdfDecodeController's work to
 * window attachment. A new request replaces the controller. The controller starts at once if the
 * view is attached, or else in onAttachedToWindow. Detaching stops it and puts back the
 * transparent placeholder.
 */
package com.edu.ai.middle.study.decode

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.facebook.drawee.drawable.ForwardingDrawable

class PdfView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private lateinit var controller: PdfDecodeController
    var listener: PdfDecodeController.ErrorListener? = null

    private var attached = false
    private val placeholderDrawable: Drawable = ColorDrawable(Color.TRANSPARENT)
    private val drawable: ForwardingDrawable = ForwardingDrawable(placeholderDrawable)

    init {
        setImageDrawable(drawable)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        // With no request set yet there is nothing to decode; setPdfDecodeRequest starts it later.
        if (!::controller.isInitialized) {
            return
        }
        controller.startDecoding()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (::controller.isInitialized) {
            controller.onDetach()
        }
        drawable.setCurrent(placeholderDrawable)
        attached = false
    }

    fun setPdfDecodeRequest(pdfRequest: PdfRequest) {
        if (::controller.isInitialized) {
            // Only a running controller needs stopping; this releases its bitmap before the
            // placeholder is shown again.
            if (controller.isActive) {
                controller.onDetach()
                drawable.setCurrent(placeholderDrawable)
            }
        }
        controller = PdfDecodeController(resources, pdfRequest, drawable)
        // The listener is copied at creation, so assigning listener afterwards does not reach the
        // current controller.
        controller.listener = listener
        if (attached) {
            controller.startDecoding()
        }
    }
}
