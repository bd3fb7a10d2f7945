/*
 * Wraps one video engine behind PlayerApi and turns its listener callbacks into RxJava subjects
 * that callers observe. The init block applies engine options chosen by settings and sets global
 * engine hosts and log forwarding. It then registers a single listener that pushes completion,
 * load, playback-state, buffering, error, prepare and first-frame events into those subjects.
 * prepare() and seekTo() use the preparing and seeking flags to keep calls from overlapping, and
 * seekTo() starts no seek while preparing. play() keeps a start time and an expiry deadline and
 * sets the stored video id again once that deadline has passed; stop() and completion reset both
 * values.
 */
package com.edu.classroom.base.player

import android.text.TextUtils
import android.view.Surface
import com.edu.classroom.base.log.Logger2
import com.edu.classroom.base.settings.SettingsManager
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.DataSource
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineListener
import com.ss.ttvideoengine.utils.Error
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import com.ss.ttvideoengine.utils.TTVideoEngineLogListener
import com.ss.ttvideoengine.utils.TimeService
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Predicate
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class PlayerImpl(val log: Logger2,
                 val player: TTVideoEngine) :
        PlayerApi {

    private var surface: Surface? = null

    private val errorSubject: PublishSubject<PlayerException> = PublishSubject.create()
    /**
     * Created once and never replaced, so after it completes or fails it stays terminal and every
     * later subscriber gets that same result at once.
     */
    private val preparedSubject = CompletableSubject.create()
    private val completionSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Has no default value, so it replays only the latest seek result; a caller whose seek is
     * dropped gets the previous result first.
     */
    private val seekSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * Starts at 0 so observers get a value before the engine reports any state.
     */
    private val playbackStateSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    private val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private val bufferingProgressSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    /**
     * Holds (success, target position) of the latest finished seek; it starts as (false, 0).
     */
    private val seekPositionSubject: BehaviorSubject<Pair<Boolean, Long>> = BehaviorSubject.createDefault(Pair(false, 0L))

    /**
     * Built on the first awaitPosition call and shared afterwards, so later calls reuse the first
     * call's interval and unit.
     */
    private lateinit var position: Observable<Int>
    private var preparing: Boolean = false // 当前是否加载中
    @Volatile private var seeking = false // 当前是否 seeking 中
    /**
     * Id from setUrl; play() sets it again after expiry, and it is skipped while empty.
     */
    private var vid = ""

    private val renderStartSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private val disposables = CompositeDisposable() // 管理 Subscription
    /**
     * 0 means play() has recorded no start since the last stop or completion.
     */
    private var startTime = 0L
    /**
     * Deadline in epoch milliseconds: start + one hour, plus each duration added on first frame.
     */
    private var expirationTime = 0L

    init {
        // Each option is set only when its flag is on; nothing clears it when the flag is off.
        val settings = SettingsManager.coreSettings()

        if (settings.ttPlayerSettings().isOption312Enabled()) {
            player.setIntOption(312, 1)
        }

        if (settings.ttPlayerSettings().isOption313Enabled()) {
            player.setIntOption(313, 1)
        }

        if (settings.ttPlayerSettings().isOptions17And33Enabled()) {
            player.setIntOption(17, 1)
            player.setIntOption(33, 1)
        }

        TTVideoEngine.setTTDNSServerHost("dns-server.example")
        TTVideoEngine.configBoeSuffix("gateway.example")
        TimeService.setForceUseLocalTime(false, "time.example")

        // Registered through static engine calls, so this forwarding is not limited to this
        // instance; engine messages go to the logger at debug level.
        TTVideoEngineLog.setListener(object : TTVideoEngineLogListener {
            override fun consoleLog(s: String?) {
                log.d("TTVideoEngineLog $s")
            }
        })
        player.setListener(object : VideoEngineListener {
            override fun onCompletion(engine: TTVideoEngine?) {
                log.i("PlayerImpl-onCompletion")
                // Clearing both values makes the next play() open a fresh expiry window.
                startTime = 0
                expirationTime = 0
                completionSubject.onNext(true)
            }

            override fun onLoadStateChanged(engine: TTVideoEngine?, loadState: Int) {
                // Only load state 2 maps to true; every other state emits false.
                loadingSubject.onNext(loadState == 2)
            }

            override fun onVideoSizeChanged(engine: TTVideoEngine?, width: Int, height: Int) {
            }

            override fun onPlaybackStateChanged(engine: TTVideoEngine?, playbackState: Int) {
                log.i("PlayerImpl-onPlaybackStateChanged:\t state = $playbackState")
                playbackStateSubject.onNext(playbackState)
            }

            override fun onBufferingUpdate(engine: TTVideoEngine?, percent: Int) {
                bufferingProgressSubject.onNext(percent)
            }

            override fun onStreamChanged(engine: TTVideoEngine?, type: Int) {
            }

            override fun onPrepare(engine: TTVideoEngine?) {
                log.i("PlayerImpl-onPrepare:\t Started to prepare.")
            }

            override fun onError(error: Error?) {
                log.e("PlayerImpl-Error:\t code = ${error?.code}, des = ${error?.description}")
                // A null error fails here with a NullPointerException.
                val exception = PlayerException(error!!.code, error.internalCode)
                // The prepare result fails only while a prepare is in flight; errors at other
                // times reach only errorSubject. The flag is cleared afterwards so a later
                // prepare() calls the engine again.
                if (preparing) preparedSubject.onError(exception)
                errorSubject.onNext(exception)
                preparing = false
            }

            override fun onPrepared(engine: TTVideoEngine?) {
                log.i("PlayerImpl-onPrepared:\t Prepare finish. Duration = ${player.duration} resoulation ${player.currentResolution}")
                // The preparing flag is not cleared here but by the doOnComplete attached in
                // prepare(), which runs once for each subscriber of that Completable.
                preparedSubject.onComplete()
            }

            override fun onRenderStart(engine: TTVideoEngine?) {
                log.i("PlayerImpl-onRenderStart:\t First frame come. player.duration ${player.duration}")
                // Each first frame pushes the deadline back by the current duration, for example
                // 4,600,000 becomes 4,720,000 for a 120,000 duration.
                expirationTime += player.duration

                log.i("PlayerImpl-onRenderStart:\t expirationTime ${expirationTime}")
                renderStartSubject.onNext(true)
            }

            override fun onVideoStatusException(status: Int) {
                log.i("PlayerImpl-onVideoStatusException:\t $status")
                // Unlike onError, this fails the prepare result whether or not preparing is set.
                preparedSubject.onError(VideoStateException(status))
            }

        })
    }

    override fun setUrl(vId: String) {
        this.vid = vId
        player.setVideoID(vId)
    }

    override fun setDataSource(source: DataSource) {
        player.setDataSource(source)
    }

    override fun setStreamType(i: Int) {
        log.i("PlayerImpl-set player last position: pos = $i  vid : $vid")
        // The value is passed to the engine as its start time.
        player.setStartTime(i)
    }


    /**
     * 触发播放器准备, 返回表示准备结果的 [Completable].
     *
     * <p> 准备失败时以错误结束:
     *  - [VideoStateException] 播放器上报视频状态异常.
     *  - [PlayerException] 准备过程中播放出错.
     *
     * <p> 如果已经在准备中, 直接返回同一个准备结果, 不会重复调用 [TTVideoEngine.prepare].
     */
    override fun prepare(): Completable {
        // Returns the bare subject without the doOnComplete added below.
        if (preparing) return preparedSubject // 如果已经触发了准备动作, 则不需要重复执行该调用.
        preparing = true
        log.i("PlayerImpl-prepareAsync")
        player.prepare()
        val prepareSubject: Completable = preparedSubject.doOnComplete(Action {
            preparing = false
        })
        return prepareSubject
    }

    override fun play() {
        log.i("PlayerImpl-play")
        // 首次播放时记录开始时间, 有效期为一小时
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
            // For example, a start at 1,000,000 ms with expirationTime 0 gives 1,000,000 +
            // 3,600,000 = 4,600,000.
            expirationTime += startTime + (60 * 60 * 1000)
            log.i("PlayerImpl-play startTime == 0")

        }

        log.i("PlayerImpl-play vid ${vid}")
        // 超过有效期后重新设置视频 ID
        if (System.currentTimeMillis() - expirationTime > 0) {
            if (!TextUtils.isEmpty(vid)) {
                player.setVideoID(vid);
                log.i("PlayerImpl-play Time expiration")
            }

        }
        player.play()
    }

    override fun pause() {
        log.i("PlayerImpl-pause")
        player.pause()
    }


    override fun stop() {

        player.stop()
        startTime = 0
        expirationTime = 0

    }

    override fun release() {
        log.i("PlayerImpl-release")
        // The engine is released on a Default-dispatcher coroutine, so this returns at once while
        // the surface and disposables are released synchronously on the caller's thread.
        CoroutineScope(Dispatchers.Default).launch {
            player.releaseAsync()
        }
        surface?.release()
        clearDisposables()

    }

    override fun getResolution(): Resolution = player.getCurrentResolution()  // 视频的分辨率


    override fun observeBuffering(): Observable<Boolean> {
        return loadingSubject
    }

    override fun seekTo(c: Int): Observable<Boolean> {
        log.i("""player seek to $c vid: $vid  preparing: $preparing  isSeeking : $seeking""")
        // While preparing no seek starts; callers get the subject, which replays only an earlier
        // result if there is one.
        if (preparing) return seekSubject

        // A seek requested while another is running is dropped, and the caller receives the
        // running seek's result through the same subject.
        if (!isSeeking()) {
            setSeeking(true)
            player.seekTo(c) {
                log.i("""PlayerImpl-player seek '${if (it) "success" else "fail"}' msec $c""")
                // The target is recorded even when the seek fails, with false as the first value.
                seekPositionSubject.onNext(Pair(it, c.toLong()))
                setSeeking(false)
                seekSubject.onNext(it)
            }
        }
        return seekSubject
    }

    override fun observeProgress(): Observable<Int> = playbackStateSubject

    override fun setSurface(surface: Surface) {
        val oldSurface = this.surface
        // The previous surface is released before the engine gets the new one.
        oldSurface?.release()
        player.setSurface(surface)
        this.surface = surface // 保存 Surface, 以便替换或释放时调用 release
    }


    // option 4 为画面缩放方式
    override fun setScalingMode(mode: ScalingMode) = when (mode) {
        ScalingMode.FILL -> player.setIntOption(4, 1)
        ScalingMode.ASPECT_FILL -> player.setIntOption(4, 2)
        ScalingMode.ASPECT_FIT -> player.setIntOption(4, 0)
        else -> {
        }
    }

    override fun awaitPosition(duration: Long, unit: TimeUnit): Observable<Int> {
        if (!this::position.isInitialized)
            // Ticks are observed on the main thread; ticks taken while paused or seeking are
            // dropped, negative times are removed and repeats are suppressed, so readings 1000,
            // 1000, 1250 emit 1000, 1250.
            position = Observable.interval(duration, unit).observeOn(AndroidSchedulers.mainThread()).filter {
                isPlaying && !isSeeking()
            }.map {
                player.currentPlaybackTime
            }.filter(NonNegativeFilter).distinctUntilChanged()

        return position
    }

    override fun getBufferedPercent(): Int {
        return player.currentPlaybackTime
    }

    override fun observeErrors(): Observable<PlayerException> = errorSubject

    override fun setResolution(resolution: Resolution) = player.configResolution(resolution)

    override fun setLooping(looping: Boolean) {
        player.setIntOption(100, if (looping) 1 else 0)
    }

    override fun getVideoWidth(): Int = player.duration

    override fun getVideoHeight(): Int = player.playbackState

    override fun getReleaseSignal(): CompletableSubject = preparedSubject


    override fun observeSeekCompletion(): Observable<Pair<Boolean, Long>> {
        return seekPositionSubject
    }

    override fun setMute(isMute: Boolean) {
        player.setIsMute(isMute)
        log.i("PlayerImpl-mute: $isMute")
    }


    override fun observePrepared(): Observable<Boolean> {
        return loadingSubject
    }


    override val state: Int get() = player.loadState

    override fun observeState(): Observable<Int> {
        return playbackStateSubject
    }

    override val isPlaying: Boolean get() = player.playbackState == 1


    override fun observeCompletion() = renderStartSubject

    fun isSeeking(): Boolean = seeking
    fun setSeeking(isSeeking: Boolean) {
        this.seeking = isSeeking
    }

    override fun isPrepared(): Boolean = player.isDashSource

    override fun setPlaybackParams(speedParam: PlaybackParams) {
        player.setPlaybackParams(speedParam)
    }

    /**
     * Kept until clearDisposables or release disposes them.
     */
    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * clear() disposes every tracked item but leaves the container usable for later additions.
     */
    override fun clearDisposables() = disposables.clear()

}

/**
 * Removes negative playback times from the awaitPosition stream.
 */
private object NonNegativeFilter : Predicate<Int> {
    override fun test(t: Int): Boolean = t >= 0
}
