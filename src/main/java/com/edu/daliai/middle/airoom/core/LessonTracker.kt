/*
 * Attaches lesson and node context to analytics events and forwards monitoring reports.
 * Lesson-level values live in eventParams, and the current sync and async nodes live in
 * nodeParams; both are pushed as common params to analyticsSink, which also serves as the tracker.
 * updateLessonDetail should run first for a lesson, because it clears both maps; later status and
 * node updates change them in place. Every JSON trackEvent path merges both maps into the event
 * before EventTracker sends it, while the module-based trackEvent goes to MonitorManager instead.
 */
package com.edu.daliai.middle.airoom.core

import com.bytedance.eai.monitor.MonitorLogger
import com.bytedance.eai.monitor.MonitorManager
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.core.util.CommonParamsLogger
import com.edu.daliai.middle.common.tools.tracking.EventBuilders
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.common.tools.tracking.categoryMap
import com.edu.daliai.middle.common.tools.tracking.metricMap
import org.json.JSONObject

/**
 * 埋点
 */
object LessonTracker : AnalyticsTracker {
    /**
     * Lesson-level fields are rebuilt by updateLessonDetail and edited by updateStudyStatus; the
     * map object is never replaced, so anything holding its reference sees these changes.
     */
    private val eventParams: HashMap<String, Any> = HashMap<String, Any>()

    /**
     * will change frequent
     */
    private val nodeParams: MutableMap<String, String?> = LinkedHashMap<String, String?>()

    val analyticsSink: CommonParamsLogger = CommonParamsLogger()

    override val tracker: MonitorLogger
        get() = analyticsSink


    /**
     * Maps a component type to its event name; null and unlisted types give an empty string.
     */
    private fun nodeTypeName(type: ComponentType?): String {
        return when (type) {
            ComponentType.VoiceExam -> "audioqz"
            ComponentType.SimpleQA -> "quickqz"
            ComponentType.QA -> "quiz"
            ComponentType.SelfQuestioning -> "selfqz"
            ComponentType.Video -> "video"
            ComponentType.Note -> "note"
            ComponentType.QASlowMaterial -> "detail_expl"
            ComponentType.QAQuickMaterial -> "quick_expl"
            else -> ""
        }
    }

    /**
     * Both maps are cleared so node ids from a previous lesson are not carried over; only
     * eventParams is pushed, since nodeParams is empty at that point.
     */
    fun updateLessonDetail(lessonDetail: LessonDetail) {
        eventParams.clear()
        nodeParams.clear()
        eventParams["keci_id"] = lessonDetail.keci_id
        eventParams["keci_idx"] = lessonDetail.keci_idx
        eventParams["part_id"] = lessonDetail.part_id
        eventParams["room_id"] = lessonDetail.room_id
        eventParams["courseware_id"] = lessonDetail.aiWareId
        eventParams["study_status"] = studyStatusName(lessonDetail.scene)
        analyticsSink.clearCommonParams()
        analyticsSink.putCommonParams(eventParams)
    }

    /**
     * clearCommonParams also drops the node entries, so nodeParams is pushed again after
     * eventParams to keep the current node ids.
     */
    fun updateStudyStatus(scene: BusinessScene) {
        eventParams["study_status"] = studyStatusName(scene)
        analyticsSink.clearCommonParams()
        analyticsSink.putCommonParams(eventParams)
        analyticsSink.putCommonParams(nodeParams)
    }

    fun reportSyncNode(nodeId: String, type: ComponentType?) {
        nodeParams["sync_node_id"] = nodeId
        nodeParams["sync_node_type"] = nodeTypeName(type)
        analyticsSink.putCommonParams(nodeParams)
    }

    /**
     * nodeId may be null; dispatchEvent then adds no async_node_id to events.
     */
    fun reportAsyncNode(nodeId: String?, type: ComponentType?) {
        nodeParams["async_node_id"] = nodeId
        nodeParams["async_node_type"] = nodeTypeName(type)
        analyticsSink.putCommonParams(nodeParams)
    }

    fun getAsyncNodeId(): String? = nodeParams["async_node_id"]

    fun getSyncNodeId(): String? = nodeParams["sync_node_id"]

    fun trackEvent(event: String, params: JSONObject) {
        dispatchEvent(event, params, eventParams, nodeParams)
    }

    fun trackEvent(event: String, params: Map<String, Any?>) {
        trackEvent(event, JSONObject(params))
    }

    fun trackPairs(event: String, vararg pairs: Pair<String, Any?>) {
        trackEvent(event, JSONObject(mapOf(*pairs)))
    }

    /**
     * Copies each non-null entry of the maps, in order, into params, overwriting keys the caller
     * set: a params holding room_id "x" is sent with eventParams' room_id "r1". Later maps win, so
     * node values override lesson values on a shared key.
     */
    private fun dispatchEvent(
        event: String, params: JSONObject, vararg maps: Map<String, Any?>
    ) {
        maps.forEach {
            it.forEach { (key, value) ->
                if (value != null) {
                    params.put(key, value)
                }
            }
        }
        EventTracker.instance.track(event, params)
    }

    /**
     * A null action becomes an empty string; map and metrics are passed on as given and reported
     * under "aim_room".
     */
    override fun trackEvent(
        module: String,
        action: String?,
        map: Map<String, String>?,
        metrics: Map<String, Double>?,
    ) {
        MonitorManager.report(
            "aim_room", EventBuilders.EventBuilder(module, action.orEmpty()).categoryMap(map).metricMap(metrics).build()
        )

    }

    override fun onEvent(event: String, map: Map<String, Any>) {
        trackEvent(event, JSONObject(map))
    }

    /**
     * Scenes outside the five listed are reported as "unKnow".
     */
    private fun studyStatusName(scene: BusinessScene) = when (scene) {
        BusinessScene.Live -> "live"
        BusinessScene.Playback -> "playback"
        BusinessScene.SelfStudy -> "self_study"
        BusinessScene.HomeworkDoing -> "homework_doing"
        BusinessScene.HomeworkDone -> "homework_done"
        else -> "unKnow"
    }

    /**
     * The lambda holds the same map objects, not copies, so its events carry the lesson and node
     * values current at dispatch time rather than at creation.
     */
    fun createEventListener(event: String): (Map<String, Any>) -> Unit {
        val lastLessonParam = eventParams
        val lastNodeParams = nodeParams
        return {
            dispatchEvent(event, JSONObject(it), lastLessonParam, lastNodeParams)
        }
    }
}
