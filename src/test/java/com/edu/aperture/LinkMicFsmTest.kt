/*
 * Follows a link-mic state from a raw channel message to the student's compete-mic UI. A message
 * of type "fsm" goes through MessageDispatcher2 and FsmMessageDecoder into FsmManager, whose
 * "link_mic" field decoder reads LinkMicData and hands it to the ClassroomSession built on a
 * PlaybackStatusController. The session's compete-mic listener is replaced by a recorder that
 * keeps each showCompeteMic call and ignores the rest. The test expects a video link-mic to open
 * once as AUDIO_VIDEO and its id to land in the session's link-mic id live data.
 */
package com.edu.aperture

import android.app.Application
import android.os.Bundle
import com.edu.classroom.ClassroomSession
import com.edu.classroom.LinkType
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.decoder.FsmMessageDecoder
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.repo.LatestStateRepo
import com.edu.classroom.student.linkmic.CompeteMicListener
import com.edu.aperture.fsm.LinkMicFieldDecoder
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.stage.LinkMicData
import edu.drariza.stage.LinkMicType
import edu.drariza.stage.OnMicUser
import okio.ByteString.Companion.toByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LinkMicFsmTest {
    private val dispatcher = MessageDispatcher2(mapOf("fsm" to FsmMessageDecoder()))
    /**
     * Each LinkType passed to showCompeteMic, in call order.
     */
    private val shown = mutableListOf<LinkType>()
    private lateinit var session: ClassroomSession

    @Before
    fun setUp() {
        ClassroomTestEnv.start()
        // Only the "link_mic" field has a decoder here, so other fields of a pushed Fsm are not
        // decoded by this manager.
        val fsm = FsmManager(dispatcher, mapOf("link_mic" to LinkMicFieldDecoder()))
        fsm.messageRepo = LatestStateRepo()
        fsm.roomId = "7005"
        val appLog = object : EventSink {
            override fun onEvent(event: String, extraValues: Bundle?) {}
        }
        // The session is released in tearDown after each test; the event sink ignores every event.
        session = ClassroomSession.getOrCreate(PlaybackStatusController(fsm), appLog)
        session.studentListener.competeMicListener = object : CompeteMicListener {
            override fun showCompeteMic(linkType: LinkType) { shown += linkType }
            override fun addCompeteMicUserConnecting(linkType: LinkType, user: OnMicUser) {}
            override fun addCompeteMicUserConnected(linkType: LinkType, user: OnMicUser) {}
            override fun removeCompeteMicUser(linkType: LinkType, user: OnMicUser) {}
            override fun dismissCompeteMic() {}
        }
    }

    @After
    fun tearDown() {
        session.release()
    }

    @Test
    fun linkMicOnFromTheFsmOpensTheCompeteMicWithItsTypeAndId() {
        // A video link-mic with id "mic-1", encoded as the data of a field whose status is
        // LinkMicOn.
        val data = LinkMicData.Builder().link_mic_id("mic-1").link_mic_type(LinkMicType.LinkMicTypeVideo).build()
        val fsm = Fsm.Builder().seq_id(1L).update_time_ms(1L)
            .link_mic(FsmField.Builder().status(FsmField.FieldStatus.LinkMicOn).seq_id(1L)
                .data(data.encode().toByteString()).build())
            .build()
        dispatcher.dispatch(ChannelMessage2().apply {
            msgType = "fsm"
            payload = fsm.encode()
        })
        // The message is handled asynchronously, so the test waits for the listener before
        // asserting.
        ClassroomTestEnv.waitFor { shown.isNotEmpty() }
        // LinkMicTypeVideo is shown as LinkType.AUDIO_VIDEO, and a one-element list means the
        // compete mic opened exactly once.
        assertEquals(listOf(LinkType.AUDIO_VIDEO), shown)
        assertEquals("mic-1", session.studentListener.linkMicIdLiveData.value)
    }
}
