/*
 * Plays parsed video models through a SimpleVideoView under Robolectric and checks its status
 * events, position and progress against main-looper time. Before each test, a fresh activity hosts
 * the view, and a status listener appends each VideoStatus's class name to states, so tests
 * compare the tail of that list. model() builds a video of the given seconds with one URL, and
 * advance() moves the main looper's clock.
 */
package com.bytedance.edu.pony.video

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.bytedance.edu.pony.video.source.model.ModelVideoSource
import com.edu.daliai.middle.common.tools.AppContext
import com.edu.daliai.middle.common.tools.external.ActivityStack
import com.bytedance.edu.pony.video.utils.VideoModelParser
import com.ss.ttvideoengine.model.VideoModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SimpleVideoViewTest {
    private val states = mutableListOf<String>()
    private lateinit var view: SimpleVideoView

    @Before
    fun openScreen() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        ActivityStack.register(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        view = SimpleVideoView(activity)
        activity.setContentView(view)
        view.registerVideoStateListener(object : VideoStatusListener {
            override fun onStatusChanged(videoStatus: VideoStatus) {
                states += videoStatus::class.java.simpleName
            }
        })
    }

    /**
     * The !! fails the test at once if the JSON does not parse. video_duration is given in
     * seconds.
     */
    private fun model(seconds: Int) = VideoModelParser.parse(
        """{"video_duration":$seconds,"video_list":{"video_1":{"main_url":"http://127.0.0.1/v.mp4"}}}""")!!

    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun videoPlaysPausesAndCompletes() {
        view.setVideoDataSource(ModelVideoSource(model(3), coverUri = "cover.png"))
        advance(0)
        assertEquals(listOf("LoadState", "Prepared", "Play", "RenderStart"), states)
        assertTrue(view.isPlaying())
        // The 3 seconds in the model read back as 3000 ms.
        assertEquals(3000L, view.getVideoDuration())

        advance(1000)
        assertTrue(view.getVideoPlayPosition() in 1000L..1100L)
        view.pause()
        val position = view.getVideoPlayPosition()
        advance(500)
        assertFalse(view.isPlaying())
        assertEquals("Pause", states.last())
        // While paused, 500 ms of looper time leaves the position where pause left it.
        assertEquals(position, view.getVideoPlayPosition())

        view.play()
        advance(2000)
        // 1000 ms played plus 2000 more reach the 3000 ms end, so the last Play is followed by
        // Complete and Stop.
        assertEquals(listOf("Play", "Complete", "Stop"), states.takeLast(3))
        assertFalse(view.isPlaying())
    }

    @Test
    fun seekPastTheEndIsClampedToTheDuration() {
        view.setVideoDataSource(ModelVideoSource(model(10)))
        advance(0)
        // 95 000 ms lies past the 10 000 ms end. The position stops at the end, and Complete and
        // Stop fall between SeekStart and SeekComplete.
        view.seekTo(95_000)
        advance(0)
        assertEquals(listOf("SeekStart", "Complete", "Stop", "SeekComplete"), states.takeLast(4))
        assertEquals(10_000L, view.getVideoPlayPosition())
    }

    @Test
    fun playbackStartsAtTheSourcesStartTime() {
        // The third argument, 4000, is the start position in ms that playback begins from.
        view.setVideoDataSource(ModelVideoSource(model(10), null, 4000))
        advance(0)
        assertEquals(4000L, view.getVideoPlayPosition())
        assertNull(VideoModelParser.parse("not a model"))
    }

    @Test
    fun sourceWithoutUrlReportsAnError() {
        view.setVideoDataSource(ModelVideoSource(VideoModel()))
        advance(0)
        assertEquals("Error", states.last())
        assertFalse(view.isPlaying())
    }

    @Test
    fun loopingVideoStartsOverAfterCompleting() {
        view.setLoop(true)
        view.setVideoDataSource(ModelVideoSource(model(2)))
        advance(2500)
        assertTrue(states.contains("Complete"))
        assertFalse(states.contains("Stop"))
        assertTrue(view.isPlaying())
        // The looping 2000 ms video has wrapped after 2500 ms: 2500 − 2000 = 500. Complete came
        // with no Stop after it.
        assertEquals(500L, view.getVideoPlayPosition())
    }

    @Test
    fun progressIsReportedWhilePlayingOnly() {
        val positions = mutableListOf<Long>()
        view.registerVideoProgressListener(500, object : VideoProgressListener {
            override fun onProgress(position: Long) {
                positions += position
            }
        })
        view.setVideoDataSource(ModelVideoSource(model(10)))
        // Eight rounds of 250 ms give 2000 ms of looper time against a 500 ms report interval.
        // Each round also sleeps 30 ms of real time and then runs what was queued, and the asserts
        // ask only for at least two rising positions.
        repeat(8) {
            advance(250)
            Thread.sleep(30)
            advance(0)
        }
        assertTrue(positions.size >= 2)
        assertTrue(positions.zipWithNext().all { (a, b) -> b > a })
        view.pause()
        val count = positions.size
        repeat(4) {
            advance(250)
            Thread.sleep(30)
            advance(0)
        }
        // After pause, four more rounds, 1000 ms of looper time, add no report.
        assertEquals(count, positions.size)
    }
}
