package com.edu.classroom.envelope

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.clivia.ViewItem
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.GestureHub
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.core.entity.AwardRankItem
import com.edu.classroom.core.entity.StimulateRankResponse
import com.edu.classroom.entity.AwardCurrency
import com.edu.classroom.entity.AwardItem
import com.edu.classroom.entity.TimedExtra
import com.edu.classroom.envelope.api.EnvelopeRequestApi
import com.edu.classroom.envelope.batter.di.BatterEnvelopeComponent
import com.edu.classroom.envelope.batter.ui.BatterEnvelopeFragment
import com.edu.classroom.envelope.batter.viewmodel.BatterAndOtherEnvelopeViewModel
import com.edu.classroom.envelope.fsm.EnvelopeFsmFieldDecoder
import com.edu.classroom.envelope.manager.EnvelopeManagerImpl
import com.edu.classroom.envelope.manager.EnvelopeUiManager
import com.edu.classroom.envelope.repository.EnvelopeRepositoryImpl
import com.edu.classroom.room.AuditInfoListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomListener
import com.edu.classroom.stimulate.common.api.StimulateViewModel
import com.edu.classroom.tools.ToolsRoom
import com.edu.daliai.middle.Drawn
import com.edu.daliai.middle.R
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import edu.drariza.envelope.EnvelopeFsmData
import edu.drariza.envelope.EnvelopeReceiveResponse
import edu.drariza.envelope.EnvelopeType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.soloader.SoLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.ClassroomApi
import stubs.server.ToolsApi
import java.io.IOException
import java.time.Duration
import kotlin.math.abs
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BatterEnvelopeFragmentTest {
    /** Stands where the classroom hosts the batter envelope and injects it. */
    class Host : FragmentActivity(), BatterEnvelopeComponent {
        lateinit var viewModel: () -> BatterAndOtherEnvelopeViewModel

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }

        override fun inject(fragment: BatterEnvelopeFragment) {
            fragment.viewModelFactory = ViewModelFactory(dagger.Lazy { viewModel() })
            fragment.gestureDetectHelper = GestureHub()
            fragment.appLog = sink
        }
    }

    private val room = ToolsRoom("7312", emptyMap(), mapOf("envelope" to EnvelopeFsmFieldDecoder())).enter()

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

    // The coin overlay the screen's graph hands in: the coins it is asked to show.
    private val shownGold = CopyOnWriteArrayList<Int>()
    private val gold = object : StimulateViewModel {
        override fun getLoadingState(): Observable<Boolean> = Observable.never()
        override fun getStateSubject(): Subject<Boolean> = BehaviorSubject.create()
        override fun getError(): LiveData<Throwable> = MutableLiveData()
        override suspend fun refresh() {}
        override suspend fun fetchAwardResult(): StimulateRankResponse? = null
        override val rankings: LiveData<List<ViewItem>> = MutableLiveData()
        override val awardResult: LiveData<AwardRankItem> = MutableLiveData()
        override fun showAward(awardCurrency: AwardCurrency, count: Int) { shownGold.add(count) }
        override fun showAwardThen(awardCurrency: AwardCurrency, then: (Int) -> Unit) {}
        override fun getAwards(): List<AwardItem> = emptyList()
        override fun setAwards(awards: List<AwardItem>) {}
        override fun getGoldAnimStream(): Observable<TimedExtra> = Observable.never()
        override fun getGoldAnimEvents(): PublishSubject<TimedExtra> = PublishSubject.create()
        override fun getGroupGoldAnimEvents(): PublishSubject<TimedExtra> = PublishSubject.create()
    }

    private lateinit var host: Host
    private var controller: ActivityController<Host>? = null
    private val looper = shadowOf(Looper.getMainLooper())

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        ShadowChoreographer.setPaused(false)
        room.leave()
    }

    /**
     * Moves the screen's clock on in small steps until the condition holds. The round's frame counter asks for a
     * frame every frame: with the choreographer paused, frames come only as these steps move the clock.
     */
    private fun stepUntil(timeoutMs: Long = 5000, stepMs: Long = 50, condition: () -> Boolean) =
        ClassroomTestEnv.waitFor(timeoutMs) { looper.idleFor(Duration.ofMillis(stepMs)); condition() }

    /** The teacher puts the batter envelope on; returns once its entry has played and the round runs. */
    private fun openEnvelope(envelopeId: String, amount: Int, repo: EnvelopeRequestApi = EnvelopeRepositoryImpl()): BatterEnvelopeFragment {
        ToolsApi.envelopeAmounts[envelopeId] = amount
        ShadowChoreographer.setPaused(true)
        if (runCatching { UiConfig.getInstance() }.isFailure) UiConfig.init(UiConfig.Builder().build())
        SoLoader.setInTestMode()
        Fresco.initialize(RuntimeEnvironment.getApplication())
        val envelopes = EnvelopeManagerImpl(room.roomId, room.fsm, repo)
        // The room's batter config is fetched when the room is entered, before any envelope
        stepUntil { envelopes.getBatterConfig(room.roomId) != null }
        host = Robolectric.buildActivity(Host::class.java).setup().also { controller = it }.get()
        host.viewModel = { BatterAndOtherEnvelopeViewModel(envelopes, gold, EnvelopeUiManager(), roomContext, sink, room.roomId) }
        val fragment = BatterEnvelopeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()

        ClassroomApi.updateFsm(room.roomId, fsm(envelopeId, FsmField.FieldStatus.EnvelopeOn, 2L))
        // The entry animations play out, then the round starts: the screen dims and taps count
        stepUntil { (fragment.view?.background as? ColorDrawable)?.color == Color.parseColor("#B2000000") }
        return fragment
    }

    private fun fsm(envelopeId: String, status: FsmField.FieldStatus, seq: Long) =
        Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(seq).envelope(
            FsmField.Builder().status(status).data(
                EnvelopeFsmData.Builder().envelop_id(envelopeId).envelope_type(EnvelopeType.EnvelopeBatter).build().encodeByteString()
            ).build()
        ).build()

    /** Where the view stands in the window, moves and scales counted: left, top, right, bottom. */
    private fun bounds(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let {
        listOf(it[0], it[1], it[0] + (view.width * view.scaleX).toInt(), it[1] + (view.height * view.scaleY).toInt())
    }

    private fun within(outer: List<Int>, inner: List<Int>) =
        inner[0] >= outer[0] && inner[1] >= outer[1] && inner[2] <= outer[2] && inner[3] <= outer[3]

    /** Each view's left and top in its parent, against the margins (dp) the layout gives it. */
    private fun assertAtMargins(parent: View, margins: Map<Int, Pair<Int, Int>>) {
        val dp = parent.resources.displayMetrics.density
        margins.forEach { (id, at) ->
            val view = parent.findViewById<View>(id)
            assertEquals(view.resources.getResourceEntryName(id), listOf(at.first, at.second).map { (it * dp).toInt() }, listOf(view.left, view.top))
            assertTrue(view.resources.getResourceEntryName(id), within(bounds(parent), bounds(view)))
        }
    }

    @Test
    @Config(qualifiers = ClassroomTestEnv.LANDSCAPE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBatterEnvelopeCountsTheTapsAndSendsThemWithTheReceiptWhoseCardClosesByItsWordedButton() {
        val fragment = openEnvelope("b1", 40)
        val root = fragment.requireView()
        val button = root.findViewById<View>(R.id.button)
        val dp = button.resources.displayMetrics.density
        val screen = listOf(0, 0, (640 * dp).toInt(), (360 * dp).toInt())
        // The button on the envelope's body, where the margins of both put them, and the clock's parts where theirs do
        val body = root.findViewById<View>(R.id.hb_bg_body)
        assertEquals(listOf(152, 240, 80, 180).map { (it * dp).toInt() }, listOf(button.left, button.top, body.left, body.top))
        assertAtMargins(root.findViewById(R.id.clock), mapOf(R.id.clock_view to (0 to 0), R.id.clock_view_rect to (36 to 0), R.id.clock_text to (44 to 6)))
        val envelope = listOf(R.id.clock, R.id.hb_bg_head, R.id.hb_bg_body, R.id.ball, R.id.ball_mask, R.id.button_mask, R.id.button).map { root.findViewById<View>(it) }
        // the button carries its word
        assertTrue("button ${Drawn.marks(button)}", Drawn.marks(button) > 0.02)
        // Each tap presses the button 23 px and the envelope 9 px down; the next tap, at the button's centre while
        // all are down, counts too
        repeat(3) {
            ClassroomTestEnv.tap(button)
            stepUntil(stepMs = 10) { button.translationY == 23f && body.translationY == 9f }
            envelope.forEach { assertTrue(root.resources.getResourceEntryName(it.id), within(screen, bounds(it))) }
            // the envelope's body is seen through the tap's splash, apart from the room beside it
            val shot = Drawn.window(root)
            val at = bounds(body)
            assertTrue(Drawn.contrast(shot.getPixel(at[2] - 8, at[1] + 40), shot.getPixel(at[2] + 8, at[1] + 40)) > 1.5)
        }
        // the count shows its digit, 3, drawn
        val digit = root.findViewById<View>(R.id.hb_clicker_3)
        stepUntil(stepMs = 10) { digit.isShown && digit.alpha == 1f && digit.scaleX == 1f }
        assertTrue("digit ${Drawn.marks(digit)}", Drawn.marks(digit) > 0.02)

        // The round's 3 s run out; the receipt carries the taps and the result shows the coins
        stepUntil(8000) { shownGold.isNotEmpty() }
        assertEquals(3, ToolsApi.envelopeTaps[Triple(room.roomId, "b1", ClassroomTestEnv.USER_ID)])
        assertEquals(listOf(40), shownGold)
        stepUntil { fragment.requireView().findViewById<TextView>(R.id.hb_result_gold_num).text.toString() == "40" }
        // The result card, turned to face the screen, lies on it with each part where its margins put it
        val card = root.findViewById<View>(R.id.hb_result_body)
        // (its elastic turn settles within 1° of facing and 1 % of its size)
        stepUntil { card.isShown && abs(card.rotationY) < 1f && abs(card.scaleX - 1f) < 0.01f }
        assertEquals(listOf(60, 20).map { (it * dp).toInt() }, listOf(card.left, card.top))
        assertTrue(within(screen, bounds(card)))
        assertAtMargins(card, mapOf(
            R.id.hb_result_bg to (0 to 0), R.id.avatar to (112 to 24), R.id.hb_result_text_line1 to (24 to 96),
            R.id.hb_result_text_line2 to (24 to 128), R.id.hb_result_gold_icon to (64 to 164), R.id.gold_shadow to (60 to 200),
            R.id.hb_result_gold_num to (120 to 168), R.id.hb_close_btn to (124 to 260)
        ))
        assertTrue(Drawn.marks(root.findViewById(R.id.hb_close_btn)) > 0.02)

        // The card's 关闭 closes the envelope: nothing of it dims the room any more, and a tap reaches the room below
        var roomTapped = false
        val roomView = host.findViewById<View>(android.R.id.content + 1).apply { setOnClickListener { roomTapped = true } }
        ClassroomTestEnv.tap(root.findViewById(R.id.hb_close_btn))
        stepUntil { !root.findViewById<View>(R.id.envelopeLayout).isShown }
        assertEquals(emptyList<View>(), shownCovers(root))
        ClassroomTestEnv.tap(roomView)
        stepUntil { roomTapped }
        // The teacher's next envelope dims the room again while its round runs
        ClassroomApi.updateFsm(room.roomId, fsm("b3", FsmField.FieldStatus.EnvelopeOn, 3L))
        stepUntil { shownCovers(root).any { (it.background as ColorDrawable).color == Color.parseColor("#B2000000") } }
    }

    /** The fragment's views shown with a colour of their own over the room. */
    private fun shownCovers(view: View): List<View> =
        (if (view.isShown && ((view.background as? ColorDrawable)?.alpha ?: 0) > 0) listOf(view) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { shownCovers(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theTeacherEndingTheEnvelopeMidRoundStillSendsTheTapsMade() {
        val fragment = openEnvelope("b2", 25)
        val button = fragment.requireView().findViewById<View>(R.id.button)
        repeat(2) { button.performClick() }

        ClassroomApi.updateFsm(room.roomId, fsm("b2", FsmField.FieldStatus.EnvelopeOff, 3L))
        // The envelope closes and the receipt goes with the taps made so far
        val envelopeLayout = fragment.requireView().findViewById<View>(R.id.envelopeLayout)
        stepUntil { shownGold.isNotEmpty() && envelopeLayout.visibility == View.INVISIBLE }
        assertEquals(2, ToolsApi.envelopeTaps[Triple(room.roomId, "b2", ClassroomTestEnv.USER_ID)])
    }

    @Test
    fun theReceiptSentAgainAfterANetworkErrorStillCarriesTheTapsOfTheEndedEnvelope() {
        // The first receipt meets a network error, which comes back after the envelope has closed
        val server = EnvelopeRepositoryImpl()
        var failures = 0
        val fragment = openEnvelope("b4", 25, object : EnvelopeRequestApi by server {
            override fun receive(envelopeId: String, sendCopy: String, currencyValue: Int): Single<EnvelopeReceiveResponse> =
                if (failures++ == 0) Single.error<EnvelopeReceiveResponse>(IOException("offline")).observeOn(AndroidSchedulers.mainThread())
                else server.receive(envelopeId, sendCopy, currencyValue)
        })
        val button = fragment.requireView().findViewById<View>(R.id.button)
        repeat(2) { button.performClick() }

        ClassroomApi.updateFsm(room.roomId, fsm("b4", FsmField.FieldStatus.EnvelopeOff, 3L))
        stepUntil { shownGold.isNotEmpty() }
        assertEquals(2, ToolsApi.envelopeTaps[Triple(room.roomId, "b4", ClassroomTestEnv.USER_ID)])
    }

    companion object {
        val sink = object : EventSink {
            override fun onEvent(event: String, extraValues: Bundle?) {}
        }
    }
}
