// Stand-in for the classroom's stimulate server: each room's coins per student, the student's own
// statistic and the room's gold rank. An award adds to the student's coins and sends the student
// the stimulate_to_one message on the room's channel, pushed to that student alone, as the teacher's
// side does. JSON bodies; state in memory, per room.
package stubs.server

import edu.drariza.stimulate.StimulateMessageToOne
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object StimulateApi {
    private const val GOLD = 1

    class Student(val userId: String, val name: String, val avatar: String) {
        @Volatile
        var coins = 0
    }

    private val rooms = ConcurrentHashMap<String, ConcurrentHashMap<String, Student>>()

    fun room(roomId: String): ConcurrentHashMap<String, Student> = rooms.getOrPut(roomId) { ConcurrentHashMap() }

    /** Gives a student coins for a task (the stimulate biz type) and tells the student on the channel. */
    fun award(roomId: String, userId: String, name: String, coins: Int, bizType: Int, bizExtra: JSONObject) {
        val student = room(roomId).getOrPut(userId) { Student(userId, name, "") }
        val total = synchronized(student) { student.coins += coins; student.coins }
        fun gold(number: Int) = JSONArray().put(JSONObject().put("currency", GOLD).put("number", number))
        val content = JSONObject()
            .put("stimulate_biz_type", bizType)
            .put("stimulate_biz_extra", bizExtra.toString())
            .put("award_content", JSONObject().put("obtained_awards", gold(coins)).put("total_awards", gold(total)))
        ClassroomApi.push(roomId, "stimulate_to_one",
            StimulateMessageToOne.Builder().user_id(userId).stimulate_content(content.toString()).build(), toUser = userId)
    }

    fun install() {
        AppServer.route("/classroom/stimulate/v1/get_user_stimulate_statistic/") { request ->
            val student = room(request.param("room_id").orEmpty())[ClassroomApi.user(request)]
            AppServer.Response.json(
                ok().put("awards", JSONArray().put(JSONObject().put("currency", GOLD).put("number", student?.coins ?: 0)))
                    .put("honors", JSONArray()).put("medals", JSONArray())
            )
        }
        AppServer.route("/classroom/stimulate/v1/get_award_rank/") { request ->
            val user = ClassroomApi.user(request)
            val ranked = room(request.param("room_id").orEmpty()).values.sortedByDescending { it.coins }
            val offset = request.param("offset")?.toIntOrNull() ?: 0
            val count = request.param("count")?.toIntOrNull() ?: ranked.size
            fun item(index: Int, student: Student) = JSONObject().put("user_id", student.userId).put("currency", GOLD)
                .put("number", student.coins).put("honors", JSONArray()).put("index", index)
                .put("user_name", student.name).put("avatar_url", student.avatar)
            val list = JSONArray()
            ranked.withIndex().drop(offset).take(count).forEach { list.put(item(it.index, it.value)) }
            val self = ranked.indexOfFirst { it.userId == user }
            val body = ok().put("rank_list", list).put("total_count", ranked.size)
            if (self >= 0) body.put("self", item(self, ranked[self]))
            AppServer.Response.json(body)
        }
    }

    fun reset() {
        rooms.clear()
    }

    private fun ok() = JSONObject().put("err_no", 0).put("message", "success").put("err_tips", "")
}
