/*
 * Drives a stimulate award from the stub server through an entered tools room into a
 * GoldViewModel, then checks both the coin animations the student sees and the gold total. The
 * test wires a StimulateManager for the room's messages and a HalfStimulateManager for the coin
 * counts into the view model. It subscribes to the animation subject and waits for the manager's
 * processor to subscribe. It then sends two awards in turn and compares the pushed total with what
 * refresh reads back from the server. tearDown leaves the room and resets StimulateApi, so awards
 * from one test do not reach the next.
 */
package com.edu.classroom.stimulate

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.core.Scene
import com.edu.classroom.entity.AwardCurrency
import com.edu.classroom.entity.TimedCountExtra
import com.edu.classroom.entity.TimedExtra
import com.edu.classroom.repository.RankListRepository
import com.edu.classroom.room.AuditInfoListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomListener
import com.edu.classroom.stimulate.common.log.HonorLogger
import com.edu.classroom.stimulate.common.repository.StimulateRepositoryImpl
import com.edu.classroom.stimulate.common.viewmodule.GoldViewModel
import com.edu.classroom.stimulate.decoder.StimulateMessageDecoder
import com.edu.classroom.stimulate.half.impl.HalfStimulateManager
import com.edu.classroom.tools.ToolsRoom
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import io.reactivex.Completable
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StimulateApi
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoldViewModelTest {
    /**
     * Only messages of type "stimulate_to_one" are decoded into stimulate entities. The room is
     * entered as the test instance is built, so each test runs in a room entered just for it.
     */
    private val toolsRoom = ToolsRoom("7402", mapOf("stimulate_to_one" to StimulateMessageDecoder()), emptyMap()).enter()

    /** The room the classroom's core graph hands the view model. */
    private val roomContext = object : RoomContext {
        // Every member either returns an empty LiveData, completes at once or does nothing, so the
        // view model reads no room or user values here.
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

    @After
    fun tearDown() {
        toolsRoom.leave()
        // Reset after leaving the room, so the awards recorded for this room id are cleared before
        // another test uses the stub server.
        StimulateApi.reset()
    }

    @Test
    fun theServersAwardReachesTheStudentAsTheCoinAnimationAndTheCoinCount() {
        val stimulate = StimulateManager(toolsRoom.dispatcher, toolsRoom.roomId)
        val logger = HonorLogger().apply {
            appLog = object : EventSink {
                override fun onEvent(event: String, extraValues: Bundle?) {}
            }
            commonBundle = Bundle()
        }
        val coins = HalfStimulateManager(RankListRepository(ClassroomConfig2.instance.networkService), toolsRoom.roomId, logger)
        val viewModel = GoldViewModel(stimulate, coins, roomContext, StimulateRepositoryImpl()).apply { scene = Scene.Live }
        // A copy-on-write list, because the subscriber adds from the delivery thread while waitFor
        // reads on the test thread.
        val shown = CopyOnWriteArrayList<TimedExtra>()
        viewModel.getAnimSubject().subscribe { shown.add(it) }
        // the view model starts the manager, which subscribes its processor on a thread of its own; entities sent
        // before that are not kept
        Thread.sleep(200)

        // the teacher's side rewards two read-alouds: 15 coins at level 2, then 5 at level 3
        StimulateApi.award(toolsRoom.roomId, ClassroomTestEnv.USER_ID, "Me", 15, 5, JSONObject().put("level", 2))
        // Waiting for the first animation before sending the second fixes their order, which the
        // list comparison below depends on.
        ClassroomTestEnv.waitFor { shown.size == 1 }
        StimulateApi.award(toolsRoom.roomId, ClassroomTestEnv.USER_ID, "Me", 5, 5, JSONObject().put("level", 3))

        ClassroomTestEnv.waitFor { shown.size == 2 }
        // Each animation's count is the award's level from its extra JSON (2, then 3), not the
        // coins given; the cast fails if another kind of extra arrives.
        assertEquals(listOf(2, 3), shown.map { (it as TimedCountExtra).count })
        // The local gold total after both pushes is 15 + 5 = 20. singleOrNull requires exactly one
        // award entry in the list.
        ClassroomTestEnv.waitFor { coins.getAwards().singleOrNull()?.number == 20 }

        // the statistic the server keeps agrees with what the student was sent
        runBlocking { coins.refresh() }
        // After refresh the list may hold other currencies, so gold is picked by its currency type
        // and must still be 20.
        assertEquals(20, coins.getAwards().single { it.getCurrencyType() == AwardCurrency.AwardCurrencyGold }.number)
    }
}
