// The game API of the app server stand-in: the game versions the render bridge asks for
// (/api/apps/v2/game/versions), answered from the catalog below, the mini-game runtime's meta of a game
// (/api/apps/v1/meta) and each web game's page and resource zip and each version's package under
// /games/<appid>/. The games themselves are the game server's: a web game's page only reports
// ready through the JS bridge.
package stubs.server

import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object GameApi {
    /** One game: support_game_type "1" native, "2" web, "3" both; load_type "1" current, "2" latest. */
    class Game(val appid: String, val supportType: String, val loadType: String, val versions: Map<String, String>)

    private val catalog = listOf(
        Game("tt_web_quiz", "2", "1", mapOf("current" to "1.0.0", "latest" to "1.1.0")),
        Game("tt_native_race", "1", "1", mapOf("current" to "2.3.0", "latest" to "2.4.0")),
        Game("tt_puzzle", "3", "2", mapOf("current" to "0.9.0", "latest" to "1.0.0"))
    ).associateBy { it.appid }

    /** The render switches of the answer. */
    var preferWeb = false
    var webEnabled = true
    var nativeEnabled = true

    /** The requests taken, newest last. */
    val requests = mutableListOf<JSONObject>()

    /** The meta requests' parameters, and the packages served, newest last. */
    val metaRequests = mutableListOf<Map<String, String>>()
    val packagesServed = mutableListOf<String>()

    private var base = ""

    fun install() {
        preferWeb = false
        webEnabled = true
        nativeEnabled = true
        requests.clear()
        metaRequests.clear()
        packagesServed.clear()
        AppServer.route("/api/apps/v2/game/versions") { versions(it) }
        AppServer.route("/api/apps/v1/meta") { meta(it) }
        AppServer.route("/games/") { files(it) }
        AppServer.route("/classroom/game/v1/get_game_room/") { rooms(it) }
    }

    /** A class game's rooms: the server gives each group of the classroom one game room of that game. */
    private fun rooms(request: AppServer.Request): AppServer.Response {
        val roomId = request.query["room_id"].orEmpty()
        val gameId = request.query["game_id"].orEmpty()
        val groupId = request.query["group_id"].orEmpty()
        val room = JSONObject().put("room_id", "$roomId-$gameId-$groupId").put("participant_collection_id", groupId)
        return AppServer.Response.json(JSONObject().put("game_app_id", request.query["game_app_id"].orEmpty())
            .put("remain_time", 0).put("join_type", 0).put("room_list", JSONArray().put(room)))
    }

    private fun versions(request: AppServer.Request): AppServer.Response {
        val body = JSONObject(request.text.ifEmpty { "{}" })
        synchronized(requests) { requests.add(body) }
        base = "http://" + (request.headers["host"] ?: "127.0.0.1")
        val appids = body.optJSONArray("appids")
        if (appids == null || appids.length() == 0) {
            return AppServer.Response.json(JSONObject().put("err_no", 1).put("err_msg", "appids is empty"))
        }
        val version = body.optString("version", "current")
        val games = JSONObject()
        for (i in 0 until appids.length()) {
            val game = catalog[appids.optString(i)] ?: continue
            games.put(game.appid, gameJson(game, version))
        }
        val data = JSONObject()
            .put("prefer_web_render", preferWeb)
            .put("enable_web_render", webEnabled)
            .put("enable_native_render", nativeEnabled)
            .put("games", games)
        return AppServer.Response.json(JSONObject().put("err_no", 0).put("err_msg", "").put("data", data))
    }

    /**
     * A game's meta for the runtime: the version of its version type, or the one the token names (the
     * base package the app preloaded), and its package's address and md5.
     */
    private fun meta(request: AppServer.Request): AppServer.Response {
        synchronized(metaRequests) { metaRequests.add(request.query) }
        base = "http://" + (request.headers["host"] ?: "127.0.0.1")
        val game = catalog[request.query["appid"]]
            ?: return AppServer.Response.json(JSONObject().put("err_no", 1).put("err_msg", "no such game"))
        val token = request.query["token"]?.let { JSONObject(it) }
        val version = token?.optString("version")?.takeIf { it in game.versions.values }
            ?: game.versions[request.query["version"]] ?: game.versions.getValue("current")
        val data = JSONObject()
            .put("appid", game.appid)
            .put("name", game.appid)
            .put("version", version)
            .put("status", 0)
            .put("url", "$base/games/${game.appid}/game-$version.ttpkg")
            .put("md5", md5(pkg(game, version)))
        return AppServer.Response.json(JSONObject().put("err_no", 0).put("err_msg", "").put("data", data))
    }

    /** A version's package: a zip of the game's script. */
    private fun pkg(game: Game, version: String): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("game.js").apply { time = 0 })
            zip.write("// ${game.appid} $version\n".toByteArray())
            zip.closeEntry()
        }
        return out.toByteArray()
    }

    private fun gameJson(game: Game, version: String) = JSONObject()
        .put("appid", game.appid)
        .put("version", game.versions[version] ?: game.versions.getValue("current"))
        .put("load_type", game.loadType)
        .put("support_game_type", game.supportType)
        .apply {
            if (game.supportType != "1") {
                put("web_render_url", "$base/games/${game.appid}/index.html")
                put("web_package_url", "$base/games/${game.appid}/package.zip")
                put("web_package_md5", md5(zip(game)))
            }
        }

    private fun files(request: AppServer.Request): AppServer.Response {
        val parts = request.path.removePrefix("/games/").split('/')
        val game = catalog[parts.getOrNull(0)] ?: return AppServer.Response.notFound()
        return when (parts.getOrNull(1)) {
            "index.html" -> AppServer.Response.bytes(page(game).toByteArray(), "text/html")
            "package.zip" -> AppServer.Response.bytes(zip(game), "application/zip")
            else -> {
                val version = parts.getOrNull(1)?.removePrefix("game-")?.removeSuffix(".ttpkg")
                if (version == null || version !in game.versions.values) return AppServer.Response.notFound()
                synchronized(packagesServed) { packagesServed.add("${game.appid} $version") }
                AppServer.Response.bytes(pkg(game, version), "application/octet-stream")
            }
        }
    }

    /** The page reports ready to the app once it has loaded. */
    private fun page(game: Game) = """<!DOCTYPE html><html><head><title>${game.appid}</title></head>
        |<body onload="window.JSBridge && JSBridge.call('gameCycle', {eventName: 'gameReady'})">
        |${game.appid}</body></html>""".trimMargin()

    private fun zip(game: Game): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("index.html").apply { time = 0 })
            zip.write(page(game).toByteArray())
            zip.closeEntry()
        }
        return out.toByteArray()
    }

    private fun md5(bytes: ByteArray) =
        MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
}
