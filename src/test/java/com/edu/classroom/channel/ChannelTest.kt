/*
 * Tests the short-poll channel end to end against ClassroomApi. setUp starts ChannelManagerAgent
 * on the room's poll URL with a protobuf decoder and a listener that records each message and
 * hands it to a MessageDispatcher2 with an fsm decoder. FSM updates written to the server must
 * reach dispatcher subscribers in arrival order, even when the first decode is slower, and each
 * must arrive only once across polls. Live messages are acked in groups of thirty, and with
 * tertiaryText "playback" none are acked.
 */
package com.edu.classroom.channel

import android.app.Application
import com.edu.classroom.channel.decoder.ProtobufDecoder
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.channel.monitor.ChannelQualityMonitor
import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.MessageListener
import com.edu.classroom.message.decoder.FsmMessageDecoder
import edu.drariza.common.Fsm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChannelTest {
    private val roomId = "7001"
    private val dispatcher = MessageDispatcher2(mapOf("fsm" to FsmMessageDecoder()))
    /**
     * Holds every message the channel delivered, in arrival order, before any decoding.
     */
    private val received = CopyOnWriteArrayList<ChannelMessage2>()
    private val listener = object : ChannelListener {
        override fun onConnectStateChanged(state: Int) {}

        override fun onMessageReceived(message: ChannelMessage2) {
            received.add(message)
            // Each message is recorded before it is dispatched, so received can be ahead of what
            // subscribers have seen.
            dispatcher.dispatch(message)
        }
    }

    @Before
    fun setUp() {
        val config = ClassroomTestEnv.start()
        config.primaryText = roomId
        // "live" is the mode in which acks go out; the playback test switches this to "playback".
        config.tertiaryText = "live"
        ChannelManagerAgent.init(RuntimeEnvironment.getApplication() as Application)
        ChannelManagerAgent.addListener(listener)
        ChannelManagerAgent.startChannel(
            ChannelRequestInfo.Builder.create()
                .shortPollUrl(ClassroomTestEnv.baseUrl + ClassroomApi.POLL_PATH + roomId)
                .decoder(ProtobufDecoder())
                .build()
        )
    }

    @After
    fun tearDown() {
        ChannelManagerAgent.removeListener(listener)
        ChannelManagerAgent.stopChannel()
        dispatcher.release()
        // The acks still pending go out now, so the next test starts from none
        ChannelQualityMonitor.sendChannelQualityLog()
        // There is no signal that the flushed log has been sent, so a fixed pause gives it time.
        Thread.sleep(300)
    }

    @Test
    fun fsmPushedByTheServerReachesTheDispatcherListeners() {
        val states = CopyOnWriteArrayList<Fsm.RoomStatus>()
        dispatcher.subscribe("fsm", object : MessageListener<Fsm> {
            override fun onMessage(t: Fsm?) {
                t?.room_status?.let { states.add(it) }
            }
        })
        // seq_id 2 is the first update the test writes to this room.
        ClassroomApi.updateFsm(roomId, Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L).build())

        ClassroomTestEnv.waitFor { states.isNotEmpty() }
        assertEquals(listOf(Fsm.RoomStatus.DuringTeaching), states)
    }

    @Test
    fun listenersGetTheMessagesInTheOrderTheyCameWhicheverDecodeEndsFirst() {
        val seqs = CopyOnWriteArrayList<Long>()
        // The first message takes longest to decode
        dispatcher.registerDecoder("fsm", object : MessageDecoder<Fsm> {
            override fun decode(message: ChannelMessage2): Fsm? =
                FsmMessageDecoder().decode(message)?.also { if (it.seq_id == 2L) Thread.sleep(300) }
        })
        dispatcher.subscribe("fsm", object : MessageListener<Fsm> {
            override fun onMessage(t: Fsm?) {
                t?.seq_id?.let { seqs.add(it) }
            }
        })
        ClassroomApi.updateFsm(roomId, Fsm.Builder().seq_id(2L).build())
        ClassroomApi.updateFsm(roomId, Fsm.Builder().seq_id(3L).build())

        ClassroomTestEnv.waitFor { seqs.size == 2 }
        // Despite the slower decode, seq 2 must reach the listener before seq 3.
        assertEquals(listOf(2L, 3L), seqs)
    }

    @Test
    fun eachMessageIsHandedOnOnceAcrossPolls() {
        ClassroomApi.updateFsm(roomId, Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L).build())
        ClassroomApi.updateFsm(roomId, Fsm.Builder().room_status(Fsm.RoomStatus.AfterTeaching).seq_id(3L).build())

        ClassroomTestEnv.waitFor { received.size >= 2 }
        // After both have arrived, a 500 ms pause lets further polls run, so a redelivery would
        // show as a third message.
        Thread.sleep(500)
        assertEquals(2, received.size)
    }

    @Test
    fun syncedMessagesAreAckedInBatchesOfThirty() {
        repeat(29) { ClassroomApi.updateFsm(roomId, Fsm.Builder().seq_id(10L + it).build()) }
        ClassroomTestEnv.waitFor { received.size >= 29 }
        // Waits until all 29 are processed, so the empty ack list below is not just an early read.
        ClassroomTestEnv.waitFor { dispatcherDone(29) }
        // With 29 messages, one short of a batch, no ack has gone out yet.
        assertTrue(ClassroomApi.acks.isEmpty())

        ClassroomApi.updateFsm(roomId, Fsm.Builder().seq_id(40L).build())
        // The thirtieth message completes the batch, and all 30 are acked together.
        ClassroomTestEnv.waitFor { ClassroomApi.acks.size == 30 }
        // Both sides are sorted because only the set of acked ids is checked, not their order.
        assertEquals(received.map { it.msgId.toString() }.sorted(), ClassroomApi.acks.map { it.msg_id as String }.sorted())
    }

    @Test
    fun playbackMessagesAreNeverAcked() {
        ClassroomTestEnv.start().tertiaryText = "playback"
        // Thirty messages would fill a live batch, but playback must still send none.
        repeat(30) { ClassroomApi.updateFsm(roomId, Fsm.Builder().seq_id(10L + it).build()) }
        ClassroomTestEnv.waitFor { dispatcherDone(30) }
        // The flush forces out anything pending, and the pause lets it arrive before the check.
        ChannelQualityMonitor.sendChannelQualityLog()
        Thread.sleep(300)
        assertTrue(ClassroomApi.acks.isEmpty())
    }

    /**
     * True once at least count messages have arrived and the first count of them all carry an
     * fsmSeqId above zero.
     */
    private fun dispatcherDone(count: Int) = received.size >= count && received.take(count).all { it.fsmSeqId > 0 }
}
