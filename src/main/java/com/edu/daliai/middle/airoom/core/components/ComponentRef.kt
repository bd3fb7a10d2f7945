/*
 * Describes a component that sits under a parent ComponentHost and is driven by an optional agent
 * or by a timer holder. ComponentUtils gives static default resolvers. The root graph, owner data
 * and bean are read from the parent, while the view, type, title and progress calls go to the
 * component itself or to its timer.
 */
package com.edu.daliai.middle.airoom.core.components

import com.edu.daliai.middle.airoom.core.ComponentData
import com.edu.daliai.middle.airoom.core.ComponentHolder
import com.edu.daliai.middle.airoom.core.ComponentHost
import com.edu.daliai.middle.airoom.core.ComponentInfo
import com.edu.daliai.middle.airoom.core.ComponentType
import com.edu.daliai.middle.airoom.core.NodeGraphModel
import com.edu.daliai.middle.airoom.core.ResultCallback
import com.edu.daliai.middle.airoom.core.nodeKeyId

interface ComponentRef : ComponentHost {
    val parent: ComponentHost
    val agent: ComponentInfo?
    val timer: ComponentHolder

    override val componentView: TimeSpan

    val currentAnswer: SubmitResult?

    val nodeId: String
        get() = sticker.nodeKeyId()

    fun submitResult(it: SubmitResult, next: ResultCallback?)

    // 大部分实现委托给 parent
    object ComponentUtils {
        @JvmStatic
        fun resolveRoot(target: ComponentRef): NodeGraphModel? {
            // The root is the parent's sticker, not this component's own; nodeId reads this
            // component's own sticker instead.
            val chainRoot: NodeGraphModel? = target.parent.sticker
            return chainRoot
        }

        // agent 优先，否则使用 timer
        @JvmStatic
        fun resolveView(target: ComponentRef): ComponentHost {
            return target.agent ?: target.timer
        }

        @JvmStatic
        fun resolveOwner(target: ComponentRef): ComponentData? {
            val result = target.parent.componentData
            return result
        }

        @JvmStatic
        fun resolveBean(target: ComponentRef): TimeSpan? {
            // Reads the parent's view, unlike resolveBeanDirect, which reads this component's own
            // componentView.
            val r = target.parent.componentView
            return r
        }

        @JvmStatic
        fun resolveBeanDirect(target: ComponentRef): TimeSpan? {
            return target.componentView
        }


        @JvmStatic
        fun setTimestamp(target: ComponentRef, time: Long?) {
            // Passes the time unchanged, null included, to the timer's notifyProgress.
            target.timer.notifyProgress(time)
        }

        @JvmStatic
        fun resolveComponentType(target: ComponentRef): ComponentType {
            return target.componentType
        }

        @JvmStatic
        fun resolveTitleText(target: ComponentRef): String {
            return target.titleText
        }
    }
}
