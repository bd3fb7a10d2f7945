/*
 * Holds an arrow's color, width, line points and arrow-head point lists as an arrow-type action.
 */
package com.edu.classroom.doodle.model.action

import edu.drariza.board.ActionType

class ArrowAction(
    val color: String,
    val width: Float,
    val lines: List<StrokeAction.DoodlePoint>,
    val arrowPoints: List<StrokeAction.PointList2>
) :
    DoodleAction(ActionType.ActionType_Arrow)
