/*
 * Wraps the room's AiRoomRetryView and a Finishable by delegation and adds the current node's
 * holder and info, so one object gives a component both room behaviour and node data. View-data
 * properties read through parent, and results go to vm's component registry under nodeId and
 * componentType with a callback that tracks each outcome.
 */
package com.edu.daliai.middle.airoom.core.components

import com.edu.daliai.middle.airoom.core.AiRoomRetryView
import com.edu.daliai.middle.airoom.core.ComponentHolder
import com.edu.daliai.middle.airoom.core.ComponentInfo
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.ComponentData
import com.edu.daliai.middle.airoom.core.ComponentHost
import com.edu.daliai.middle.airoom.core.NodeGraphModel
import com.edu.daliai.middle.airoom.core.ResultCallback as SubmitListener

/**
 * 组件参数；代理房间的 vm 和结束处理，并提供当前节点的数据
 *
 */
class DelegatingComponent(
    val vm: AiRoomRetryView,
    private val mainElementData: ComponentHolder,
    private val elementState: ComponentInfo?,
    private val finish: Finishable,
    val resultCallback: ResultCallback? = null
) : AiRoomRetryView by vm, ComponentRef, Finishable by finish {

    override val timer: ComponentHolder
        get() = mainElementData

    override val agent: ComponentInfo?
        get() = elementState

    /**
     * This is a getter, not a stored value: resolveView runs again on each read, and each of the
     * three properties below triggers it too.
     */
    override val parent: ComponentHost
        get() = ComponentRef.ComponentUtils.resolveView(this)

    override val componentData: ComponentData
        get() = parent.componentData

    override val sticker: NodeGraphModel
        get() = parent.sticker

    override val componentView: TimeSpan
        get() = parent.componentView

    override fun submitResult(it: SubmitResult, next: SubmitListener?) {
        val track = LessonTracker.createEventListener("ai_clsrm_itact_result_submit")
        val trackCallback = SubmitCallback(track, next)
        // If getComponentRegistry() returns null, nothing is registered, and neither the track
        // event nor next is called.
        vm.getComponentRegistry()?.registerComponent(nodeId, componentType, it, trackCallback)
    }

    /**
     *
     * 从组件注册表中取当前节点的答案
     *
     */
    override val currentAnswer: SubmitResult?
        get() = vm.getComponentRegistry()?.getComponent(nodeId)

    /**
     * 提交结果的回调；先上报埋点，再通知 next
     *
     */
    class SubmitCallback(
        private val track: (Map<String, Any>) -> Unit,
        private val next: SubmitListener?
    ) : SubmitListener {

        override fun onComplete() {
            // Tracking runs before next, so the outcome is recorded even if next throws.
            track.invoke(mapOf("submit_status" to "succ"))
            next?.onComplete()
        }

        override fun onError(e: Exception) {
            track.invoke(mapOf("submit_status" to "fail", "fail_msg" to e.toString()))
            next?.onError(e)
        }
    }

}
