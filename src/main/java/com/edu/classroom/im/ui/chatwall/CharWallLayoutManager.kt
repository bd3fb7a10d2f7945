package com.edu.classroom.im.ui.chatwall

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Grid layout of the chat wall.
 */
class CharWallLayoutManager(
    context: Context,
    spanCount: Int,
    orientation: Int,
    reverseLayout: Boolean
) : GridLayoutManager(context, spanCount, orientation, reverseLayout)
