/*
 * Pops queued messages and dispatches them while running. A stop is noticed only when the current
 * pop returns, which takes up to one second.
 */
package com.edu.daliai.middle.channel.dispatch

import unnamed.MessageDispatcher

class DispatchLoop : Runnable {
    @Volatile
    private var running = true
    fun setRunning(running: Boolean) {
        this.running = running
    }

    override fun run() {
        while (running) {
            MsgQueue.pop()?.let {
                MessageDispatcher.dispatch(it)
            }
        }
    }
}
