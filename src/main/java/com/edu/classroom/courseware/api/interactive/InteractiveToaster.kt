package com.edu.classroom.courseware.api.interactive

/**
 * Shows a short message to the student about interactive courseware (e.g. a refused authorization).
 */
interface InteractiveToaster {
    fun show(message: String)
}
