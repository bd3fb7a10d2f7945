package com.edu.classroom.courseware.api.imagepipeline.producers

/**
 * One step of the courseware image chain; it hands its result to the consumer or asks the step
 * behind it.
 */
interface Producer<T> {
    val name: String
    fun produceResults(consumer: Consumer<T>, context: ProducerContext)
}
