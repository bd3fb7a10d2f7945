package com.edu.classroom.doodle.model.shapes

import android.graphics.Canvas
import android.graphics.RectF

/** A figure on the board: drawn onto a canvas within its bounds, laid out for the board's size. */
abstract class Shape {
    /** The area the shape covers on the board. */
    var bounds: RectF = RectF()

    protected var boardWidth = 0
    protected var boardHeight = 0

    /** The board was laid out at this size; shapes keep their coordinates relative to it. */
    open fun setSize(width: Int, height: Int) {
        boardWidth = width
        boardHeight = height
    }

    abstract fun draw(canvas: Canvas)

    /** Drawn while a control operation (undo, redo, clear) is being handled. */
    open fun drawLocal(canvas: Canvas) = draw(canvas)
}
