/*
 * Drives lesson playback in replay mode by walking the student's recorded route list and playing
 * only nodes whose component type is neither missing nor Empty. onLessonReady builds the timeline
 * from the ordered node durations, bubble keyframes placed at cumulative offsets, and a total,
 * then hands it to the room view model, so that model must be set before onLessonReady runs.
 * findElementAt maps a progress fraction or a time onto that timeline to get a node and an offset
 * inside it. findBreakPoint chooses the starting node from an initial seek, a stored breakpoint or
 * the first playable entry. elementNextElement advances to the next playable entry after the
 * finished node.
 */
package com.edu.daliai.middle.airoom.lessonplayer.vm

import com.edu.daliai.middle.airoom.core.AiNodeState
import com.edu.daliai.middle.airoom.core.AiRoomFragmentViewModel
import com.edu.daliai.middle.airoom.core.AiwareDetailView
import com.edu.daliai.middle.airoom.core.ComponentHolder
import com.edu.daliai.middle.airoom.core.ComponentType
import com.edu.daliai.middle.airoom.core.NodeGraphModel
import com.edu.daliai.middle.airoom.core.beans.Triad
import com.edu.daliai.middle.airoom.core.components.getService
import com.edu.daliai.middle.airoom.core.components.newComponent
import com.edu.daliai.middle.airoom.core.keyId
import com.edu.daliai.middle.airoom.core.nodeKeyId
import com.edu.daliai.middle.airoom.core.toComponentData
import com.edu.daliai.middle.airoom.core.toComponentType
import com.edu.daliai.middle.airoom.core.toMainComponent
import com.edu.daliai.middle.airoom.core.videoDuration
import com.edu.daliai.middle.airoom.core.bubbleTitle
import com.edu.daliai.middle.common.student.GetStudentAiwareBreakpoint
import com.edu.daliai.middle.common.tools.log.Logger2

/**
 * Aiware课件回放模式ViewModel
 */
internal class PlaybackLessonModel(
    vm: AiwareDetailView,
    roomId: String,
    aiWireId: String,
    mResult: LessonResultProvider,
    mSticker: StickerLoadListener,
    mApi: LessonAPIVM,
    // 跳转的时间节点
    private val initialSeek: Long,
) : LessonModel(vm, roomId, aiWireId, mResult, mSticker, mApi) {

    /**
     * Sum of all playable node durations, built by onLessonReady; findElementAt scales progress
     * against it, so it stays 0 until the lesson is ready.
     */
    private var totalDuration: Long = 0
    /**
     * Must be set through setLessonRoomViewModel before onLessonReady runs, because that method
     * pushes the durations and keyframes into it.
     */
    private lateinit var lessonRoomViewModel: AiRoomFragmentViewModel


    fun setLessonRoomViewModel(vm: AiRoomFragmentViewModel) {
        lessonRoomViewModel = vm
    }

    /**
     * nodeid 和 具体的播放时长
     */
    val nodeDurations = mutableListOf<Pair<String, Long>>()

    /**
     * 素材切换关键帧
     */
    private val keyframes = mutableListOf<Triad<Long, String, String>>()

    /**
     * 初始化 根据初始的断点作出断点判定
     * @return 可播放的节点及播放进度
     */
    override fun findBreakPoint(breakpointResponse: GetStudentAiwareBreakpoint?): AiNodeState {
        // A positive initial seek overrides any stored breakpoint. It is read in the same units as
        // the summed node durations, so it relies on nodeDurations already being filled. The
        // offset found is multiplied by 1000 before it is passed as the state's last argument.
        if (initialSeek > 0) {
            val pair = findElementAt(0f, initialSeek)
            return AiNodeState(null, pair.first, 0L, pair.second * 1000)
        }
        val routeList = getLessonDetail().stu_route_list

        val breakPointNodeId = breakpointResponse?.node_id
        // A breakpoint counts only when its node still exists in the graph; otherwise playback
        // starts from the first playable route entry.
        val hasBreakpoint = !breakPointNodeId.isNullOrEmpty() && graph.findNode(breakPointNodeId) != null
        if (hasBreakpoint) {
            val startIndex = routeList.indexOfFirst { studentAiwareRoute ->
                if (studentAiwareRoute.node_id == breakpointResponse!!.node_id) {
                    return@indexOfFirst true
                }
                false
            }

            if (startIndex < 0 || routeList.isEmpty()){
                return AiNodeState(null, null, 0L, 0L)
            }


            // The search runs from the breakpoint entry onward, so a non-playable breakpoint node
            // falls through to the next playable one.
            val subList = routeList.subList(startIndex, routeList.size)
            val subIndex = subList.indexOfFirst {
                val node = graph.findNode(it.node_id)
                val nodeType = node?.toComponentType()
                isPlayableType(nodeType)
            }
            if (subIndex < 0) {
                return AiNodeState(null, null, 0L, 0L)
            }
            var startPos = 0L
            // The route id is resolved through nodeMap and its keyId before the graph lookup, so a
            // missing nodeMap entry throws here.
            val nextNode = nodeMap[subList[subIndex].node_id]!!
            val nextNodeID = nextNode.keyId()
            val node = graph.findNode(nextNodeID)
            // The saved position is reused only when the breakpoint node itself is playable, and
            // it is stepped back by 2000, e.g. a start_pos of 10000 gives 8000. A failed
            // conversion leaves the position at 0.
            if (subIndex == 0) {
                try {
                    startPos = breakpointResponse!!.start_pos.toLong() - 2000
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            return AiNodeState(null, node?.toMainComponent(roomId, aiWireId), 0L, startPos)
        } else {
            val index = routeList.indexOfFirst {
                val node = graph.findNode(it.node_id)
                val nodeType = node?.toComponentType()
                isPlayableType(nodeType)
            }
            if (index < 0) {
                return AiNodeState(null, null, 0L, 0L)
            }

            Logger2.debug("zx-playback", "PlaybackLessonModel.init：end ${nodeMap[routeList[index].node_id]}")
            val nextNode = nodeMap[routeList[index].node_id]!!
            val nextNodeID = nextNode.keyId()
            val node = graph.findNode(nextNodeID)
            return AiNodeState(null, node?.toMainComponent(roomId, aiWireId), 0L)
        }

    }

    override fun onLessonReady() {
        super.onLessonReady()

        totalDuration = 0
        Logger2.debug("zx-playback", "PlaybackLessonModel.beforeInitBreakpoint：begin count: ${getLessonDetail().stu_route_list?.size ?: 0}")
        // Each playable route entry adds its duration in route order; entries whose node is
        // missing or Empty add nothing.
        getLessonDetail().stu_route_list.forEach {
            val node = graph.findNode(it.node_id)
            val nodeType = node?.toComponentType()

            if (!isPlayableType(nodeType)) {
                return@forEach
            }

            val playNode = graph.findNode(it.node_id)!!
            val duration = playNode.videoDuration()
            nodeDurations.add(it.node_id to duration)

            val elementModel = graph.findNode(it.node_id)
            val parallelNodes = elementModel?.parallelNodes
            // Keyframes of parallel nodes and of the node itself are stamped with the running
            // total before this node's duration is added. With durations 30 and 45, the second
            // node's bubbles therefore start at 30 plus their own start time.
            parallelNodes?.forEach {
                buildTriad(it, totalDuration)?.let { keyframes.add(it) }
            }

            buildTriad(playNode, totalDuration)?.let { keyframes.add(it) }
            totalDuration += playNode.videoDuration()
        }

        // A closing keyframe with an empty title and id marks the end of the whole timeline, e.g.
        // at 75 for the durations above.
        keyframes.add(Triad(totalDuration, "", ""))
        Logger2.debug("zx-playback", "PlaybackLessonModel.beforeInitBreakpoint：end $totalDuration")

        lessonRoomViewModel.setTotalMaterials(nodeDurations.map { it.second })
        lessonRoomViewModel.setTotalComponents(keyframes)
    }

    /**
     * 找到当前节点播放结束后的下一个节点
     * @param currentElement 当前完成的节点，为null时没有下一节点
     * @return 节点队列
     */
    override fun elementNextElement(currentElement: NodeGraphModel?, force: Boolean): List<ComponentHolder> {
        Logger2.debug("zx-playback", "PlaybackLessonModel.elementNextElement：begin")

        if (currentElement == null) {
            return listOf()
        }

        val routeList = getLessonDetail().stu_route_list

        Logger2.debug("zx-playback", "PlaybackLessonModel.elementNextElement：routeList ${routeList.map { it.node_id }}")
        if (routeList.isEmpty()) return listOf()

        var index = -1
        // The filter records in index the position of the first route entry whose node id matches
        // the current node; later repeats of that node are not considered.
        val filterButNotLast = routeList.filterIndexed { i, route ->
            if (index == -1 && route.node_id == currentElement.nodeBean.node.id) {
                index = i
                return@filterIndexed true
            }
            false
        }

        Logger2.debug("zx-playback", "PlaybackLessonModel.elementNextElement：index $index")
        if (index == -1 || index == routeList.size - 1) {
            return listOf() // 数同的最后一个，或者没数同，不会有下一节点，返回空
        }
        val nextList = routeList.subList(index + 1, routeList.size)
        // Entries whose node is missing or Empty are skipped, so the next playable node may lie
        // several entries ahead.
        val nextIndex = nextList.indexOfFirst {
            val node = graph.findNode(it.node_id)
            val nodeType = node?.toComponentType()

            isPlayableType(nodeType)
        }
        if (nextIndex != -1) {
            val nextNodeModelModel = nodeMap[nextList[nextIndex].node_id]!!
            val nextNodeID = nextNodeModelModel.keyId()
            val node = graph.findNode(nextNodeID)
            Logger2.debug("zx-playback", "PlaybackLessonModel.elementNextElement：end nextModel：${node.nodeKeyId()}")
            return node?.let { listOf(it.toMainComponent(roomId, aiWireId)) } ?: listOf()
        }

        Logger2.debug("zx-playback", "PlaybackLessonModel.elementNextElement：end empty")
        return listOf()
    }

    /**
     * 查找进度对应的节点，以及在该节点内的播放偏移
     * @param time 小于0时根据progress与总时长计算进度，否则直接使用此时间
     */
    fun findElementAt(progress: Float, time: Long = -1): Pair<ComponentHolder?, Long> {
        // An explicit time of 0 or more wins; only the default -1 falls back to progress times
        // totalDuration, e.g. 0.4 of 75 gives 30.
        val pro = if (time >= 0) time else (progress * totalDuration).toLong()

        var findSuccess = false
        var findIndex = -1
        var sumDuration = 0L
        var nodeOffset = 0L
        run find@{
            // The loop walks the cumulative sum and stops at the first node whose end reaches the
            // target. The offset is the target minus that node's start, so durations [30, 0, 45]
            // with target 40 give index 2 and offset 10.
            nodeDurations.forEachIndexed { index, pair ->
                sumDuration += pair.second
                if (sumDuration >= pro) {
                    // 找到了
                    findIndex = index
                    findSuccess = true
                    nodeOffset = pro - (sumDuration - pair.second)
                    return@find
                }
            }
        }

        // 特殊逻辑，偏移正好位于当前节点末尾且下一个节点时长为0时，应该选择下一个位置
        if (findIndex >= 0 && findIndex < nodeDurations.size - 1 && nodeDurations[findIndex].second == nodeOffset) {
            if (nodeDurations[findIndex + 1].second == 0L) {
                findIndex += 1
                nodeOffset = 0
            }
        }

        // A target beyond the total duration finds no node and yields null with offset 0.
        if (!findSuccess) {
            return null to 0L
        }

        val node = graph.findNode(nodeDurations[findIndex].first)
        return node?.toMainComponent(roomId, aiWireId) to nodeOffset
    }

    private fun buildTriad(component: NodeGraphModel, offsetDuration: Long): Triad<Long, String, String>? {
        val title = component.bubbleTitle()
        // The start time comes from the component bean built by the type's service and defaults to
        // 0 when no service or bean exists. Dividing by 1000 truncates, e.g. 2500 becomes 2.
        val bean = (component.toComponentType()).getService()
            ?.newComponentBean(component.toComponentData())
        val bubbleStartTime = (bean?.startTime() ?: 0L) / 1000
        // Components without a bubble title produce no keyframe.
        return if (title.isEmpty()) {
            null
        } else {
            Triad(offsetDuration + bubbleStartTime, title, component.nodeKeyId())
        }
    }

    /**
     * A route node is playable unless it is absent from the graph or of type Empty.
     */
    private fun isPlayableType(nodeType: ComponentType?): Boolean {
        return when (nodeType) {
            null -> {
                false
            }
            ComponentType.Empty -> {
                false
            }
            else -> true
        }
    }

}
