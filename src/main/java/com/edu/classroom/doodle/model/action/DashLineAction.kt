/*
 * Holds a dash line's color, width, integer segment list and points as a dash-line action.
 */
package com.edu.classroom.doodle.model.action

import edu.drariza.board.ActionType

class DashLineAction(
    val color: String,
    val width: Float,
    val segments: List<Int>,
    val lines: List<StrokeAction.DoodlePoint>
) : DoodleAction(ActionType.ActionType_Dash_Line)
