/*
 * Names the page of a file to render and the bitmap size in pixels.
 */
package com.edu.ai.middle.study.decode

import java.io.File

data class PdfRequest(
    val file: File,
    val pageIndex: Int,
    val bitmapWidth: Int,
    val bitmapHeight: Int
)
