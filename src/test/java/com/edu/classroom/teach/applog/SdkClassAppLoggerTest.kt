/*
 * Checks the logger that AppLogFactory builds from a common bundle: an allowed event is written
 * under the "AppLog" log tag with the room, class and course fields added, and an unknown event
 * name is not written. ClassroomTestEnv.start() supplies the config whose room id should appear in
 * the output. sent() reads the log back as pairs of event name and JSON parameters.
 */
package com.edu.classroom.teach.applog

import android.app.Application
import android.os.Bundle
import com.edu.classroom.channel.ClassroomTestEnv
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkClassAppLoggerTest {

    /**
     * Each message is split at its first space: "enter_classroom {...}" gives ("enter_classroom",
     * its JSON). With no space, substringAfter returns the whole message, which must then parse as
     * JSON or the test fails.
     */
    private fun sent(): List<Pair<String, JSONObject>> = ShadowLog.getLogsForTag("AppLog").map {
        val event = it.msg.substringBefore(' ')
        event to JSONObject(it.msg.substringAfter(' '))
    }

    @Test
    fun allowedEventsGoToTheAppLogWithTheClassFieldsOthersAreDropped() {
        // Room id and quaternaryText are set on the returned config before the logger is built
        // below.
        val config = ClassroomTestEnv.start()
        config.setRoomId("7201")
        config.quaternaryText = "trisplit"
        // The screens' components build the logger through its factory from their common bundle.
        val logger = AppLogFactory.provideAppLog(Bundle().apply { putString("course_id", "c1") })
        // Cleared after the logger is built, so only the two onEvent calls below are read back.
        ShadowLog.clear()

        logger.onEvent("enter_classroom", null)
        logger.onEvent("not_an_event", Bundle())

        val events = sent()
        // endsWith also catches the dropped name with any prefix added to it.
        assertTrue(events.none { it.first.endsWith("not_an_event") })
        val params = events.first { it.first == "enter_classroom" }.second
        // getString coerces, so a number 1 and the string "1" both pass.
        assertEquals("1", params.getString("is_sdkclass"))
        assertEquals("1", params.getString("class_type"))
        assertEquals("c1", params.getString("course_id"))
        assertEquals("7201", params.getString("room_id"))
        // Only the key's presence is checked, not its value.
        assertTrue(params.has("sdk_version"))
    }
}
