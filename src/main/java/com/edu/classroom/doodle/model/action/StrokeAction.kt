package com.edu.classroom.doodle.model.action

import edu.drariza.board.ActionType

/** A pen stroke: its points in board coordinates, colour, width and the point it continues from. */
open class StrokeAction : DoodleAction(ActionType.ActionType_Stroke) {
    var strokeId: String? = null
    var color: String? = null
    var width: Float = 0f
    var points: List<DoodlePoint> = emptyList()
    var prePoint: DoodlePoint? = null

    /** A point of a stroke with the pen's time, pressure, width and radii there. */
    class DoodlePoint(val x: Int, val y: Int) {
        var ts: Long = 0L
        var pressure: Float = 0f
        var width: Float = 0f
        var pcWidth: Float = 0f
        var position: Int = 0
        var radiusX: Int = 0
        var radiusY: Int = 0
    }

    /** The points of one line of a shape (an arrow head, a segment's vertical). */
    class PointList2(val points: List<DoodlePoint>)
}
