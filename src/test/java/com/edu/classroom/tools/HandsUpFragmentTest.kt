package com.edu.classroom.tools

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.message.decoder.UserStateMessageDecoder
import com.edu.classroom.message.fsm.UserStateManager
import com.edu.classroom.message.repo.LatestStateRepo
import com.edu.classroom.tools.handup.api.HandUpSetting
import com.edu.classroom.tools.handup.manager.HandUpManagerImpl
import com.edu.classroom.tools.handup.repo.HandUpRepositoryImpl
import com.edu.classroom.tools.handup.ui.HandsUpFragment
import com.edu.classroom.tools.handup.ui.HandsUpViewModel
import com.edu.classroom.tools.handup.ui.callback.HandsUpCallback
import com.edu.classroom.user.api.UserInfoSource
import com.edu.classroom.user.api.UserSessionState
import com.edu.classroom.user.api.UserStateStore
import androidx.lifecycle.LiveData
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserMicrophoneState
import edu.drariza.room.GetUserInfoResponse
import edu.drariza.student.list.StudentListChannelData
import io.reactivex.Single
import com.edu.daliai.middle.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ToolsApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HandsUpFragmentTest {
    /** Stands where the classroom screen hosts the hand-up button and binds it. */
    class Host : FragmentActivity(), HandsUpCallback {
        /**
         * A function rather than a view model, so the activity can be built before the manager
         * exists; it must be assigned before the fragment first asks its factory for a view model.
         */
        lateinit var viewModel: () -> HandsUpViewModel

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The container gets the id android.R.id.content + 1 so it does not clash with the
            // platform's own content id; the test adds the fragment under this id.
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }

        override fun bindFragment(handsUpFragment: HandsUpFragment) {
            handsUpFragment.appLog = object : EventSink {
                override fun onEvent(event: String, extraValues: Bundle?) {}
            }
            handsUpFragment.handUpSetting = object : HandUpSetting {
                override fun isEnabled() = true
            }
            // dagger.Lazy defers calling viewModel() until the factory is first used, which is
            // what lets the test assign the lambda after the activity is set up.
            handsUpFragment.viewModelFactory = ViewModelFactory(dagger.Lazy { viewModel() })
        }
    }

    /**
     * Property initializers and init blocks run in declaration order, so the room is entered
     * before the UiConfig check below. JUnit builds a new instance for each test, so each test
     * enters its own room and leaves it in tearDown.
     */
    private val room = ToolsRoom("7112", mapOf("user_state" to UserStateMessageDecoder()), emptyMap()).enter()

    /**
     * UiConfig.getInstance failing is taken to mean it was never initialised, and only then is it
     * built. A later test instance in the same process therefore reuses the existing config.
     */
    init {
        // The classroom's UI settings (fonts, toasts), as the classroom's start sets them up: once a process.
        if (runCatching { UiConfig.getInstance() }.isFailure) UiConfig.init(UiConfig.Builder().build())
    }

    @After
    fun tearDown() = room.leave()

    @Test
    fun aTapRaisesTheHandOnTheServerAndShowsIt() {
        // Wired like the FSM manager in ToolsRoom: the room's dispatcher, its own latest-state
        // repo and the room id.
        val userState = UserStateManager(room.dispatcher).apply {
            messageRepo = LatestStateRepo()
            roomId = room.roomId
        }
        // The room's user manager (not in the build yet); the hand-up asks nothing of it.
        val users = object : UserInfoSource {
            override val userStateLiveData: LiveData<UserStateStore> get() = throw UnsupportedOperationException()
            override val userState: UserStateStore get() = throw UnsupportedOperationException()
            override fun getMessageChannel(roomId: String): UserSessionState = throw UnsupportedOperationException()
            // Every member either does nothing, returns null or throws, so any use of the three
            // throwing members would fail the test at once.
            override fun queryUserInfo(userIds: List<String>): Single<GetUserInfoResponse?>? = null
            override fun updateUserState(microphoneState: UserMicrophoneState?, cameraState: UserCameraState?) {}
            override fun updateStudentList(data: StudentListChannelData?) {}
            override fun muteVideo(mute: Boolean, callback: ((Boolean) -> Unit)?) {}
        }
        val manager = HandUpManagerImpl(room.fsm, userState, room.dispatcher, users, HandUpRepositoryImpl())
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // Assigned before the fragment is added below, so the lazy factory finds it when the
        // fragment creates its view model.
        host.viewModel = { HandsUpViewModel(room.roomId, manager) }
        val fragment = HandsUpFragment()
        // commitNow adds the fragment synchronously, so its view exists for requireView right
        // after.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()

        val hand = fragment.requireView().findViewById<View>(R.id.ivHandUp)
        // Before any tap the raised-hand icon must be hidden, so the later VISIBLE check shows a
        // change caused by the tap.
        assertEquals(View.GONE, hand.visibility)
        fragment.requireView().findViewById<View>(R.id.rlTvHandUpContainer).performClick()

        ClassroomTestEnv.waitFor { hand.visibility == View.VISIBLE }
        // ToolsApi.handsUp maps a room id to its raised hands; if the room has no entry, the safe
        // call yields null, which does not equal true.
        assertEquals(true, ToolsApi.handsUp[room.roomId]?.contains(ClassroomTestEnv.USER_ID))
    }
}
