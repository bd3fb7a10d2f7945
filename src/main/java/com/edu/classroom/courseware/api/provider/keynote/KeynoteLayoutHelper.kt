package com.edu.classroom.courseware.api.provider.keynote

import edu.drariza.page.FileLayout
import org.json.JSONObject
import java.util.Locale

/**
 * A page's layout: the margins of its picture as fractions of the view, kept as JSON
 * ({"left":0.1,"top":0,"right":0.1,"bottom":0}) with the page.
 */
object KeynoteLayoutHelper {

    /** The layout the JSON names, or null when there is none or it can't be read. */
    fun parseLayout(layoutInfo: String?): FileLayout? {
        if (layoutInfo.isNullOrEmpty()) return null
        return try {
            val json = JSONObject(layoutInfo)
            FileLayout.Builder()
                .left(json.optDouble("left", 0.0).toFloat())
                .top(json.optDouble("top", 0.0).toFloat())
                .right(json.optDouble("right", 0.0).toFloat())
                .bottom(json.optDouble("bottom", 0.0).toFloat())
                .build()
        } catch (e: Exception) {
            null
        }
    }

    /** A layout applies when each margin is a fraction in [0, 1) and the margins leave room between them. */
    fun isValidLayout(layout: FileLayout?): Boolean {
        if (layout == null) return false
        val margins = listOf(layout.left, layout.top, layout.right, layout.bottom)
        if (margins.any { it == null || it < 0f || it >= 1f }) return false
        return layout.left + layout.right < 1f && layout.top + layout.bottom < 1f
    }

    object MimeTypeHelper {
        private val types = mapOf(
            "html" to "text/html", "htm" to "text/html", "js" to "application/javascript",
            "css" to "text/css", "json" to "application/json", "png" to "image/png",
            "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "webp" to "image/webp", "gif" to "image/gif",
            "svg" to "image/svg+xml", "mp3" to "audio/mpeg", "mp4" to "video/mp4", "wasm" to "application/wasm",
            "txt" to "text/plain", "plist" to "text/xml", "atlas" to "text/plain"
        )

        /** The MIME type of the path's extension; unknown ones are binary. */
        fun getMimeType(path: String?): String {
            val ext = path?.substringAfterLast('.', "")?.lowercase(Locale.ROOT).orEmpty()
            return types[ext] ?: "application/octet-stream"
        }
    }
}
