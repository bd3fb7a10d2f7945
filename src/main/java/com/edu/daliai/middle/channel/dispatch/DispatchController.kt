/*
 * Runs one background dispatch thread. start first stops any previous loop, and that loop exits
 * once its current poll returns.
 */
package com.edu.daliai.middle.channel.dispatch

object DispatchController {
    private var running = false
    private var worker: DispatchLoop? = null
    fun start() {
        stop()
        worker = DispatchLoop()
        worker!!.setRunning(true)
        Thread(worker).start()
    }

    fun stop() {
        running = false
        worker?.setRunning(false)
        worker = null
    }
}
