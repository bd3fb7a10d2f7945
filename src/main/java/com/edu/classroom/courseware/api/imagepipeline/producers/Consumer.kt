package com.edu.classroom.courseware.api.imagepipeline.producers

/** Receives the result of a producer, or its failure. */
interface Consumer<T> {
    fun onNewResult(t: T)
    fun onFailure(throwable: Throwable)
}
