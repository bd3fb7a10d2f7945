/*
 * Builds the device and account facts as a JSON string, reading the classroom config on each call.
 */
package com.edu.classroom.feedback.common

import android.os.Build
import com.edu.classroom.base.config.ClassroomConfig2
import org.json.JSONObject

/** The device and app facts sent with each feedback. */
object FeedbackCommonInfo {

    fun currentTime(): Long = System.currentTimeMillis()

    fun commonInfo(): String {
        val config = ClassroomConfig2.instance
        return JSONObject().apply {
            put("app_id", config.appProperty.aid)
            put("user_id", config.accountInfo.userId())
            put("device_model", Build.MODEL)
            put("os_version", Build.VERSION.RELEASE)
            // Stamped when the string is built, in milliseconds since the epoch.
            put("time", currentTime())
        }.toString()
    }
}
