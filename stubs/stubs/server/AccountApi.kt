// The passport API of the app server stand-in: SMS codes, code login, the account's info, name and avatar
// updates, avatar upload and logout. It answers from its own state: what was set is what is read next.
package stubs.server

import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object AccountApi {
    class User(val id: Long, val mobile: String) {
        var name = ""
        var avatarUrl = ""
        var session = ""
        val nameUpdates = mutableListOf<Long>()
    }

    /** Name changes allowed within NAME_WINDOW seconds. */
    private const val NAME_CHANGES = 2
    private const val NAME_WINDOW = 30 * 24 * 3600L

    private val ids = AtomicLong(10000)
    private val codes = ConcurrentHashMap<String, String>()
    private val users = ConcurrentHashMap<String, User>()
    private val avatars = ConcurrentHashMap<String, ByteArray>()
    private var base = ""

    /** The last code sent to the phone, as the phone's SMS inbox shows it. */
    fun sentCode(mobile: String): String? = codes[mobile]

    fun user(mobile: String): User? = users[mobile]

    fun install() {
        codes.clear()
        users.clear()
        avatars.clear()
        AppServer.route("/passport/mobile/send_code/") { sendCode(it) }
        AppServer.route("/passport/mobile/sms_login/") { login(it) }
        AppServer.route("/passport/account/info/") { req -> withUser(req) { ok(userJson(it)) } }
        AppServer.route("/passport/user/update/") { req -> withUser(req) { update(req, it) } }
        AppServer.route("/passport/avatar/upload/") { req -> withUser(req) { upload(req, it) } }
        AppServer.route("/passport/avatar/") { req ->
            avatars[req.path.substringAfterLast('/')]?.let { AppServer.Response.bytes(it, "image/jpeg") }
                ?: AppServer.Response.notFound()
        }
        AppServer.route("/passport/user/logout/") { req ->
            withUser(req) { it.session = ""; ok(JSONObject()) }
        }
    }

    private fun sendCode(req: AppServer.Request): AppServer.Response {
        val mobile = req.param("mobile").orEmpty()
        if (!mobile.matches(Regex("1\\d{10}"))) return error(1203, "手机号错误")
        val digits = if (req.param("is6Digits") == "1") 6 else 4
        codes[mobile] = (1..digits).map { (0..9).random() }.joinToString("")
        return ok(JSONObject().put("mobile", mobile))
    }

    private fun login(req: AppServer.Request): AppServer.Response {
        val mobile = req.param("mobile").orEmpty()
        val code = req.param("code").orEmpty()
        if (code.isEmpty() || codes[mobile] != code) return error(1202, "验证码错误")
        codes.remove(mobile)
        val isNew = !users.containsKey(mobile)
        val user = users.getOrPut(mobile) { User(ids.incrementAndGet(), mobile) }
        user.session = java.util.UUID.randomUUID().toString()
        return ok(userJson(user).put("session_key", user.session).put("new_user", isNew || user.name.isEmpty()))
    }

    private fun update(req: AppServer.Request, user: User): AppServer.Response {
        req.param("name")?.let { name ->
            if (name.isBlank()) return error(1001, "名字不能为空")
            val now = System.currentTimeMillis() / 1000
            if (user.name.isNotEmpty()) {
                if (user.nameUpdates.count { now - it < NAME_WINDOW } >= NAME_CHANGES) return error(1002, "修改次数已达上限")
                user.nameUpdates.add(now)
            }
            user.name = name.trim()
        }
        req.param("avatar")?.let { user.avatarUrl = it }
        return ok(userJson(user))
    }

    private fun upload(req: AppServer.Request, user: User): AppServer.Response {
        if (req.body.isEmpty()) return error(1003, "图片为空")
        val key = "${user.id}_${System.nanoTime()}.jpg"
        avatars[key] = req.body
        return ok(JSONObject().put("web_uri", "$base/passport/avatar/$key"))
    }

    private fun withUser(req: AppServer.Request, block: (User) -> AppServer.Response): AppServer.Response {
        base = "http://" + (req.headers["host"] ?: "127.0.0.1")
        val user = sessionUser(req) ?: return error(1, "未登录")
        return block(user)
    }

    /** The user signed in with the request's session, if any. */
    fun sessionUser(req: AppServer.Request): User? {
        val token = req.headers["x-tt-token"].orEmpty()
        return users.values.firstOrNull { token.isNotEmpty() && it.session == token }
    }

    private fun userJson(user: User): JSONObject {
        val now = System.currentTimeMillis() / 1000
        val recent = user.nameUpdates.filter { now - it < NAME_WINDOW }
        return JSONObject()
            .put("user_id", user.id)
            .put("mobile", user.mobile)
            .put("name", user.name)
            .put("avatar_url", user.avatarUrl)
            .put("freq_screen_name", JSONObject()
                .put("can_update", recent.size < NAME_CHANGES)
                .put("left_update_times", NAME_CHANGES - recent.size)
                .put("update_record", JSONArray(recent)))
    }

    private fun ok(data: JSONObject) = AppServer.Response.json(JSONObject().put("message", "success").put("data", data))

    private fun error(code: Int, description: String) = AppServer.Response.json(
        JSONObject().put("message", "error").put("data", JSONObject().put("error_code", code).put("description", description))
    )
}
