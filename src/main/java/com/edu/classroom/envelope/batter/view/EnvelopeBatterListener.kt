/*
 * Callbacks for the batter envelope's lifecycle: start, countdown ticks, end, hide and reset.
 */
package com.edu.classroom.envelope.batter.view

public interface EnvelopeBatterListener {
    public fun onCountdown(num: Int)

    public fun onEnd()

    public fun onHide()

    public fun onReset()

    public fun onStart()
}
