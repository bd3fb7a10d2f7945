/*
 * Keeps barrages in a waiting queue and a showing list and moves them from the view's draw pass.
 * prepareDraw releases at most one ready barrage per interval, placing it at the right edge of the
 * next row in turn, and moves the showing ones by the elapsed time. draw paints the showing
 * barrages and asks for another frame while any barrage is waiting or showing. release hides the
 * waiting ones and drops them all.
 */
package com.edu.classroom.envelope.barrage.controller

import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.edu.classroom.envelope.barrage.util.ObservableBarrageList
import com.edu.classroom.envelope.barrage.view.AbsBarrage
import java.util.LinkedList

/**
 * Barrages enter at the right edge of [barrageView] in [rowCount] rows (each [width] high, the
 * first at [anchorY]), one every [envelopeSendingDuration] ms once its picture is ready, and leave
 * at the left edge.
 */
class BarrageControllerImpl(
    private val anchorX: Int,
    private val anchorY: Int,
    private val width: Int,
    private val barrageView: View,
    private val rowCount: Int,
    private val envelopeSendingDuration: Int
) : BarrageController {

    private val waiting = LinkedList<AbsBarrage>()
    /**
     * Adding a barrage to the showing list invalidates the view; removing one does nothing.
     */
    private val showing = ObservableBarrageList(object : ObservableBarrageList.OnChangeListener {
        override fun onBarrageAdded(barrage: AbsBarrage) {
            barrageView.invalidate()
        }

        override fun onBarrageRemoved(barrage: AbsBarrage) {
        }
    }, ArrayList())
    /**
     * 0 means no frame since the controller went idle.
     */
    private var lastFrameTime = 0L
    private var lastSendTime = 0L
    private var nextRow = 0

    override fun addBarrage(barrage: AbsBarrage) {
        // The barrage passes straight through ADDED to PREPARING and waits in the queue until its
        // prepared flag is true.
        barrage.state = AbsBarrage.State.ADDED
        barrage.state = AbsBarrage.State.PREPARING
        waiting.add(barrage)
        barrageView.invalidate()
    }

    override fun getBarrageCount(): Int = waiting.size + showing.size

    override fun prepareDraw(canvas: Canvas) {
        val now = SystemClock.uptimeMillis()
        // The first frame after idle moves nothing instead of jumping by the whole idle time.
        val delta = if (lastFrameTime == 0L) 0L else now - lastFrameTime
        lastFrameTime = now
        // Only when the interval has passed, and then only the first prepared barrage, so an
        // unprepared one is skipped in favour of a later ready one. Example: duration 500, last
        // send 1000: at 1400 none is released, at 1500 one is.
        if (now - lastSendTime >= envelopeSendingDuration) {
            waiting.firstOrNull { it.prepared }?.let {
                waiting.remove(it)
                // Example: anchorY 100, width 60, rowCount 3 give rows at 100, 160 and 220, then
                // 100 again.
                val top = anchorY + nextRow * width.toFloat()
                nextRow = (nextRow + 1) % rowCount
                it.bounds.offsetTo(barrageView.width.toFloat(), top)
                showing.add(it)
                lastSendTime = now
            }
        }
        val iterator = showing.iterator()
        while (iterator.hasNext()) {
            val barrage = iterator.next()
            barrage.updateFrame(delta.toFloat(), barrageView.width)
            // Dropped once it is wholly past the left edge.
            if (barrage.bounds.right < 0) {
                iterator.remove()
            }
        }
    }

    override fun draw(canvas: Canvas) {
        showing.forEach { it.draw(canvas) }
        // Keeps animating while anything is waiting or showing; once both are empty the frame time
        // resets, so the next start begins with a delta of 0.
        if (waiting.isNotEmpty() || showing.isNotEmpty()) {
            barrageView.postInvalidateOnAnimation()
        } else {
            lastFrameTime = 0L
        }
    }

    override fun handleTouch(event: MotionEvent): Boolean {
        // The first showing barrage whose bounds contain the touch gets the event; false when none
        // does.
        return showing.firstOrNull { it.bounds.contains(event.x, event.y) }?.onTouchEvent(event) ?: false
    }

    override fun release() {
        showing.clear()
        // Waiting barrages are marked HIDDEN; showing ones are dropped without a state change.
        waiting.forEach { it.state = AbsBarrage.State.HIDDEN }
        waiting.clear()
    }
}
