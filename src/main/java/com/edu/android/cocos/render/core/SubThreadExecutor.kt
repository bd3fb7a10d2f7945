/*
 * Runs tasks off the main thread on a pool of non-daemon threads named cocos_render.
 */
package com.edu.android.cocos.render.core

import android.os.Looper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object SubThreadExecutor {

    /**
     * With a core size of 0 and an unbounded queue, a worker starts only when none is alive, so
     * queued tasks run one after another; an idle worker ends after 60 seconds.
     */
    private val executor = ThreadPoolExecutor(
        0,
        Int.MAX_VALUE,
        60,
        TimeUnit.SECONDS,
        LinkedBlockingQueue(),
        { task ->
            val thread = Thread(task, "cocos_render")
            thread.isDaemon = false
            thread
        }
    )

    // Moves work off the main thread; on any other thread it runs in place.
    fun execute(
        runnable: Runnable
    ) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executor.execute(runnable)
        } else {
            runnable.run()
        }
    }
}
