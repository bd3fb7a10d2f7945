/*
 * Specializes LessonModel for homework. findBreakPoint loads the student's recorded route from the
 * lesson detail and then takes one of three branches. If the aiware is finished it signals
 * HomeworkDone. If there is a route it resumes at the component of the last QA node visited.
 * Otherwise it keeps the base result. elementNextElement offers next components only in the
 * HomeworkDoing scene. shouldReport appends each newly reported node to the same studentRoutes
 * list, so it checks against whatever findBreakPoint loaded. getQaCount counts QA nodes lazily and
 * caches the result.
 */
package com.edu.daliai.middle.airoom.lessonplayer.vm

import com.edu.daliai.middle.airoom.core.AiNodeState
import com.edu.daliai.middle.airoom.core.AiwareDetailView
import com.edu.daliai.middle.airoom.core.ComponentHolder
import com.edu.daliai.middle.airoom.core.ComponentType
import com.edu.daliai.middle.airoom.core.NodeGraphClone
import com.edu.daliai.middle.airoom.core.NodeGraphModel
import com.edu.daliai.middle.airoom.core.NodeGraphSnapshot
import com.edu.daliai.middle.airoom.core.AiNodeHolder
import com.edu.daliai.middle.airoom.core.keyId
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.toComponentType
import com.edu.daliai.middle.airoom.core.toMainComponent
import com.edu.daliai.middle.airoom.lessonplayer.monitor_log.MonitorLogConfig
import com.edu.daliai.middle.common.StudentAiwareRouteStudyStatus
import com.edu.daliai.middle.common.StudentAiwareStatus
import com.edu.daliai.middle.common.student.GetStudentAiwareBreakpoint
import com.edu.daliai.middle.common.student.StudentAiwareRoute
import com.edu.daliai.middle.common.tools.log.Logger2
import org.json.JSONObject

class HomeworkLessonModel constructor(
    vm: AiwareDetailView,
    roomId: String, aiWireId: String,
    mResult: LessonResultProvider, mSticker: StickerLoadListener, mApi: LessonAPIVM
) : LessonModel(vm, roomId, aiWireId, mResult, mSticker, mApi) {

    /**
     * -1 means not yet counted; getQaCount fills it once and reuses the value.
     */
    private var qaCount = -1

    /**
     * Invoked with HomeworkDone when findBreakPoint finds the aiware finished; while null the
     * event is dropped.
     */
    private var actionCallback: ((scene: BusinessScene) -> Unit)? = null

    fun setActionCallback(action: (scene: BusinessScene) -> Unit) {
        actionCallback = action
    }

    /**
     * Seeded from the lesson detail in findBreakPoint and extended by shouldReport; public and
     * mutable.
     */
    val studentRoutes = mutableListOf<StudentAiwareRoute>()

    override fun findBreakPoint(breakpoint: GetStudentAiwareBreakpoint?): AiNodeState {
        Logger2.debug("zx-homework-HomeworkLessonModel", "initBreakpoint")
        // Appends rather than replaces, so the list grows on each call.
        studentRoutes.addAll(getLessonDetail().stu_route_list ?: emptyList())
        // The base result is kept only in the route_empty branch; the other two branches replace
        // it.
        var aiNodeState = super.findBreakPoint(breakpoint)
        val breakPointInfo: String
        if (getLessonDetail().stu_aiware_status == StudentAiwareStatus.StudentAiwareStatusFinish) {
            actionCallback?.invoke(BusinessScene.HomeworkDone)
            // A finished aiware resumes at no node and no component.
            aiNodeState = AiNodeState(null, null, 0, 0)
            breakPointInfo = "finish"
        } else if (studentRoutes.isNotEmpty()) {
            // index of the last QA node in the student's route
            var index = -1
            // Scans the whole route, so index ends at the last QA-type entry, e.g. route [video,
            // QA, video, QASlowMaterial] gives index 3.
            studentRoutes.forEachIndexed { i, item ->
                val type = graph.findNode(item.node_id)?.toComponentType()
                if (isQaType(type)) {
                    index = i
                }
            }
            var component: ComponentHolder? = null
            if (index >= 0) {
                val node = graph.findNode(studentRoutes[index].node_id)
                if (node != null) {
                    component = node.toMainComponent(roomId, aiWireId)
                }
            }
            if (component != null) {
                // The component's titleText is used as a node id here.
                val node = graph.findNode(component.titleText)
                // Only a NodeGraphSnapshot qualifies; its next node must exist and be a
                // AiNodeHolder, or the !! and the cast throw.
                if (node != null && (node is NodeGraphClone || node is NodeGraphSnapshot) && node is NodeGraphSnapshot) {
                    (graph.findNode(node.nextNodeId!!) as AiNodeHolder).selected = true
                }
            }
            // If no QA node was found, or it yields no component, the state carries a null
            // component yet is still logged as normal.
            aiNodeState = AiNodeState(null, component, 0, 0)
            breakPointInfo = "normal"
        } else {
            breakPointInfo = "route_empty"
        }

        // Logs which branch ran: finish, normal or route_empty.
        MonitorLogConfig.provider.logAction(
            "score_hint_obtain_success",
            JSONObject().put("status", breakPointInfo)
        )
        return aiNodeState
    }

    override fun elementNextElement(node: NodeGraphModel?, shouldCheckEnv: Boolean): List<ComponentHolder> {
        // In any other scene, such as HomeworkDone, no following components are offered.
        if (vm.getBusinessScene() == BusinessScene.HomeworkDoing) {
            return super.elementNextElement(node, shouldCheckEnv).apply {
                Logger2.debug("zx-homework-HomeworkLessonModel", "elementNextElement $this")
            }
        }
        return emptyList<ComponentHolder>().apply {
            Logger2.debug("zx-homework-HomeworkLessonModel", "elementNextElement empty")
        }
    }

    private fun isQaType(type: ComponentType?): Boolean {
        // A null type, as from a node id not found in the graph, is never QA.
        type ?: return false
        return type == ComponentType.QA
                || type == ComponentType.QASlowMaterial
                || type == ComponentType.QAQuickMaterial
    }

    override fun shouldReport(nodeId: String?, status: Boolean): Boolean {
        Logger2.debug("zx-homework-debug", "shouldReport $nodeId")
        // Nothing is reported once the homework is done or when status is false; only then is the
        // base decision consulted.
        val isDone = vm.getBusinessScene() == BusinessScene.HomeworkDone
        if (isDone) {
            return false
        }
        if (!status) {
            return false
        }
        val report = super.shouldReport(nodeId, status)
        if (report) {
            val routeIndex = studentRoutes.indexOfFirst {
                it.node_id == nodeId
            }
            // Only nodes not already on the route are appended, marked finished with out-edge -1,
            // so repeated reports of one node add a single entry; nodeId must be non-null here or
            // the !! throws.
            if (routeIndex == -1) {
                val insertItem = StudentAiwareRoute.Builder()
                    .setNodeId(nodeId!!)
                    .setOutEdgeIdx(-1)
                    .setStudyStatus(StudentAiwareRouteStudyStatus.StudentAiwareRouteStudyStatusFinished)
                    .buildMessage()
                studentRoutes.add(insertItem)
                // Logs the appended node and the new route length.
                MonitorLogConfig.provider.logAction(
                    "should_report",
                    JSONObject(
                        mapOf<String, String>(
                            Pair(
                                "current_node_id",
                                insertItem.node_id
                            ), Pair(
                                "current_node_type",
                                insertItem.content_type.toString()
                            ), Pair(
                                "route_length",
                                studentRoutes.size.toString()
                            )
                        )
                    )
                )
            }
        }
        return report
    }

    fun getQaCount(): Int {
        // Counted on the first call only, so later changes to nodeMap are not seen; only plain QA
        // counts, unlike isQaType, which also accepts the two material variants.
        if (qaCount < 0) {
            qaCount = 0
            nodeMap.values.forEach {
                val type = graph.findNode(it.keyId())?.toComponentType()
                if (type == ComponentType.QA) {
                    qaCount++
                }
            }
        }
        return qaCount
    }
}
