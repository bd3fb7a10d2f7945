// Stand-in for the app's servers (the HTTP API under /api/..., the classroom API and channel): one small
// server on loopback that answers from its own state and the data files it ships. Each part's API is an
// object in this folder that registers its routes in install(); start() installs them all. The tests and
// build/start start it, and a setting points the app's host at the address it returns.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

object AppServer {
    class Request(
        val method: String,
        val path: String,
        val query: Map<String, String>,
        val headers: Map<String, String>,
        val body: ByteArray
    ) {
        val text: String get() = String(body, Charsets.UTF_8)

        /** The user the app names in its `x-user-id` header ("student" when it names none). */
        val user: String get() = headers["x-user-id"] ?: "student"

        /** The query and, for a form body, its fields. */
        fun param(name: String): String? = query[name] ?: form()[name]

        fun form(): Map<String, String> =
            if (headers["content-type"]?.startsWith("application/x-www-form-urlencoded") == true) parse(text) else emptyMap()
    }

    class Response(val status: Int, val contentType: String, val body: ByteArray) {
        companion object {
            fun json(json: Any, status: Int = 200) = Response(status, "application/json", json.toString().toByteArray())

            fun bytes(body: ByteArray, contentType: String = "application/x-protobuf") = Response(200, contentType, body)

            fun notFound() = Response(404, "text/plain", "not found".toByteArray())
        }
    }

    fun interface Handler {
        fun handle(request: Request): Response
    }

    /** The parts' APIs, each an object with install(). */
    private val apis: List<() -> Unit> = listOf(
        AccountApi::install,
        UpdateApi::install,
        ImageXApi::install,
        StudyApi::install,
        QuestionApi::install,
        GameApi::install,
        ClassroomApi::install,
        RoomApi::install,
        AiwareApi::install,
        InteractionApi::install,
        FollowApi::install,
        ToolsApi::install,
        PageApi::install,
        ImApi::install,
        BoardPacketApi::install,
        PlaybackApi::install,
        LinkMicApi::install,
        ClassVideoApi::install,
        StimulateApi::install,
        StageApi::install,
    )

    private val routes = linkedMapOf<String, Handler>()
    private var server: HttpServer? = null

    /** A restarted server keeps its port, so clients made before the restart still reach it. */
    private var port = 0

    /** Routes a path, or every path under it when it ends in '/', to the handler. */
    @Synchronized
    fun route(path: String, handler: Handler) {
        routes[path] = handler
    }

    /** Starts the server once and answers its base address, such as http://127.0.0.1:port. */
    @Synchronized
    fun start(): String {
        val running = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).also {
            apis.forEach { install -> install() }
            it.createContext("/") { exchange -> answer(exchange) }
            it.executor = Executors.newCachedThreadPool { r -> Thread(r, "app-server").apply { isDaemon = true } }
            it.start()
            server = it
            port = it.address.port
        }
        return "http://127.0.0.1:${running.address.port}"
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
        routes.clear()
    }

    private fun answer(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val request = Request(
            exchange.requestMethod,
            uri.path,
            parse(uri.rawQuery.orEmpty()),
            exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() },
            exchange.requestBody.readBytes()
        )
        val handler = synchronized(this) {
            routes[uri.path] ?: routes.entries.filter { it.key.endsWith("/") && uri.path.startsWith(it.key) }
                .maxByOrNull { it.key.length }?.value
        }
        val response = try {
            handler?.handle(request) ?: Response.notFound()
        } catch (e: Exception) {
            Response(500, "text/plain", e.toString().toByteArray())
        }
        exchange.responseHeaders.add("Content-Type", response.contentType)
        exchange.sendResponseHeaders(response.status, if (response.body.isEmpty()) -1 else response.body.size.toLong())
        exchange.responseBody.use { it.write(response.body) }
    }

    private fun parse(raw: String): Map<String, String> = raw.split('&').filter { it.isNotEmpty() }.associate {
        val pair = it.split('=', limit = 2)
        URLDecoder.decode(pair[0], "UTF-8") to URLDecoder.decode(pair.getOrElse(1) { "" }, "UTF-8")
    }
}
