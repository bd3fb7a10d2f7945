/*
 * Adapts a Pdfium document, opened from a file descriptor when the object is built, to
 * PdfDocument, with its own PdfiumCore per instance.
 */
package com.edu.ai.middle.study.decode

import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import com.edu.daliai.middle.common.bsframework.app.AppContextHolder
import com.shockwave.pdfium.PdfiumCore

class PdfiumDocument(
    val parcelFileDescriptor: ParcelFileDescriptor
) : PdfDocument {

    private val pdfiumCore = PdfiumCore(AppContextHolder.getContext())
    private val pdfDocument = pdfiumCore.newDocument(parcelFileDescriptor)

    override val pageCount get() = pdfiumCore.getPageCount(pdfDocument)

    /**
     * RGB_565 has no alpha and uses 2 bytes per pixel, so a 1000 by 1400 bitmap takes 2,800,000
     * bytes.
     */
    override val bitmapConfig: Bitmap.Config get() = Bitmap.Config.RGB_565

    override fun openPage(index: Int) = PdfiumPage(
        pdfiumCore,
        pdfDocument,
        index
    )

    override fun close() {
        pdfiumCore.closeDocument(pdfDocument)
    }
}
