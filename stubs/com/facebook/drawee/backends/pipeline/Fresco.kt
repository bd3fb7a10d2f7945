// Stand-in for the image library (ByteDance Fresco fork): the builder of image controllers.
package com.facebook.drawee.backends.pipeline

import com.facebook.drawee.interfaces.DraweeController
import com.facebook.imagepipeline.request.ImageRequest

object Fresco {
    class PipelineDraweeControllerBuilder {
        private var request: ImageRequest? = null

        fun setImageRequest(request: ImageRequest?) = apply { this.request = request }

        fun setOldController(old: DraweeController?) = this

        fun build(): DraweeController = DraweeController(request)
    }

    @JvmStatic
    fun newDraweeControllerBuilder() = PipelineDraweeControllerBuilder()
}
