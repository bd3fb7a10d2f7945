package com.edu.classroom.base.preload.resource

/** Told how a resource preload goes: its state (2 unzipping, 1 done) and its errors. */
interface PreloadCallback {
    fun onStateChanged(state: Int)

    fun onError(code: Int, message: String)

    /** How far the stage (1 unzip) has got, in percent. */
    fun onProgress(stage: Int, percent: Int)
}
