// Stand-in for the LaTeX rendering library's platform settings (com.edu.ev.latex): context, fonts, image loader,
// font features and the global error listener that the app sets and LaTeXtView reads.
package com.edu.ev.latex.common.platform

import android.content.Context
import com.edu.ev.latex.android.LaTeXtView
import com.edu.ev.latex.android.image.ImageLoader

object LaTeXPlatform {
    private var context: Context? = null
    private var fontFeatureSettings = ""
    private var errorListener: LaTeXtView.ErrorListener? = null
    private var imageLoader: ImageLoader? = null
    private val fonts = LinkedHashMap<String, List<String>>()

    @JvmStatic
    fun initialize(context: Context) {
        if (this.context == null) this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun setContext(context: Context) {
        this.context = context.applicationContext ?: context
    }

    /** Throws until a context was given, as rendering needs one. */
    @JvmStatic
    fun checkState() {
        checkNotNull(context) { "LaTeXPlatform is not initialized" }
    }

    @JvmStatic
    fun registerFont(name: String, paths: List<String>) {
        fonts[name] = paths
    }

    @JvmStatic
    fun setImageLoader(loader: ImageLoader) {
        imageLoader = loader
    }

    @JvmStatic
    fun getImageLoader(): ImageLoader? = imageLoader

    @JvmStatic
    fun setFontFeatureSettings(settings: String) {
        fontFeatureSettings = settings
    }

    @JvmStatic
    fun getFontFeatureSettings(): String = fontFeatureSettings

    @JvmStatic
    fun setErrorListener(listener: LaTeXtView.ErrorListener?) {
        errorListener = listener
    }

    @JvmStatic
    fun getErrorListener(): LaTeXtView.ErrorListener? = errorListener
}
