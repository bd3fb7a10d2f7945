// The app update API of the app server stand-in: whether a newer version than the asking one is out, and
// its apk. The newest version is its state; publish() changes it.
package stubs.server

import org.json.JSONObject

object UpdateApi {
    class Release(
        val versionCode: Int,
        val versionName: String,
        val force: Boolean,
        val title: String,
        val whatsNew: String,
        val apk: ByteArray
    )

    @Volatile
    private var latest: Release? = null

    /** Publishes a new version; null withdraws it. */
    fun publish(release: Release?) {
        latest = release
    }

    fun install() {
        latest = null
        AppServer.route("/check_version/v6/") { req ->
            val current = req.param("version_code")?.toIntOrNull() ?: 0
            val release = latest
            val data = JSONObject().put("has_update", release != null && release.versionCode > current)
            if (release != null && release.versionCode > current) {
                data.put("version_code", release.versionCode)
                    .put("version_name", release.versionName)
                    .put("force_update", release.force)
                    .put("title", release.title)
                    .put("whats_new", release.whatsNew)
                    .put("download_url", "/check_version/apk/${release.versionCode}.apk")
            }
            AppServer.Response.json(JSONObject().put("message", "success").put("data", data))
        }
        AppServer.route("/check_version/apk/") { req ->
            val release = latest
            if (release != null && req.path.endsWith("/${release.versionCode}.apk")) {
                AppServer.Response.bytes(release.apk, "application/vnd.android.package-archive")
            } else {
                AppServer.Response.notFound()
            }
        }
    }
}
