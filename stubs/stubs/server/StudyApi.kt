// The study API of the app server stand-in: recent and all schedules, the study material home, notes with
// paging, delete, a note the student takes in the lesson room and the lesson room's per-courseware list, the recommended-note popup, and the files (PDF, note images) they link to. It answers
// from the data files under stubs/server/study/ and its own state: a deleted note is gone on the next load.
package stubs.server

import com.edu.daliai.middle.airoom.core.model.CreateCollectionRequest
import com.edu.daliai.middle.airoom.core.model.CreateCollectionResponse
import com.edu.daliai.middle.airoom.core.model.GetCollectionRequest
import com.edu.daliai.middle.airoom.core.model.GetCollectionResponse
import com.edu.daliai.middle.common.CollectionSubType
import com.edu.daliai.middle.common.ScheduleRange
import com.edu.daliai.middle.student.study.DeleteCollectionRequest
import com.edu.daliai.middle.student.study.DeleteCollectionResponse
import com.edu.daliai.middle.study.GetNoteRequest
import com.edu.daliai.middle.study.GetNoteResponse
import com.edu.daliai.middle.study.GetRecommendPopUpResponse
import com.edu.daliai.middle.study.GetStudyMaterialResponse
import com.edu.daliai.middle.study.StudentScheduleGetRequest
import com.edu.daliai.middle.study.StudentScheduleGetResponse
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import org.json.JSONArray
import org.json.JSONObject

object StudyApi {
    private const val DATA = "/stubs/server/study/"
    /** Data times are seconds from now; these keys are moved to the clock when the data loads. */
    private val TIME_KEYS = setOf("start_time", "end_time", "preview_time", "keci_start_time", "keci_end_time",
        "banji_start_time", "banji_end_time")

    /** A note of the data: the room and courseware it was taken in, and the note itself. */
    class Note(val roomId: String, val aiwareId: String, val json: JSONObject) {
        val id: String get() = json.getString("id")
        val subType: String get() = json.optString("collection_sub_type")
    }

    private lateinit var data: JSONObject
    val notes = mutableListOf<Note>()

    fun install() {
        load()
        AppServer.route("/api/student/v1/schedule/get") { schedules(it) }
        AppServer.route("/api/student/v1/study_material/home") { material(it) }
        AppServer.route("/api/student/v1/note/get") { notes(it) }
        AppServer.route("/api/student/v1/collection/delete") { delete(it) }
        AppServer.route("/api/student/v1/collection/get") { collections(it) }
        AppServer.route("/api/student/v1/collection/create") { create(it) }
        AppServer.route("/api/student/v1/get_recommend_popup") { recommend(it) }
        AppServer.route("/study/files/") { req ->
            StudyApi::class.java.getResourceAsStream(DATA + "files/" + req.path.substringAfterLast('/'))
                ?.use { AppServer.Response.bytes(it.readBytes(), if (req.path.endsWith(".pdf")) "application/pdf" else "image/png") }
                ?: AppServer.Response.notFound()
        }
    }

    /** Reads the data files again, dropping what earlier requests changed. */
    @Synchronized
    fun load() {
        val text = StudyApi::class.java.getResourceAsStream(DATA + "study.json")!!.use { String(it.readBytes()) }
        data = JSONObject(text)
        shiftTimes(data, System.currentTimeMillis() / 1000)
        notes.clear()
        val array = data.getJSONArray("notes")
        for (i in 0 until array.length()) {
            val note = array.getJSONObject(i)
            notes.add(Note(note.remove("room_id") as String, note.remove("aiware_id") as String, note))
        }
    }

    private fun shiftTimes(json: Any, now: Long) {
        when (json) {
            is JSONObject -> json.keys().asSequence().toList().forEach { key ->
                val value = json.get(key)
                if (key in TIME_KEYS && value is Number) json.put(key, now + value.toLong()) else shiftTimes(value, now)
            }
            is JSONArray -> for (i in 0 until json.length()) shiftTimes(json.get(i), now)
        }
    }

    @Synchronized
    private fun schedules(req: AppServer.Request): AppServer.Response {
        val range = StudentScheduleGetRequest.ADAPTER.decode(req.body).schedule_range
        val now = System.currentTimeMillis() / 1000
        val json = withBase(data.getJSONObject("schedule"), req)
        val cards = json.getJSONArray("schedule_cards")
        if (range != ScheduleRange.ScheduleRangeAll) {
            // The recent range: from the lessons of the last week on.
            val recent = JSONArray()
            for (i in 0 until cards.length()) {
                val card = cards.getJSONObject(i)
                val time = card.optJSONObject("keci_card")?.optLong("start_time") ?: card.getJSONObject("preview_card").optLong("preview_time")
                if (time >= now - 7 * 24 * 3600) recent.put(card)
            }
            json.put("schedule_cards", recent)
        }
        return answer(StudentScheduleGetResponse::class.java, StudentScheduleGetResponse.ADAPTER, json.put("err_no", 0))
    }

    @Synchronized
    private fun material(req: AppServer.Request): AppServer.Response {
        val banjis = data.getJSONArray("banjis")
        val all = (0 until banjis.length()).map { banjis.getJSONObject(it) }
        val banjiId = req.param("banji_id").orEmpty()
        val banji = all.firstOrNull { it.getJSONObject("banji").getString("banji_id") == banjiId } ?: all.firstOrNull()
            ?: return answer(GetStudyMaterialResponse::class.java, GetStudyMaterialResponse.ADAPTER, JSONObject().put("err_no", 0))
        val id = banji.getJSONObject("banji").getString("banji_id")
        val kecis = JSONArray()
        val dataKecis = data.getJSONArray("kecis")
        for (i in 0 until dataKecis.length()) {
            val keci = dataKecis.getJSONObject(i)
            if (keci.getString("banji_id") != id) continue
            kecis.put(JSONObject(keci.toString()).put("collection_cnt", notes.count { it.roomId == keci.getString("room_id") }))
        }
        val json = JSONObject().put("err_no", 0)
            .put("banji_with_course_product", banji)
            .put("switchs", JSONArray(all))
            .put("kecis", kecis)
        data.getJSONObject("course_notes").optJSONObject(id)?.let { json.put("course_notes", withBase(it, req)) }
        return answer(GetStudyMaterialResponse::class.java, GetStudyMaterialResponse.ADAPTER, json)
    }

    @Synchronized
    private fun notes(req: AppServer.Request): AppServer.Response {
        val request = GetNoteRequest.ADAPTER.decode(req.body)
        val room = notes.filter { it.roomId == request.external_id && it.aiwareId == request.aiware_id }
        val selfCount = room.count { it.subType == CollectionSubType.CollectionSubTypeStudent.name }
        val teacherCount = room.count { it.subType == CollectionSubType.CollectionSubTypeTeacher.name }
        val chosen = when (request.collection_sub_type) {
            CollectionSubType.CollectionSubTypeTeacher, CollectionSubType.CollectionSubTypeStudent ->
                room.filter { it.subType == request.collection_sub_type.name }
            else -> room
        }
        val size = (request.page_size ?: 20).coerceAtLeast(1)
        val page = chosen.drop(((request.page_num ?: 1) - 1).coerceAtLeast(0) * size).take(size)
        val json = JSONObject().put("err_no", 0)
            .put("student_notes", JSONArray(page.map { withBase(it.json, req) }))
            .put("self_count", selfCount)
            .put("teacher_count", teacherCount)
            .put("extra", JSONObject().put("total_cnt", chosen.size))
        return answer(GetNoteResponse::class.java, GetNoteResponse.ADAPTER, json)
    }

    /** The notes of one room's courseware of one kind, as the lesson room's notes area asks for them. */
    @Synchronized
    private fun collections(req: AppServer.Request): AppServer.Response {
        val request = GetCollectionRequest.ADAPTER.decode(req.body)
        val chosen = notes.filter {
            it.roomId == request.room_id && it.aiwareId == request.aiware_id && it.subType == request.collection_sub_type?.name
        }.map { withBase(it.json, req) }
        val key = if (request.collection_sub_type == CollectionSubType.CollectionSubTypeTeacher) "teacher_tips_collection"
        else "student_tips_collection"
        val json = JSONObject().put("err_no", 0).put(key, JSONArray(chosen))
        return answer(GetCollectionResponse::class.java, GetCollectionResponse.ADAPTER, json)
    }

    /** A note the student takes in the lesson room (its shot, as the image store keeps it): one for each content. */
    @Synchronized
    private fun create(req: AppServer.Request): AppServer.Response {
        val request = CreateCollectionRequest.ADAPTER.decode(req.body)
        val offset = request.offset_seconds ?: 0
        request.collections.forEach { content ->
            notes.add(Note(request.room_id.orEmpty(), request.aiware_id.orEmpty(), JSONObject()
                .put("id", "c" + java.util.UUID.randomUUID())
                .put("collection_type", request.collection_type?.name)
                .put("collection_sub_type", request.collection_sub_type?.name)
                .put("can_play", true)
                .put("global_offset_time", offset)
                .put("local_offset_time", offset)
                .put("node_id", request.serial_node_id)
                .put("collection_content", JSONObject().put("title", "").put("uri", content.uri)
                    .put("url", "{base}/imagex/image/" + content.uri))))
        }
        return answer(CreateCollectionResponse::class.java, CreateCollectionResponse.ADAPTER, JSONObject().put("err_no", 0))
    }

    @Synchronized
    private fun delete(req: AppServer.Request): AppServer.Response {
        val request = DeleteCollectionRequest.ADAPTER.decode(req.body)
        val removed = notes.removeAll { it.id == request.collection_id && it.roomId == request.room_id }
        val json = if (removed) JSONObject().put("err_no", 0) else JSONObject().put("err_no", 404).put("err_tips", "笔记不存在")
        return answer(DeleteCollectionResponse::class.java, DeleteCollectionResponse.ADAPTER, json)
    }

    @Synchronized
    private fun recommend(req: AppServer.Request): AppServer.Response {
        val roomId = req.param("room_id").orEmpty()
        val popup = data.getJSONObject("recommend").optJSONObject(roomId)
        val teacherNotes = notes.filter { it.roomId == roomId && it.subType == CollectionSubType.CollectionSubTypeTeacher.name }
        val json = JSONObject().put("err_no", 0).put("room_id", roomId)
        if (popup == null || teacherNotes.isEmpty()) {
            json.put("pop_status", "notpop").put("not_pop_enum", "UnMatch")
        } else {
            popup.keys().forEach { json.put(it, popup.get(it)) }
            json.put("pop_status", "pop").put("aiware_id", teacherNotes.first().aiwareId)
                .put("note_info_list", JSONArray(teacherNotes.map { withBase(it.json, req) }))
        }
        return answer(GetRecommendPopUpResponse::class.java, GetRecommendPopUpResponse.ADAPTER, json)
    }

    /** Links in the data name this server as {base}. */
    private fun withBase(json: JSONObject, req: AppServer.Request) =
        JSONObject(json.toString().replace("{base}", "http://" + (req.headers["host"] ?: "127.0.0.1")))

    private fun <T : Message<*, *>> answer(type: Class<T>, adapter: ProtoAdapter<T>, json: JSONObject) =
        AppServer.Response.bytes(adapter.encode(WireJson.build(type, json)))
}
