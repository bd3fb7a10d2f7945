/*
 * Describes a trace action made of a trace type, a color, a line width and a growing list of
 * points. Points can be given to the three-argument constructor or appended later with addPoint
 * and addPoints. Both of these write into the private addedPoints list, which the public points
 * property refers to until something assigns it a different list.
 */
package com.edu.classroom.doodle.model.action

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import edu.drariza.board.ActionType
import edu.drariza.board.Point
import edu.drariza.board.TraceType

class TraceAction : DoodleAction {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var traceType: TraceType = TraceType.Unknown
        set(value) { if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 8517).isSupported) return
                     field = value }
    var color: String = ""
        set(value) { if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 8518).isSupported) return
                     field = value }

    // List filled by addPoint/addPoints; points refers to it until reassigned
    private val addedPoints: MutableList<Point> = ArrayList()

    /**
     * Starts as the same list object as addedPoints, so appended points show up here; after
     * reassignment, later addPoint calls no longer reach this list.
     */
    var points: MutableList<Point> = addedPoints

    var lineWidth = 200

    /**
     * The no-argument form is tagged with the stroke action type, while the three-argument form
     * below uses the trace type.
     */
    constructor() : super(ActionType.ActionType_Stroke) {

    }

    constructor(traceType: TraceType, color: String, points: List<Point>?) : super(ActionType.ActionType_Trace) {
        this.traceType = traceType
        this.color = color
        if (points != null) {
            // Goes into addedPoints, because points still refers to it at this stage; a null list
            // leaves the trace empty.
            this.points.addAll(points)
        }
    }

    fun addPoint(point: Point) {
        if (PatchProxy.proxy(arrayOf<Any?>(point), this, changeQuickRedirect, false, 8520).isSupported) {
            return
        }
        // Writes to the internal list, not to whatever points currently refers to.
        addedPoints.add(point)
    }

    fun addPoints(pointList: List<Point>) {
        if (PatchProxy.proxy(arrayOf<Any?>(pointList), this, changeQuickRedirect, false, 8521).isSupported) {
            return
        }
        addedPoints.addAll(pointList)
    }
}
