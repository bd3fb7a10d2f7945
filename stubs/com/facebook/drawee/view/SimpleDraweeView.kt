// Stand-in for the image library (ByteDance Fresco fork): the image view and its fork-wide switches.
package com.facebook.drawee.view

import android.content.Context
import android.util.AttributeSet
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.facebook.drawee.interfaces.DraweeController

open class SimpleDraweeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ImageView(context, attrs, defStyle) {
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

    /** The image shown: its request's source. */
    var controller: DraweeController? = null
        set(value) {
            field = value
            setImageURI(value?.request?.sourceUri)
        }

    /** The uri of the image shown, null for none. */
    var imageUri: Uri? = null
        private set

    fun setImageURI(uri: String?) {
        setImageURI(if (uri.isNullOrEmpty()) null else Uri.parse(uri))
    }

    /** Shows a local image at once and fetches a remote one off the main thread. */
    override fun setImageURI(uri: Uri?) {
        imageUri = uri
        if (uri == null || (uri.scheme != "http" && uri.scheme != "https")) {
            super.setImageURI(uri)
            return
        }
        Thread {
            val bitmap = try {
                java.net.URL(uri.toString()).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
            Handler(Looper.getMainLooper()).post { if (imageUri == uri) setImageBitmap(bitmap) }
        }.start()
    }
}
