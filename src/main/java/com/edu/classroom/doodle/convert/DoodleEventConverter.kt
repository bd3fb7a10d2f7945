/*
 * Decodes serialized whiteboard packet bytes into DoodleEvent objects that carry typed
 * DoodleAction instances. parseDoodleEvents decodes a PacketList and turns each Packet into an
 * event. Each embedded action byte string is decoded into an Action and dispatched on its type
 * code to a per-shape converter, which rescales fixed-point widths and maps wire points to
 * DoodlePoint. Every function first asks PatchProxy whether changeQuickRedirect supplies a
 * replacement, and returns that result instead when it does. A failing action is logged and
 * dropped, while any other failure makes the whole parse return null.
 */
package com.edu.classroom.doodle.convert

import android.os.Bundle
import com.edu.classroom.doodle.model.DoodleConfig
import com.edu.classroom.doodle.model.DoodleEvent
import com.edu.classroom.doodle.model.action.ArrowAction
import com.edu.classroom.doodle.model.action.CircleAction
import com.edu.classroom.doodle.model.action.ClearAction
import com.edu.classroom.doodle.model.action.DashLineAction
import com.edu.classroom.doodle.model.action.DoodleAction
import com.edu.classroom.doodle.model.action.EraserTraceAction
import com.edu.classroom.doodle.model.action.RectangleAction
import com.edu.classroom.doodle.model.action.RedoAction
import com.edu.classroom.doodle.model.action.ScaleAction
import com.edu.classroom.doodle.model.action.SegmentAction
import com.edu.classroom.doodle.model.action.StrokeAction
import com.edu.classroom.doodle.model.action.TextAction
import com.edu.classroom.doodle.model.action.TraceAction
import com.edu.classroom.doodle.model.action.TriangleAction
import com.edu.classroom.doodle.model.action.UndoAction
import com.edu.classroom.doodle.model.action.VisibilityAction
import com.edu.classroom.doodle.model.shapes.SeqInfo
import com.edu.classroom.doodle.model.shapes.TextConverter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.board.Action
import edu.drariza.board.ActionType
import edu.drariza.board.Arrow
import edu.drariza.board.Circle
import edu.drariza.board.DashLine
import edu.drariza.board.EraserTrace
import edu.drariza.board.Packet
import edu.drariza.board.PacketList
import edu.drariza.board.Point
import edu.drariza.board.Rectangle
import edu.drariza.board.Redo
import edu.drariza.board.Scale
import edu.drariza.board.Segment
import edu.drariza.board.Seq
import edu.drariza.board.Stroke
import edu.drariza.board.Text
import edu.drariza.board.Trace
import edu.drariza.board.Triangle
import edu.drariza.board.Undo
import edu.drariza.board.Visibility
import okio.ByteString

// Robust hot-fix redirect for the functions of this file.
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun parseDoodleEvents(data: ByteArray): List<DoodleEvent>? {
    // The arguments are handed to the redirect; when it reports support, its result is cast and
    // returned and the body is skipped. Every function below opens with this same check.
    val proxy = PatchProxy.proxy(
        arrayOf<Any>(data),
        null,
        changeQuickRedirect,
        true,
        8698
    )
    return if (proxy.isSupported) {
        proxy.result as List<DoodleEvent>?
    } else try {
        // An exception from decoding the list, from converting any packet, or from decoding any
        // top-level action byte string lands in the catch below, so one bad packet discards the
        // whole batch. An empty packet_list yields an empty list, not null.
        PacketList.ADAPTER.decode(data).packet_list.map {
            it.toDoodleEvent()
        }
    } catch (t: Throwable) {
        null
    }
}

fun Packet.toDoodleEvent(): DoodleEvent {
    val proxy = PatchProxy.proxy(
        arrayOf<Any>(this),
        null,
        changeQuickRedirect,
        true,
        8699
    )
    return if (proxy.isSupported) {
        proxy.result as DoodleEvent
    } else {
        // The header fields, the version above all, must be set before the loop because each
        // action is parsed with event.version and then stamped with the packet's metadata.
        val event = DoodleEvent()
        event.boardId = this.board_id
        event.packetId = this.packet_id.toInt()
        event.operatorId = this.operator_id
        event.version = this.version.toInt()
        actions.forEach { action ->
            action.parseAction(event.version)?.also {
                it.boardId = event.boardId
                it.packetId = event.packetId.toLong()
                it.operatorId = event.operatorId
                it.version = event.version
                it.operatorName = this.operator_name
                event.addAction(it)
            }
        }
        event
    }
}

fun ByteString.parseAction(version: Int): DoodleAction? {
    val proxy = PatchProxy.proxy(
        arrayOf<Any>(this, version),
        null,
        changeQuickRedirect,
        true,
        8700
    )
    return if (proxy.isSupported) {
        proxy.result as DoodleAction?
    } else {
        // Decoding sits outside any try here, so a malformed byte string throws to the caller. At
        // the top level that is parseDoodleEvents' catch, and for actions nested in a Scale it is
        // the enclosing transformAction's catch.
        Action.ADAPTER.decode(this).transformAction(version)
    }
}

fun Action.transformAction(version: Int): DoodleAction? {
    val proxy = PatchProxy.proxy(
        arrayOf<Any>(this, version),
        null,
        changeQuickRedirect,
        true,
        8701
    )
    return if (proxy.isSupported) {
        proxy.result as DoodleAction?
    } else {
        try {
            // The action field is a nullable type code. A null code or one not listed falls to
            // else and yields null without logging, while Clear carries no payload and needs no
            // converter.
            when (action) {
                ActionType.ActionType_Circle.value -> circle.transformCircle()
                ActionType.ActionType_Stroke.value -> stroke.transformStroke()
                ActionType.ActionType_Visibility.value -> visibility.transformVisibility()
                ActionType.ActionType_Clear.value -> ClearAction()
                ActionType.ActionType_Undo.value -> undo.transformUndo()
                ActionType.ActionType_Redo.value -> redo.transformRedo()
                ActionType.ActionType_Triangle.value -> triangle.transformTriangle()
                // Scale is the only branch that takes the version, because its entries embed
                // further actions that are parsed recursively.
                ActionType.ActionType_Scale.value -> scale.transformScale(version)
                ActionType.ActionType_Text.value -> text.transformText()
                ActionType.ActionType_Trace.value -> trace.transformTrace()
                ActionType.ActionType_Rectangle.value -> rectangle.transformRectangle()
                ActionType.ActionType_Eraser_Trace.value -> eraser_trace.transformEraserTrace()
                ActionType.ActionType_Dash_Line.value -> dashline.transformDashLine()
                ActionType.ActionType_Segment.value -> segment.transformSegment()
                ActionType.ActionType_Arrow.value -> arrow.transformArrow()
                else -> null
            }?.apply {
                // seq_id and ts are strings in the message (they are written with putString
                // below), so a non-numeric value makes toLong throw. The catch then drops the
                // action instead of returning it half filled.
                seqId = this@transformAction.seq_id.toLong()
                ts = this@transformAction.ts.toLong()
                editState = this@transformAction.edit_state.value
            }
        } catch (t: Throwable) {
            DoodleLogger.monitorErrorEvent(
                "parse_action_fail",
                t,
                Bundle().apply {
                    // The action code may be null, so the Unknown code is logged in its place to
                    // keep the Bundle entry an Int.
                    putInt("action_type", this@transformAction.action ?: ActionType.ActionType_Unknown.value)
                    putString("ts", this@transformAction.ts)
                    putString("seq_id", this@transformAction.seq_id)
                })
            null
        }
    }
}

fun Circle.transformCircle(): CircleAction? {
    val proxy = PatchProxy.proxy(
        arrayOf<Any>(this),
        null,
        changeQuickRedirect,
        true,
        8702
    )
    return if (proxy.isSupported) {
        proxy.result as CircleAction?
    } else {
        CircleAction().apply {
            color = this@transformCircle.color
            // Width arrives scaled by 10000, so 25000 becomes 2.5f. Radius and center are
            // truncated to Int.
            width = (this@transformCircle.width.toFloat() / 10000f)
            radius = this@transformCircle.radius.toInt()
            centerX = this@transformCircle.center.x.toInt()
            centerY = this@transformCircle.center.y.toInt()
        }
    }
}

fun Stroke.transformStroke(): StrokeAction? {
    val proxy = PatchProxy.proxy(
        arrayOf<Any>(this),
        null,
        changeQuickRedirect,
        true,
        8703
    )
    return if (proxy.isSupported) {
        proxy.result as StrokeAction?
    } else {
        StrokeAction().apply {
            strokeId = this@transformStroke.stroke_id
            color = this@transformStroke.color
            width = this@transformStroke.width.toFloat() / 10000f
            points = this@transformStroke.points.map {
                it.transformToXY()
            }
            // Only the first pre point is kept. An empty list leaves prePoint at whatever
            // StrokeAction initializes it to.
            if (this@transformStroke.pre_points.isNotEmpty()) {
                prePoint = this@transformStroke.pre_points[0].transformToXY()
            }
        }
    }
}

// Widths and pressures arrive as fixed-point values scaled by 10000.
fun Point.transformToXY(): StrokeAction.DoodlePoint {
    val proxy = PatchProxy.proxy(
        arrayOf<Any>(this),
        null,
        changeQuickRedirect,
        true,
        8704
    )
    return if (proxy.isSupported) {
        proxy.result as StrokeAction.DoodlePoint
    } else {
        // The configuration is read on every point. The wire width is multiplied by fontSize
        // before the dp-to-px conversion, so a change to fontSize changes the line width of every
        // later point.
        val context = DoodleConfig.get().context
        val fontSize = DoodleConfig.get().fontSize
        StrokeAction.DoodlePoint(x.toInt(), y.toInt()).also { point ->
            point.ts = ts
            // For example, a pressure of 7500 becomes 0.75f. pcWidth below gets the same 10000
            // scaling but neither the font scaling nor the px conversion.
            point.pressure = pressure.toFloat() / 10000f
            // Example: width 5000 with fontSize 1 gives 0.5 dp. After conversion to px, any result
            // under 0.8 is raised to 0.8, so thin lines keep a visible minimum width.
            point.width =
                clampFloat(
                    DensityUtils.dp2px(
                        context,
                        width.toFloat() / 10000f * fontSize
                    )
                )
            point.pcWidth = pc_width.toFloat() / 10000f
            point.position = position
            point.radiusX = radius_x.toInt()
            point.radiusY = radius_y.toInt()
        }
    }
}

fun Visibility.transformVisibility(): VisibilityAction? {
    val proxy = PatchProxy.proxy(
        arrayOf<Any>(this),
        null,
        changeQuickRedirect,
        true,
        8705
    )
    return if (proxy.isSupported) {
        proxy.result as VisibilityAction?
    } else {
        VisibilityAction().apply {
            this.visible = this@transformVisibility.visible.toInt()
            // Each Seq entry becomes a SeqInfo, so the action refers to shapes by operator and
            // sequence id rather than by carrying them.
            this@transformVisibility.seq_list.forEach {
                addSeq(it.transformToShapeBriefInfo())
            }
        }
    }
}

fun Seq.transformToShapeBriefInfo(): SeqInfo{
    val proxy = PatchProxy.proxy(
        arrayOf<Any>(this),
        null,
        changeQuickRedirect,
        true,
        8706
    )
    return if (proxy.isSupported) {
        proxy.result as SeqInfo
    } else {
        // The seq id is converted to Long, which throws on non-numeric text. When that happens
        // inside transformAction, its catch drops the action.
        SeqInfo(this.operator, this.seq_id.toLong())
    }
}

fun Undo.transformUndo(): UndoAction? {
    val proxy = PatchProxy.proxy(
        arrayOf<Any>(this),
        null,
        changeQuickRedirect,
        true,
        8707
    )
    return if (proxy.isSupported) {
        proxy.result as UndoAction?
    } else {
        // An empty seq_list still produces an UndoAction, just one with no targets. RedoAction
        // below is built the same way.
        UndoAction().also { undoAction ->
            this.seq_list.forEach {
                undoAction.addSeq(it.transformToShapeBriefInfo())
            }
        }
    }
}

fun Redo.transformRedo(): RedoAction? {
    val proxy = PatchProxy.proxy(
        arrayOf<Any>(this),
        null,
        changeQuickRedirect,
        true,
        8708
    )
    return if (proxy.isSupported) {
        proxy.result as RedoAction?
    } else {
        RedoAction().also { redoAction ->
            this.seq_list.forEach {
                redoAction.addSeq(it.transformToShapeBriefInfo())
            }
        }
    }
}

fun Triangle.transformTriangle(): TriangleAction? {
    val proxy = PatchProxy.proxy(
        arrayOf<Any>(this),
        null,
        changeQuickRedirect,
        true,
        8709
    )
    return if (proxy.isSupported) {
        proxy.result as TriangleAction?
    } else {
        TriangleAction().apply {
            val triangle = this@transformTriangle
            color = triangle.color
            width = triangle.width.toFloat() / 10000f
            // Each vertex goes through transformToXY, so the font scaling and the width floor
            // apply per vertex, as they do for strokes.
            points = triangle.points.map{ point -> point.transformToXY() }
        }
    }
}

fun Scale.transformScale(version: Int): ScaleAction? {
    val proxy = PatchProxy.proxy(
        arrayOf<Any>(this, version),
        null,
        changeQuickRedirect,
        true,
        8710
    )
    return if (proxy.isSupported) {
        proxy.result as ScaleAction?
    } else {
        ScaleAction().apply {
            val scale = this@transformScale
            // Each seq entry becomes one ScaleEvent. Its nested action is optional and is decoded
            // with the same version. Only the version is stamped on it here; seqId, ts and
            // editState come from the recursive transformAction, but the board, packet and
            // operator fields are not set. A nested byte string that fails to decode throws out of
            // this function and the enclosing catch drops the whole scale action.
            events.addAll(scale.seq_list.map {
                ScaleAction.ScaleEvent().apply {
                    this.seqInfo = it.transformToShapeBriefInfo()
                    this.editState = it.edit_state.value
                    this.action = it.action?.parseAction(version)?.also{ doodleAction ->
                        doodleAction.version = version
                    }
                }
            })
        }
    }
}

fun Text.transformText(): TextAction? {
    val proxy = PatchProxy.proxy(
        arrayOf<Any>(this),
        null,
        changeQuickRedirect,
        true,
        8711
    )
    return if (proxy.isSupported) {
        proxy.result as TextAction?
    } else {
        TextAction().apply {
            // The whole Text message is passed to TextConverter, which builds the text content; no
            // field is mapped here.
            text = TextConverter.convert(this@transformText)
        }
    }
}

fun Trace.transformTrace(): TraceAction? {
    val proxy = PatchProxy.proxy(
        arrayOf<Any>(this),
        null,
        changeQuickRedirect,
        true,
        8712
    )
    return if (proxy.isSupported) {
        proxy.result as TraceAction?
    } else {
        TraceAction().apply {
            this.traceType = this@transformTrace.trace_type
            this.color = this@transformTrace.color
            // Trace points are handed to addPoints as they are, without transformToXY, so they get
            // no font scaling or width floor.
            this.addPoints(this@transformTrace.points)
            this.lineWidth = this@transformTrace.sampling_interval.toInt()
        }
    }
}

fun Rectangle.transformRectangle(): RectangleAction? {
    val proxy = PatchProxy.proxy(
        arrayOf<Any>(this),
        null,
        changeQuickRedirect,
        true,
        8713
    )
    return if (proxy.isSupported) {
        proxy.result as RectangleAction?
    } else {
        RectangleAction().apply {
            color = this@transformRectangle.color
            width = this@transformRectangle.width.toFloat() / 10000f
            points = this@transformRectangle.points.map {
                it.transformToXY()
            }
        }
    }
}

fun EraserTrace.transformEraserTrace(): EraserTraceAction? {
    val proxy = PatchProxy.proxy(
        arrayOf<Any>(this),
        null,
        changeQuickRedirect,
        true,
        8714
    )
    return if (proxy.isSupported) {
        proxy.result as EraserTraceAction?
    } else {
        EraserTraceAction().apply {
            // The eraser trace carries no color or width; only its points and the optional first
            // pre point are converted.
            points = this@transformEraserTrace.points.map {
                it.transformToXY()
            }
            if (this@transformEraserTrace.pre_points.isNotEmpty()) {
                prePoint = this@transformEraserTrace.pre_points[0].transformToXY()
            }
        }
    }
}

fun DashLine.transformDashLine(): DashLineAction? {
    val proxy = PatchProxy.proxy(
        arrayOf<Any>(this),
        null,
        changeQuickRedirect,
        true,
        8715
    )
    return if (proxy.isSupported) {
        proxy.result as DashLineAction?
    } else {
        // The constructor is positional: color, scaled width, the raw segments value, then the
        // converted points.
        DashLineAction(
            this.color,
            this.width.toFloat() / 10000f,
            this.segments,
            this.lines.map { it.transformToXY() })
    }
}

fun Segment.transformSegment(): SegmentAction? {
    val proxy = PatchProxy.proxy(
        arrayOf<Any>(this),
        null,
        changeQuickRedirect,
        true,
        8716
    )
    return if (proxy.isSupported) {
        proxy.result as SegmentAction?
    } else {
        SegmentAction(
            this.color,
            this.width.toFloat() / 10000f,
            this.lines.map { it.transformToXY() },
            this.vertical_points.map {
                // Each vertical point group is converted separately and wrapped in its own
                // PointList2, which keeps the grouping from the wire.
                StrokeAction.PointList2(it.points.map { point -> point.transformToXY() })
            })
    }
}

fun Arrow.transformArrow(): ArrowAction? {
    val proxy = PatchProxy.proxy(
        arrayOf<Any>(this),
        null,
        changeQuickRedirect,
        true,
        8717
    )
    return if (proxy.isSupported) {
        proxy.result as ArrowAction?
    } else {
        ArrowAction(
            this.color,
            this.width.toFloat() / 10000f,
            this.lines.map { it.transformToXY() },
            this.arrow_points.map {
                // Arrow head points keep their grouping the same way, one PointList2 per wire
                // group, next to the converted shaft points.
                StrokeAction.PointList2(it.points.map { point -> point.transformToXY() })
            })
    }
}

fun clampFloat(value: Float, limit: Float = 0.8f): Float {
    val proxy = PatchProxy.proxy(
        arrayOf<Any>(value, limit),
        null,
        changeQuickRedirect,
        true,
        8718
    )
    return if (proxy.isSupported) {
        proxy.result as Float
    } else {
        // The result is a lower bound, not a two-sided clamp: 0.5 with the default limit becomes
        // 0.8, while 2.0 stays 2.0.
        value.coerceAtLeast(limit)
    }
}
