/*
 * Default add and clear operations over a list of Long clock callbacks that implementers supply.
 */
package com.edu.classroom.tools.stopwatch.view

interface ClockListenable {
    val clockListeners: ArrayList<((Long) -> Unit)>

    fun addClockListener(listener: (Long) -> Unit) {
        clockListeners.add(listener)
    }

    fun clearClockListeners() {
        clockListeners.clear()
    }
}
