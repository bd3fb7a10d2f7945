// Stand-in for DraggableImageViewer's DraggableImageInfo (a GitHub-only library): one image the image viewer shows.
package com.draggable.library.extension.entities

import java.io.Serializable

data class DraggableImageInfo(
    var originImg: String = "",
    var thumbnailImg: String = "",
    var imageSize: Long = 0,
    var imageCanDown: Boolean = true
) : Serializable {

    /** An image given by its original url alone shows that url as its thumbnail too. */
    fun adjustImageUrl() {
        if (thumbnailImg.isEmpty()) {
            thumbnailImg = originImg
        }
    }
}
