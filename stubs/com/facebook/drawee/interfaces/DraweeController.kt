// Stand-in for the image library (ByteDance Fresco fork): a controller, the image request a view shows.
package com.facebook.drawee.interfaces

import com.facebook.imagepipeline.request.ImageRequest

open class DraweeController(val request: ImageRequest?)
