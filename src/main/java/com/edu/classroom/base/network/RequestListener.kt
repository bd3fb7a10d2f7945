package com.edu.classroom.base.network

/**
 * The answer of one request handed back to its caller: the result, or the failure.
 */
interface RequestListener<T> {
    fun onSuccess(result: T)

    fun onError(error: Throwable)
}
