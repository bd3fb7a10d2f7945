/*
 * Adapts one open PdfRenderer page to PdfPage, giving its size and drawing it scaled to fill a
 * whole bitmap for on-screen display.
 */
package com.edu.ai.middle.study.decode.pdf

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import com.edu.ai.middle.study.decode.PdfPage

class PdfPageSource(private val page: PdfRenderer.Page) : PdfPage {
    override val width: Int get() {
        return page.width
    }

    override val height: Int get() {
        return page.height
    }

    override fun renderTo(bitmap: Bitmap) {
        // The target rect is the full bitmap, so the page stretches to the bitmap's shape.
        page.render(bitmap, Rect(0, 0, bitmap.width, bitmap.height), null,
                PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
    }

    override fun close() {
        page.close()
    }

}
