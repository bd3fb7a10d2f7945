/*
 * Runs the RTC stream manager of a live student against a second engine instance that plays the
 * teacher in the same room. Each test enters the room through the enter repository and hands the
 * room info to the manager. It then watches the manager's LiveData, stream ids, client roles and
 * per-stream views, and a room listener for removed streams. One test wraps the manager to record
 * each setStreamPaused call and puts a stream store in front of it to check that the teacher's
 * video is asked for. Teardown releases the manager, takes the teacher out and calls
 * OnerEngine.destroy.
 */
package com.edu.classroom.rtc

import android.Manifest
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.aperture.ApertureStreamManager
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.rtc.api.RtcRoomListener
import com.edu.classroom.rtc.api.UserStream
import com.edu.classroom.rtc.api.entity.ClientRole
import com.edu.classroom.rtc.manager.RtcStreamManager
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.room.repo.RoomEnterRepo
import com.edu.classroom.user.api.UserInfoSource
import com.edu.classroom.user.api.UserSessionState
import com.edu.classroom.user.api.UserStateStore
import com.ss.video.rtc.oner.OnerEngine
import com.ss.video.rtc.oner.handler.OnerEngineHandler
import edu.drariza.common.ClientType
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserMicrophoneState
import edu.drariza.room.GetUserInfoResponse
import edu.drariza.student.list.StudentListChannelData
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RtcStreamManagerTest {
    private val roomId = "8101"
    /**
     * The fake user source hands this store to the manager; the first test sets its microphone
     * state before the manager is built.
     */
    private val userState = UserStateStore()
    private var manager: RtcStreamManager? = null
    private var teacher: OnerEngine? = null

    /** room:uid -> video paused, as the store told the engine */
    private val paused = mutableMapOf<String, Boolean>()

    /**
     * Reads user state from the test's store; getMessageChannel throws, so any call to it fails
     * the test, and queryUserInfo answers null.
     */
    private val users = object : UserInfoSource {
        override val userStateLiveData: LiveData<UserStateStore> = MutableLiveData(userState)
        override val userState: UserStateStore get() = this@RtcStreamManagerTest.userState
        override fun getMessageChannel(roomId: String): UserSessionState = throw UnsupportedOperationException()
        override fun queryUserInfo(userIds: List<String>): Single<GetUserInfoResponse?>? = null
        override fun updateUserState(microphoneState: UserMicrophoneState?, cameraState: UserCameraState?) {}
        override fun updateStudentList(data: StudentListChannelData?) {}
        override fun muteVideo(mute: Boolean, callback: ((Boolean) -> Unit)?) {}
    }

    @Before
    fun setUp() {
        // Starts the test environment and sets primaryText to the room id before any test creates
        // an engine.
        ClassroomTestEnv.start().primaryText = roomId
        val app = RuntimeEnvironment.getApplication() as Application
        // Grants the recording and audio-settings permissions to the application ahead of any
        // engine.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
    }

    @After
    fun tearDown() {
        // The student's manager releases first, then the teacher leaves its channel, and only then
        // are the engines destroyed.
        manager?.releaseResources()
        teacher?.leaveChannel()
        OnerEngine.destroy()
    }

    @Test
    fun entersTheRoomPublishesAndHandsARemoteStreamToTheStore() {
        // The teacher's device is in the RTC room already.
        ClassroomApi.room(roomId).teacherId = "teacher-1"
        // The teacher's engine is configured for the same room as user teacher-1 and joins before
        // the student enters.
        teacher = OnerEngine.create(RuntimeEnvironment.getApplication(), "classroom", object : OnerEngineHandler() {}, null)
            .apply {
                configureEngine("classroom", roomId, "teacher-1")
                joinChannel("token")
            }
        // Push enabled, microphone open and authorised: the assertions below expect the
        // broadcaster role and enabled audio from this state.
        userState.microphoneState = UserMicrophoneState.Builder()
            .enable_push_audio(true).microphone_open(true).has_auth(true).build()

        // Records each pause request under mode:uid and then calls super, so the engine still gets
        // it; the assertions key it by the room id, so mode carries the room id in these calls.
        val manager = object : RtcStreamManager(roomId, ClientType.ClientTypeStudentNormal, users) {
            override fun setStreamPaused(mode: String, uid: String, paused: Boolean) {
                this@RtcStreamManagerTest.paused["$mode:$uid"] = paused
                super.setStreamPaused(mode, uid, paused)
            }
        }.also { manager = it }
        // The store sits in front of the manager and asks for both the teacher's audio and video.
        val store = ApertureStreamManager(manager)
        store.addUserStream(roomId, UserStream("teacher-1", pullAudio = true, pullVideo = true))
        // Calls made while adding the stream, before the room is entered, are dropped, so only
        // those after entry count.
        paused.clear()

        val room = RoomEnterRepo(ClassroomConfig2.instance.networkService, "test")
            .enterRoom(roomId, ClientType.ClientTypeStudentNormal).blockingGet() as LiveRoomInfo
        manager.onEnterRoom(room)

        // Joined: the engine reports the student's own uid, and the mic's auth made it a publishing broadcaster.
        ClassroomTestEnv.waitFor { manager.getStreamIds().value?.contains(ClassroomTestEnv.USER_ID) == true }
        assertEquals(ClientRole.CLIENT_ROLE_BROADCASTER, manager.getClientRoles().value?.get(roomId))
        assertTrue(manager.isAudioEnabled())

        // The teacher's stream reached the store, which asked for its video as its list says.
        ClassroomTestEnv.waitFor { paused.containsKey("$roomId:teacher-1") }
        // false means the video is not paused, matching pullVideo = true for the teacher.
        assertEquals(false, paused["$roomId:teacher-1"])
        assertTrue(manager.getStreamIds().value!!.contains("teacher-1"))
    }

    @Test
    fun aRemoteUserLeavingTakesItsStreamAway() {
        teacher = OnerEngine.create(RuntimeEnvironment.getApplication(), "classroom", object : OnerEngineHandler() {}, null)
            .apply {
                configureEngine("classroom", roomId, "teacher-1")
                joinChannel("token")
            }
        val removed = mutableListOf<String>()
        // The plain manager, without the recording wrapper.
        val manager = RtcStreamManager(roomId, ClientType.ClientTypeStudentNormal, users).also { manager = it }
        manager.setRoomListener(object : RtcRoomListener {
            override fun onRoomConnected() {}
            override fun onRoomDisconnected() {}
            override fun onStreamUpdated(roomId: String, streamId: String) {}
            override fun onStreamRemoved(roomId: String, streamId: String) {
                removed.add("$roomId:$streamId")
            }
        })
        val room = RoomEnterRepo(ClassroomConfig2.instance.networkService, "test")
            .enterRoom(roomId, ClientType.ClientTypeStudentNormal).blockingGet() as LiveRoomInfo
        manager.onEnterRoom(room)
        // The teacher's stream must be known before the teacher leaves, so the removal is the
        // thing the listener hears.
        ClassroomTestEnv.waitFor { manager.getStreamIds().value?.contains("teacher-1") == true }

        teacher!!.leaveChannel()
        ClassroomTestEnv.waitFor { removed.isNotEmpty() }
        // Exactly one removal, for the teacher in this room, and the stream ids no longer hold it.
        assertEquals(listOf("$roomId:teacher-1"), removed)
        assertFalse(manager.getStreamIds().value!!.contains("teacher-1"))
    }

    @Test
    fun theTeachersVideoViewComesOnceTheTeachersEngineJoins() {
        val manager = RtcStreamManager(roomId, ClientType.ClientTypeStudentNormal, users).also { manager = it }
        val room = RoomEnterRepo(ClassroomConfig2.instance.networkService, "test")
            .enterRoom(roomId, ClientType.ClientTypeStudentNormal).blockingGet() as LiveRoomInfo
        manager.onEnterRoom(room)
        // Here the student joins first; waiting for its own uid makes sure the teacher's engine
        // joins only after.
        ClassroomTestEnv.waitFor { manager.getStreamIds().value?.contains(ClassroomTestEnv.USER_ID) == true }

        teacher = OnerEngine.create(RuntimeEnvironment.getApplication(), "classroom", object : OnerEngineHandler() {}, null)
            .apply {
                configureEngine("classroom", roomId, "teacher-1")
                joinChannel("token")
            }
        // The teacher's first frame gives the teacher's stream its view.
        ClassroomTestEnv.waitFor { manager.getStream("teacher-1").getViewLiveData().value != null }
    }
}
