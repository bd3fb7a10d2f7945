package com.edu.classroom.im.ui.chatwall

/**
 * Controller the wall hands to its view holders: the height one wall row takes.
 */
interface WallItemHeightController {
    fun getItemHeight(): Int
}
