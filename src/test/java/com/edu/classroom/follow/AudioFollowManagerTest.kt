/*
 * Drives AudioFollowManager through whole read-aloud rounds against the stub classroom and follow
 * servers. Each round pushes a page and follow FSM state to ClassroomApi, then feeds that same
 * state to the manager's dispatcher as an "fsm" channel message. The manager answers through a
 * FollowListener that records every state in order. The loud tone plays the microphone, and
 * waitFor turns the Robolectric main looper until an expected state or streamed audio shows up.
 * setUp must finish, up to adding the listener, before a test pushes any state.
 */
package com.edu.classroom.follow

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.follow.control.FollowListener
import com.edu.classroom.follow.decode.FollowFsmFieldDecoder
import com.edu.classroom.follow.state.FollowDisplay
import com.edu.classroom.follow.state.FollowIdState
import com.edu.classroom.follow.state.FollowState2
import com.edu.classroom.follow.state.FollowText
import com.edu.classroom.follow.state.FollowTip
import com.edu.classroom.follow.state.StopState
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.decoder.FsmMessageDecoder
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.repo.LatestStateRepo
import com.edu.classroom.page.decoder.PageFsmFieldDecoder
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.AuditInfoListener
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.RoomInfo
import edu.drariza.follow.FollowData
import edu.drariza.follow.FollowLevel
import edu.drariza.page.FollowPageInfo
import edu.drariza.page.PageData
import edu.drariza.page.WidgetData
import edu.drariza.common.RoomUserBaseInfo
import io.reactivex.Completable
import okio.ByteString.Companion.toByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import stubs.server.ClassroomApi
import stubs.server.FollowApi
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioFollowManagerTest {
    private val roomId = "7301"
    /**
     * The "fsm" key picks FsmMessageDecoder for messages of msgType "fsm", which is the type
     * teacherSetsFollow sends; the FsmManager built in setUp listens on this same dispatcher.
     */
    private val dispatcher = MessageDispatcher2(mapOf("fsm" to FsmMessageDecoder()))
    private lateinit var manager: AudioFollowManager
    /**
     * Keeps every state the listener receives, in arrival order. A copy-on-write list lets waitFor
     * iterate it on the test thread while appends may still be going on.
     */
    private val states = CopyOnWriteArrayList<FollowState2>()
    /**
     * Incremented before each push, so the first pushed state carries seq_id 2 and every later
     * push a larger one.
     */
    private var seq = 1L
    private val text = "The cat sat on the mat"

    /**
     * Only the five show calls are recorded; waveform, volume, permission and hide calls are
     * dropped, so the tests can observe only those five kinds of state.
     */
    private val listener = object : FollowListener {
        override fun showStart(followId: FollowIdState) { states.add(followId) }
        override fun showStop(stop: StopState) { states.add(stop) }
        override fun showDisplay(display: FollowDisplay) { states.add(display) }
        override fun showTip(tip: FollowTip) { states.add(tip) }
        override fun showText(text: FollowText) { states.add(text) }
        override fun setWaveform(waveform: DoubleArray) {}
        override fun setLowVolume(lowVolume: Boolean) {}
        override fun onNoRecordPermission() {}
        override fun hide() {}
    }

    @Before
    fun setUp() {
        ClassroomTestEnv.start()
        FollowApi.reset()
        FollowApi.putContent(roomId, "c1", text)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // ShadowAudioRecord holds its source provider statically, which is why tearDown clears it
        // after each test.
        readAloudWithALoudTone()
        val fsmManager = FsmManager(dispatcher, mapOf("page" to PageFsmFieldDecoder(), "follow" to FollowFsmFieldDecoder()))
        // The repo and room id are set on the FsmManager before it goes to AudioFollowManager.
        fsmManager.messageRepo = LatestStateRepo()
        fsmManager.roomId = roomId
        manager = AudioFollowManager(roomId, LiveInteractiveSceneProvider(), fsmManager, room())
        // This registry takes and drops playback listeners, so no playback events ever reach the
        // manager.
        manager.playStatusHandler = object : PlaybackListenerRegistry {
            override fun addListener(listener: PlaybackListener2) {}
            override fun removeListener(listener: PlaybackListener2) {}
        }
        // Added last, once the manager is fully set up; states are collected only from here on.
        manager.addListener(listener)
    }

    @After
    fun tearDown() {
        manager.removeListener(listener)
        ShadowAudioRecord.clearSource()
    }

    // The room the classroom's core graph hands the manager: only what it reads of it.
    private fun room() = object : RoomContext {
        override fun getRoomInfo(): LiveData<RoomInfo> = MutableLiveData()
        override fun getUserInfo(): LiveData<RoomUserBaseInfo> = MutableLiveData()
        override fun enterRoom(): Completable = Completable.complete()
        override fun leaveRoom(): Completable = Completable.complete()
        override fun resume() {}
        override fun pause() {}
        override fun addModule(module: AuditInfoListener) {}
        override fun addListener(listener: RoomListener) {}
        override fun addLifecycleObserver(controller: RoomController) {}
    }

    /** The teacher's side turns to the read-aloud page and sets the follow on or off. */
    private fun teacherSetsFollow(status: FsmField.FieldStatus, followId: String = "f1") {
        // Page p1 at version 1 whose follow widget names content c1, the content that setUp stored
        // with FollowApi.putContent.
        val page = PageData.Builder().page_id("p1").version(1)
            .widget_data(WidgetData.Builder().follow(listOf(FollowPageInfo.Builder().content_id("c1").build())).build())
            .build()
        // Only the follow id varies between calls; content c1 and start time 0 stay fixed.
        val follow = FollowData.Builder().ContentId("c1").FollowId(followId).follow_start_ms(0L).build()
        // The page field keeps status Unknown, so only the follow field carries the On or Off
        // switch.
        ClassroomApi.updateFsm(
            roomId,
            Fsm.Builder().seq_id(++seq)
                .page(FsmField.Builder().data(page.encode().toByteString()).status(FsmField.FieldStatus.FieldStatusUnknown).build())
                .follow(FsmField.Builder().data(follow.encode().toByteString()).status(status).build())
                .build()
        )
        // The FSM is read back from the stub server and encoded as the payload, so the manager
        // sees exactly the state the server now holds, not a separately built copy.
        dispatcher.dispatch(ChannelMessage2().apply {
            msgType = "fsm"
            payload = ClassroomApi.room(this@AudioFollowManagerTest.roomId).fsm.encode()
        })
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition()) {
            // Each round moves the main looper's clock on by 50 ms and runs what is due, then
            // sleeps 20 ms of real time so other threads, such as the tone source that sleeps
            // while it reads, can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The 10 s deadline is wall-clock time; on timeout the error message lists every state
            // recorded so far.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out, states: $states")
            Thread.sleep(20)
        }
    }

    @Test
    fun theStudentReadsAloudAndTheLevelComesBackFromTheServer() {
        teacherSetsFollow(FsmField.FieldStatus.FollowOn)
        waitFor { states.any { it is FollowTip } }
        // Once a tip is shown, a FollowText carrying the content stored for c1 must already be
        // among the states.
        assertEquals(text, (states.first { it is FollowText } as FollowText).content)

        // the countdown ends: the recording starts and its audio streams to the server
        manager.start()
        // Waits until one of the stub server's audio buffers reaches a size of 16000, so some
        // recorded tone has really been streamed before the follow is switched off.
        waitFor { FollowApi.audio.values.any { it.size() >= 16000 } }
        assertTrue(states.any { it is FollowIdState && it.followId == "f1" })

        teacherSetsFollow(FsmField.FieldStatus.FollowOff)
        waitFor { states.last() is StopState }
        // FollowDisplay is used as a single object value here, so contains checks for that very
        // object.
        assertTrue(states.contains(FollowDisplay))
        assertEquals(FollowLevel.Excellent, (states.last() as StopState).level)
        // The stub server keeps the result under room id, user id and content id; for the loud
        // tone it must hold the same level the StopState showed.
        assertEquals(FollowLevel.Excellent, FollowApi.records[Triple(roomId, ClassroomTestEnv.USER_ID, "c1")]?.last_level)
    }

    @Test
    fun aStudentWhoAlreadyReadSeesTheirLevelWithoutRecording() {
        teacherSetsFollow(FsmField.FieldStatus.FollowOn)
        waitFor { states.any { it is FollowTip } }
        manager.start()
        waitFor { FollowApi.audio.values.any { it.size() >= 16000 } }
        teacherSetsFollow(FsmField.FieldStatus.FollowOff)
        waitFor { states.last() is StopState }

        // the lesson is entered again: the stored level shows at once
        manager.removeListener(listener)
        // The listener is taken off before clearing and put back after, so no state from the first
        // round lands in the cleared list.
        states.clear()
        manager.addListener(listener)
        // The same follow f1 on the same content c1 is switched on again.
        teacherSetsFollow(FsmField.FieldStatus.FollowOn)
        waitFor { states.any { it is StopState } }
        assertEquals(FollowLevel.Excellent, (states.first { it is StopState } as StopState).level)
        // A FollowIdState would mean a recording had started; its absence shows the stored level
        // was shown without recording.
        assertTrue(states.none { it is FollowIdState })
    }

    @Test
    fun aFollowEndedBeforeItsRecordingStartsIsNotJudgedOnTheLastRecording() {
        teacherSetsFollow(FsmField.FieldStatus.FollowOn)
        waitFor { states.any { it is FollowTip } }
        manager.start()
        waitFor { FollowApi.audio.values.any { it.size() >= 16000 } }
        teacherSetsFollow(FsmField.FieldStatus.FollowOff)
        waitFor { states.last() is StopState }

        // the next follow ends before its recording has started
        states.clear()
        // A new follow id f2 on the same content c1 as the finished f1.
        teacherSetsFollow(FsmField.FieldStatus.FollowOn, "f2")
        waitFor { states.any { it is FollowTip } }
        manager.start()
        // The follow is switched off at once after start, without waiting for any audio to reach
        // the server.
        teacherSetsFollow(FsmField.FieldStatus.FollowOff, "f2")
        waitFor { states.last() is StopState }
        assertEquals(FollowLevel.UnknownLevel, (states.last() as StopState).level)
        // The stored record still names f1, so the unrecorded f2 left the earlier result in place.
        assertEquals("f1", FollowApi.records[Triple(roomId, ClassroomTestEnv.USER_ID, "c1")]?.last_follow_id)
    }
}
