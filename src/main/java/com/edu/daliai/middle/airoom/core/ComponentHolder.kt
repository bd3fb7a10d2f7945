/*
 * Bundles one component's data with its node graph model, timing bean, title, parallel components
 * and video state for ComponentHost callers; isSingleVideo and videoId are fixed at construction.
 */
package com.edu.daliai.middle.airoom.core

import com.edu.daliai.middle.airoom.core.components.newComponentBean
import com.edu.daliai.middle.airoom.core.components.DefaultTiming
import com.edu.daliai.middle.airoom.core.components.TimeSpan
import com.edu.daliai.middle.airoom.core.video.IVideoWidget

class ComponentHolder(
    private val vm: AiwareDetailView,
    val roomId: String,
    val aiWareId: String,
    private val nodeGraphModel: NodeGraphModel,
    override val componentData: ComponentData,
    private val componentBean: TimeSpan = componentData.newComponentBean() ?: DefaultTiming(),
    val titleInfo: IVideoWidget.TitleInfo = IVideoWidget.TitleInfo(),
    val parallelComponentDatas: List<ComponentInfo>,
    val videoData: VideoState
) : ComponentHost {
    val isSingleVideo: Boolean = nodeGraphModel.isVideo()

    val videoId: String = videoData.note

    override val sticker: NodeGraphModel
        get() = nodeGraphModel

    override val componentView: TimeSpan
        get() = componentBean

    /**
     * Hands this holder and the possibly null progress to the collector, and skips the call when
     * getCollector() returns null.
     */
    fun notifyProgress(progress: Long?) {
        vm.getCollector()?.collect(this, progress)
    }
}
