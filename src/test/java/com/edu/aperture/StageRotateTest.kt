/*
 * Tests RotateApertureManager on the "stage" FSM field. Encoded Stage messages go through the
 * dispatcher, FsmManager and StageFsmFieldDecoder into the manager. The manager reports each round
 * to a UserRotateListener. It also tells the RtcEngine which users' streams to mute. A fake engine
 * records every setStreamMuted call in videoMuted. A fake UserInfoSource hands out one
 * UserSessionState per key, created on demand in sessions. setUp registers the listener before
 * onEnterStage. The test checks that on-stage users come in serial order, that only they are
 * unmuted, and that their nickname is published. It also checks what happens to a user who leaves.
 */
package com.edu.aperture

import android.app.Application
import android.view.TextureView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.aperture.fsm.StageFsmFieldDecoder
import com.edu.classroom.MessageMergeManager
import com.edu.classroom.UserRotateListener
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.compat.oner.ClassroomOnerDefines
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.decoder.FsmMessageDecoder
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.repo.LatestStateRepo
import com.edu.classroom.rtc.api.ClassroomOnerStrategy
import com.edu.classroom.rtc.api.RtcEngine
import com.edu.classroom.rtc.api.RtcEventListener
import com.edu.classroom.rtc.api.RtcRoomListener
import com.edu.classroom.rtc.api.RtcViewModel
import com.edu.classroom.rtc.api.UserStream
import com.edu.classroom.rtc.api.entity.ClientRole
import com.edu.classroom.user.api.UserInfoSource
import com.edu.classroom.user.api.UserSessionState
import com.edu.classroom.user.api.UserStateStore
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.RtcConfRule
import edu.drariza.common.RtcEquipment
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserMicrophoneState
import edu.drariza.common.UserStageStatus
import edu.drariza.room.GetUserInfoResponse
import edu.drariza.stage.Stage
import edu.drariza.stage.UserStageInfo
import edu.drariza.student.list.StudentListChannelData
import io.reactivex.Single
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StageRotateTest {
    private val dispatcher = MessageDispatcher2(mapOf("fsm" to FsmMessageDecoder()))
    /**
     * One entry per round passed to the listener; tests wait on its size to know a round has
     * arrived.
     */
    private val rounds = mutableListOf<List<UserRotateListener.UserRotateStageInfo>>()
    /** room:uid -> video muted, as the engine was told */
    private val videoMuted = hashMapOf<String, Boolean>()
    /**
     * Session states by the key passed to getMessageChannel; the test reads sessions["a"], so the
     * manager asks with user ids.
     */
    private val sessions = hashMapOf<String, UserSessionState>()
    private lateinit var manager: RotateApertureManager

    private val engine = object : RtcEngine {
        override fun getRemoteStreams(roomId: String): Map<String, UserStream> = emptyMap()
        override fun getAllRemoteStreams(): Map<String, Map<String, UserStream>> = emptyMap()
        override fun setRoomListener(listener: RtcRoomListener) {}
        override fun setEventListener(listener: RtcEventListener) {}
        override fun getEquipmentRules(): LiveData<Map<RtcEquipment, RtcConfRule>> = MutableLiveData()
        override fun getPreviewView(): TextureView = throw UnsupportedOperationException()
        override fun startPreview() {}
        override fun getStream(userId: String): RtcViewModel = RtcViewModel(userId)
        override fun setMirrorMode(mode: ClassroomOnerDefines.MirrorMode) {}
        override fun isConnected() = true
        override fun startPublish() {}
        override fun stopPublish() {}
        override fun getStreamIds(): LiveData<Set<String>> = MutableLiveData()
        // Keyed "reason:userId"; the assertions read keys such as "room-9:a", so the reason the
        // manager passes is the room id.
        override fun setStreamMuted(reason: String, userId: String, muted: Boolean) {
            videoMuted["$reason:$userId"] = muted
        }
        override fun getClientRoles(): LiveData<Map<String, ClientRole>> = MutableLiveData()
        override fun setClientRole(reason: String, role: ClientRole) {}
        override fun isAudioEnabled() = false
        override fun setAudioEnabled(enabled: Boolean) {}
        override fun setVideoEnabled(enabled: Boolean) {}
        override fun setAudioProfile(profile: Int) {}
        override fun setVideoDimensions(width: Int, height: Int) {}
        override fun setVideoBitrate(frameRate: Int, bitrate: Int) {}
        override fun setVideoResolution(frameRate: Int, dimensionWidth: Int, dimensionHeight: Int, bitrate: Int, strategy: ClassroomOnerStrategy?) {}
        override fun setStreamPaused(reason: String, streamId: String, paused: Boolean) {}
    }

    private val users = object : UserInfoSource {
        override val userStateLiveData: LiveData<UserStateStore> = MutableLiveData()
        // Any read of userState throws and fails the test.
        override val userState: UserStateStore get() = throw UnsupportedOperationException()
        // getOrPut creates a session state on the first request for a key and returns the same
        // object afterwards.
        override fun getMessageChannel(roomId: String) = sessions.getOrPut(roomId) { UserSessionState(roomId) }
        override fun queryUserInfo(userIds: List<String>): Single<GetUserInfoResponse?>? = null
        override fun updateUserState(microphoneState: UserMicrophoneState?, cameraState: UserCameraState?) {}
        override fun updateStudentList(data: StudentListChannelData?) {}
        override fun muteVideo(mute: Boolean, callback: ((Boolean) -> Unit)?) {}
    }

    @Before
    fun setUp() {
        // The environment is given the same "room-9" that fsm.roomId gets below.
        ClassroomTestEnv.start().primaryText = "room-9"
        val fsm = FsmManager(dispatcher, mapOf("stage" to StageFsmFieldDecoder()))
        fsm.messageRepo = LatestStateRepo()
        fsm.roomId = "room-9"
        // The aperture provider and the merge manager share the one fake engine, so mute calls
        // from either end up in videoMuted.
        manager = RotateApertureManager(fsm, ApertureProviderImpl(engine, users), users, MessageMergeManager(engine))
        manager.setUserRotateListener(object : UserRotateListener {
            override fun onUserRotateStageChanged(usersRotateInfo: List<UserRotateListener.UserRotateStageInfo>) {
                rounds += usersRotateInfo
            }
        })
        // Runs after the listener is set, so the first round delivered below is recorded.
        manager.onEnterStage()
    }

    /**
     * Names follow "name-<id>", which the nickname check below expects; audio and video pulling
     * are both on.
     */
    private fun user(id: String, serial: Int, status: UserStageStatus) = UserStageInfo.Builder()
        .user_id(id).user_name("name-$id").serial_number(serial).status(status)
        .student_pull_audio(true).student_pull_video(true).build()

    /**
     * seq is used as the Fsm's seq_id and update time and as the field's seq_id; the test delivers
     * 1 and then 2.
     */
    private fun deliverStage(seq: Long, vararg onStage: UserStageInfo) {
        val stage = Stage.Builder().seq_id(seq).users(onStage.toList()).build()
        val fsm = Fsm.Builder().seq_id(seq).update_time_ms(seq)
            .stage(FsmField.Builder().status(FsmField.FieldStatus.FieldStatusUnknown).seq_id(seq)
                .data(stage.encode().toByteString()).build())
            .build()
        dispatcher.dispatch(ChannelMessage2().apply {
            msgType = "fsm"
            payload = fsm.encode()
        })
    }

    @Test
    fun stageRoundsOrderUsersBySerialAndPullOnlyThoseOnStage() {
        // a has serial 2 and b has serial 1, both on the top stage; c has serial 3 but is off
        // stage.
        deliverStage(1L, user("a", 2, UserStageStatus.UserStageStatusOnTopStage),
            user("b", 1, UserStageStatus.UserStageStatusOnTopStage),
            user("c", 3, UserStageStatus.UserStageStatusOffStage))
        ClassroomTestEnv.waitFor { rounds.size == 1 }
        // The order is by serial number, so b (1) comes before a (2), and off-stage c is left out.
        assertEquals(listOf("b", "a"), rounds[0].map { it.uid })
        // false means the engine was told a's stream is not muted.
        assertEquals(false, videoMuted["room-9:a"])
        // c was never passed to the engine at all.
        assertNull(videoMuted["room-9:c"])
        // The nickname reaches a's session state asynchronously, under the "name-a" built by
        // user().
        ClassroomTestEnv.waitFor { sessions["a"]?.nicknameLiveData?.value == "name-a" }

        // a leaves the stage: the round still lists a, without current info, and stops its video
        deliverStage(2L, user("b", 1, UserStageStatus.UserStageStatusOnTopStage))
        ClassroomTestEnv.waitFor { rounds.size == 2 }
        // The second round still keeps a in the second place it had in the first round.
        assertEquals(listOf("b", "a"), rounds[1].map { it.uid })
        assertNull(rounds[1][1].curUserInfo)
        assertEquals(true, videoMuted["room-9:a"])
    }
}
