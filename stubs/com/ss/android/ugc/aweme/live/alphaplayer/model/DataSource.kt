// Stand-in for the alpha-channel video player SDK: what to play, one source per screen orientation.
package com.ss.android.ugc.aweme.live.alphaplayer.model

class DataSource {
    enum class ScaleType { ScaleToFill, ScaleAspectFit, ScaleAspectFill }

    /** One video with its layout: alignment, version, sizes, alpha and colour frames. */
    class b_2(val path: String) {
        var align = 0
        var version = 0
        var videoWidth = 0
        var videoHeight = 0
        var actualWidth = 0
        var actualHeight = 0
        var alphaFrame = IntArray(0)
        var rgbFrame = IntArray(0)

        fun a(align: Int) { this.align = align }
        fun b(version: Int) { this.version = version }
        fun c(width: Int) { videoWidth = width }
        fun d(height: Int) { videoHeight = height }
        fun e(width: Int) { actualWidth = width }
        fun f(height: Int) { actualHeight = height }
        fun a(frame: IntArray) { alphaFrame = frame }
        fun b(frame: IntArray) { rgbFrame = frame }
    }

    var portrait: b_2? = null
        private set
    var landscape: b_2? = null
        private set
    var looping = false
        private set

    fun a(source: b_2) { portrait = source }

    fun b(source: b_2) { landscape = source }

    fun a(looping: Boolean) { this.looping = looping }
}
