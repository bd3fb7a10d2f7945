/*
 * Plays class videos, identified by a vid string, through one PlayerImpl built on a TTVideoEngine,
 * and keeps the player, the current vid and the playback-timing counters as shared state. Callers
 * drive it through start, setVid, setTeacherVid, updateVidError, updateVidStatus, stop and pause.
 * setVid and handleSpecialCase load a vid and post a fresh TextureView, whose listener hands its
 * Surface to the player. prepareNewPlayer subscribes to the player's streams, and their callbacks
 * feed the LiveData fields, the monitor's first-frame and play-duration reports, and the three
 * BehaviorSubjects. pause releases the player and clears the vid, so the next start or setVid
 * builds a new player and a new set of subscriptions.
 */
package com.edu.classroom.classvideo

import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.view.Surface
import android.view.TextureView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.player.PlayerApi
import com.edu.classroom.base.player.PlayerException
import com.edu.classroom.base.player.PlayerImpl
import com.edu.classroom.base.player.VideoDataSource
import com.edu.classroom.base.player.VideoStateException
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.classvideo.api.ClassVideoLogger
import com.edu.classroom.classvideo.api.ClassVideoPlayer
import com.edu.classroom.monitor.VideoMonitor
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.TTVideoEngine
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import kotlin.Pair
import kotlin.math.abs

/**
 * Gets the monitor that receives both the log lines and the play reports; an instance holds at
 * most one player at a time, in player.
 */
class VideoHelperImpl @Inject constructor(@Named val logger: VideoMonitor) :
    ClassVideoPlayer {

    val TAG = "VideoHelperImpl"

    // Margin (ms) before the end of the video within which no seek is done
    private val lastSeekThreshold = 1200
    /**
     * Minimum gap in ms between the player's position and a requested position before
     * updateVidStatus seeks. E.g. with the player at 10000, a request for 12500 (gap 2500) is
     * ignored and 13500 (gap 3500) seeks.
     */
    private var seekDistanceThreshold = 3000
    /**
     * Holds the view to render into. A new view is posted for each loaded vid, and when
     * handleSpecialCase switches vids it posts null first, so observers drop the old view.
     */
    private val textureLiveData = MutableLiveData<TextureView>()
    /**
     * Holds only the pause-seek subscriptions made in seekToPausePosition, which pause clears;
     * player stream subscriptions go to the player through addDisposable instead.
     */
    private val disposables by lazy {
        CompositeDisposable()
    }

    /**
     * Null until start, setVid or handleSpecialCase builds one, and null again after pause; most
     * calls go through safe calls, so they do nothing while it is null.
     */
    var player: PlayerImpl? = null

    /**
     * Posted true or false from observePrepared and false on each observeCompletion emission. It
     * is exposed by getPlayingLiveData, and updateVidStatus skips seeking while it is true.
     */
    private val bufferingState = MutableLiveData<Boolean>()
    /**
     * Posted true on every observeCompletion emission and never set back to false here.
     */
    private val renderReadyState = MutableLiveData<Boolean>()

    override fun getPlayingLiveData(): MutableLiveData<Boolean> = bufferingState

    override fun getLoadingLiveData(): MutableLiveData<Boolean> = renderReadyState

    override fun getTextureView(): LiveData<TextureView> = textureLiveData

    /**
     * Holds the elapsedRealtime of the last seek issued by updateVidStatus, and -1 before any.
     */
    private var lastSeekTime: Long = -1

    /**
     * Empty means no vid is loaded; handleSpecialCase uses this to choose between a switch, a
     * first load and reuse.
     */
    private var currentVid = ""

    /**
     * Resets the counters only when a different, non-empty vid arrives. An empty vid clears
     * currentVid without a reset, as pause does. E.g. current "a" with vid "b" resets and stores
     * "b"; "a" again changes nothing.
     */
    private fun updateVid(vid: String) {
        if (TextUtils.isEmpty(currentVid) || currentVid != vid) {
            if (!TextUtils.isEmpty(vid)) {
                resetPlaybackStats()
            }
            currentVid = vid
        }
    }

    /**
     * Clears the first-frame, pause and has-played tracking so the next duration report starts
     * from zero; startTime is left unchanged.
     */
    private fun resetPlaybackStats() {
        firstFrameShown = false
        totalPausedTime = 0
        pauseStartTime = 0
        hasPlayed = false
    }

    /**
     * Builds a player only when none exists, so repeated calls keep the same player and its
     * subscriptions.
     */
    override fun start() {
        logger.getLogger().i("$TAG init")
        if (player == null) {
            prepareNewPlayer()
        }
    }

    /**
     * Without auto resolution, API 21+ gets Standard or SuperHigh according to
     * useStandardResolution, and older devices get Standard. With auto resolution, that flag still
     * forces Standard; otherwise API 21+ switches to Auto and older devices keep Standard.
     */
    private fun createEngine(): TTVideoEngine {

        val ttVideoEngine = TTVideoEngine(ClassroomConfig2.instance.context, 0)
        ttVideoEngine.setIntOption(160, 1)
        ttVideoEngine.setIntOption(4, 0)
        ttVideoEngine.setIntOption(
            21,
            1
        )
        // The RTC integer option is set only when the player settings enable RTC.
        if (SettingsManager.coreSettings().ttPlayerSettings().enableRtc()) {
            ttVideoEngine.setIntOption(402, 1)
        }
        val settings = SettingsManager.coreSettings()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (settings.ttPlayerSettings().useStandardResolution()) {
                ttVideoEngine.configResolution(Resolution.Standard)
            } else {
                ttVideoEngine.configResolution(Resolution.SuperHigh)
            }
        } else {
            ttVideoEngine.configResolution(Resolution.Standard)
        }
        if (settings.ttPlayerSettings().enableAutoResolution()) {
            if (settings.ttPlayerSettings().useStandardResolution()) {
                ttVideoEngine.configResolution(Resolution.Standard)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ttVideoEngine.configResolution(Resolution.Auto)
                }
            }
        }
        return ttVideoEngine
    }

    override fun pause() {
        logger.getLogger().i("$TAG release player ${this.player}")

        // The stop and release calls inside apply go to the player. Nulling the field afterwards
        // lets the null checks elsewhere build a fresh engine. updateVid("") clears the vid
        // without resetting counters, and pending pause seeks are disposed.
        player?.apply {
            stop()
            release()
            this@VideoHelperImpl.player = null
            updateVid("")
            disposables.clear()
        }
    }

    /**
     * Loads a vid without starting playback. It builds a player if needed, updates the vid
     * (resetting counters for a new one), sets the url and data source, and posts a new
     * TextureView even when the vid is unchanged.
     */
    override fun setVid(vid: String) {
        logger.getLogger().i(
            "$TAG prepare: vid " +
                    "$vid currentPlayVid $currentVid  player $player"
        )
        if (player == null) {
            prepareNewPlayer()
        }
        //init new vid
        updateVid(vid)
        player?.setUrl(vid)
        player?.setDataSource(VideoDataSource(vid))
        textureLiveData.postValue(createTextureView(player as PlayerImpl, ClassroomConfig2.instance.context))
    }

    /**
     * Loads the vid if it is new or none is loaded, then plays and sets startTime, from which the
     * first-frame delay and the play duration are measured.
     */
    override fun setTeacherVid(vid: String) {
        logger.getLogger().i("$TAG start: vid $vid currentPlayVid $currentVid  player $player")
        handleSpecialCase(vid)
        player?.play()
        startTime = System.currentTimeMillis()
    }

    /**
     * If the vid had to be switched, playback is started first and the pause
     * position is applied once the player reports state 1.
     */
    override fun updateVidError(vid: String, position: Int?) {
        logger.getLogger().i("$TAG pause: vid $vid currentPlayVid $currentVid position $position player $player")
        // Marks the start of the pause, so that onPlaybackStateChanged can add the paused span to
        // totalPausedTime when state 1 is next reported.
        pauseStartTime = System.currentTimeMillis()
        // A deferred seek happens only when handleSpecialCase has just loaded the vid and the
        // position is positive. Otherwise, including a null or zero position, seekToPausePosition
        // runs at once.
        if (handleSpecialCase(vid) && position != null && position > 0) {
            pausePosition = position
            pendingPauseSeek = true
            player?.play()
            startTime = System.currentTimeMillis()
            return
        }
        seekToPausePosition(position)
    }

    /**
     * Target and flag for the deferred pause seek. onPlaybackStateChanged consumes them on the
     * next state 1 and clears only the flag.
     */
    private var pausePosition: Int? = null
    private var pendingPauseSeek = false

    /**
     * Only stops playback; unlike pause, it keeps the player, the vid and the subscriptions.
     */
    override fun stop() {
        logger.getLogger().i("$TAG stop: currentPlayVid $currentVid  player $player")

        player?.stop()
    }

    /**
     * Seeks only for the current vid, when not buffering and when the distance is big enough
     */
    override fun updateVidStatus(vid: String, position: Int) {
        logger.getLogger().i(
            "$TAG seekTo: vid $currentVid  player $player loadingValue ${bufferingState.value}"
        )

        // Skips while buffering, for any vid other than the loaded one, or with no player.
        if (bufferingState.value == true
            || !TextUtils.equals(vid, currentVid)
            || player == null
        ) {
            return
        }
        val oldPosition = player?.player?.currentPlaybackTime ?: 0
        val positionDistance = abs(oldPosition - position)
        val videoDuration = player?.player?.duration ?: 0
        logger.getLogger().i("$TAG seekTo oldPosition $oldPosition  positionDistance $positionDistance videoDuration $videoDuration")
        // Skips only when both the target and the current position lie within lastSeekThreshold of
        // the end. E.g. with duration 60000, target 59000 and current 58900 both qualify, so
        // nothing happens; a current of 50000 would continue.
        if (videoDuration - position < lastSeekThreshold && videoDuration - oldPosition < lastSeekThreshold) {
            logger.getLogger().i("$TAG Seek from the $position in to last $lastSeekThreshold. So don't seek.")
            return
        }
        val state = player?.player?.playbackState
        // In state 0, playback is restarted through setTeacherVid before the distance check, which
        // also resets startTime.
        if (state == 0) {
            logger.getLogger().i("$TAG state : $state")
            setTeacherVid(vid)
        }
        if (positionDistance > seekDistanceThreshold) {
            logger.getLogger().i("$TAG Distance big enough, $positionDistance > $seekDistanceThreshold, So seek.")
            lastSeekTime = SystemClock.elapsedRealtime()
            // Clamps the target to lastSeekThreshold before the end. With duration 60000, a
            // request for 59500 seeks to 58800 and 40000 stays 40000.
            val realSeekPosition =
                if (position > videoDuration - lastSeekThreshold) videoDuration - lastSeekThreshold else position
            logger.getLogger().i("$TAG realSeekPosition $realSeekPosition")
            player?.seekTo(realSeekPosition)
        }
    }

    /**
     * Sets the playback speed from the parameter, using a fresh PlaybackParams that carries only
     * the speed; nothing happens without a player.
     */
    override fun setVolume(speed: Float) {
        logger.getLogger().i("$TAG setSpeed $speed")
        player?.let {
            val playbackParams = PlaybackParams()
            playbackParams.setSpeed(speed)
            it.setPlaybackParams(playbackParams)
        }
    }

    /** 暂停时修正位置*/
    private fun seekToPausePosition(position: Int?) {
        logger.getLogger().i("$TAG pausePosition $position")
        logger.getLogger().i("$TAG player?.getPlayState() ${player?.player?.playbackState}")
        val currentPosition = player?.player?.currentPlaybackTime
        logger.getLogger().i("$TAG currentPosition $currentPosition")
        var posi = position
        // A null position just pauses wherever playback currently is.
        if (posi == null) {
            logger.getLogger().i("$TAG position == null")
            player?.pause()
        } else if (currentPosition != posi) {
            val videoDuration = player?.player?.duration ?: 0
            logger.getLogger().i("$TAG pausePosition: position $posi  currentPosition $currentPosition - videoDuration - $videoDuration")
            player?.pause()
            if (posi > videoDuration - lastSeekThreshold && videoDuration > 0) {
                posi = videoDuration - lastSeekThreshold
                logger.getLogger().i("$TAG pausePosition: pause in position can't seek,we adjust position myself ")
            }
            // The seek is subscribed so its errors get logged, and the subscription is kept in
            // disposables so that pause can dispose it.
            val disposable = player?.seekTo(posi)
                ?.subscribe(
                    { },
                    { throwable: Throwable ->
                        logger.getLogger().e("$TAG pausePosition seek error", throwable)
                    }
                )
            disposable?.apply {
                disposables.add(this)
            }
        } else if (player?.player?.playbackState != 2) {
            logger.getLogger().i("$TAG pausePosition: pause")
            player?.pause()
        }
    }

    /**
     * Loads the vid when needed and returns whether it did. A different vid replaces the loaded
     * one (stop, post null then a new view). With no vid loaded, it builds a player if needed and
     * loads the vid. The same vid only passes through updateVid and returns false.
     */
    private fun handleSpecialCase(vid: String): Boolean {

        logger.getLogger().i("$TAG handleSpecialCase: vid $vid currentPlayVid $currentVid")
        return if (!TextUtils.isEmpty(currentVid) && !TextUtils.equals(currentVid, vid)) {

            // stop last vid
            player?.stop()
            textureLiveData.postValue(null)
            //init new vid
            player?.setUrl(vid)
            player?.setDataSource(VideoDataSource(vid))
            textureLiveData.postValue(createTextureView(player as PlayerImpl, ClassroomConfig2.instance.context))
            updateVid(vid)
            true
        } else if (TextUtils.isEmpty(currentVid)) {
            if (player == null) {
                prepareNewPlayer()
            }
            player?.setUrl(vid)
            player?.setDataSource(VideoDataSource(vid))
            textureLiveData.postValue(createTextureView(player as PlayerImpl, ClassroomConfig2.instance.context))
            updateVid(vid)
            true
        } else {
            updateVid(vid)
            false
        }
    }

    /**
     * Wall-clock time at which playback was last requested. 0 means never, which suppresses the
     * first-frame and duration reports.
     */
    private var startTime = 0L

    /**
     * Milliseconds spent paused since the last reset, subtracted from the reported play duration.
     */
    private var totalPausedTime = 0L

    /**
     * Start of the current pause, or 0 when no pause is being timed.
     */
    private var pauseStartTime = 0L

    /**
     * Set on state 1, so state 0 reports a duration only after playback was seen.
     */
    private var hasPlayed = false

    /**
     * Applies any deferred pause seek first, then updates the pause accounting for the state. E.g.
     * startTime 1000, paused at 5000 and state 1 at 7000 adds 2000. State 0 at 11000 then reports
     * 11000 - 1000 - 2000 = 8000 ms and resets the counters.
     */
    private fun onPlaybackStateChanged(state: Int) {
        logger.getLogger().i("$TAG onPlaybackStateChanged $state positionOfPause $pausePosition")
        if (state == 1 && pendingPauseSeek) {
            seekToPausePosition(pausePosition)
            pendingPauseSeek = false
        }
        when (state) {
            0 -> {
                pauseStartTime = 0L
                if (startTime > 0 && hasPlayed ) {
                    val currentTimeMillis = System.currentTimeMillis()
                    logger.reportPlayDuration(currentTimeMillis - startTime - totalPausedTime)
                    // 每次 ENDED 后都需要重置计数，避免下一次统计 duration 错误
                    resetPlaybackStats()
                }
            }
            1 -> {
                if (pauseStartTime > 0) {
                    totalPausedTime += System.currentTimeMillis() - pauseStartTime
                    pauseStartTime = 0L
                }
                hasPlayed = true
            }
            2 -> {
                pauseStartTime = System.currentTimeMillis()
            }
            3 -> {
                pauseStartTime = 0L
            }
        }
    }

    /**
     * Creates the player and subscribes to its streams. Each subscription is handed to the player
     * through addDisposable, so it belongs to that player rather than to disposables.
     */
    private fun prepareNewPlayer() {
        logger.getLogger().i("$TAG newPlayer")
        player = PlayerImpl(ClassVideoLogger, createEngine())
        logSubject.onNext(
            LogInfo(
                "【Start to new player.】",
                player as PlayerImpl
            )
        )
        // Logs Player Ready when the release signal completes. On failure it logs the error state
        // or the player error codes; other exception types are not logged.
        val releaseLiveData = player?.getReleaseSignal()?.subscribe(
            Action {
                logSubject.onNext(
                    LogInfo(
                        "【Player Ready.】",
                        player as PlayerImpl
                    )
                )
            },
            Consumer { e: Throwable? ->
                if (e is VideoStateException) {
                    logger.getLogger().i("$TAG Player Ready VideoStateException " + e.errorState)
                } else if (e is PlayerException) {
                    logger.getLogger().i("$TAG Player Ready PlayerException " + e.error + "  " + e.what)
                }
            }
        )
        releaseLiveData?.let {
            player?.addDisposable(it)
        }

        // On each observeCompletion emission, clears buffering. If startTime is set, it also marks
        // firstFrameShown and reports the delay; e.g. startTime 1000 and an emission at 1800
        // reports 800 ms and emits a successful PlayInfo.
        val disposableFirstFrame = player?.observeCompletion()?.subscribe { b: Boolean ->
            logger.getLogger().i("$TAG 【First frame comes.】")
            bufferingState.postValue(false)
            if (startTime > 0) {
                val startToShowFirstFrame = System.currentTimeMillis() - startTime

                firstFrameShown = true
                logger.reportFirstFrame(0, startToShowFirstFrame)

                playInfoSubject.onNext(
                    PlayInfo(
                        currentVid,
                        true,
                        startToShowFirstFrame,
                        0
                    )
                )

                logSubject.onNext(
                    LogInfo(
                        "【First frame comes.】",
                        player as PlayerImpl
                    )
                )

            }
        }
        disposableFirstFrame?.let {
            player?.addDisposable(it)
        }

        val onProgress = player?.observeProgress()?.subscribe { playbackState: Int ->
            logSubject.onNext(
                LogInfo(
                    "【Player current playback state is $playbackState】",
                    player as PlayerImpl
                )
            )
            onPlaybackStateChanged(playbackState)
        }
        onProgress?.let {
            player?.addDisposable(it)
        }

        val onBufferingState = player?.observePrepared()?.subscribe { bufferingStart: Boolean ->
            val message = if (bufferingStart) {
                "【Player start buffering】"
            } else {
                "【Player stop buffering】"
            }
            logSubject.onNext(
                LogInfo(
                    message,
                    player as PlayerImpl
                )
            )
            bufferingState.postValue(bufferingStart)
        }
        onBufferingState?.let {
            player?.addDisposable(it)
        }

        // Logs each position emitted by awaitPosition with a 2000 ms argument, subscribed on the
        // computation scheduler and observed on the main thread.
        val onCurrentPosition = player?.awaitPosition(2000L, TimeUnit.MILLISECONDS)
            ?.subscribeOn(Schedulers.computation())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { currentPosition: Int ->
                logSubject.onNext(
                    LogInfo(
                        "【Player current position is $currentPosition】",
                        player as PlayerImpl
                    )
                )
            }
        onCurrentPosition?.let {
            player?.addDisposable(it)
        }

        // Subscribed with an empty handler; the subscription is still handed to the player.
        val onState = player?.observeState()
            ?.subscribeOn(Schedulers.computation())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { }
        onState?.let {
            player?.addDisposable(it)
        }

        // Routes errors by firstFrameShown: after a frame they go to retryPlayInfoSubject, before
        // one to playInfoSubject. The counters reset in both cases.
        val onBuffering = player?.observeErrors()?.subscribe { exception: PlayerException ->
            logger.reportPlayResult(exception.what, firstFrameShown)
            if (firstFrameShown) {
                retryPlayInfoSubject.onNext(
                    PlayInfo(currentVid, false, null, exception.what)
                )
            } else {
                playInfoSubject.onNext(
                    PlayInfo(currentVid, false, null, exception.what)
                )
            }
            resetPlaybackStats()
        }
        onBuffering?.let {
            player?.addDisposable(it)
        }

        val onSeekComplete = player?.observeSeekCompletion()?.subscribe { result: Pair<Boolean, Long> ->
            logger.getLogger().i("$TAG SeekState ${result.first}  ${result.second}")
        }
        onSeekComplete?.let {
            player?.addDisposable(it)
        }

        // A second observeCompletion subscription, which only posts renderReadyState true.
        val onBufferingEnd = player?.observeCompletion()?.subscribe {
            renderReadyState.postValue(true)
        }
        onBufferingEnd?.let {
            player?.addDisposable(it)
        }
    }

    /**
     * Set by the first-frame handler and cleared by resetPlaybackStats; it decides which subject
     * receives errors.
     */
    private var firstFrameShown = false

    /**
     * Builds a view whose listener wraps each available SurfaceTexture in a Surface for the
     * player, releasing the previous Surface first. On destroy it releases the Surface and returns
     * true, so the view releases the SurfaceTexture itself.
     */
    private fun createTextureView(d: PlayerApi, context: Context): TextureView {
        val textureView = TextureView(context)

        val start = System.currentTimeMillis()

        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {

            // Held per view so that its Surface can be released when replaced or destroyed.
            private var currentSurface: Surface? = null

            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                logger.getLogger().i("onSurfaceTextureAvailable $surface  time : ${System.currentTimeMillis() - start}")
                currentSurface?.release()
                val newSurface = Surface(surface)
                currentSurface = newSurface
                d.setSurface(newSurface)
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                currentSurface?.release()
                currentSurface = null
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }
        return textureView
    }

    /**
     * Receives only failures, reported through PlayInfo after a first frame was shown.
     */
    val retryPlayInfoSubject: BehaviorSubject<PlayInfo> = BehaviorSubject.create<PlayInfo>()

    /**
     * Receives first-frame successes and the failures that happen before any frame; as a
     * BehaviorSubject, it replays the latest value to new subscribers.
     */
    val playInfoSubject: BehaviorSubject<PlayInfo> = BehaviorSubject.create<PlayInfo>()
    /**
     * Diagnostic messages paired with the player, emitted from prepareNewPlayer's callbacks.
     */
    val logSubject: BehaviorSubject<LogInfo> = BehaviorSubject.create<LogInfo>()
}
