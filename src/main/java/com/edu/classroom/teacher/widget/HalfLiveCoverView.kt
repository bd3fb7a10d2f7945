package com.edu.classroom.teacher.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The half-screen classroom's teacher cover, which only tells whether the teacher is in.
 */
class HalfLiveCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ECLiveCoverView(context, attrs, defStyleAttr) {

    fun updateCoverState(inRoom: Boolean): Boolean = updateCoverState(inRoom, true)
}
