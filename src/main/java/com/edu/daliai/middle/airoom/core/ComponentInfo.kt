package com.edu.daliai.middle.airoom.core

import com.edu.daliai.middle.airoom.core.components.DefaultTiming
import com.edu.daliai.middle.airoom.core.components.TimeSpan
import com.edu.daliai.middle.airoom.core.components.newComponentBean

/**
 * A parallel node shown beside the main element: its data, its timing and the node it comes from.
 */
class ComponentInfo(
    val vm: AiwareDetailView,
    override val componentData: ComponentData,
    val childNode: NodeGraphModel
) : ComponentHost {

    val timing: TimeSpan = componentData.newComponentBean() ?: DefaultTiming()

    val description: String?
        get() = componentData.title

    override val componentView: TimeSpan
        get() = timing

    override val sticker: NodeGraphModel
        get() = childNode
}
