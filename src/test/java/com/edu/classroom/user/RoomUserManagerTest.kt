/*
 * Checks that a student-list channel message reaches the per-user session that RoomUserManager
 * hands out. The dispatcher decodes the message with StudentListDecoder, and the manager is built
 * on that same dispatcher. One encoded StudentListChannelData is sent, carrying user 2001's audio
 * status as open. The test then waits for that session's status LiveData to be set rather than
 * reading it straight after the dispatch.
 */
package com.edu.classroom.user

import android.app.Application
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.fsm.UserStateManager
import com.edu.classroom.user.decoder.StudentListDecoder
import edu.drariza.student.list.StudentEquipmentStatus
import edu.drariza.student.list.StudentListChannelData
import edu.drariza.student.list.StudentStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoomUserManagerTest {
    @Test
    fun aStudentListMessageUpdatesEachStudentsSession() {
        ClassroomTestEnv.start()
        // The key "student_list" pairs this decoder with the msgType set on the message below.
        val dispatcher = MessageDispatcher2(mapOf("student_list" to StudentListDecoder()))
        // The user state and fsm managers share the one dispatcher; the fsm manager is given no
        // field decoders.
        val manager = RoomUserManager("7101", dispatcher, UserStateManager(dispatcher), FsmManager(dispatcher, emptyMap()))
        val open = StudentEquipmentStatus.Builder().enable_push(true).is_open(true).has_auth(true).build()
        val list = StudentListChannelData.Builder()
            .student_status_map(mapOf("2001" to StudentStatus.Builder().audio_status(open).build()))
            .build()

        dispatcher.dispatch(ChannelMessage2().apply {
            msgType = "student_list"
            payload = list.encode()
        })

        val session = manager.getMessageChannel("2001")
        ClassroomTestEnv.waitFor { session.studentStatusLiveData.value != null }
        assertEquals(true, session.studentStatusLiveData.value!!.audio_status!!.is_open)
        // The same user id always names the same session.
        assertTrue(session === manager.getMessageChannel("2001"))
    }
}
