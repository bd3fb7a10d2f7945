/*
 * Hosts HalfAudioFollowFragment in a Robolectric activity and checks what the half-screen
 * read-aloud panel shows once the teacher switches a follow on. A ToolsRoom, entered as the test
 * object is built and left after each test, carries FSM updates from the stub ClassroomApi to
 * AudioFollowManager through room.fsm. The Host activity injects the fragment with a view model
 * over that manager, so the manager has to be assigned to the Host before the fragment asks for
 * its view model.
 */
package com.edu.classroom.follow

import android.Manifest
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.follow.decode.FollowFsmFieldDecoder
import com.edu.classroom.follow.ui.half.HalfAudioFollowFragment
import com.edu.classroom.follow.ui.half.di.HalfAudioFollowFragmentInjector
import com.edu.classroom.follow.ui.half.viewmodel.HalfFollowViewModel
import com.edu.classroom.page.decoder.PageFsmFieldDecoder
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.room.AuditInfoListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomListener
import com.edu.classroom.tools.ToolsRoom
import com.edu.daliai.middle.R
import com.facebook.drawee.backends.pipeline.Fresco
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import edu.drariza.follow.FollowData
import edu.drariza.page.FollowPageInfo
import edu.drariza.page.PageData
import edu.drariza.page.WidgetData
import io.reactivex.Completable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import stubs.server.FollowApi
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HalfAudioFollowFragmentTest {
    /** Stands where the classroom screen hosts the half-screen read-aloud panel and injects it. */
    class Host : FragmentActivity(), HalfAudioFollowFragmentInjector {
        /**
         * Set by openPanelOnAReadAloud right after the activity is set up; reading it before then
         * throws, being lateinit.
         */
        lateinit var manager: AudioFollowManager

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The container gets android.R.id.content + 1 so the fragment can be added to it by
            // that id.
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }

        override fun inject(followFragment: HalfAudioFollowFragment) {
            followFragment.logger = object : EventSink {
                override fun onEvent(event: String, extraValues: Bundle?) {}
            }
            // dagger.Lazy defers building HalfFollowViewModel until the factory is asked for it,
            // by which time manager has been assigned.
            followFragment.audioViewModelFactory = ViewModelFactory(dagger.Lazy { HalfFollowViewModel(manager) })
        }
    }

    /**
     * Entered when the test object is constructed, with the page and follow decoders, so each test
     * works on a freshly entered room.
     */
    private val room = ToolsRoom("7115", emptyMap(), mapOf("page" to PageFsmFieldDecoder(), "follow" to FollowFsmFieldDecoder())).enter()

    @After
    fun tearDown() = room.leave()

    private fun roomContext() = object : RoomContext {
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

    /** Opens the panel and has the teacher start a read-aloud of "The cat sat on the mat"; waits for its text. */
    private fun openPanelOnAReadAloud(): Pair<HalfAudioFollowFragment, AudioFollowManager> {
        // Stub state is reset and content c1 stored before the manager exists, so its first lookup
        // finds the text.
        FollowApi.reset()
        FollowApi.putContent(room.roomId, "c1", "The cat sat on the mat")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val manager = AudioFollowManager(room.roomId, LiveInteractiveSceneProvider(), room.fsm, roomContext())
        manager.playStatusHandler = object : PlaybackListenerRegistry {
            override fun addListener(listener: PlaybackListener2) {}
            override fun removeListener(listener: PlaybackListener2) {}
        }
        // Fresco is initialised before the fragment inflates its layout, since Fresco drawee views
        // cannot be created without it.
        Fresco.initialize(RuntimeEnvironment.getApplication())
        // setup() takes the activity through create, start and resume; the manager is assigned
        // before any fragment is added.
        val host = Robolectric.buildActivity(Host::class.java).setup().get().also { it.manager = manager }
        val fragment = HalfAudioFollowFragment()
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()

        val page = PageData.Builder().page_id("p1").version(1)
            .widget_data(WidgetData.Builder().follow(listOf(FollowPageInfo.Builder().content_id("c1").build())).build())
            .build()
        val follow = FollowData.Builder().ContentId("c1").FollowId("f1").follow_start_ms(0L).build()
        // Page p1 with follow On at seq_id 2 during teaching; unlike AudioFollowManagerTest,
        // nothing is dispatched by hand here, so delivery to room.fsm rests on ToolsRoom.
        ClassroomApi.updateFsm(
            room.roomId,
            Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L)
                .page(FsmField.Builder().data(page.encodeByteString()).status(FsmField.FieldStatus.FieldStatusUnknown).build())
                .follow(FsmField.Builder().data(follow.encodeByteString()).status(FsmField.FieldStatus.FollowOn).build())
                .build()
        )

        val text = fragment.requireView().findViewById<TextView>(R.id.half_follow_center_content)
        val end = System.currentTimeMillis() + 10000
        // Polls for at most 10 s until the centre text is non-empty; on timeout it does not throw,
        // and the assertions in the test fail instead.
        while (text.text.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return fragment to manager
    }

    @Test
    fun theTeachersReadAloudShowsItsTextOnTheHalfScreenPanel() {
        val (fragment, manager) = openPanelOnAReadAloud()
        val text = fragment.requireView().findViewById<TextView>(R.id.half_follow_center_content)
        assertEquals("The cat sat on the mat", text.text.toString())
        // The whole panel layout has to be visible, not just the text set.
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.half_follow_layout).visibility)
        // Called after the checks; nothing is asserted about it, so it only has to return without
        // throwing.
        manager.playRing()
    }

    @Test
    fun theVoiceWavesFadeInWhenTheReadingStarts() {
        // recording permission is granted, so the reading starts at once and the waves fade in (100 ms)
        val (fragment, _) = openPanelOnAReadAloud()
        // 300 ms of looper time leaves room past the 100 ms fade.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val wave = fragment.requireView().findViewById<View>(R.id.half_follow_left_voice_wave)
        assertEquals(View.VISIBLE, wave.visibility)
        // A delta of 0 requires the fade to have reached exactly full alpha.
        assertEquals(1f, wave.alpha, 0f)
    }
}
