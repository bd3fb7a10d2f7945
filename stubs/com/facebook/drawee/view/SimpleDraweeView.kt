// Stand-in for the image library (ByteDance Fresco fork): the image view and its fork-wide switches.
package com.facebook.drawee.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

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
}
