/*
 * Wraps a Shape as a timed, identified operation and can attach an arrow-head path builder to that
 * shape. applyShape takes an eraser trace action and hands its last point and point list, together
 * with the host, to a new ArrowHeadBuilder. The fill flag goes with it to the shape. clone defers
 * to PatchProxy when that reports the call as supported and otherwise uses the inherited clone.
 */
package com.edu.classroom.doodle.model.operations

import com.edu.classroom.doodle.api.host.DoodleHost
import com.edu.classroom.doodle.model.action.EraserTraceAction
import com.edu.classroom.doodle.model.shapes.ArrowHeadBuilder
import com.edu.classroom.doodle.model.shapes.Shape
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ShapeOperation(id: Long, name: String?, shape: Shape?, private val doodleBridge: DoodleHost?, time: Long) :
        Operation<Shape>(id, name, shape, time) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    fun applyShape(eraserTraceAction: EraserTraceAction?, fill: Boolean, hasEffectOnMe: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(eraserTraceAction, (if (fill) 1 else 0).toByte(), (if (hasEffectOnMe) 1 else 0).toByte()), this, changeQuickRedirect, false, 8533).isSupported) {
            return
        }
        // A missing action or an empty point list adds no builder, so the shape is left unchanged.
        if (eraserTraceAction == null || eraserTraceAction.pointList.isEmpty()) {
            return
        }
        val shape = this.shape
        // lLastXY becomes the builder's starting point; it is only used when the list holds
        // exactly one point.
        shape.addPathBuilder(
                ArrowHeadBuilder(eraserTraceAction.lLastXY, eraserTraceAction.pointList, doodleBridge),
                fill
        )
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8534)
        return if (result.isSupported) {
            result.result as Any
        } else {
            super.clone()
        }
    }
}
