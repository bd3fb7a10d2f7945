package com.edu.classroom.stimulate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.airbnb.lottie.LottieAnimationView
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.core.Scene
import com.edu.classroom.entity.AwardCurrency
import com.edu.classroom.entity.TimedCountExtra
import com.edu.classroom.repository.RankListRepository
import com.edu.classroom.room.AuditInfoListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomListener
import com.edu.classroom.stimulate.common.api.GoldAnimFragmentInjector
import com.edu.classroom.stimulate.common.log.HonorLogger
import com.edu.classroom.stimulate.common.repository.StimulateRepositoryImpl
import com.edu.classroom.stimulate.common.ui.GoldAnimFragment
import com.edu.classroom.stimulate.common.viewmodule.GoldViewModel
import com.edu.classroom.stimulate.decoder.StimulateMessageDecoder
import com.edu.classroom.stimulate.half.impl.HalfStimulateManager
import com.edu.classroom.tools.ToolsRoom
import com.edu.daliai.middle.R
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import io.reactivex.Completable
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubs.server.StimulateApi
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoldAnimFragmentTest {
    /** Stands where the live hosts put the gold overlay and inject it. */
    class Host : FragmentActivity(), GoldAnimFragmentInjector {
        lateinit var viewModel: () -> GoldViewModel

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }

        override fun inject(fragment: GoldAnimFragment) {
            fragment.viewModelFactory = ViewModelFactory(dagger.Lazy { viewModel() })
        }
    }

    private val toolsRoom = ToolsRoom("7403", mapOf("stimulate_to_one" to StimulateMessageDecoder()), emptyMap()).enter()

    private val roomContext = object : RoomContext {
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

    private var host: ActivityController<Host>? = null

    @After
    fun tearDown() {
        host?.pause()?.stop()?.destroy()
        toolsRoom.leave()
        StimulateApi.reset()
    }

    // the coin count the masks show, and the animations the coin panel hears of
    private val counts = CopyOnWriteArrayList<Int>()
    private val animations = CopyOnWriteArrayList<String>()

    /** Opens the gold overlay the way the live hosts hold it, on the room's coin panel. */
    private fun openOverlay(): GoldAnimFragment {
        val logger = HonorLogger().apply {
            appLog = object : EventSink {
                override fun onEvent(event: String, extraValues: Bundle?) {}
            }
            commonBundle = Bundle()
        }
        val coins = HalfStimulateManager(RankListRepository(ClassroomConfig2.instance.networkService), toolsRoom.roomId, logger)
        coins.showAwardThen(AwardCurrency.AwardCurrencyGold) { counts.add(it) }
        // a read-aloud award's animation carries its level
        coins.getGoldAnimEvents().subscribe { animations.add("start ${(it as TimedCountExtra).count}") }
        coins.getGoldAnimStream().subscribe { animations.add("done ${(it as TimedCountExtra).count}") }

        val stimulate = StimulateManager(toolsRoom.dispatcher, toolsRoom.roomId)
        val host = Robolectric.buildActivity(Host::class.java).setup().also { host = it }.get()
        host.viewModel = { GoldViewModel(stimulate, coins, roomContext, StimulateRepositoryImpl()).apply { scene = Scene.Live } }
        val fragment = GoldAnimFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()
        // the overlay's view model starts the manager, which subscribes its processor on a thread of its own
        Thread.sleep(200)
        return fragment
    }

    @Test
    fun theStudentsCoinAwardPlaysTheGoldAnimationAndTheCountShows() {
        val animView = openOverlay().requireView().findViewById<LottieAnimationView>(R.id.honorStarAnimView)
        val playedOnScreen = CopyOnWriteArrayList<Boolean>()
        animView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) { playedOnScreen.add(animView.isShown) }
        })

        StimulateApi.award(toolsRoom.roomId, ClassroomTestEnv.USER_ID, "Me", 15, 5, JSONObject().put("level", 2))

        ClassroomTestEnv.waitFor { animations.size == 2 }
        assertEquals(listOf("start 2", "done 2"), animations)
        assertEquals(listOf(true), playedOnScreen)
        assertEquals(View.GONE, animView.visibility)
        assertEquals(15, counts.last())
    }

    @Test
    fun awardsComingTogetherPlayOneAfterTheOther() {
        openOverlay()
        StimulateApi.award(toolsRoom.roomId, ClassroomTestEnv.USER_ID, "Me", 15, 5, JSONObject().put("level", 2))
        StimulateApi.award(toolsRoom.roomId, ClassroomTestEnv.USER_ID, "Me", 5, 5, JSONObject().put("level", 3))

        // whichever comes first plays to its end before the other starts
        ClassroomTestEnv.waitFor { animations.size == 4 }
        val (first, second) = listOf(0, 2).map { animations[it].removePrefix("start ") }
        assertEquals(setOf("2", "3"), setOf(first, second))
        assertEquals(listOf("start $first", "done $first", "start $second", "done $second"), animations)
        assertEquals(20, counts.last())
    }
}
