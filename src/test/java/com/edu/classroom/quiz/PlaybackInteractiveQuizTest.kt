/*
 * Tests the playback interactive quiz view model with a recording player, a scripted timeline
 * service, and a real QuizControllerImpl. The view model comes from its Dagger factory with a
 * PlayerListenerHub on the player. The test drives playback by calling the listeners the hub
 * registered. A pause requested before any progress is held until the first onPlayProgress, and
 * then it pauses the player and locks the UI. Closing the quiz asks the timeline where the quiz
 * ends at the current time and seeks there. If that call throws, the view model only resumes play.
 */
package com.edu.classroom.quiz

import android.app.Application
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.courseware.api.CoursewareService
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.page.PageManagerImpl
import com.edu.classroom.playback.ClassroomPlayer
import com.edu.classroom.playback.PlaybackCallback
import com.edu.classroom.playback.PlaybackListener
import com.edu.classroom.playback.listener.PlayerListenerHub
import com.edu.classroom.quiz.api.apiservice.QuizApiService
import com.edu.classroom.quiz.decoder.QuizFsmFieldDecoder
import com.edu.classroom.quiz.repo.PlaybackQuizRepository
import com.edu.classroom.quiz.ui.PlaybackInteractiveQuizViewModelFactory
import com.edu.classroom.quiz.ui.manager.QuizControllerImpl
import com.edu.classroom.quiz.ui.manager.QuizTimerListener
import com.edu.classroom.stimulate.core.entity.StimulateEntity
import com.edu.classroom.courseware.api.interactive.InteractiveEventListener
import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import io.reactivex.Observable
import androidx.lifecycle.LiveData
import com.edu.classroom.stimulate.core.StimulateSubscriber
import com.edu.classroom.tools.ToolsRoom
import androidx.lifecycle.MutableLiveData
import edu.drariza.page.Page
import io.reactivex.Completable
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaybackInteractiveQuizTest {
    private val room = ToolsRoom("7312", emptyMap(), mapOf("quiz" to QuizFsmFieldDecoder())).enter()

    /** The playback's video player (a device): it tells its listeners what the player reports. */
    private class Player : ClassroomPlayer {
        // PlayerListenerHub fills listeners. calls records play, pause and seek in order, so the
        // tests can compare the exact sequence.
        val listeners = ArrayList<PlaybackListener>()
        val calls = ArrayList<String>()
        override var playbackRate = 1f
        override fun addListener(listener: PlaybackListener) { listeners.add(listener) }
        override fun removeListener(listener: PlaybackListener) { listeners.remove(listener) }
        override fun play() { calls.add("play") }
        override fun pause() { calls.add("pause") }
        override fun release() {}
        override fun seekTo(position: Int) { calls.add("seek $position") }
        override fun setSpeed(speed: Float) {}
        override fun setTeacherStreamEnabled(enabled: Boolean) {}
        // Loading is ignored, and syncSeek returns null.
        override fun load(video: PlaybackCallback, retryCount: Int, position: Int) {}
        override fun syncSeek(teacher: PlaybackCallback, students: List<PlaybackCallback>, others: List<PlaybackCallback>, position: Int): Completable? = null
    }

    private val stimulate = object : StimulateSubscriber {
        override fun init() {}
        override fun subscribeStimulateEntity(onNext: (StimulateEntity) -> Unit, onFilter: ((StimulateEntity) -> Boolean)?) {}
        override fun dispatchEntity(entity: StimulateEntity) {}
        override fun unsubscribeAll() {}
        override fun dispose() {}
    }

    /** The courseware's page stream; the playback courseware manager is not in the build. */
    private val courseware = object : CoursewareService {
        override val page: Observable<Page> = PublishSubject.create()
        override val keynotePage: LiveData<KeynotePage> = MutableLiveData()
        override fun getInteractiveStatus(pageId: String) = InteractiveStatusInfo.Builder().build()
        override fun reset() {}
        override fun addInteractiveListener(listener: InteractiveEventListener) {}
        override fun removeInteractiveListener(listener: InteractiveEventListener) {}
        override fun startInteractive() {}
        override fun stopInteractive() {}
        override fun updateInteractiveStatus(pageId: String, interactiveStatus: InteractiveStatusInfo) = throw UnsupportedOperationException()
        override fun setInteractiveStatus(pageId: String, interactiveStatus: InteractiveStatusInfo?, broadcastListener: Boolean) {}
        override fun fetchInteractiveStatus(pageId: String, type: String, rn: Long, callback: (InteractiveStatusInfo?, Throwable?) -> Unit) {}
        override fun submitInteractiveEvent(pageId: String, interactiveEvent: InteractiveEvent) = throw UnsupportedOperationException()
    }

    private val manager: QuizViewModel = QuizViewModelFactory.create(
        Provider { room.roomId },
        Provider { stimulate },
        Provider { room.fsm },
        Provider { PlaybackQuizRepository(ClassroomConfig2.instance.networkService) },
        Provider { courseware },
        Provider { room.dispatcher },
        Provider { PageManagerImpl(room.fsm) }
    ).get()

    @After
    fun tearDown() {
        manager.clear()
        room.leave()
    }

    @Test
    fun theQuizPausesThePlayerOnceItsTimeIsKnownAndClosingItSeeksPastTheQuiz() {
        val player = Player()
        val ui = QuizControllerImpl()
        // Counts onQuizShow calls, which must be exactly 1 once the pause goes through.
        var shown = 0
        ui.addListener(object : QuizTimerListener {
            override fun onQuizShow() {
                shown++
            }
        })
        val asked = ArrayList<Long>()
        val timeline = object : QuizApiService {
            // Records the asked timestamp and returns 1900 whatever it is asked. With start time
            // 1000, the player then seeks to 1900 - 1000 = 900.
            override fun seekTo(ts: Long): Long {
                asked.add(ts)
                return 1900L
            }
        }
        val viewModel = PlaybackInteractiveQuizViewModelFactory.create(
            Provider { manager }, Provider { PlayerListenerHub(player) }, Provider { player },
            Provider { timeline }, Provider { ui }
        ).get() as com.edu.classroom.quiz.ui.PlaybackInteractiveQuizViewModel

        // the quiz shows before the player knows where it is: the pause waits
        viewModel.tryPause()
        // Duration 0 and start time 1000; init alone does not release the held pause, so no call
        // is recorded.
        player.listeners.forEach { it.onPlayerInit("teacher", 0, 1000L) }
        assertEquals(emptyList<String>(), player.calls)

        // The first progress, 250, lets the held pause run: one pause call, a locked UI, and one
        // show.
        player.listeners.forEach { it.onPlayProgress(250) }
        assertEquals(listOf("pause"), player.calls)
        assertTrue(ui.isLocked())
        assertEquals(1, shown)

        // closing the quiz asks where the quiz running at 1250 ends and plays on from there
        viewModel.seekToCurrentInteractiveEnd()
        // Closing runs asynchronously, so the test waits for the third call before checking the
        // sequence.
        ClassroomTestEnv.waitFor { player.calls.size == 3 }
        // 1250 is start time 1000 plus progress 250. The seek to 900 is the returned 1900 minus
        // 1000, and play follows the seek.
        assertEquals(listOf(1250L), asked)
        assertEquals(listOf("pause", "seek 900", "play"), player.calls)
        assertFalse(ui.isLocked())
    }

    @Test
    fun closingTheQuizWhenTheServerCannotBeReachedPlaysOnFromWhereItStopped() {
        val player = Player()
        val ui = QuizControllerImpl()
        val offline = object : QuizApiService {
            // Every lookup throws an IOException.
            override fun seekTo(ts: Long): Long = throw java.io.IOException("offline")
        }
        val viewModel = PlaybackInteractiveQuizViewModelFactory.create(
            Provider { manager }, Provider { PlayerListenerHub(player) }, Provider { player },
            Provider { offline }, Provider { ui }
        ).get() as com.edu.classroom.quiz.ui.PlaybackInteractiveQuizViewModel

        // the quiz shows while the video plays: the playback pauses and locks
        player.listeners.forEach { it.onPlayerInit("teacher", 0, 1000L) }
        // Progress arrives before tryPause here, so the pause happens at once rather than being
        // held.
        player.listeners.forEach { it.onPlayProgress(250) }
        viewModel.tryPause()
        assertEquals(listOf("pause"), player.calls)
        assertTrue(ui.isLocked())

        // closing it cannot ask where the quiz ends: the playback still goes on
        viewModel.seekToCurrentInteractiveEnd()
        // Only two calls are made: without an end time there is no seek, so play directly follows
        // pause and the UI unlocks.
        ClassroomTestEnv.waitFor { player.calls.size == 2 }
        assertEquals(listOf("pause", "play"), player.calls)
        assertFalse(ui.isLocked())
    }
}
