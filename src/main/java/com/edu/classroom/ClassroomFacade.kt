package com.edu.classroom

/**
 * What the host screens switch on the classroom's media as a whole.
 */
interface ClassroomFacade {
    fun setEnabled(enabled: Boolean)

    fun forceStopFPSCheck(stop: Boolean)
}
