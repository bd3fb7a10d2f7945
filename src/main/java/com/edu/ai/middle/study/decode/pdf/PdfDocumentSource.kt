/*
 * Wraps the platform PdfRenderer over a file descriptor, exposing the page count and pages as
 * PdfPage, with ARGB_8888 bitmaps; close releases the renderer.
 */
package com.edu.ai.middle.study.decode.pdf

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import com.edu.ai.middle.study.decode.PdfDocument
import com.edu.ai.middle.study.decode.PdfPage

class PdfDocumentSource(val fileDescriptor: ParcelFileDescriptor) : PdfDocument {

    private val renderer: PdfRenderer = PdfRenderer(fileDescriptor)

    override val bitmapConfig: Bitmap.Config get() {
        return Bitmap.Config.ARGB_8888
    }

    override val pageCount: Int get() {
        return renderer.pageCount
    }

    /**
     * PdfRenderer allows only one open page at a time, so each returned page must be closed before
     * the next is opened.
     */
    override fun openPage(index: Int): PdfPage {
        return PdfPageSource(renderer.openPage(index))
    }

    override fun close() {
        renderer.close()
    }
}
