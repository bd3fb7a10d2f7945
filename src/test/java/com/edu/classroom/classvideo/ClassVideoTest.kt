/*
 * Tests the class video manager against the room state. A ToolsRoom entered on "7115" supplies the
 * dispatcher and the FSM manager, videoManager wires them with the media repository into a
 * VideoManagerImpl and its VideoHelperImpl, and the tests then write player fields to ClassroomApi
 * and watch the player follow. The media is put into ClassVideoApi under the identifier "vid-1",
 * the same identifier playerField writes into the room state. Each test calls manager.refresh()
 * before its first update and manager.reset() at the end.
 */
package com.edu.classroom.classvideo

import android.app.Application
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.channel.ClassroomTestEnv
import com.edu.classroom.classvideo.decoder.PlayerFsmFieldDecoder
import com.edu.classroom.classvideo.decoder.PlayerMessageDecoder
import com.edu.classroom.page.decoder.PageFsmFieldDecoder
import com.edu.classroom.playback.listener.NoOpWrapperListener
import com.edu.classroom.tools.ToolsRoom
import edu.drariza.classvideo.Media
import edu.drariza.classvideo.MediaStatus
import edu.drariza.classvideo.MediaType
import edu.drariza.classvideo.PlayerData
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.page.PageData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ClassroomApi
import stubs.server.ClassVideoApi as ClassVideoServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClassVideoTest {
    /**
     * Entered when the test instance is created, which JUnit does once per test, and left in
     * tearDown.
     */
    private val toolsRoom = ToolsRoom(
        "7115",
        mapOf("player" to PlayerMessageDecoder()),
        mapOf("player" to PlayerFsmFieldDecoder(), "page" to PageFsmFieldDecoder())
    ).enter()

    @After
    fun tearDown() = toolsRoom.leave()

    /** The class video service as the classroom graph builds it, on the entered room. */
    private fun videoManager(): Pair<VideoManagerImpl, VideoHelperImpl> {
        // The repository is built on ClassroomConfig2.instance, so the process-wide config must
        // already be initialized when this runs.
        val messages = VideoMessageHelper(toolsRoom.roomId).apply {
            messageDispatcher = toolsRoom.dispatcher
            fsmManager = toolsRoom.fsm
            repo = ClassVideoRepository(ClassroomConfig2.instance.networkService)
        }
        // The player helper is returned alongside the manager so that tests can read the engine's
        // state directly.
        val player = VideoHelperImpl(ClassVideoHelper())
        val manager = VideoManagerImpl().apply {
            videoMessageHelper = messages
            videoHelper = player
            playStatusHandler = NoOpWrapperListener()
        }
        return manager to player
    }

    /**
     * Always PlayerOn, with identifier "vid-1" and media id "media-1". Only the media status and
     * the progress in ms vary.
     */
    private fun playerField(status: MediaStatus, progressMs: Long) = FsmField.Builder()
        .status(FsmField.FieldStatus.PlayerOn)
        .data(
            PlayerData.Builder().identifier("vid-1").media_id("media-1").media_type(MediaType.MediaType_Video)
                .media_status(status).play_progress(progressMs).build().encodeByteString()
        ).build()

    /**
     * Every state is DuringTeaching and carries an empty page field next to the player field. The
     * tests send seq 2 and then 3.
     */
    private fun fsm(seq: Long, player: FsmField) = Fsm.Builder().room_status(Fsm.RoomStatus.DuringTeaching).seq_id(seq)
        .page(FsmField.Builder().data(PageData.Builder().build().encodeByteString()).build())
        .player(player).build()

    @Test
    fun theTeachersVideoStartsFromTheRoomStateAndPlaysThroughThePlayer() {
        // The media store is reset before putMedia, so this room holds only the one video.
        ClassVideoServer.reset()
        ClassVideoServer.putMedia(toolsRoom.roomId, MediaType.MediaType_Video, Media.Builder().identifier("vid-1").cover_urls(listOf("cover.png")).build())
        val (manager, player) = videoManager()
        manager.refresh()

        ClassroomApi.updateFsm(toolsRoom.roomId, fsm(2L, playerField(MediaStatus.Status_Playing, 0)))
        // A playbackState of 1 means playing. After it, the play info must show PlayerOn and
        // Playing, and the texture must be set.
        ClassroomTestEnv.waitFor { player.player?.player?.playbackState == 1 }
        assertEquals(FsmField.FieldStatus.PlayerOn, manager.getPlayInfo().value!!.playerStatus)
        assertEquals(MediaStatus.Status_Playing, manager.getPlayInfo().value!!.mVideoStatus)
        assertNotNull("the video has a view to draw on", manager.getTextureLive().value)

        // the teacher pauses at 5 s: the student's player pauses there too
        ClassroomApi.updateFsm(toolsRoom.roomId, fsm(3L, playerField(MediaStatus.Status_Pausing, 5_000)))
        ClassroomTestEnv.waitFor { player.player?.player?.playbackState == 2 }
        // After the pause at 5_000 ms, the position must fall between 4_000 and 5_000 inclusive.
        assertTrue(player.player!!.player.currentPlaybackTime in 4_000..5_000)
        manager.reset()
    }

    @Test
    fun aSubscriberToThePlayersStateAndBufferingGetsThem() {
        ClassVideoServer.reset()
        ClassVideoServer.putMedia(toolsRoom.roomId, MediaType.MediaType_Video, Media.Builder().identifier("vid-1").cover_urls(listOf("cover.png")).build())
        val (manager, player) = videoManager()
        manager.refresh()

        ClassroomApi.updateFsm(toolsRoom.roomId, fsm(2L, playerField(MediaStatus.Status_Playing, 0)))
        ClassroomTestEnv.waitFor { player.player?.player?.playbackState == 1 }
        // 1 is playing
        assertEquals(listOf(1), player.player!!.observeState().test().values())
        // the engine reported the video playable, so it is not buffering
        assertEquals(listOf(false), player.player!!.observeBuffering().test().values())
        manager.reset()
    }
}
