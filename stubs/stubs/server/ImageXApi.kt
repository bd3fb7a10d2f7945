// The image store (ImageX) of the app server stand-in: takes an upload with a token and keeps it under
// a store uri; GET of that uri gives the image back.
package stubs.server

import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object ImageXApi {
    private val ids = AtomicLong()
    private val images = ConcurrentHashMap<String, ByteArray>()

    fun image(storeUri: String): ByteArray? = images[storeUri]

    fun install() {
        images.clear()
        AppServer.route("/imagex/upload/") { req ->
            when {
                req.headers["x-upload-token"].isNullOrEmpty() ->
                    AppServer.Response.json(JSONObject().put("message", "no upload token"), 401)
                req.body.isEmpty() -> AppServer.Response.json(JSONObject().put("message", "empty file"), 400)
                else -> {
                    val uri = "tos-cn-i-0000/" + ids.incrementAndGet()
                    images[uri] = req.body
                    AppServer.Response.json(JSONObject().put("message", "success").put("store_uri", uri))
                }
            }
        }
        AppServer.route("/imagex/image/") { req ->
            images[req.path.removePrefix("/imagex/image/")]?.let { AppServer.Response.bytes(it, "image/jpeg") }
                ?: AppServer.Response.notFound()
        }
    }
}
