package com.edu.classroom.student.stage.userstage

import android.widget.ImageView

/**
 * Holds a view's screen position and size, with an optional cover image.
 */
data class ViewUIInfo(
        val screenX: Int,
        val screenY: Int,
        val width: Int,
        val height: Int,
        val coverImageView: ImageView? = null
)
