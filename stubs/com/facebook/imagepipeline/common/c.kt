// Stand-in for the image library (ByteDance Fresco fork): image decode options.
package com.facebook.imagepipeline.common

import android.graphics.Bitmap

class c(val bitmapConfig: Bitmap.Config) {
    class Builder {
        private var config = Bitmap.Config.ARGB_8888

        fun a(config: Bitmap.Config) = apply { this.config = config }
        fun o() = c(config)
    }

    companion object {
        @JvmField
        var DEFAULTS = c(Bitmap.Config.ARGB_8888)

        @JvmStatic
        fun newBuilder() = Builder()
    }
}
