// The image store (ImageX) of the app server stand-in: signs upload sessions (the app's
// /api/student/v1/imagex/sign/generate, and the classroom's upload token), takes an upload with a token and keeps it under a store uri;
// GET of that uri gives the image back.
package stubs.server

import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object ImageXApi {
    private val ids = AtomicLong()
    private val images = ConcurrentHashMap<String, ByteArray>()
    private val certificates = ConcurrentHashMap.newKeySet<String>()

    /** Whether the store signed this session certificate. */
    fun signed(certificate: String): Boolean = certificate in certificates

    fun image(storeUri: String): ByteArray? = images[storeUri]

    fun install() {
        images.clear()
        certificates.clear()
        AppServer.route("/api/student/v1/imagex/sign/generate") {
            val now = System.currentTimeMillis() / 1000
            val certificate = java.util.UUID.randomUUID().toString()
            certificates.add(certificate)
            val response = com.edu.daliai.middle.launch.model.GenerateImageXSignResponse.ResponseBuilder()
                .setErrNo(0).setMessage("success").setSessionCertificate(certificate)
                .setCurrentTime(now.toString()).setExpiredTime((now + 3600).toString()).build()
            AppServer.Response.bytes(com.edu.daliai.middle.launch.model.GenerateImageXSignResponse.ADAPTER.encode(response))
        }
        // The classroom's upload token (a signed session as well).
        AppServer.route("/classroom/media/imagex/v1/get_upload_token/") {
            val certificate = java.util.UUID.randomUUID().toString()
            certificates.add(certificate)
            AppServer.Response.bytes(edu.drariza.common.GetImageXUploadTokenResponse.Builder().token(certificate).build().encode())
        }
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
