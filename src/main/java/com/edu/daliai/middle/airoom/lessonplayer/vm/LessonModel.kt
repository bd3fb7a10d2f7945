/*
 * Turns a lesson detail response into a navigable node graph and answers which component should
 * play next. init copies every mesh node into nodeMap and the graph, then attaches sorted edges
 * and parallel children, and gives each QA component a snapshot and a clone of its two branch
 * targets. It then hands itself to the result, sticker and API collaborators before resolving the
 * breakpoint. Navigation methods walk the graph forward to the next main-axis node, and
 * shouldReport uses the QA holder's selected flag to pick which of the snapshot and clone counts.
 * init has to run before navigation, because the QA links it builds are read with non-null
 * assertions.
 */
package com.edu.daliai.middle.airoom.lessonplayer.vm

import com.edu.daliai.middle.airoom.core.AiNodeState
import com.edu.daliai.middle.airoom.core.AiRoomLogger
import com.edu.daliai.middle.airoom.core.AiwareDetailView
import com.edu.daliai.middle.airoom.core.ComponentType
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.ComponentHolder
import com.edu.daliai.middle.airoom.core.NodeBean
import com.edu.daliai.middle.airoom.core.NodeGraph
import com.edu.daliai.middle.airoom.core.NodeGraphClone
import com.edu.daliai.middle.airoom.core.NodeGraphModel
import com.edu.daliai.middle.airoom.core.NodeGraphSnapshot
import com.edu.daliai.middle.airoom.core.AiNodeHolder
import com.edu.daliai.middle.airoom.core.hasRelationGraphMode
import com.edu.daliai.middle.airoom.core.isMainAxisNode
import com.edu.daliai.middle.airoom.core.keyId
import com.edu.daliai.middle.airoom.core.nodeKeyId
import com.edu.daliai.middle.airoom.core.toComponentType
import com.edu.daliai.middle.airoom.core.toMainComponent
import com.edu.daliai.middle.airoom.core.lookup.ElementResolver
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.util.InitProvider
import com.edu.daliai.middle.airoom.core.util.NodeSpec
import com.edu.daliai.middle.airoom.core.util.TextMessage
import com.edu.daliai.middle.airoom.lessonplayer.AiwareDetailResponse
import com.edu.daliai.middle.airoom.lessonplayer.video.preload.PreloadCache
import com.edu.daliai.middle.common.MetaContentType
import com.edu.daliai.middle.common.NodeType
import com.edu.daliai.middle.common.StudentAiwareStatus
import com.edu.daliai.middle.common.bsframework.net.AiException
import com.edu.daliai.middle.common.bsframework.util.BusMsgBus
import com.edu.daliai.middle.common.cms.NodeMeta
import com.edu.daliai.middle.common.student.GetInteractionResult
import com.edu.daliai.middle.common.student.GetStudentAiwareBreakpoint
import com.edu.daliai.middle.common.student.LearnAiwareDetail
import org.json.JSONObject

/**
 * Lesson graph model. Builds the node graph from a lesson detail
 * and answers navigation queries.
 */
open class LessonModel(
    val vm: AiwareDetailView,
    val roomId: String,
    val aiWireId: String,
    val mResult: LessonResultProvider,
    val mSticker: StickerLoadListener,
    val mApi: LessonAPIVM
) : ElementResolver {

    /**
     * Dispatcher used only for the nextElement action logs in elementNextElement.
     */
    private val reporter = NodeSpec.getDispatcher()

    // Mesh node map
    val nodeMap = mutableMapOf<String, NodeBean>()

    /**
     * Holds every graph model built in init, including the clone and snapshot wrappers added per
     * QA node; all lookups by key id go through it.
     */
    val graph = NodeGraph()

    // Lifecycle
    var isInitialized = false
        private set

    /**
     * Key id of the start node chosen by findBreakPoint; null when no start node was found.
     */
    var currentNodeId: String? = null
        private set

    /**
     * Set only when init receives a non-null detail; getLessonDetail throws until then, which is
     * why findBreakPoint checks isInitialized before reading it.
     */
    private lateinit var lessonDetail: LearnAiwareDetail

    /**
     * The defaults take detail, results and breakpoint from pack, so callers may override any of
     * them. With a null detail nothing is built, and only the breakpoint lookup runs on whatever
     * the graph already holds.
     */
    open fun init(
        pack: AiwareDetailResponse,
        scene: BusinessScene,
        detail: LearnAiwareDetail? = pack.aiware_detail,
        result: GetInteractionResult? = pack.interactionResult,
        breakpoint: GetStudentAiwareBreakpoint? = pack.studentAiwareBreakpoint
    ): AiNodeState {
        LessonTracker.tracker.logResultOk(
            "entry_fetch_succ",
            InitProvider(),
            JSONObject(
                mapOf(
                    "breakPoint" to breakpoint,
                    "studyStatus" to detail?.stu_aiware_status?.value,
                    "teacherId" to detail?.aiware_teacher_info?.teacher_id,
                    "routeList" to detail?.stu_route_list?.joinToString { it.node_id },
                    "interactionResults" to result?.interaction_results?.joinToString { it.question_id },
                    "courseName" to detail?.keci_outline
                )
            )
        )
        if (detail != null) {
            vm.bindDetail(detail)
            PreloadCache.cacheVideos(aiWireId, detail.aiware_materials)
            BusMsgBus.post(TextMessage(detail.keci_outline))
            lessonDetail = detail

            // Build node map
            val metaMap = mutableMapOf<String, NodeMeta>()
            // Metas are indexed by id so each node finds its meta in one lookup; a node whose
            // meta_id has no entry gets a null meta and is added as a plain model.
            detail.aiware_mesh.node_metas.forEach { metaMap[it.id] = it }
            detail.aiware_mesh.nodes.forEach { node ->
                NodeBean(node).apply {
                    meta = metaMap[node.meta_id]
                    materials = detail.aiware_materials
                    nodeMap[node.id] = this
                    // QA component nodes become AiNodeHolder so they can later own the branch
                    // snapshot and clone; other nodes pass a flag that is true only for
                    // NodeTypeAiware nodes.
                    if (meta?.content_type == MetaContentType.ComponentTypeQAComponent) graph.addNode(
                        AiNodeHolder(this, vm)
                    ) else graph.addNode(
                        NodeGraphModel(this, vm),
                        node.node_type == NodeType.NodeTypeAiware
                    )
                }
            }
            // Once all nodes are added, the graph must report a current node, otherwise the mesh
            // is rejected with code 100 before any edge is read.
            if (!graph.hasCurrentNode()) throw AiException(100, "mesh data error")

            // Edges
            detail.aiware_mesh.edges.forEach { edge ->
                val id = edge.source_id
                // Each edge is appended to its source node and the list is re-sorted by idx, so
                // edges[0] has the lowest idx; edges whose source is not in the graph are dropped.
                graph.findNode(id)?.edges?.add(edge)
                graph.findNode(id)?.edges?.let { edges ->
                    if (edges.size > 1) edges.sortBy { e -> e.idx }
                }
            }

            // Parallel nodes
            detail.aiware_mesh.nodes.filter { it.parent_id != "0" }.forEach { node ->
                val parent = graph.findNode(node.parent_id)
                // A child counts as parallel only when its parent has no edge leading to it; the
                // child must itself be in the graph or the assertion fails.
                if (parent?.edges?.firstOrNull { edge -> edge.target_id == node.id } == null) {
                    graph.findNode(node.parent_id)?.also { holder ->
                        if (holder.parallelNodes == null) holder.parallelNodes = mutableListOf()
                        holder.parallelNodes !!.add(graph.findNode(node.id) !!)
                    }
                }
            }

            // QA node relation display
            val subHeads = detail.aiware_mesh.nodes.filter { it.node_type == NodeType.NodeTypeSubHead }
            val qaNodes = nodeMap.values.filter { node ->
                node.node.node_type == NodeType.NodeTypeComponent && metaMap[node.node.meta_id]?.content_type == MetaContentType.ComponentTypeQAComponent
            }
            qaNodes.forEach { nodeBean ->
                val id = nodeBean.keyId()
                // The cast holds because QA component nodes were added as AiNodeHolder above; any
                // parallel children collected for it are discarded.
                val holder = graph.findNode(id) !! as AiNodeHolder
                holder.parallelNodes = null
                // The sub-head whose parent_id is this QA node becomes its parent, and that
                // sub-head's nextNodeId points back at the QA node.
                holder.parent = subHeads.firstOrNull { it.parent_id == id }?.let {
                    graph.findNode(it.id)?.also { node -> node.nextNodeId = id }
                }
                holder.parent?.let { relation ->
                    if (relation.edges?.size == 2) {
                        val mainLine = graph.findNode(relation.edges !![1].target_id) !!
                        mainLine.nextNodeId = id
                        val viewHolder = NodeGraphClone(mainLine).apply { graph.addNode(this) }
                        holder.viewGraph = viewHolder

                        val gradeLine = graph.findNode(relation.edges !![0].target_id) !!
                        gradeLine.nextNodeId = id
                        val gradeHolder = NodeGraphSnapshot(gradeLine).apply { graph.addNode(this) }
                        holder.graphModel = gradeHolder
                        holder.graphModel !!.wrapped = holder.viewGraph
                    }
                }
            }

            // pre node mapping
            nodeMap.values.filter { it.node.parent_id != "0" }.forEach { node ->
                val parent = graph.findNode(node.node.parent_id) !!
                // Children of a node in relation graph mode point nextNodeId at that parent, which
                // lets findNextNode resume after the parent when a side path ends; the parent must
                // exist in the graph.
                if (parent.hasRelationGraphMode()) {
                    val subHead = graph.findNode(node.keyId()) !!
                    subHead.nextNodeId = node.node.parent_id
                }
            }

            // Passes getMainElementData so the result provider can turn node ids into components,
            // along with the stored interaction results.
            mResult.reportResults(this::getMainElementData, this, roomId, aiWireId, result?.interaction_results)

            // A missing or non-numeric teacher id is sent as 0.
            mSticker.onStickersLoaded(
                detail.aiware_teacher_info?.teacher_id?.toLongOrNull() ?: 0L,
                detail.aiware_teacher_info?.aiware_teacher_stickers
            )
            mApi.setLessonModel(this)
        }

        // The subclass hook runs before isInitialized becomes true, and both run even when detail
        // was null.
        onLessonReady()
        isInitialized = true
        return findBreakPoint(breakpoint).apply {
            LessonTracker.tracker.logInfo(
                "entry_fetch_convert",
                InitProvider(),
                JSONObject(
                    mapOf(
                        "playNode" to target?.titleText,
                        "nodeMap" to nodeMap.values.joinToString { "id:${it.keyId()} type:${it.node.node_type.value}" }
                    )
                )
            )
        }
    }

    open fun onLessonReady() {
        // Subclass can customize
    }

    fun getLessonDetail() = lessonDetail

    fun teacherIdAction(teacherId: String): () -> Unit = {}

    // Breakpoint
    open fun findBreakPoint(breakpoint: GetStudentAiwareBreakpoint?): AiNodeState {
        val breakId = breakpoint?.node_id
        AiRoomLogger.logDebug("LessonModel", "start find BreakPoint breakpoint id = $breakId")
        // A null or empty breakpoint id, or one not found in the graph, falls back to
        // graph.currentNode.
        val startNode = breakId?.takeIf { it.isNotEmpty() }?.let { graph.findNode(it) } ?: graph.currentNode
        currentNodeId = startNode.nodeKeyId()
        // Starting on a snapshot marks its QA node (found through nextNodeId) as selected, so
        // shouldReport then reports the snapshot branch and not the clone.
        startNode?.let { start ->
            (graph.findNode(start.nodeKeyId()) as? NodeGraphSnapshot)?.apply {
                (graph.findNode(nextNodeId !!) as AiNodeHolder).selected = true
            }
        }

        // find main node line
        var current: NodeGraphModel? = startNode
        // A start that is off the main axis is replaced by the next main-axis node; if none
        // follows, current becomes null.
        if (current != null && ! current.isMainAxisNode()) {
            current = nextMainAxisNodeModel(current).firstOrNull()
        }
        // A finished lesson yields no target component, whatever the breakpoint says.
        if (::lessonDetail.isInitialized && lessonDetail.stu_aiware_status == StudentAiwareStatus.StudentAiwareStatusFinish) {
            current = null
        }
        // The position is parsed as a double, truncated, moved back by 2000 and clamped at zero:
        // "5300.7" gives 3300, "1500" gives 0, and a missing value gives 0.
        return AiNodeState(
            null,
            current?.toMainComponent(roomId, aiWireId),
            0L,
            (breakpoint?.start_pos?.toDoubleOrNull() ?: 0.0).toLong().minus(2000).coerceAtLeast(0L)
        )
    }

    /**
     * With reportMid the walk begins at start itself, otherwise at its successor, and it stops at
     * the first main-axis node. The list is empty, holds that node alone, or for a QA holder holds
     * that node followed by its snapshot and clone, which init must have created.
     */
    private fun nextMainAxisNodeModel(start: NodeGraphModel, reportMid: Boolean = false): List<NodeGraphModel> {
        var nextNode = if (reportMid) start else graph.findNextNode(start)
        while (nextNode != null && ! nextNode.isMainAxisNode()) nextNode = graph.findNextNode(nextNode)
        return mutableListOf<NodeGraphModel>().apply {
            if (nextNode != null) add(nextNode)
            if (nextNode is AiNodeHolder) {
                add(nextNode.graphModel !!)
                add(nextNode.viewGraph !!)
            }
        }
    }

    open fun elementNextElement(node: NodeGraphModel?, forcePass: Boolean = false): List<ComponentHolder> {
        if (node == null) return emptyList<ComponentHolder>().apply {
            reporter.logAction("model.nextElement", JSONObject(mapOf("return" to "empty")))
        }
        when (node.toComponentType()) {

            ComponentType.SimpleQA -> { // 处理逻辑跳转
                // The reported result's idx selects the edge with the same idx. Because reportMid
                // is true, that edge's target is checked itself first, and an idx with no matching
                // edge returns an empty list.
                val result = mResult.fetchReportNode(node.nodeKeyId())
                if (result != null && result.idx >= 0) {
                    return node.edges?.firstOrNull { edge -> edge.idx == result.idx }?.target_id?.let {
                        nextMainAxisNodeModel(graph.findNode(it) !!, true).map { model ->
                            model.toMainComponent(roomId, aiWireId)
                        }
                    } ?: emptyList()
                }
                // Without a result or with a negative idx, this throws code 103 unless forcePass
                // is set, in which case it returns an empty list.
                if (! forcePass) throw AiException(103, "component should set success first")
                return emptyList()
            }

            else -> return nextMainAxisNodeModel(node).map {
                it.toMainComponent(roomId, aiWireId)
            }.apply {
                reporter.logAction("model.nextElement", JSONObject(mapOf("return" to joinToString { it.titleText })))
            }
        }
    }
    // Model mutators

    /**
     * Resolve [nodeId] to the main element data of its graph node.
     */
    fun getMainElementData(nodeId: String): ComponentHolder? {
        return graph.findNode(nodeId)?.toMainComponent(roomId, aiWireId)
    }

    /** Mark the QA node [originKey] selected when its graph model is [answerKey]. */
    fun markBranchDone(originKey: String?, answerKey: String?) {
        // Both keys must be non-null and present in the graph. The holder is marked selected only
        // when its snapshot's key matches answerKey, and this method never clears the flag.
        if (originKey == null || answerKey == null) return
        if (graph.findNode(originKey) == null || graph.findNode(answerKey) == null) return
        (graph.findNode(originKey) as? AiNodeHolder)?.let { holder ->
            holder.graphModel?.takeIf { it.nodeKeyId() == answerKey }?.also { holder.selected = true }
        }
    }

    /**
     * Decide whether [keyId] should be reported.
     * Snapshot nodes report only when their QA node is selected, clone nodes only when it is not.
     */
    open fun shouldReport(keyId: String?, isOrigin: Boolean = true): Boolean {
        if (keyId == null) return false
        val node = graph.findNode(keyId) ?: return false
        if (node is NodeGraphSnapshot || node is NodeGraphClone) {
            // init set nextNodeId on these wrappers to the QA id, so this lookup and cast depend
            // on that link.
            val parent = graph.findNode(node.nextNodeId !!) as AiNodeHolder
            if (parent.selected && node is NodeGraphSnapshot) return true
            if (! parent.selected && node is NodeGraphClone) return true
            return false
        }
        return true
    }

    /** Navigation lookahead: the last node reached from [currentNodeId] before the next main axis node. */
    fun findNextNode(currentNodeId: String): NodeGraphModel {
        // currentNodeId must exist in the graph; a node with no successor is returned as is.
        val start = graph.findNode(currentNodeId) !!
        var prev = start
        var next: NodeGraphModel? = graph.findNextNode(start) ?: return start

        while (next != null && ! next.isMainAxisNode()) {
            prev = next
            next = graph.findNextNode(next)
            // When a side path runs out, the walk resumes after the node named by prev.nextNodeId,
            // so a sub-head child continues after its parent.
            if (next == null && ! prev.nextNodeId.isNullOrEmpty()) {
                next = graph.findNextNode(graph.findNode(prev.nextNodeId !!) !!)
            }
        }
        // For A → b → C with only C on the main axis, this returns b; if A leads straight to C, A
        // itself is returned.
        return prev
    }

    /**
     * ElementResolver implementation.
     */
    override fun resolve(nodeId: String): NodeGraphModel? = graph.findNode(nodeId)

    companion object
}
