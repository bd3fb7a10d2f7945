package com.edu.ai.middle.study.decode

import android.graphics.Bitmap
import com.shockwave.pdfium.PdfiumCore

class PdfiumPage(
    private val pdfiumCore: PdfiumCore,
    private val pdfDocument: com.shockwave.pdfium.a_2,
    private val pageIndex: Int
) : PdfPage {

    init {
        pdfiumCore.a(pdfDocument, pageIndex)
    }

    /**
     * Each read queries pdfiumCore, and nothing is cached.
     */
    override val width: Int get() = pdfiumCore.c(pdfDocument, pageIndex)
    override val height: Int get() = pdfiumCore.d(pdfDocument, pageIndex)

    override fun renderTo(bitmap: Bitmap) {
        // The call passes origin 0,0 and the bitmap's full width and height.
        pdfiumCore.a(
            pdfDocument,
            bitmap,
            pageIndex,
            0,
            0,
            bitmap.width,
            bitmap.height
        )
    }

    override fun close() {
        pdfiumCore.b(pdfDocument, pageIndex)
    }
}
