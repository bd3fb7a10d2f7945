// Part of the app server stand-in: the AI lesson player's aiware API. GET /api/student/v1/aiware/entry and
// /homework/entry answer an aiware's detail (its node mesh, metas, edges and materials) from the data file
// src/main/resources/stubs/server/airoom/aiwares.json, with the student's breakpoint and answers the server
// holds; POST /breakpoint/create keeps the node and position the student reached, /node/report keeps the
// answer of a node (its answer node) and answers the edge a branching node goes on by, /component/screenshot
// is taken. POST /dm/create keeps a student's danmaku on an aiware's danmaku node and video, /dm/list answers
// those of that node and video in time order (the asker's own, its room's, the aiware's) with the one sent most.
package stubs.server

import com.edu.daliai.middle.airoom.danmaku.model.CreateAiwareDanmakuRequest
import com.edu.daliai.middle.airoom.danmaku.model.CreateAiwareDanmakuResponse
import com.edu.daliai.middle.airoom.danmaku.model.GetAiwareDanmakusRequest
import com.edu.daliai.middle.airoom.danmaku.model.GetAiwareDanmakusResponse
import com.edu.daliai.middle.airoom.lessonplayer.model.CreateStudentAiwareBreakpointRequest
import com.edu.daliai.middle.airoom.lessonplayer.model.CreateStudentAiwareBreakpointResponse
import com.edu.daliai.middle.airoom.lessonplayer.model.EntryAiwarePartResponse
import com.edu.daliai.middle.airoom.lessonplayer.model.EntryHomeworkResponse
import com.edu.daliai.middle.airoom.lessonplayer.model.ReportNodeRequest
import com.edu.daliai.middle.airoom.lessonplayer.model.ReportNodeResponse
import com.edu.daliai.middle.airoom.lessonplayer.model.UpdateComponentScreenshotResponse
import com.edu.daliai.middle.common.DanmakuScopeType
import com.edu.daliai.middle.common.DanmakuType
import com.edu.daliai.middle.common.student.AnswerNode
import com.edu.daliai.middle.common.student.DanmakuDetail
import com.edu.daliai.middle.common.StudentComponentActionResult
import org.json.JSONObject

object AiwareApi {
    /** The node and start position each aiware was left at. */
    val breakpoints = linkedMapOf<String, Pair<String, String>>()

    /** The answers reported for each aiware: its nodes with the student's answer, in order. */
    val reported = linkedMapOf<String, MutableList<Pair<String, AnswerNode?>>>()

    /** A danmaku sent by [user] on an aiware's danmaku node, over one of its videos. */
    class Danmaku(val user: String, val node: String, val material: String, val detail: DanmakuDetail)

    /** The danmakus students sent, in the order sent. */
    val danmakus = mutableListOf<Danmaku>()

    private var data = JSONObject()

    fun install() {
        load()
        AppServer.route("/api/student/v1/aiware/entry") { entry(it, EntryAiwarePartResponse::class.java) }
        AppServer.route("/api/student/v1/homework/entry") { entry(it, EntryHomeworkResponse::class.java) }
        AppServer.route("/api/student/v1/breakpoint/create") { breakpoint(it) }
        AppServer.route("/api/student/v1/node/report") { report(it) }
        AppServer.route("/api/student/v1/component/screenshot") {
            AppServer.Response.bytes(UpdateComponentScreenshotResponse.ADAPTER.encode(
                WireJson.build(UpdateComponentScreenshotResponse::class.java, JSONObject().put("err_no", 0))))
        }
        AppServer.route("/api/student/v1/dm/create") { createDanmaku(it) }
        AppServer.route("/api/student/v1/dm/list") { listDanmakus(it) }
    }

    /** Reads the aiwares afresh from the data file and forgets what students did. */
    @Synchronized
    fun load() {
        data = JSONObject(AiwareApi::class.java.getResourceAsStream("/stubs/server/airoom/aiwares.json")!!.reader().readText())
        breakpoints.clear()
        reported.clear()
        danmakus.clear()
    }

    @Synchronized
    private fun <T> entry(request: AppServer.Request, type: Class<T>): AppServer.Response {
        val id = request.param("aiware_id").orEmpty()
        // Links in the data name this server as {base}.
        val detail = data.optJSONObject(id)?.let { JSONObject(it.toString().replace("{base}", "http://" + (request.headers["host"] ?: "127.0.0.1"))) }
            ?: return AppServer.Response.notFound()
        val json = JSONObject().put("err_no", 0).put("err_tips", "").put("force_update", false)
            .put("aiware_detail", detail).put("interaction_result", JSONObject())
        breakpoints[id]?.let { (node, pos) ->
            json.put("student_aiware_breakpoint", JSONObject().put("node_id", node).put("start_pos", pos))
        }
        val message = WireJson.build(type, json)
        @Suppress("UNCHECKED_CAST")
        val adapter = type.getField("ADAPTER").get(null) as com.squareup.wire.ProtoAdapter<T>
        return AppServer.Response.bytes(adapter.encode(message))
    }

    @Synchronized
    private fun breakpoint(request: AppServer.Request): AppServer.Response {
        val req = CreateStudentAiwareBreakpointRequest.ADAPTER.decode(request.body)
        breakpoints[req.aiware_id] = req.node_id to req.start_pos
        return AppServer.Response.bytes(CreateStudentAiwareBreakpointResponse.ADAPTER.encode(
            WireJson.build(CreateStudentAiwareBreakpointResponse::class.java, JSONObject().put("err_no", 0))))
    }

    @Synchronized
    private fun report(request: AppServer.Request): AppServer.Response {
        val req = ReportNodeRequest.ADAPTER.decode(request.body)
        reported.getOrPut(req.aiware_id) { mutableListOf() }.add(req.current_node_id to req.answer_node)
        // A branching node goes on by the student's result: its edge 0 when answered right, edge 1 otherwise.
        val right = req.answer_node?.stu_result == StudentComponentActionResult.StudentComponentActionResultAllRight
        return AppServer.Response.bytes(ReportNodeResponse.ADAPTER.encode(
            WireJson.build(ReportNodeResponse::class.java, JSONObject().put("err_no", 0).put("idx", if (right) 0 else 1))))
    }

    @Synchronized
    private fun createDanmaku(request: AppServer.Request): AppServer.Response {
        val req = CreateAiwareDanmakuRequest.ADAPTER.decode(request.body)
        val user = request.user
        // The author is named by the account id, as the room's chat names it.
        danmakus += Danmaku(user, req.dm_node_id.orEmpty(), req.material_id.orEmpty(), DanmakuDetail(
            "dm" + (danmakus.size + 1), req.external_id.orEmpty(), req.external_type, req.aiware_id.orEmpty(),
            DanmakuType.DanmakuTypeOriginal, DanmakuScopeType.DanmakuScopeTypeUnknown, req.dm_content.orEmpty(), user,
            req.offset_time ?: 0))
        return AppServer.Response.bytes(CreateAiwareDanmakuResponse.ADAPTER.encode(CreateAiwareDanmakuResponse(0, "", "", null)))
    }

    @Synchronized
    private fun listDanmakus(request: AppServer.Request): AppServer.Response {
        val req = GetAiwareDanmakusRequest.ADAPTER.decode(request.body)
        val user = request.user
        val list = danmakus.filter { it.detail.aiware_id == req.aiware_id && it.node == req.dm_node_id && it.material == req.material_id }
            .sortedBy { it.detail.time_offset }
            .map {
                val scope = when {
                    it.user == user -> DanmakuScopeType.DanmakuScopeTypeOwn
                    it.detail.external_id == req.external_id -> DanmakuScopeType.DanmakuScopeTypeRoom
                    else -> DanmakuScopeType.DanmakuScopeTypeAiware
                }
                it.detail.newBuilder().setDmScopeType(scope).build()
            }
        val frequent = list.groupBy { it.dm_content }.maxByOrNull { it.value.size }?.value?.first()
        return AppServer.Response.bytes(GetAiwareDanmakusResponse.ADAPTER.encode(
            GetAiwareDanmakusResponse(0, "", "", list, frequent, null)))
    }
}
