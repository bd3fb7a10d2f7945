/*
 * Carries a rectangle's colour text, line width and corner points, each given as a stroke point.
 */
package com.edu.classroom.doodle.model.action

import edu.drariza.board.ActionType

/** A board rectangle action. */
class RectangleAction : DoodleAction(ActionType.ActionType_Rectangle) {
    var color: String? = null
    var width: Float = 0f
    var points: List<StrokeAction.DoodlePoint> = emptyList()
}
