// The question API of the app server stand-in: POST /api/student/v1/question/mget answers the asked
// question ids from its question bank (its state: the lessons' questions from its data file
// src/main/resources/stubs/server/airoom/questions.json, and those put in), keyed by id; ids it does not hold
// are left out.
package stubs.server

import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object QuestionApi {
    private val bank = ConcurrentHashMap<Long, JSONObject>()

    /** Puts a question (the question model's JSON) into the bank under its id. */
    fun add(id: Long, question: JSONObject) {
        bank[id] = question
    }

    fun install() {
        bank.clear()
        // The lessons' questions, from the data file.
        val data = JSONObject(QuestionApi::class.java.getResourceAsStream("/stubs/server/airoom/questions.json")!!.reader().readText())
        data.keys().forEach { bank[it.toLong()] = data.getJSONObject(it) }
        AppServer.route("/api/student/v1/question/mget") { req ->
            val ids = JSONObject(req.text.ifEmpty { "{}" }).optJSONArray("question_ids")
            val items = JSONObject()
            for (i in 0 until (ids?.length() ?: 0)) {
                val id = ids!!.optString(i).toLongOrNull() ?: continue
                bank[id]?.let { items.put(id.toString(), it) }
            }
            AppServer.Response.json(JSONObject().put("err_no", 0).put("message", "success").put("items", items))
        }
    }
}
