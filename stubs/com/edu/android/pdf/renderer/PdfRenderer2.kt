// Stands in for the courseware PDF renderer library (com.edu.android.pdf): draws a page of a PDF file into a bitmap.
package com.edu.android.pdf.renderer

import android.graphics.Bitmap

interface PdfRenderer2 {
    interface PageRenderCallback {
        fun onSuccess(pagerIndex: Int)
        fun onFailure(throwable: Throwable)
    }

    fun renderPage(path: String, pageIndex: Int, bitmap: Bitmap, callback: PageRenderCallback)

    fun release()
}
