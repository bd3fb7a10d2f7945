// Stand-in for the image library (ByteDance Fresco fork): the image view and its fork-wide switches.
package com.facebook.drawee.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class SimpleDraweeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ImageView(context, attrs, defStyle) {
    /** The controller's image: set, it is fetched and shown. */
    var controller: com.facebook.drawee.interfaces.DraweeController? = null
        set(value) {
            field = value
            show(value?.request?.sourceUri)
        }

    fun setImageURI(uri: String?) = show(uri?.let { android.net.Uri.parse(it) })

    private fun show(uri: android.net.Uri?) {
        if (uri == null || !uri.toString().startsWith("http")) {
            setImageURI(uri)
            return
        }
        Thread {
            val bitmap = try {
                com.facebook.imagepipeline.core.ImagePipeline.decode(uri.toString())
            } catch (e: Exception) {
                null
            }
            post { if (bitmap != null) setImageBitmap(bitmap) }
        }.start()
    }

    companion object {
        @JvmStatic
        var lazySize = false
            private set
        @JvmStatic
        var visibleOpt = false
            private set

        @JvmStatic
        fun enableLazySize(enabled: Boolean) {
            lazySize = enabled
        }

        @JvmStatic
        fun enableVisibleOpt(enabled: Boolean) {
            visibleOpt = enabled
        }
    }
}
