/*
 * Base for consumers that wrap another consumer, forwarding results and failures to it under the
 * wrapper's own lock so forwarded calls never overlap.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers

abstract class DelegatingConsumer<T>(
    innerConsumer: Consumer<T>
) : Consumer<T> {

    private val delegate = innerConsumer

    fun getDelegate(): Consumer<T> {
        return delegate
    }

    @Synchronized
    override fun onNewResult(t: T) {
        delegate.onNewResult(t)
    }

    @Synchronized
    override fun onFailure(throwable: Throwable) {
        delegate.onFailure(throwable)
    }
}
