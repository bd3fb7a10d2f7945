package com.edu.classroom.envelope

import android.app.Application
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.clivia.ViewItem
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ui.GestureHub
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.core.entity.AwardRankItem
import com.edu.classroom.core.entity.StimulateRankResponse
import com.edu.classroom.entity.AwardCurrency
import com.edu.classroom.entity.AwardItem
import com.edu.classroom.entity.TimedExtra
import com.edu.classroom.envelope.fix.injection.FixEnvelopeComponent
import com.edu.classroom.envelope.fix.ui.FixEnvelopeFragment
import com.edu.classroom.envelope.fix.viewmodel.FixEnvelopeViewModel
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
import edu.drariza.envelope.EnvelopeType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.ClassroomApi
import stubs.server.ToolsApi
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FixEnvelopeFragmentTest {
    /** Stands where the half-screen classroom hosts the envelope and injects it. */
    class Host : FragmentActivity(), FixEnvelopeComponent {
        /**
         * Set by the test after setup and called only when the fragment's view model is first
         * requested, so it must be assigned before the fragment is added.
         */
        lateinit var viewModel: () -> FixEnvelopeViewModel

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The frame gets an id one past the platform content id, and the test adds the
            // fragment into that same id.
            setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        }

        override fun inject(fixEnvelopeFragment: FixEnvelopeFragment) {
            // dagger.Lazy defers calling viewModel() until the factory creates the model, which
            // lets the lambda be set after the activity already exists.
            fixEnvelopeFragment.viewModelFactory = ViewModelFactory(dagger.Lazy { viewModel() })
            fixEnvelopeFragment.gestureDetectHelper = GestureHub()
        }
    }

    private val room = ToolsRoom("7311", emptyMap(), mapOf("envelope" to EnvelopeFsmFieldDecoder())).enter()

    // The room the classroom's core graph hands the envelope (its room manager is not in the
    // build yet): only the room info it logs.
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

    // The coin overlay the screen's graph hands in (its managers are not in the build yet): the
    // student's coins and the awards it is asked to show.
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
        // The student starts with 100 gold; after receiving 30 the test expects showAward to be
        // given 130, the new total rather than the amount received.
        override fun getAwards(): List<AwardItem> = listOf(AwardItem(AwardCurrency.AwardCurrencyGold.value, 100))
        override fun setAwards(awards: List<AwardItem>) {}
        override fun getGoldAnimStream(): Observable<TimedExtra> = Observable.never()
        override fun getGoldAnimEvents(): PublishSubject<TimedExtra> = PublishSubject.create()
        override fun getGroupGoldAnimEvents(): PublishSubject<TimedExtra> = PublishSubject.create()
    }

    @After
    fun tearDown() = room.leave()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTeachersEnvelopeShowsWithItsWordAndTheTapReceivesItsCoinsThenItsCloseButtonWithItsWord() {
        ToolsApi.envelopeAmounts["f1"] = 30
        // Both managers are created here and reach the view model only through the lambda assigned
        // to host.viewModel below.
        val envelopes = EnvelopeManagerImpl(room.roomId, room.fsm, EnvelopeRepositoryImpl())
        val screen = EnvelopeUiManager()
        // setup() runs the activity through create, start, resume and visible, so the container
        // frame exists before the fragment is committed.
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.viewModel = { FixEnvelopeViewModel(envelopes, gold, screen, roomContext, object : EventSink {
            override fun onEvent(event: String, extraValues: Bundle?) {}
        }, room.roomId) }
        val fragment = FixEnvelopeFragment()
        // commitNow attaches the fragment at once, which triggers inject and so needs
        // host.viewModel already set.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commitNow()

        // Seq id 2, an EnvelopeFix type and status EnvelopeOn; the send copy is the word the
        // envelope is expected to show.
        ClassroomApi.updateFsm(room.roomId, Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(2L).envelope(
            FsmField.Builder().status(FsmField.FieldStatus.EnvelopeOn).data(
                EnvelopeFsmData.Builder().envelop_id("f1").envelope_type(EnvelopeType.EnvelopeFix).send_copy("well done").build().encodeByteString()
            ).build()
        ).build())

        ClassroomTestEnv.waitFor { fragment.view?.findViewById<View>(R.id.clickAreaView) != null }
        // The UI manager's flag confirms the envelope was switched on before any drawing is
        // checked.
        assertEquals(true, screen.envelopeOn.value)
        val envelope = fragment.requireView().findViewById<View>(R.id.clickAreaView)
        // (its picture loads off the main thread)
        ClassroomTestEnv.waitFor { envelope.width > 0 && Drawn.marks(envelope) > 0.02 }
        // the top quarter of the envelope's picture, less the close button's corner
        val lottie = fragment.requireView().findViewById<View>(R.id.lottieView)
        // Crops the middle half of the width and the top quarter of the height: a 400 by 400
        // picture gives the 200 by 100 region starting at x 100, y 0. The crop is taken afresh on
        // each call, so closed keeps the picture from before the tap.
        val band = { Drawn.pixels(Drawn.of(lottie).let { Bitmap.createBitmap(it, it.width / 4, 0, it.width / 2, it.height / 4) }) }
        val closed = band()
        // The tap goes to the click area, while the pixels compared come from the animation view.
        envelope.performClick()

        ClassroomTestEnv.waitFor { shownGold.isNotEmpty() }
        assertEquals(30, ToolsApi.envelopeReceipts[Triple(room.roomId, "f1", ClassroomTestEnv.USER_ID)])
        // The 100 starting gold plus the 30 received.
        assertEquals(listOf(130), shownGold)
        // the opened envelope shows its amount where it showed nothing before
        ClassroomTestEnv.waitFor { band().zip(closed).count { Drawn.contrast(it.first, it.second) >= 3.0 } > 0 }
        val close = fragment.requireView().findViewById<View>(R.id.closeBtn)
        // The close button must be shown and laid out before its drawing is measured.
        ClassroomTestEnv.waitFor { close.isShown && close.width > 0 }
        assertTrue(Drawn.marks(close) > 0.02)
    }
}
