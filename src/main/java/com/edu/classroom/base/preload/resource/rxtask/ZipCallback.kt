package com.edu.classroom.base.preload.resource.rxtask

/**
 * Lifecycle callbacks of one preload task (download, unzip or cleanup).
 */
interface ZipCallback<T> {
    fun onStart()

    fun onProgress(percent: Int)

    fun onSuccess(value: T)

    fun onError(error: Throwable)

    fun onComplete()

    fun onCancel()

    fun terminate()
}
