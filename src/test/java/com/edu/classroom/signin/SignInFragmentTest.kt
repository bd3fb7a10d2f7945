/*
 * Hosts LiveSignInFragment in a Robolectric activity and checks a normal sign-in from the
 * teacher's open to the student's submit. The host sets the fragment's fields directly: room id, a
 * GestureHub, and a factory for a LiveSignInViewModel over the test's LiveSignIn and a stub
 * RoomContext. A SignOn during teaching on the stub server makes the card's sign-in button appear.
 * The test then restamps the process-wide ClickDebouncer and lets a second of main-looper time
 * pass, so the tap is accepted. It waits for the request on InteractionApi and for the card to
 * empty out.
 */
package com.edu.classroom.signin

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.room.AuditInfoListener
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.GestureHub
import com.edu.classroom.base.ui.utils.ClickDebouncer
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.decoder.RoomStatusFieldDecoder
import com.edu.classroom.signin.codec.SignFsmDecoder
import com.edu.classroom.signin.injection.LiveSignInInjector
import com.edu.classroom.signin.repository.SignRepositoryImpl
import com.edu.classroom.signin.ui.LiveSignInFragment
import com.edu.classroom.signin.viewmodel.LiveSignInViewModel
import com.edu.classroom.tools.ToolsRoom
import com.edu.daliai.middle.R
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import io.reactivex.Completable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import stubs.server.InteractionApi
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInFragmentTest {
    /** Stands where the live classroom screen hosts the sign-in card and injects it. */
    class Host : FragmentActivity(), LiveSignInInjector {
        lateinit var manager: LiveSignIn
        lateinit var roomId: String

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The container id android.R.id.content + 1 is the one the test adds the fragment
            // into.
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }

        /**
         * The lateinit fields are read here, so the test assigns them before it adds the fragment.
         */
        override fun inject(fragment: LiveSignInFragment) {
            fragment.roomId = roomId
            fragment.gestureDetectHelper = GestureHub()
            val sink = object : EventSink {
                override fun onEvent(event: String, extraValues: Bundle?) {}
            }
            // The dagger.Lazy builds the view model from this host's manager, so the fragment and
            // the test share one LiveSignIn.
            fragment.viewModelFactory = ViewModelFactory(dagger.Lazy { LiveSignInViewModel(manager, Room, roomId, sink) })
        }
    }

    /** The room as the sign-in card reads it: its info and its listeners. */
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

    /**
     * A fresh ToolsRoom "7113" is entered per test instance, with decoders for the "sign" and
     * "room" fsm fields.
     */
    private val toolsRoom = ToolsRoom("7113", emptyMap(), mapOf("sign" to SignFsmDecoder(), "room" to RoomStatusFieldDecoder())).enter()

    /**
     * Leaves the room entered in the field initializer so the next test starts from a new one.
     */
    @After
    fun tearDown() = toolsRoom.leave()

    @Test
    fun theTeachersSignInShowsTheCardAndTheStudentsSignInReachesTheServer() {
        InteractionApi.reset()
        // Built on the ToolsRoom's fsm and dispatcher, so fsm updates stored on the stub server
        // reach it.
        val manager = LiveSignIn(toolsRoom.roomId, SignRepositoryImpl(), toolsRoom.fsm, toolsRoom.dispatcher)
        val host = Robolectric.buildActivity(Host::class.java).setup().get().also {
            it.manager = manager
            it.roomId = toolsRoom.roomId
        }
        val fragment = LiveSignInFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()

        ClassroomApi.updateFsm(
            toolsRoom.roomId,
            Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L)
                .sign(FsmField.Builder().status(FsmField.FieldStatus.SignOn).build()).build()
        )
        // The button exists only once the fragment has taken in the SignOn state, so the test
        // waits for it before clicking.
        ClassroomTestEnv.waitFor { fragment.rootView.findViewById<View>(R.id.sign_in_btn) != null }

        // a tap counts once half a second has passed since the last one; the debouncer keeps one
        // stamp for the whole process, which an earlier test may have left later than this clock:
        // stamp it with this test's clock first
        ClickDebouncer.isClickAllowed()
        // One second is more than the half-second gap, so the click that follows is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fragment.rootView.findViewById<View>(R.id.sign_in_btn).performClick()

        // Stub sign-ins are keyed by the (room id, user id) pair.
        ClassroomTestEnv.waitFor { InteractionApi.signIns[toolsRoom.roomId to ClassroomTestEnv.USER_ID] != null }
        // signed in, the card goes
        ClassroomTestEnv.waitFor { fragment.rootView.childCount == 0 }
        assertEquals(toolsRoom.roomId, InteractionApi.signIns[toolsRoom.roomId to ClassroomTestEnv.USER_ID]!!.room_id)
    }
}
