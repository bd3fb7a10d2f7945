/*
 * Carries a triangle's colour text, line width and vertex points, each given as a stroke point.
 */
package com.edu.classroom.doodle.model.action

import edu.drariza.board.ActionType

/** A board triangle action. */
class TriangleAction : DoodleAction(ActionType.ActionType_Triangle) {
    var color: String? = null
    var width: Float = 0f
    var points: List<StrokeAction.DoodlePoint> = emptyList()
}
