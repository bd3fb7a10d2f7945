/*
 * Tests the class game managers on their own. An FsmManager fed by a MessageDispatcher2 receives
 * the room state that teacherSetsGame writes to ClassroomApi and then dispatches by hand, with no
 * channel involved. Each manager turns changes to the game field into ClassGameStatus calls to its
 * registered listener, and seen records those calls. The live manager reports ON and OFF. The
 * playback manager reports nothing for a game already on when the replay starts, and reports a
 * later game as ON_NOT_LAUNCH.
 */
package com.edu.classroom.classgame

import android.app.Application
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.classgame.api.ClassGameStatus
import com.edu.classroom.classgame.decoder.GameFsmFieldDecoder
import com.edu.classroom.message.MessageDispatcher2
import com.edu.classroom.message.MessageSource
import com.edu.classroom.message.decoder.FsmMessageDecoder
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.repo.LatestStateRepo
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import edu.drariza.classgame.GameFsmData
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClassGameManagerTest {
    private val roomId = "7501"
    /**
     * Only "fsm" messages are decoded, which is the only type teacherSetsGame sends.
     */
    private val dispatcher = MessageDispatcher2(mapOf("fsm" to FsmMessageDecoder()))
    private lateinit var fsmManager: FsmManager
    /**
     * Pairs of status and game id, in the order the listener received them.
     */
    private val seen = CopyOnWriteArrayList<Pair<ClassGameStatus, String?>>()
    /**
     * Starts at 1 and is raised before each send, so the first update carries seq 2 and every
     * later one a higher number. JUnit makes a new instance for each test, so every test starts
     * again from 1.
     */
    private var seq = 1L

    @Before
    fun setUp() {
        // Without a game config, start() may reuse the config from an earlier test if the server's
        // host is unchanged.
        ClassroomTestEnv.start()
        fsmManager = FsmManager(dispatcher, mapOf("game" to GameFsmFieldDecoder()))
        // The repo and the room id are set before any message is dispatched.
        fsmManager.messageRepo = LatestStateRepo()
        fsmManager.roomId = roomId
    }

    /** The teacher's side turns the class game on or off in the room's state machine. */
    private fun teacherSetsGame(gameId: String, status: FsmField.FieldStatus) {
        // Only the game id varies between calls; the app id is always "app1".
        val data = GameFsmData.Builder().game_app_id("app1").game_id(gameId).build()
        ClassroomApi.updateFsm(
            roomId,
            Fsm.Builder().seq_id(++seq).game(FsmField.Builder().data(data.encode().toByteString()).status(status).build()).build()
        )
        // The payload is the room's whole state as ClassroomApi holds it after the update, so the
        // manager decodes what the server stored rather than the builder's output.
        dispatcher.dispatch(ChannelMessage2().apply {
            msgType = "fsm"
            payload = ClassroomApi.room(this@ClassGameManagerTest.roomId).fsm.encode()
        })
    }

    @Test
    fun theGameOpensAndClosesForTheListener() {
        val manager = InjectedClassGameManager(fsmManager)
        // The listener is registered before prepare() is called.
        manager.registerListener { status, data -> seen.add(status to data.game_id) }
        manager.prepare()

        teacherSetsGame("g1", FsmField.FieldStatus.GameOn)
        ClassroomTestEnv.waitFor { seen.isNotEmpty() }
        teacherSetsGame("g1", FsmField.FieldStatus.GameOff)
        // The final assertion requires exactly these two calls for g1: ON, then OFF.
        ClassroomTestEnv.waitFor { seen.size == 2 }

        assertEquals(listOf(ClassGameStatus.ON to "g1", ClassGameStatus.OFF to "g1"), seen.toList())
    }

    @Test
    fun aReplayJoinedWhileTheGameIsOnDoesNotLaunchIt() {
        val registry = object : PlaybackListenerRegistry {
            override fun addListener(listener: PlaybackListener2) {}
            override fun removeListener(listener: PlaybackListener2) {}
        }
        val noMessages = object : MessageSource {
            override fun getMessagesBefore(type: String, ts: Long, limit: Int) = emptyList<ChannelMessage2>()
            override fun getMessagesInRange(start: Long, end: Long) = emptyList<ChannelMessage2>()
            override suspend fun <T> fetchValue(type: String, position: Long): T? = null
            override suspend fun fetchMessagesPage(type: String, position: Long, size: Int, pageSize: Int) = emptyList<ChannelMessage2>()
        }
        // The registry ignores listeners and every MessageSource query returns empty or null, so
        // nothing reaches the manager from recorded messages.
        val manager = PlaybackClassGameManager(fsmManager, registry, noMessages)
        manager.registerListener { status, data -> seen.add(status to data.game_id) }
        manager.prepare()

        // the replay starts inside the game: only recorded
        val applied = CopyOnWriteArrayList<String?>()
        // The probe on the "game" field shows when the g2 update has reached the FsmManager, so
        // the check that seen is still empty is not made before that.
        fsmManager.subscribe("probe", "game") { field: CommonFieldData<GameFsmData>? -> applied.add(field?.data?.game_id) }
        teacherSetsGame("g2", FsmField.FieldStatus.GameOn)
        ClassroomTestEnv.waitFor { applied.contains("g2") }
        assertEquals(0, seen.size)
        // the game goes on again with the replay: shown, but not launched again
        teacherSetsGame("g3", FsmField.FieldStatus.GameOn)
        ClassroomTestEnv.waitFor { seen.isNotEmpty() }
        teacherSetsGame("g3", FsmField.FieldStatus.GameOff)
        ClassroomTestEnv.waitFor { seen.size == 2 }

        assertEquals(listOf(ClassGameStatus.ON_NOT_LAUNCH to "g3", ClassGameStatus.OFF to "g3"), seen.toList())
    }
}
