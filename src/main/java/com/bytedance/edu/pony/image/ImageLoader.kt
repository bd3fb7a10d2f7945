package com.bytedance.edu.pony.image

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * Entry of the image loading API: a builder of drawables for one context.
 */
object ImageLoader {
    fun with(context: Context): ImageLoadBuilder<Drawable> = ImageLoadBuilder(context, false)
}
