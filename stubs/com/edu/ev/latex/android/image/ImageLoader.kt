// Stand-in for the LaTeX rendering library: the image loader the app hands it for images in the text.
package com.edu.ev.latex.android.image

import android.graphics.Bitmap

interface ImageLoadListener {
    fun onLoaded(bitmap: Bitmap?)
    fun onFailed(e: Throwable?)
}

interface ImageLoader {
    fun load(imageUrl: String, width: Int, height: Int, backupUrls: List<String>, listener: ImageLoadListener)
}
