/*
 * Converts the app's in-memory doodle actions into the board protocol's Action messages.
 * parseFromBaseAction is the entry point: it switches on actionType, casts the receiver to the
 * matching action subclass and passes it to one transform function, which rebuilds the stroke,
 * shape, seq list or text through the message builders. Widths, pressures and point widths are
 * scaled by 10000 into fixed-point values on the way. Scale actions recurse back into
 * parseFromBaseAction for each nested event. Every function first asks PatchProxy whether a
 * patched implementation handles the call, and returns that result if so.
 */
package com.edu.classroom.doodle.convert

import android.os.Bundle
import com.edu.classroom.doodle.model.DoodleConfig
import com.edu.classroom.doodle.model.action.CircleAction
import com.edu.classroom.doodle.model.action.ClearAction
import com.edu.classroom.doodle.model.action.DoodleAction
import com.edu.classroom.doodle.model.action.EraserTraceAction
import com.edu.classroom.doodle.model.action.RectangleAction
import com.edu.classroom.doodle.model.action.RedoAction
import com.edu.classroom.doodle.model.action.ScaleAction
import com.edu.classroom.doodle.model.action.StrokeAction
import com.edu.classroom.doodle.model.action.TextAction
import com.edu.classroom.doodle.model.action.TriangleAction
import com.edu.classroom.doodle.model.action.UndoAction
import com.edu.classroom.doodle.model.action.VisibilityAction
import com.edu.classroom.doodle.model.shapes.SeqInfo
import com.meituan.robust.PatchProxy
import edu.drariza.board.Action
import edu.drariza.board.ActionType
import edu.drariza.board.Circle
import edu.drariza.board.Clear
import edu.drariza.board.EditState
import edu.drariza.board.EraserTrace
import edu.drariza.board.Point
import edu.drariza.board.Rectangle
import edu.drariza.board.Redo
import edu.drariza.board.Scale
import edu.drariza.board.Seq
import edu.drariza.board.Stroke
import edu.drariza.board.Text
import edu.drariza.board.Triangle
import edu.drariza.board.Undo
import edu.drariza.board.Visibility

fun DoodleAction.parseFromBaseAction(): Action? {
    // When PatchProxy reports the call as supported, its result replaces the whole conversion
    // below; the same check opens every function in this file.
    val proxyResult = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 8685)
    if (proxyResult.isSupported) {
        return proxyResult.result as Action?
    }
    try {
        val builder = Action.Builder()
        // A null actionType returns null at once. Each branch is true only when the receiver
        // really is the subclass its type names, so a StrokeAction tagged ActionType_Circle fails
        // the CircleAction cast, gives false, and ends in a null result below.
        val build = when (actionType ?: return null) {
            ActionType.ActionType_Stroke -> {
                (this as? StrokeAction)?.let {
                    builder.action(ActionType.ActionType_Stroke.value).stroke(transformFromStroke(it))
                } != null
            }
            ActionType.ActionType_Visibility -> {
                (this as? VisibilityAction)?.let {
                    builder.action(ActionType.ActionType_Visibility.value)
                        .visibility(transformFromVisibility(it))
                } != null
            }
            ActionType.ActionType_Eraser_Trace -> {
                (this as? EraserTraceAction)?.let {
                    builder.action(ActionType.ActionType_Eraser_Trace.value)
                        .eraser_trace(transformFromEraserTrace(it))
                } != null
            }
            ActionType.ActionType_Undo -> {
                (this as? UndoAction)?.let { builder.action(ActionType.ActionType_Undo.value).undo(transformUndo(it)) } != null
            }
            ActionType.ActionType_Redo -> {
                (this as? RedoAction)?.let { builder.action(ActionType.ActionType_Redo.value).redo(transformRedo(it)) } != null
            }
            ActionType.ActionType_Triangle -> {
                (this as? TriangleAction)?.let {
                    builder.action(ActionType.ActionType_Triangle.value)
                        .triangle(transformTriangle(it))
                } != null
            }
            ActionType.ActionType_Rectangle -> {
                (this as? RectangleAction)?.let {
                    builder.action(ActionType.ActionType_Rectangle.value)
                        .rectangle(transformRectangle(it))
                } != null
            }
            ActionType.ActionType_Circle -> {
                (this as? CircleAction)?.let {
                    builder.action(ActionType.ActionType_Circle.value).circle(transformFromCircle(it))
                } != null
            }
            ActionType.ActionType_Scale -> {
                (this as? ScaleAction)?.let { builder.action(ActionType.ActionType_Scale.value).scale(transformScale(it)) } != null
            }
            ActionType.ActionType_Text -> {
                (this as? TextAction)?.let { builder.action(ActionType.ActionType_Text.value).text(transformText(it)) } != null
            }
            ActionType.ActionType_Clear -> {
                (this as? ClearAction)?.let {
                    // The Clear message is built empty, so a clear carries nothing beyond the
                    // seq_id and ts added afterwards.
                    builder.action(ActionType.ActionType_Clear.value).clear(Clear()) != null
                } ?: false
            }
            else -> return null
        }
        return if (build) {
            // seq_id and ts are set only after a branch succeeded, and both are sent as strings,
            // so a ts of 1700 becomes "1700".
            builder.seq_id(seqId.toString()).ts("$ts").build()
        } else {
            null
        }
    } catch (t: Throwable) {
        // Any throwable from the casts, the transforms or build() is reported under
        // build_action_fail together with the type, ts and seq_id, and execution then falls
        // through to return null.
        DoodleLogger.monitorErrorEvent("build_action_fail", t, Bundle().apply {
            // A null actionType is reported with the Unknown type's value, so the bundle always
            // holds an action_type.
            putInt("action_type", (actionType ?: ActionType.ActionType_Unknown).value)
            putString("ts", "$ts")
            putString("seq_id", seqId.toString())
        })
    }
    return null
}

fun transformFromCircle(action: CircleAction): Circle {
    val proxyResult = PatchProxy.proxy(arrayOf(action), null, changeQuickRedirect, true, 8686)
    if (proxyResult.isSupported) {
        return (proxyResult.result as Circle)
    }
    // The center carries only x and y, unlike stroke points, which go through transformPoint and
    // get pressure and width as well.
    val center = Point.Builder().x(action.centerX).y(action.centerY).build()
    // Widths travel as fixed-point values scaled by 10000, as the incoming converter reads them.
    return Circle.Builder().color(action.color).width(action.width * 10000f)
        .radius(action.radius)
        .center(center)
        .build()
}

/**
 * A width of 0.5 becomes 5000 after the scaling by 10000. The points keep their order, and each
 * one goes through transformPoint.
 */
fun transformFromStroke(action: StrokeAction): Stroke {
    val proxyResult = PatchProxy.proxy(arrayOf(action), null, changeQuickRedirect, true, 8687)
    if (proxyResult.isSupported) {
        return (proxyResult.result as Stroke)
    }
    // pre_points holds the point the stroke continues from, when it has one.
    return Stroke.Builder().color(action.color).width(action.width * 10000f)
        .points(action.points.map { it.transformPoint() })
        .pre_points(listOfNotNull(action.prePoint?.transformPoint()))
        .stroke_id(action.strokeId)
        .build()
}

/**
 * Scales each per-point value to fixed point. A pressure of 0.25 becomes 2500, and toInt
 * truncates, so values below 0.0001 become 0. A pcWidth of 0.5 becomes 0.5 × 10000 × 0.75 = 3750.
 * The width is scaled by 10000 and then passed to DensityUtils.dp2px with the configured context.
 */
fun StrokeAction.DoodlePoint.transformPoint(): Point {
    val proxyResult = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 8688)
    if (proxyResult.isSupported) {
        return (proxyResult.result as Point)
    }
    // Requires DoodleConfig to be set before any point is converted.
    val context = DoodleConfig.get().context
    return Point.Builder()
        .x(x).y(y).ts(ts)
        .pressure((pressure * 10000).toInt())
        .width(DensityUtils.dp2px(context, width * 10000))
        .pc_width((pcWidth * 10000 * 0.75f).toInt())
        .position(position)
        .build()
}

fun transformFromVisibility(action: VisibilityAction): Visibility {
    val proxyResult = PatchProxy.proxy(arrayOf(action), null, changeQuickRedirect, true, 8689)
    if (proxyResult.isSupported) {
        return (proxyResult.result as Visibility)
    }
    // The visible flag is copied as is, and each SeqInfo becomes a Seq in the same order.
    return Visibility.Builder().visible(action.visible).seq_list(action.seqs.map {
        it.transformFromBriefInfo()
    }).build()
}

fun SeqInfo.transformFromBriefInfo(): Seq {
    val proxyResult = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 8690)
    if (proxyResult.isSupported) {
        return (proxyResult.result as Seq)
    }
    // seqId is turned into a string, matching the string seq_id that parseFromBaseAction writes on
    // the Action itself.
    return Seq.Builder().operator(operator).seq_id(seqId.toString()).build()
}

fun transformUndo(undo: UndoAction): Undo {
    val proxyResult = PatchProxy.proxy(arrayOf(undo), null, changeQuickRedirect, true, 8691)
    if (proxyResult.isSupported) {
        return (proxyResult.result as Undo)
    }
    // An undo carries only the sequences it targets; an empty seqs list yields an empty seq_list.
    return Undo.Builder().seq_list(undo.seqs.map { it.transformFromBriefInfo() }).build()
}

fun transformRedo(redo: RedoAction): Redo {
    val proxyResult = PatchProxy.proxy(arrayOf(redo), null, changeQuickRedirect, true, 8692)
    if (proxyResult.isSupported) {
        return (proxyResult.result as Redo)
    }
    // Same conversion as transformUndo, applied to the redo's seqs.
    return Redo.Builder().seq_list(redo.seqs.map { it.transformFromBriefInfo() }).build()
}

fun transformTriangle(action: TriangleAction): Triangle {
    val proxyResult = PatchProxy.proxy(arrayOf(action), null, changeQuickRedirect, true, 8693)
    if (proxyResult.isSupported) {
        return (proxyResult.result as Triangle)
    }
    // Triangles and rectangles share this layout: color, width scaled by 10000, and corner points
    // through transformPoint, so DoodleConfig must be set for them too.
    return Triangle.Builder().color(action.color).width(action.width * 10000f)
        .points(action.points.map { it.transformPoint() }).build()
}

fun transformRectangle(action: RectangleAction): Rectangle {
    val proxyResult = PatchProxy.proxy(arrayOf(action), null, changeQuickRedirect, true, 8696)
    if (proxyResult.isSupported) {
        return (proxyResult.result as Rectangle)
    }
    return Rectangle.Builder().color(action.color).width(action.width * 10000f)
        .points(action.points.map { it.transformPoint() }).build()
}

fun transformScale(action: ScaleAction): Scale {
    val proxyResult = PatchProxy.proxy(arrayOf(action), null, changeQuickRedirect, true, 8694)
    if (proxyResult.isSupported) {
        return (proxyResult.result as Scale)
    }
    // Each event becomes one Seq. Its seqInfo, when present, supplies operator and seq_id;
    // otherwise an empty builder is used. edit_state comes from the raw editState value. The
    // nested action goes through parseFromBaseAction and is stored as encoded bytes, and it is
    // passed as null when that conversion returns null.
    return Scale.Builder()
        .seq_list(action.events.map {
            ((it.seqInfo?.transformFromBriefInfo()?.newBuilder() ?: Seq.Builder())
                .edit_state(EditState.fromValue(it.editState)).action(it.action?.parseFromBaseAction()?.encodeByteString()))
                .build()
        })
        .build()
}

fun transformText(action: TextAction): Text {
    val proxyResult = PatchProxy.proxy(arrayOf(action), null, changeQuickRedirect, true, 8695)
    if (proxyResult.isSupported) {
        return (proxyResult.result as Text)
    }
    // Only the action's text is copied into the message.
    return Text.Builder().text(action.text).build()
}

/**
 * Unlike a stroke, an eraser trace carries no color, width or stroke id.
 */
fun transformFromEraserTrace(action: EraserTraceAction): EraserTrace {
    val proxyResult = PatchProxy.proxy(arrayOf(action), null, changeQuickRedirect, true, 8697)
    if (proxyResult.isSupported) {
        return (proxyResult.result as EraserTrace)
    }
    // Same point layout as a stroke: the converted trace plus the point it continues from.
    return EraserTrace.Builder()
        .points(action.points.map { it.transformPoint() })
        .pre_points(listOfNotNull(action.prePoint?.transformPoint()))
        .build()
}
