/*
 * Opens the gold rank panels of the half-screen and three-split live masks in Robolectric hosts,
 * over rank data seeded on the stub StimulateApi. Each host injects a ViewItemAdapter built from
 * its module's item provider, and a factory for GoldRankListViewModel over a HalfStimulateManager
 * or a StimulatePanelImpl. setUp prepares Clivia and Fresco as the application's start would. The
 * tests check row order, ranks and the student's own place, the empty text, and how the
 * three-split panel's gold count follows the student's rank entry. A callback through
 * showAwardThen catches the updates.
 */
package com.edu.classroom.stimulate

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.Clivia
import com.android.clivia.ViewItemAdapter
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.repository.RankListRepository
import com.edu.classroom.stimulate.common.log.HonorLogger
import com.edu.classroom.stimulate.common.viewmodule.GoldRankListViewModel
import com.edu.classroom.stimulate.half.impl.HalfStimulateManager
import com.edu.classroom.stimulate.half.injection.HalfGoldRankComponent
import com.edu.classroom.stimulate.half.injection.HalfGoldRankModule
import com.edu.classroom.stimulate.half.ui.EVHalfGoldRankListFragment
import com.edu.classroom.stimulate.trisplit.di.TrisplitGoldRankComponent
import com.edu.classroom.stimulate.trisplit.di.TrisplitGoldRankModule
import com.edu.classroom.stimulate.trisplit.impl.StimulatePanelImpl
import com.edu.classroom.stimulate.trisplit.ui.EVTrisplitGoldRankListFragment
import com.edu.classroom.entity.AwardCurrency
import com.edu.classroom.entity.AwardItem
import com.edu.daliai.middle.R
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.soloader.SoLoader
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StimulateApi
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoldRankListFragmentTest {
    /** Stands where the half-screen live mask hosts the gold rank panel and injects it. */
    class Host : FragmentActivity(), HalfGoldRankComponent {
        lateinit var manager: HalfStimulateManager

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }

        override fun inject(fragment: EVHalfGoldRankListFragment) {
            // The adapter's map is built from the single item entry that the half module provides.
            fragment.adapter = ViewItemAdapter(mapOf(HalfGoldRankModule.provideItem()))
            fragment.viewModeFactory = ViewModelFactory(dagger.Lazy { GoldRankListViewModel(manager) })
        }
    }

    /** Stands where the three-split live mask hosts its gold rank panel. */
    class TrisplitHost : FragmentActivity(), TrisplitGoldRankComponent {
        lateinit var panel: StimulatePanelImpl

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }

        override fun inject(fragment: EVTrisplitGoldRankListFragment) {
            fragment.adapter = ViewItemAdapter(mapOf(TrisplitGoldRankModule.provideGoldRankItem()))
            // The view model wraps the StimulatePanelImpl the test created, so the test can read
            // its awards afterwards.
            fragment.viewModeFactory = ViewModelFactory(dagger.Lazy { GoldRankListViewModel(panel) })
        }
    }

    /**
     * Every test seeds and reads awards under this one room id.
     */
    private val roomId = "7403"

    @Before
    fun setUp() {
        // the rank rows are diffed on the executor the application sets up at its start
        Clivia.initialize(Clivia.Builder().build())
        // the avatars are drawee views, as the application's start sets up
        SoLoader.setInTestMode()
        // SoLoader is switched to test mode before Fresco is initialized.
        Fresco.initialize(RuntimeEnvironment.getApplication())
    }

    /**
     * Clears the awards seeded on the stub server so one test's rank data does not reach the next.
     */
    @After
    fun tearDown() = StimulateApi.reset()

    /**
     * The logger's sink drops every event, and its common bundle is empty.
     */
    private fun logger() = HonorLogger().apply {
        appLog = object : EventSink {
            override fun onEvent(event: String, extraValues: Bundle?) {}
        }
        commonBundle = Bundle()
    }

    private fun open(): EVHalfGoldRankListFragment {
        // The manager reads ranks through a RankListRepository on the configured network service,
        // so it sees what StimulateApi holds for the room.
        val manager = HalfStimulateManager(RankListRepository(ClassroomConfig2.instance.networkService), roomId, logger())
        val host = Robolectric.buildActivity(Host::class.java).setup().get().also { it.manager = manager }
        val fragment = EVHalfGoldRankListFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()
        return fragment
    }

    @Test
    fun theRankPanelShowsTheRoomsCoinsFromTheServerWithTheStudentsOwnPlace() {
        ClassroomTestEnv.start()
        // the teacher's side has rewarded three students' read-aloud
        val readAloud = JSONObject().put("level", 3)
        // The coin counts seeded here, 12, 7 and 3, are the numbers the rows are expected to show.
        StimulateApi.award(roomId, "2001", "Ann", 12, 5, readAloud)
        StimulateApi.award(roomId, ClassroomTestEnv.USER_ID, "Me", 7, 5, readAloud)
        StimulateApi.award(roomId, "2003", "Cat", 3, 5, readAloud)

        val fragment = open()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.listView)
        // Waits until all three seeded students are laid out as rows.
        ClassroomTestEnv.waitFor { list.childCount == 3 }

        fun row(i: Int, id: Int) = list.getChildAt(i).findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Ann", "Me", "Cat"), (0..2).map { row(it, R.id.nameTv) })
        assertEquals(listOf("12", "7", "3"), (0..2).map { row(it, R.id.goldCntTv) })
        // Rows come in descending coin order, 12, 7 and 3, which gives ranks 1, 2 and 3.
        assertEquals(listOf("1", "2", "3"), (0..2).map { row(it, R.id.rankTv) })
        val view = fragment.requireView()
        // The first rankTv in the fragment's tree must show the student's own place, 2, not the
        // first list row's rank of 1.
        assertEquals("2", view.findViewById<TextView>(R.id.rankTv).text.toString())
        assertEquals("7", view.findViewById<TextView>(R.id.goldCntTv).text.toString())
        assertEquals("Me", view.findViewById<TextView>(R.id.teach_username).text.toString())
    }

    @Test
    fun aRoomWithNoCoinsShowsTheEmptyText() {
        ClassroomTestEnv.start()
        val fragment = open()
        val empty = fragment.requireView().findViewById<View>(R.id.emptyTv)
        // With nothing seeded for the room, the empty text shows.
        ClassroomTestEnv.waitFor { empty.visibility == View.VISIBLE }
        // The progress bar is INVISIBLE, not GONE, once the empty result is in.
        assertEquals(View.INVISIBLE, fragment.requireView().findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun theThreeSplitRankPanelShowsTheRankAndTheStudentsCoinsCatchUpWithIt() {
        ClassroomTestEnv.start()
        // Ann has 4 coins and the student has 9, so the student ranks first.
        StimulateApi.award(roomId, "2001", "Ann", 4, 5, JSONObject().put("level", 1))
        StimulateApi.award(roomId, ClassroomTestEnv.USER_ID, "Me", 9, 5, JSONObject().put("level", 2))
        val panel = StimulatePanelImpl(RankListRepository(ClassroomConfig2.instance.networkService), roomId, logger())
        val host = Robolectric.buildActivity(TrisplitHost::class.java).setup().get().also { it.panel = panel }
        val fragment = EVTrisplitGoldRankListFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.listView)
        ClassroomTestEnv.waitFor { list.childCount == 2 }
        assertEquals(listOf("Me", "Ann"), (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.nameTv).text.toString() })
        // The first rankTv shows the student's own rank, 1.
        assertEquals("1", fragment.requireView().findViewById<TextView>(R.id.rankTv).text.toString())
        // the student's coin count, not yet heard of on the channel, is taken from their own rank entry
        assertEquals(9, panel.getAwards().single { it.getCurrencyType() == AwardCurrency.AwardCurrencyGold }.number)
    }

    @Test
    fun theThreeSplitCoinCountCatchesUpWithTheStudentsHigherRankEntry() {
        ClassroomTestEnv.start()
        StimulateApi.award(roomId, ClassroomTestEnv.USER_ID, "Me", 9, 5, JSONObject().put("level", 2))
        val panel = StimulatePanelImpl(RankListRepository(ClassroomConfig2.instance.networkService), roomId, logger())
        // the mask's coin count shows the 2 coins it has heard of, then the rank panel opens
        panel.setAwards(listOf(AwardItem(AwardCurrency.AwardCurrencyGold.value, 2)))
        val shown = AtomicInteger()
        // The callback keeps the latest gold count the panel reports.
        panel.showAwardThen(AwardCurrency.AwardCurrencyGold) { shown.set(it) }
        val host = Robolectric.buildActivity(TrisplitHost::class.java).setup().get().also { it.panel = panel }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, EVTrisplitGoldRankListFragment()).commitNow()

        // The count reaches 9 only after the panel opens and loads the student's rank entry,
        // replacing the 2 set earlier.
        ClassroomTestEnv.waitFor { shown.get() == 9 }
    }

    @Test
    fun anAwardBeforeTheStudentsCoinsAreLoadedReachesTheThreeSplitCountWithoutACrash() {
        ClassroomTestEnv.start()
        val panel = StimulatePanelImpl(RankListRepository(ClassroomConfig2.instance.networkService), roomId, logger())
        // the mask's coin count listens before the student's statistic has come in
        val shown = mutableListOf<Int>()
        // The listener is registered before any statistic has been loaded for the student.
        panel.showAwardThen(AwardCurrency.AwardCurrencyGold) { shown += it }
        panel.showAward(AwardCurrency.AwardCurrencyGold, 30)
        // Between registering the callback and showing 30 gold, the callback runs twice and
        // neither call throws.
        assertEquals(2, shown.size)
    }
}
