/*
 * Holds a segment's color, width, line points and vertical line point lists as a segment-type
 * action.
 */
package com.edu.classroom.doodle.model.action

import edu.drariza.board.ActionType

class SegmentAction(
    val color: String,
    val width: Float,
    val lines: List<StrokeAction.DoodlePoint>,
    val verticalLineList: List<StrokeAction.PointList2>
) : DoodleAction(ActionType.ActionType_Segment)
