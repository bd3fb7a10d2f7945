/*
 * Plays a recorded lesson with one video engine per user id, using the teacher's engine as the
 * clock. Its position is what listeners are told and what every other engine seeks against.
 * Entering a playback room loads the teacher and students through syncSeek. teacherReady completes
 * once the teacher's engine is prepared, and only then is the starting position applied. Play,
 * pause, seek and speed apply to all engines, and a main-thread tick reports progress every 500 ms
 * while playing. Per-user states and surfaces outlive the engines, so a view may appear before or
 * after its engine.
 */
package com.edu.classroom.playback

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.TextureView
import androidx.lifecycle.LiveData
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.player.PlayerException
import com.edu.classroom.playback.log.PlaybackLog
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.module.PlaybackRoomInfo
import com.edu.classroom.room.module.RoomBaseInfo
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineSimpleCallback
import com.ss.ttvideoengine.utils.Error
import edu.drariza.playback.VideoInfo
import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject

/**
 * The playback's player: one video engine per recorded user, the teacher's the clock of the
 * lesson. The room's entry hands it the recorded videos; the others follow the teacher's position
 * (ms from the teacher video's start), shifted by their own start offsets.
 */
@ClassroomScope
class PlaybackManager @Inject constructor() : ClassroomPlayer, IPlaybackVideoProvider, RoomController {

    /**
     * Copy-on-write, so listeners can add or remove themselves while being notified.
     */
    private val listeners = CopyOnWriteArrayList<PlaybackListener>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Created on first use for each uid and never cleared by release, so the views and LiveData
     * given to the UI stay the same objects.
     */
    private val states = LinkedHashMap<String, PlaybackState>()
    private val engines = HashMap<String, TTVideoEngine>()
    /**
     * A surface may arrive before its user's engine exists; open attaches the stored surface
     * later.
     */
    private val surfaces = HashMap<String, Surface>()

    private var teacher: PlaybackCallback? = null
    /**
     * Replaced on every teacher load, so a pending seek waits for the current teacher video.
     */
    private var teacherReady = CompletableSubject.create()
    private var playing = false
    /**
     * The reopen attempts left after teacher errors; only load sets this count.
     */
    private var retriesLeft = 0

    override var playbackRate: Float = 1f
        set(value) {
            field = value
            // Applied to every open engine; engines opened later get the rate in open.
            engines.values.forEach { it.setPlaybackParams(PlaybackParams().setSpeed(value)) }
            listeners.forEach { it.onSpeedChanged(value) }
        }

    private val progressTick = object : Runnable {
        override fun run() {
            // pause, completion and release set playing to false, which ends the loop at its next
            // run.
            if (!playing) return
            listeners.forEach { it.onPlayProgress(position()) }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    override fun addListener(listener: PlaybackListener) {
        // Duplicates are ignored, so no listener is notified twice.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override fun removeListener(listener: PlaybackListener) {
        listeners.remove(listener)
    }

    /** A playback room's entry loads its teacher's and students' videos at the last position. */
    override fun onEnterRoom(roomBaseInfo: RoomBaseInfo): Completable {
        val info = roomBaseInfo as? PlaybackRoomInfo ?: return Completable.complete()
        val teacherVideo = info.teacherVideoInfo.toCallback(info.roomInfo.teacher_id.orEmpty())
        // The result completes after the teacher is prepared and its seek is issued. A teacher
        // error with no retries left fails it, and so fails room entry.
        return syncSeek(teacherVideo, info.studentVideoInfos.map { it.toCallback("") }, emptyList(), info.lastPlayPosition)
            ?: Completable.complete()
    }

    override fun onExitRoom(): Completable {
        release()
        return Completable.complete()
    }

    override fun load(video: PlaybackCallback, retryCount: Int, position: Int) {
        retriesLeft = retryCount
        loadTeacher(video)
        // The seek waits for teacherReady. The subscription is not kept, and errors are only
        // logged.
        teacherReady.doOnComplete { seekTo(position) }.subscribe({}, { PlaybackLog.e("PlaybackManager.load", it) })
    }

    override fun syncSeek(
        teacher: PlaybackCallback,
        students: List<PlaybackCallback>,
        others: List<PlaybackCallback>,
        position: Int
    ): Completable? {
        loadTeacher(teacher)
        (students + others).filter { it.videoId.isNotEmpty() }.forEach { open(it) }
        // Nothing seeks until the caller subscribes. A subscription made after the teacher is
        // prepared seeks at once, because CompletableSubject replays its completion.
        return teacherReady.doOnComplete { seekTo(position) }
    }

    private fun loadTeacher(video: PlaybackCallback) {
        teacher = video
        teacherReady = CompletableSubject.create()
        open(video)
    }

    /** Opens [video] on an engine of its own (the user's earlier one is released) and prepares it. */
    private fun open(video: PlaybackCallback) {
        // The user's previous engine is released first, so reopening, as a retry does, never
        // leaves two engines for one uid.
        engines.remove(video.userId)?.releaseAsync()
        val engine = TTVideoEngine(ClassroomConfig2.instance.context, 0)
        engines[video.userId] = engine
        surfaces[video.userId]?.let { engine.setSurface(it) }
        // The state keeps the video so that seekTo can read its start offset.
        state(video.userId).listener = video
        engine.setListener(EngineCallback(video))
        engine.setVideoID(video.videoId)
        engine.setPlaybackParams(PlaybackParams().setSpeed(playbackRate))
        engine.prepare()
    }

    private inner class EngineCallback(private val video: PlaybackCallback) : VideoEngineSimpleCallback() {
        /**
         * An identity check: an engine from an earlier teacher load no longer counts as the
         * teacher.
         */
        private val isTeacher get() = teacher === video

        override fun onPrepared(engine: TTVideoEngine) {
            state(video.userId).prepared = true
            if (!isTeacher) return
            // The video's own duration wins; the engine's duration is used only when the video
            // reports 0 or less.
            val duration = if (video.duration > 0) video.duration else engine.duration.toLong()
            listeners.forEach {
                it.onPrepared()
                it.onPlayerInit(video.userId, duration.toInt(), video.startPosition)
            }
            teacherReady.onComplete()
        }

        override fun onPlaybackStateChanged(engine: TTVideoEngine, playbackState: Int) {
            state(video.userId).playingLiveData.value = playbackState == 1
        }

        override fun onCompletion(engine: TTVideoEngine) {
            // Only the teacher's video reaching its end ends the playback; other engines finishing
            // early change nothing.
            if (!isTeacher) return
            playing = false
            handler.removeCallbacks(progressTick)
            listeners.forEach {
                it.onPlayingChanged(false, engine.currentPlaybackTime.toLong())
                it.onComplete()
            }
        }

        override fun onError(error: Error) {
            PlaybackLog.i("PlaybackManager.onError ${video.userId} ${error.code} ${error.description}")
            if (!isTeacher) return
            // A teacher error reopens the same video while retries remain. With load's retryCount
            // of 2, the video reopens twice before listeners see the error.
            if (retriesLeft > 0) {
                retriesLeft--
                open(video)
                return
            }
            val exception = PlayerException(error.code, error.internalCode)
            listeners.forEach { it.onError(exception) }
            // A subject can end only once, so this check keeps a later error away from a subject
            // that has already completed or failed.
            if (!teacherReady.hasComplete() && !teacherReady.hasThrowable()) teacherReady.onError(exception)
        }
    }

    override fun play() {
        // The guard stops the tick from being posted twice and keeps listeners from hearing a
        // second start.
        if (playing) return
        playing = true
        engines.values.forEach { it.play() }
        val position = position()
        listeners.forEach {
            it.onPlayStart()
            it.onPlayingChanged(true, position.toLong())
        }
        // Removing the tick first leaves a single progress loop.
        handler.removeCallbacks(progressTick)
        handler.post(progressTick)
    }

    override fun pause() {
        if (!playing) return
        playing = false
        handler.removeCallbacks(progressTick)
        engines.values.forEach { it.pause() }
        val position = position()
        listeners.forEach {
            it.onPlayPause()
            it.onPlayingChanged(false, position.toLong())
        }
    }

    override fun seekTo(position: Int) {
        val teacherVideo = teacher ?: return
        engines.forEach { (uid, engine) ->
            val offset = state(uid).listener?.let { (it.startPosition - teacherVideo.startPosition).toInt() } ?: 0
            val target = (position - offset).coerceAtLeast(0)
            if (uid == teacherVideo.userId) {
                // Only the teacher's seek result is reported, and with the requested position
                // rather than the clamped target.
                engine.seekTo(target) { success ->
                    listeners.forEach {
                        it.onSeek(success, position.toLong())
                        it.onPlayProgress(position)
                        if (playing) it.onPlayingChanged(true, position.toLong())
                    }
                }
            } else {
                engine.seekTo(target, null)
            }
        }
    }

    override fun setSpeed(speed: Float) {
        playbackRate = speed
    }

    override fun setTeacherStreamEnabled(enabled: Boolean) {
        val uid = teacher?.userId ?: return
        engines[uid]?.setIsMute(!enabled)
        // The teacher shows as playing only when the stream is enabled and the playback is
        // running.
        state(uid).playingLiveData.value = enabled && playing
    }

    override fun release() {
        // Listeners hear onStop only if something was loaded, so a repeated release stays silent.
        val wasLoaded = engines.isNotEmpty()
        playing = false
        handler.removeCallbacks(progressTick)
        engines.values.forEach { it.releaseAsync() }
        engines.clear()
        // The states are kept with their views and LiveData, but each video must be prepared
        // again.
        states.values.forEach { it.prepared = false }
        if (wasLoaded) listeners.forEach { it.onStop() }
    }

    /** The teacher's play position (ms). */
    private fun position(): Int = teacher?.let { engines[it.userId]?.currentPlaybackTime } ?: 0

    private fun state(uid: String): PlaybackState = states.getOrPut(uid) { PlaybackState(uid) }

    override fun getVideoView(uid: String, enabledVideo: Boolean, tag: IPlaybackVideoProvider.VideoTag?): LiveData<TextureView> {
        val state = state(uid)
        // A texture view is created only when video is enabled and the uid has none yet.
        if (enabledVideo && state.textureView == null) {
            state.textureView = TextureView(ClassroomConfig2.instance.context).apply {
                surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                        val surface = Surface(texture)
                        // A new surface releases and replaces the old one for this uid. It goes to
                        // the engine if one is open; otherwise open attaches it later.
                        surfaces.put(uid, surface)?.release()
                        engines[uid]?.setSurface(surface)
                    }

                    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

                    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                        engines[uid]?.setSurface(null)
                        surfaces.remove(uid)?.release()
                        // Returning true lets the TextureView release the SurfaceTexture itself.
                        return true
                    }

                    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
                }
            }
        }
        return state.textureLiveData
    }

    override fun isVideoPlaying(uid: String): LiveData<Boolean> = state(uid).playingLiveData

    override fun stopVideo(uid: String) {
        engines[uid]?.pause()
        // Only this user's engine is paused and stays open; a later getVideoView with video
        // enabled builds a new texture view.
        state(uid).textureView = null
    }

    /**
     * Missing fields become empty strings or 0.
     */
    private fun VideoInfo.toCallback(defaultUserId: String) = PlaybackCallback(
        userId = user_id ?: defaultUserId,
        videoId = vid.orEmpty(),
        startPosition = start_time ?: 0,
        duration = duration ?: 0,
        playAuthToken = play_auth_token.orEmpty()
    )

    companion object {
        private const val PROGRESS_INTERVAL_MS = 500L
    }
}
