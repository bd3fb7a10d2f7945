/*
 * A first-in first-out buffer of timed extras that several threads can feed and drain.
 */
package com.edu.classroom.stimulate.common.ui

import com.edu.classroom.entity.TimedExtra
import java.util.concurrent.LinkedBlockingQueue

class AnimDataQueue {
    private val queue = LinkedBlockingQueue<TimedExtra>()
    fun push(animData: TimedExtra) {
        queue.put(animData)
    }

    /**
     * Returns null at once when the queue is empty.
     */
    fun poll() = queue.poll()
    fun size() = queue.size
}
