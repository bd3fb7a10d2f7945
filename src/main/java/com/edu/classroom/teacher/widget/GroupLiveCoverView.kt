/*
 * Adds a third reason to cover the teacher, a missing video, checked after the room and camera
 * checks.
 */
package com.edu.classroom.teacher.widget

import android.content.Context
import android.util.AttributeSet
import com.edu.daliai.middle.R

/**
 * The group classroom's teacher cover; it also covers while the video has not arrived.
 */
class GroupLiveCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ECLiveCoverView(context, attrs, defStyleAttr) {

    fun updateCoverStatus(inRoom: Boolean, cameraOpen: Boolean, noVideo: Boolean): Boolean {
        if (updateCoverState(inRoom, cameraOpen)) {
            return true
        }
        // Reached only with the teacher in and the camera open; it shows the bad-network text.
        if (noVideo) {
            showNetBadState()
            return true
        }
        return false
    }

    fun showNetBadState() {
        stateText.setText(R.string.teacher_cover_net_bad)
    }
}
