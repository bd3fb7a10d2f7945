/*
 * Contract for an open PDF that gives its page count and bitmap format and opens its pages.
 */
package com.edu.ai.middle.study.decode

import android.graphics.Bitmap
import java.io.Closeable

interface PdfDocument : Closeable {

    val pageCount: Int
    val bitmapConfig: Bitmap.Config

    fun openPage(index: Int): PdfPage
}
