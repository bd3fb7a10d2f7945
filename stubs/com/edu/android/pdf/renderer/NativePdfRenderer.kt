// Stands in for the courseware PDF renderer library: renders through the platform's android.graphics.pdf.PdfRenderer.
package com.edu.android.pdf.renderer

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.File

open class NativePdfRenderer : PdfRenderer2 {
    override fun renderPage(path: String, pageIndex: Int, bitmap: Bitmap, callback: PdfRenderer2.PageRenderCallback) {
        try {
            ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY).use { fd ->
                PdfRenderer(fd).use { renderer ->
                    renderer.openPage(pageIndex).use { page ->
                        bitmap.eraseColor(Color.WHITE)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    }
                }
            }
        } catch (e: Throwable) {
            callback.onFailure(e)
            return
        }
        callback.onSuccess(pageIndex)
    }

    override fun release() {}
}
