/*
 * Contract for an open PDF page that reports its size and renders into a bitmap.
 */
package com.edu.ai.middle.study.decode

import android.graphics.Bitmap
import java.io.Closeable

interface PdfPage : Closeable {

    val width: Int
    val height: Int

    fun renderTo(bitmap: Bitmap)
}
