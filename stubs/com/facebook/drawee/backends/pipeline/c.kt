// Stand-in for the image library (ByteDance Fresco fork): Fresco.initialize.
package com.facebook.drawee.backends.pipeline

import android.content.Context
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.core.h

object c {
    @JvmStatic
    fun a(context: Context, config: h) {
        ImagePipelineFactory.initialize(config)
    }
}
