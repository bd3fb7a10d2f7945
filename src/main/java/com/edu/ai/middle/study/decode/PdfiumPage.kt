/*
 * Adapts one page of a Pdfium document to PdfPage, using the PdfiumCore that opened the document.
 */
package com.edu.ai.middle.study.decode

import android.graphics.Bitmap
import com.shockwave.pdfium.PdfiumCore

class PdfiumPage(
    private val pdfiumCore: PdfiumCore,
    private val pdfDocument: com.shockwave.pdfium.PdfDocument,
    private val pageIndex: Int
) : PdfPage {

    init {
        // The page is opened as soon as the object exists, before any size query or render.
        pdfiumCore.openPage(pdfDocument, pageIndex)
    }

    override val width: Int get() = pdfiumCore.getPageWidth(pdfDocument, pageIndex)
    override val height: Int get() = pdfiumCore.getPageHeight(pdfDocument, pageIndex)

    override fun renderTo(bitmap: Bitmap) {
        // Drawing from origin 0,0 at the bitmap's own size scales the whole page to fill the
        // bitmap, whatever the page's aspect ratio.
        pdfiumCore.renderPageBitmap(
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
        // Pdfium closes a document's pages with the document.
    }
}
