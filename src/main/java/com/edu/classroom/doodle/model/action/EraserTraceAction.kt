/*
 * Carries the eraser's path as stroke points, plus an optional point that it continues from.
 */
package com.edu.classroom.doodle.model.action

import edu.drariza.board.ActionType

/** A board eraser trace action. */
class EraserTraceAction : DoodleAction(ActionType.ActionType_Eraser_Trace) {
    var points: List<StrokeAction.DoodlePoint> = emptyList()
    var prePoint: StrokeAction.DoodlePoint? = null
}
