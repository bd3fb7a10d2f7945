package com.edu.daliai.middle.airoom

import android.os.Bundle
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.eai.pass.launch.business.fresco.FrescoInitializer
import com.bytedance.eai.pass.launch.business.ttnet.TtNetInitializer
import com.edu.daliai.middle.Drawn
import com.edu.daliai.middle.airoom.core.LessonRoomViewModel
import com.edu.daliai.middle.airoom.core.model.RoomEnterRequest
import com.edu.daliai.middle.airoom.core.room.BusinessScene
import com.edu.daliai.middle.airoom.lesson.AiRoomFragment
import com.edu.daliai.middle.airoom.lessonplayer.bean.EnterMonitorParams
import com.facebook.soloader.SoLoader
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.AppServer
import stubs.server.RoomApi
import java.time.Duration

/** The AI room's tests: the server stand-in on loopback, and the room's AI part shown as the lesson activity shows it. */
object AiRoomTestEnv {
    /** Stands where the lesson activity shows the part it entered. */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER })
        }
    }

    const val CONTAINER = 0x00ff0002

    private var controller: ActivityController<Host>? = null

    /** The server stand-in with the rooms afresh, the app's network task pointed at it, images as the start sets them up. */
    fun start() {
        System.setProperty("app.api.url", AppServer.start())
        RoomApi.load()
        TtNetInitializer().execute(RuntimeEnvironment.getApplication())
        SoLoader.setInTestMode()
        FrescoInitializer.initialize(RuntimeEnvironment.getApplication())
    }

    /** A host activity, for a screen the room shows. */
    fun host(): Host = Robolectric.buildActivity(Host::class.java).also { controller = it }.setup().get()

    /** Enters [roomId] and shows its first part (an AI part) in [scene], as the lesson activity does. */
    fun openAiPart(roomId: String = "r101", scene: BusinessScene = BusinessScene.Live): AiRoomFragment {
        val host = host()
        val room = ViewModelProvider(host).get(LessonRoomViewModel::class.java)
        room.enterRoom(RoomEnterRequest.RoomEnterRequestBuilder().setRoomId(roomId).build())
        waitFor { room.roomInfo.value != null }
        val fragment = AiRoomFragment.newInstance(
            roomId, room.roomInfo.value!!.room_part_info_list[0], scene,
            EnterMonitorParams(SystemClock.elapsedRealtime(), "ai", "live")
        ) as AiRoomFragment
        host.supportFragmentManager.beginTransaction()
            .add(CONTAINER, fragment, "classroom_fragment").commitNow()
        return fragment
    }

    /** Destroys the host: the room's fragments and player leave the process-wide repel list and sound pool. */
    fun release() {
        controller?.pause()?.stop()?.destroy()
        controller = null
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits for the condition with the clock running (the video stand-in plays by the main looper's clock). */
    fun waitFor(state: () -> String = { "" }, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            progressTicks()?.let { shadowOf(it).idle() }
            Thread.sleep(20)
        }
        assertTrue("timed out: " + state(), condition())
    }

    /**
     * The video's progress ticks run on a thread of their own: caught up with the clock each step, a tick reads
     * the position within 100 ms of its time, and no item that starts only near its time is stepped over.
     */
    private fun progressTicks(): Looper? =
        Thread.getAllStackTraces().keys.filterIsInstance<HandlerThread>().firstOrNull { it.name == "VideoProgress" && it.isAlive }?.looper

    /** The pixels of [view] as its window draws it (under native graphics), row by row. */
    fun drawn(view: View): IntArray = Drawn.pixels(Drawn.of(view))

    /** Lets the clock pass the clicks' throttle intervals. */
    fun passThrottle() {
        // ClickDebouncer's one static stamp outlives a test while each test's clock restarts: stamp it with this clock
        com.edu.classroom.base.ui.utils.ClickDebouncer.isClickAllowed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
