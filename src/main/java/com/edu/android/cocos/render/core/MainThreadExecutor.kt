/*
 * Queues runnables on a Handler bound to the main looper, so they run later on the main thread,
 * even when posted from it.
 */
package com.edu.android.cocos.render.core

import android.os.Handler
import android.os.Looper

internal object MainThreadExecutor {
    private val handler: Handler = Handler(Looper.getMainLooper())

    fun execute(runnable: Runnable) {
        handler.post(runnable)
    }
}
