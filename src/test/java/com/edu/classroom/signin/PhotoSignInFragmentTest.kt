/*
 * Hosts PhotoSignInFragment in a Robolectric activity and plays a group-photo sign-in end to end.
 * The activity injects a stub RtcEngine, a no-op event sink and a LiveSignInViewModel over a
 * LiveSignIn built on a ToolsRoom. The stub server reports a photo sign-in for the room, and the
 * teacher's SignOn goes into its fsm. The test then checks that the panel appears with the
 * engine's preview in the camera container. Three shutter clicks, each followed by a second of
 * main-looper time, submit the photo. Last, it checks the submitted request, that the panel hides
 * again and that publishing is back on.
 */
package com.edu.classroom.signin

import android.Manifest
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.GestureHub
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.compat.oner.ClassroomOnerDefines
import com.edu.classroom.room.AuditInfoListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.decoder.RoomStatusFieldDecoder
import com.edu.classroom.rtc.api.ClassroomOnerStrategy
import com.edu.classroom.rtc.api.RtcEngine
import com.edu.classroom.rtc.api.RtcEventListener
import com.edu.classroom.rtc.api.RtcRoomListener
import com.edu.classroom.rtc.api.RtcViewModel
import com.edu.classroom.rtc.api.UserStream
import com.edu.classroom.rtc.api.entity.ClientRole
import com.edu.classroom.signin.codec.SignFsmDecoder
import com.edu.classroom.signin.injection.PhotoSignInInjector
import com.edu.classroom.signin.repository.SignRepositoryImpl
import com.edu.classroom.signin.ui.PhotoSignInFragment
import com.edu.classroom.signin.ui.PhotoSignInFragmentMembers
import com.edu.classroom.signin.viewmodel.LiveSignInViewModel
import com.edu.classroom.tools.ToolsRoom
import com.edu.daliai.middle.R
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import edu.drariza.common.RtcConfRule
import edu.drariza.common.RtcEquipment
import edu.drariza.signin.SignType
import io.reactivex.Completable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import stubs.server.InteractionApi
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoSignInFragmentTest {
    /** Stands where the live mini-group screen hosts the photo sign-in and injects it. */
    class Host : FragmentActivity(), PhotoSignInInjector {
        /**
         * These lateinit fields are read by inject, so the test sets them before it commits the
         * fragment.
         */
        lateinit var manager: LiveSignIn
        lateinit var roomId: String
        lateinit var engine: RtcEngine

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The container id android.R.id.content + 1 is the one the test passes to the fragment
            // transaction.
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }

        override fun inject(fragment: PhotoSignInFragment) {
            val sink = object : EventSink {
                override fun onEvent(event: String, extraValues: Bundle?) {}
            }
            // Values are pushed in through the PhotoSignInFragmentMembers helpers rather than
            // being assigned to the fragment directly.
            PhotoSignInFragmentMembers.injectRoomId(fragment, roomId)
            PhotoSignInFragmentMembers.injectRtcManager(fragment, engine)
            PhotoSignInFragmentMembers.injectAppLog(fragment, sink)
            PhotoSignInFragmentMembers.injectGestureDetectHelper(fragment, GestureHub())
            // The dagger.Lazy builds the view model from this host's manager, the Room stub,
            // roomId and the sink, so the view model shares the test's LiveSignIn.
            PhotoSignInFragmentMembers.injectViewModelFactory(
                fragment, ViewModelFactory(dagger.Lazy { LiveSignInViewModel(manager, Room, roomId, sink) })
            )
        }
    }

    /**
     * A RoomContext with no room or user data: both LiveData stay without a value, entering and
     * leaving complete at once, and listeners are ignored.
     */
    private object Room : RoomContext {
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

    /** The camera: its preview is shown while signing and publishing stops until the sign-in is done. */
    private var publishing = false
    private val engine = object : RtcEngine {
        // A single TextureView instance is returned by getPreviewView, so the test can check by
        // identity that this exact view went into the camera container.
        val preview = TextureView(RuntimeEnvironment.getApplication())
        override fun getRemoteStreams(roomId: String): Map<String, UserStream> = emptyMap()
        override fun getAllRemoteStreams(): Map<String, Map<String, UserStream>> = emptyMap()
        override fun setRoomListener(listener: RtcRoomListener) {}
        override fun setEventListener(listener: RtcEventListener) {}
        override fun getEquipmentRules(): LiveData<Map<RtcEquipment, RtcConfRule>> = MutableLiveData()
        override fun getPreviewView(): TextureView = preview
        override fun startPreview() {}
        override fun getStream(userId: String): RtcViewModel = RtcViewModel(userId)
        override fun setMirrorMode(mode: ClassroomOnerDefines.MirrorMode) {}
        override fun isConnected() = true
        override fun startPublish() { publishing = true }
        override fun stopPublish() { publishing = false }
        override fun getStreamIds(): LiveData<Set<String>> = MutableLiveData()
        override fun setStreamMuted(reason: String, userId: String, muted: Boolean) {}
        override fun getClientRoles(): LiveData<Map<String, ClientRole>> = MutableLiveData()
        override fun setClientRole(reason: String, role: ClientRole) {}
        override fun isAudioEnabled() = true
        override fun setAudioEnabled(enabled: Boolean) {}
        override fun setVideoEnabled(enabled: Boolean) {}
        override fun setAudioProfile(profile: Int) {}
        override fun setVideoDimensions(width: Int, height: Int) {}
        override fun setVideoBitrate(frameRate: Int, bitrate: Int) {}
        override fun setVideoResolution(frameRate: Int, dimensionWidth: Int, dimensionHeight: Int, bitrate: Int, strategy: ClassroomOnerStrategy?) {}
        override fun setStreamPaused(reason: String, streamId: String, paused: Boolean) {}
    }

    /**
     * A fresh ToolsRoom "7114" is entered for each test instance, with decoders for the "sign" and
     * "room" fsm fields; tearDown leaves it.
     */
    private val toolsRoom = ToolsRoom("7114", emptyMap(), mapOf("sign" to SignFsmDecoder(), "room" to RoomStatusFieldDecoder())).enter()

    @After
    fun tearDown() {
        toolsRoom.leave()
        // Clears the stub server's sign-in records and sign types so the next test starts empty.
        InteractionApi.reset()
    }

    @Test
    fun aPhotoSignInOpensTheCameraAndThePhotoTakenReachesTheServer() {
        // The reset comes before setting the sign type, since a reset would otherwise wipe the
        // photo type just set.
        InteractionApi.reset()
        InteractionApi.signTypes[toolsRoom.roomId] = SignType.SignGroupPhoto
        // The camera permission is granted on the application's shadow before the fragment is
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // setup() takes the activity through create, start and resume; the injected fields are
        // assigned afterwards but before the fragment is added.
        val host = Robolectric.buildActivity(Host::class.java).setup().get().also {
            it.manager = LiveSignIn(toolsRoom.roomId, SignRepositoryImpl(), toolsRoom.fsm, toolsRoom.dispatcher)
            it.roomId = toolsRoom.roomId
            it.engine = engine
        }
        val fragment = PhotoSignInFragment()
        // commitNow attaches the fragment synchronously, so requireView works right after it.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()
        val view = fragment.requireView()
        val layout = view.findViewById<View>(R.id.photoSignLayout)
        // Until a sign-in is opened, the photo panel stays hidden.
        assertEquals(View.GONE, layout.visibility)

        // the teacher opens the sign-in; the room's sign-in is by photo
        ClassroomApi.updateFsm(
            toolsRoom.roomId,
            Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L)
                .sign(FsmField.Builder().status(FsmField.FieldStatus.SignOn).build()).build()
        )
        // Waits for the fsm with SignOn during teaching to reach the fragment and show the panel.
        ClassroomTestEnv.waitFor { layout.visibility == View.VISIBLE }
        // the camera's preview shows
        assertEquals(engine.preview, view.findViewById<FrameLayout>(R.id.camera_container).getChildAt(0))

        // open the shutter, take the photo, use it
        val button = view.findViewById<View>(R.id.camera_btn)
        // Each click is followed by one second of main-looper time, so work the click posted with
        // a delay has run before the next click.
        repeat(3) {
            button.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }

        // Stub sign-ins are keyed by the (room id, user id) pair.
        ClassroomTestEnv.waitFor { InteractionApi.signIns[toolsRoom.roomId to ClassroomTestEnv.USER_ID] != null }
        val submitted = InteractionApi.signIns[toolsRoom.roomId to ClassroomTestEnv.USER_ID]!!
        assertEquals(SignType.SignGroupPhoto, submitted.sign_type)
        // The request must carry the photo's bytes, not an empty image.
        assertTrue(submitted.img_data!!.size > 0)
        // signed in with no coins to show: the panel goes and the camera publishes again
        ClassroomTestEnv.waitFor { layout.visibility == View.GONE }
        // The stub's startPublish was called again after the sign-in finished.
        assertTrue(publishing)
    }
}
