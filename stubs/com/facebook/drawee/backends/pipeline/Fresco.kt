// Stand-in for the image library (ByteDance Fresco fork): the builder of image controllers.
package com.facebook.drawee.backends.pipeline

import com.facebook.drawee.interfaces.DraweeController
import com.facebook.imagepipeline.request.ImageRequest

object Fresco {
    class PipelineDraweeControllerBuilder {
        private var request: ImageRequest? = null

        fun setImageRequest(request: ImageRequest?) = apply { this.request = request }

        fun setOldController(old: DraweeController?) = this
        fun setUri(uri: android.net.Uri?) = apply { request = uri?.let { com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(it).build() } }
        fun setUri(uri: String?) = setUri(uri?.let { android.net.Uri.parse(it) })
        fun setAutoPlayAnimations(autoPlay: Boolean) = this

        fun build(): DraweeController = DraweeController(request)
    }

    @JvmStatic
    fun newDraweeControllerBuilder() = PipelineDraweeControllerBuilder()

    @JvmStatic
    fun getImagePipelineFactory(): com.facebook.imagepipeline.core.ImagePipelineFactory = com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance()

    @JvmStatic
    fun getImagePipeline(): com.facebook.imagepipeline.core.ImagePipeline = getImagePipelineFactory().imagePipeline
}
