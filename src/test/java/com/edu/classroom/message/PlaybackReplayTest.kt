/*
 * Robolectric tests of how recorded fsm messages are replayed during playback. The first test
 * records two states on the stub playback server, builds the data source, repo and
 * PlaybackMessageManager over one dispatcher, enters a playback room, then feeds progress through
 * Player to see the later state arrive and, on exit, every listener removed. The second test feeds
 * states straight into a SyncPlayFsmHandler, with one slow to decode and a play event between
 * dispatches, and checks the order subscribers get them. Player is the shared fake: the code under
 * test registers listeners on it and the tests call them directly.
 */
package com.edu.classroom.message

import android.app.Application
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.core.db.ClassroomPlaybackDatabase
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.decoder.FsmMessageDecoder
import com.edu.classroom.message.fsm.RoomFieldData
import com.edu.classroom.message.fsm.SyncPlayFsmHandler
import com.edu.classroom.message.repo.PlaybackMessageRepo
import com.edu.classroom.message.repo.datasource.PlaybackMessageDataSource
import com.edu.classroom.message.repo.fetcher.PlaybackMessageFetcher
import com.edu.classroom.message.repo.fetcher.RoomMessageFetcher
import com.edu.classroom.playback.PlaybackController
import com.edu.classroom.playback.PlaybackListener
import com.edu.classroom.room.decoder.RoomStatusFieldDecoder
import com.edu.classroom.room.module.PlaybackRoomInfo
import edu.drariza.common.Fsm
import edu.drariza.common.RoomInfo
import edu.drariza.playback.ChatPlayback
import edu.drariza.playback.VideoInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.PlaybackApi
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaybackReplayTest {
    private val roomId = "7101"
    /**
     * Playback times in ms; recorded states sit at offsets of 500 and 5000 from here.
     */
    private val videoStart = 1_000_000L

    /** The player's side: where the playback's listeners register. */
    private class Player : PlaybackController {
        /**
         * Copy-on-write, so the tests can iterate while listeners are added or removed.
         */
        val listeners = CopyOnWriteArrayList<PlaybackListener>()
        override fun addListener(listener: PlaybackListener) {
            listeners.add(listener)
        }

        override fun removeListener(listener: PlaybackListener) {
            listeners.remove(listener)
        }
    }

    /**
     * seq is also the update time, so seq 1 is older than seq 2.
     */
    private fun fsm(seq: Long) = Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(seq).update_time_ms(seq).build()

    @Test
    fun recordedMessagesReplayAsThePlaybackMovesOn() {
        val config = ClassroomTestEnv.start()
        PlaybackApi.reset()
        PlaybackApi.record(roomId, "fsm", fsm(1L), videoStart + 500)
        // The returned dump path is joined to the stub's base URL in the room info below.
        val dump = PlaybackApi.record(roomId, "fsm", fsm(2L), videoStart + 5000)

        val dispatcher = MessageDispatcher2(mapOf("fsm" to FsmMessageDecoder()))
        val seen = CopyOnWriteArrayList<Long>()
        // Records each delivered state's seq in order; a null decode result is skipped.
        dispatcher.subscribe("fsm", MessageListener<Fsm> { it?.let { fsm -> seen.add(fsm.seq_id) } })
        val db = ClassroomPlaybackDatabase.getDatabase()
        val source = PlaybackMessageDataSource(
            roomId, ClassroomTestEnv.USER_ID, config.networkService,
            PlaybackMessageFetcher(config.networkService), RoomMessageFetcher(db.lastPlayRecordDao()), db.lastPlayRecordDao()
        )
        val repo = PlaybackMessageRepo(roomId, ClassroomTestEnv.USER_ID, dispatcher, db.playbackInfoDao(), source, 0L)
        val manager = PlaybackMessageManager(dispatcher, repo)
        val player = Player()
        // Set before onEnterRoom so the manager's listeners register on this Player.
        manager.syncPlayStatusManager = player
        val info = PlaybackRoomInfo(
            RoomInfo.Builder().build(), VideoInfo.Builder().start_time(videoStart).build(), emptyList(), emptyList(),
            ClassroomTestEnv.baseUrl + dump, null, ChatPlayback("", emptyList()), 0, emptyList(), null
        )

        // The room manager hands the entered playback to its controllers.
        val entered = AtomicBoolean()
        // entered flips only when the entry Completable completes.
        manager.onEnterRoom(info).subscribe { entered.set(true) }
        ClassroomTestEnv.waitFor { entered.get() && seen.isNotEmpty() }
        // Entry replays the first two seconds only.
        assertEquals(listOf(1L), seen)

        // The player's progress as the video plays.
        player.listeners.forEach { it.onPlayProgress(1000) }
        // 1000 ms stays before the 5000 ms offset; 6000 passes it, so seq 2 should be delivered.
        player.listeners.forEach { it.onPlayProgress(6000) }
        ClassroomTestEnv.waitFor { seen.size == 2 }
        assertEquals(listOf(1L, 2L), seen)

        manager.onExitRoom().blockingAwait()
        // Exit must remove every listener entry added.
        assertEquals(0, player.listeners.size)
    }

    @Test
    fun aPlayAfterASeekBackResetsThePlaybackStateOnlyAfterTheStatesDispatchedBeforeIt() {
        // The later state takes longest to decode
        val dispatcher = MessageDispatcher2(mapOf("fsm" to object : MessageDecoder<Fsm> {
            // Wraps the real decoder and holds seq 3 for 300 ms while decoding.
            override fun decode(message: ChannelMessage2): Fsm? =
                FsmMessageDecoder().decode(message)?.also { if (it.seq_id == 3L) Thread.sleep(300) }
        }))
        val player = Player()
        // The handler registers its listeners on the fake player and decodes room_status fields.
        val handler = SyncPlayFsmHandler(player, dispatcher, mutableMapOf("room_status" to RoomStatusFieldDecoder()))
        val statuses = CopyOnWriteArrayList<Fsm.RoomStatus>()
        // Statuses are kept in the order the subscriber receives them.
        handler.subscribe(roomId, "room_status") { data: RoomFieldData -> statuses.add(data.status) }
        // Builds an encoded fsm message with the given seq and room status.
        val message = { seq: Long, status: Fsm.RoomStatus ->
            ChannelMessage2().apply { msgType = "fsm"; payload = fsm(seq).newBuilder().room_status(status).build().encode() }
        }

        // The video passed the later state; the user seeks back before it, and the seek replays the earlier one.
        dispatcher.dispatch(message(3L, Fsm.RoomStatus.AfterTeaching))
        // The play after the seek, sent between the two dispatches.
        player.listeners.forEach { it.onPlayingChanged(true, 1000) }
        dispatcher.dispatch(message(2L, Fsm.RoomStatus.DuringTeaching))
        ClassroomTestEnv.waitFor { statuses.size == 2 }
        // Seq 3's AfterTeaching must arrive first despite its slow decode, then seq 2's
        // DuringTeaching.
        assertEquals(listOf(Fsm.RoomStatus.AfterTeaching, Fsm.RoomStatus.DuringTeaching), statuses)
    }
}
