/*
 * Drives danmaku playback on the main looper: each public call except draw and setSpeed posts a
 * message, so state changes run in order on the main thread. Play or seek starts the PlaybackClock
 * and moves the DanmakuLaneScheduler to the given time, then sends a schedule message. That
 * invalidates the view and registers a Choreographer callback, which sends the next schedule
 * message, giving a per-frame loop. draw renders the lane scheduler at the clock's current time,
 * only while not paused.
 */
package com.edu.daliai.middle.airoom.danmaku.controller

import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Choreographer
import com.edu.daliai.middle.airoom.danmaku.model.PlaybackClock
import com.edu.daliai.middle.airoom.danmaku.render.BaseDanmaku
import com.edu.daliai.middle.airoom.danmaku.widget.DanmakuViewHost

class DanmakuHandler(danmuView: DanmakuViewHost) : Handler(Looper.getMainLooper()) {

    private val danmuView: DanmakuViewHost = danmuView
    private var state: PlaybackClock = PlaybackClock()
    /**
     * The lane scheduler is sized to the view width read once at construction.
     */
    private var boxManager = DanmakuLaneScheduler(danmuView.getDanmakuWidth())
    /**
     * Starts true, so draw and frame scheduling do nothing until a start or seek message; only
     * those messages clear it and only reset sets it.
     */
    private var paused = true

    companion object {
        private const val MESSAGE_RESUME = 1
        private const val MESSAGE_PAUSE = 2
        private const val MESSAGE_START = 3
        private const val MESSAGE_SCHEDULE = 4
        private const val MESSAGE_ADD_BOX = 5
        private const val MESSAGE_SEEK = 6
        private const val MESSAGE_RESET = 7
        private const val MESSAGE_CLEAR = 8
        private const val MESSAGE_ADD_BOXES = 9
    }

    override fun handleMessage(message: Message) {
        when (message.what) {
            MESSAGE_RESUME -> {
                // A new frame loop is kicked off only when the clock reports that it actually
                // resumed.
                if (state.resume()) {
                    sendEmptyMessage(MESSAGE_SCHEDULE)
                }
            }
            MESSAGE_START, MESSAGE_SEEK -> {
                // arg1 carries the time passed to play or seekTo, so start and seek share one
                // path.
                state.start(message.arg1)
                boxManager.seek(message.arg1)
                paused = false
                sendEmptyMessage(MESSAGE_SCHEDULE)
            }
            MESSAGE_PAUSE -> {
                state.pause()
                // Drops every pending message of this handler, including queued box additions or
                // clears sent before the pause.
                removeCallbacksAndMessages(null)
            }
            MESSAGE_SCHEDULE -> {
                scheduleFrame()
            }
            MESSAGE_ADD_BOX -> {
                boxManager.addItem(message.obj as BaseDanmaku)
            }
            MESSAGE_CLEAR -> {
                boxManager.clear()
            }
            MESSAGE_RESET -> {
                paused = true
                removeCallbacksAndMessages(null)
                // Invalidating after setting paused makes the next draw call return without
                // drawing anything.
                danmuView.invalidateView()
            }
            MESSAGE_ADD_BOXES -> {
                // The whole list replaces the scheduler's items; the cast is unchecked.
                boxManager.setItemList(message.obj as ArrayList<BaseDanmaku>)
            }
        }
    }

    fun postBox(box: BaseDanmaku) {
        obtainMessage(MESSAGE_ADD_BOX, box).sendToTarget()
    }

    fun resume() {
        // Cancelling a queued pause means that, of back-to-back pause and resume calls, the later
        // one wins; pause does the reverse.
        removeMessages(MESSAGE_PAUSE)
        sendEmptyMessage(MESSAGE_RESUME)
    }

    fun pause() {
        removeMessages(MESSAGE_RESUME)
        sendEmptyMessage(MESSAGE_PAUSE)
    }

    fun seekTo(time: Int) {
        obtainMessage(MESSAGE_SEEK, time, 0).sendToTarget()
    }

    fun play(time: Int) {
        obtainMessage(MESSAGE_START, time, 0).sendToTarget()
    }

    fun draw(canvas: Canvas) {
        if (paused) {
            return
        }
        boxManager.draw(canvas, state.getCurrentTime())
    }

    private fun scheduleFrame() {
        if (paused) {
            return
        }
        danmuView.invalidateView()
        Choreographer.getInstance().postFrameCallback(frameCallback)
    }

    fun reset() {
        sendEmptyMessage(MESSAGE_RESET)
    }

    fun setSpeed(speed: Float) {
        // Applied directly to the clock on the caller's thread, not through the message queue.
        state.setRate(speed)
    }

    fun clearBoxes() {
        sendEmptyMessage(MESSAGE_CLEAR)
    }

    fun postBoxes(boxes: ArrayList<BaseDanmaku>) {
        obtainMessage(MESSAGE_ADD_BOXES, boxes).sendToTarget()
    }

    /**
     * Fires once per display frame and re-enters scheduleFrame through the queue, which registers
     * the next callback.
     */
    private val frameCallback: Choreographer.FrameCallback =
        object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                sendEmptyMessage(MESSAGE_SCHEDULE)
            }
        }
}
