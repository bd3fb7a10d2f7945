package com.edu.classroom.teacher.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.edu.daliai.middle.R

/**
 * Covers the teacher's video while the teacher is away or the camera is off, saying which.
 */
open class ECLiveCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // light words on the dark room
    protected val stateText = TextView(context).apply { gravity = Gravity.CENTER; setTextColor(Color.WHITE) }

    init {
        addView(stateText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Returns whether the cover has to show.
     */
    fun updateCoverState(inRoom: Boolean, cameraOpen: Boolean): Boolean {
        return when {
            !inRoom -> {
                stateText.setText(R.string.teacher_cover_not_in_room)
                true
            }
            !cameraOpen -> {
                stateText.setText(R.string.teacher_cover_camera_closed)
                true
            }
            else -> false
        }
    }
}
