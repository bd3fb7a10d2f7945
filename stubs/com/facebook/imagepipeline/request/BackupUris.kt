// Stand-in for the image library's fork extras (ByteDance Fresco fork): backup uris on an image request,
// which the real ImageRequestBuilder lacks. The real pipeline fetches the request's own uri only.
package com.facebook.imagepipeline.request

import android.net.Uri

fun ImageRequestBuilder.a(backupUris: List<Uri>): ImageRequestBuilder = this
