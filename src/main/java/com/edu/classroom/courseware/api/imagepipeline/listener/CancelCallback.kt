package com.edu.classroom.courseware.api.imagepipeline.listener

/** Told when the request it was added to is canceled. */
interface CancelCallback {
    fun onCancel()
}
