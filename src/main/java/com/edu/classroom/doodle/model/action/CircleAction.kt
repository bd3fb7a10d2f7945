/*
 * Holds a circle's colour text, line width, radius and centre, along with the base action's origin
 * fields.
 */
package com.edu.classroom.doodle.model.action

import edu.drariza.board.ActionType

/** A board circle action. */
class CircleAction : DoodleAction(ActionType.ActionType_Circle) {
    var color: String? = null
    var width: Float = 0f
    var radius: Int = 0
    var centerX: Int = 0
    var centerY: Int = 0
}
