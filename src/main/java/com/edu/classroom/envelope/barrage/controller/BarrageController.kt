package com.edu.classroom.envelope.barrage.controller

import android.graphics.Canvas
import android.view.MotionEvent
import com.edu.classroom.envelope.barrage.view.AbsBarrage

/**
 * One layer of barrages drawn by a BarrageView: it takes barrages in, moves them each frame and
 * draws the visible ones.
 */
interface BarrageController {
    fun addBarrage(barrage: AbsBarrage)

    /** Barrages waiting and on screen. */
    fun getBarrageCount(): Int

    /** Moves the barrages on by the time since the last frame. */
    fun prepareDraw(canvas: Canvas)

    fun draw(canvas: Canvas)

    fun handleTouch(event: MotionEvent): Boolean

    fun release()
}
