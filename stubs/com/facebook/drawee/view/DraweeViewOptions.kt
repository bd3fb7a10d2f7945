// Stand-in for the image library's fork extras (ByteDance Fresco fork): its process-wide image view switches,
// which the real SimpleDraweeView lacks.
package com.facebook.drawee.view

object DraweeViewOptions {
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
