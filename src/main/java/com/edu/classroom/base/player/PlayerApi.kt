/*
 * Declares the contract for a video player built on ttvideoengine types. Callers configure a
 * source through setDataSource or setUrl, set a surface, playback params and scaling, and call
 * prepare as a Completable. Playback is driven with play, pause, stop and seekTo. Progress, state,
 * errors, buffering, preparation, completion and seek results arrive as Observables.
 * Implementations also hold caller Disposables for bulk clearing and expose a release signal that
 * subscribers can wait on.
 */
package com.edu.classroom.base.player

import android.view.Surface
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.DataSource
import com.ss.ttvideoengine.Resolution
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.CompletableSubject
import java.util.concurrent.TimeUnit

/**
 * 播放器抽象接口
 */
interface PlayerApi {


    /**
     * 播放进度
     */
    fun observeProgress(): Observable<Int>

    /**
     * 回收
     */
    fun release()

    /**
     * 准备
     */
    fun prepare(): Completable

    /**
     * 设置数据源
     * @param dataSource
     */
    fun setDataSource(dataSource: DataSource)

    /**
     * 呈现视频画面
     */
    fun setSurface(surface: Surface)

    /**
     * 设置 PlaybackParams
     * @param params
     */
    fun setPlaybackParams(params: PlaybackParams)

    fun setStreamType(streamType: Int)

    /**
     * 设置视频 url
     * @param url
     */
    fun setUrl(url: String)

    /**
     * 播放错误订阅
     */
    fun observeErrors(): Observable<PlayerException>

    /**
     * 准备好的通知订阅
     */
    fun observePrepared(): Observable<Boolean>

    /**
     * 播放状态通知订阅
     */
    fun observeState(): Observable<Int>

    /**
     * 播放完成通知订阅
     */
    fun observeCompletion(): Observable<Boolean>

    /**
     * 缓冲通知订阅
     */
    fun observeBuffering(): Observable<Boolean>

    /**
     * seek 完成通知订阅
     */
    fun observeSeekCompletion(): Observable<Pair<Boolean, Long>>

    /**
     * 跳转到指定播放进度
     * @param millis
     */
    fun seekTo(millis: Int): Observable<Boolean>

    /**
     * 是否在播放
     */
    val isPlaying: Boolean

    /**
     * 是否准备好
     */
    fun isPrepared(): Boolean

    fun getVideoWidth(): Int

    fun getVideoHeight(): Int

    /**
     * Pairs with setResolution; both use the engine's Resolution type.
     */
    fun getResolution(): Resolution

    /**
     * waiting is measured in timeUnit; positions are emitted as Int, like observeProgress.
     */
    fun awaitPosition(waiting: Long, timeUnit: TimeUnit): Observable<Int>

    /**
     * 播放
     */
    fun play()

    /**
     * 暂停
     */
    fun pause()

    /**
     * 停止播放
     */
    fun stop()

    /**
     * 设置 LOOP
     * @param isLooping
     */
    fun setLooping(isLooping: Boolean)

    /**
     * 获取当前状态
     */
    val state: Int

    /**
     * 播放器缓冲进度
     */
    fun getBufferedPercent(): Int

    /**
     * 是否静音
     * @param isToMute
     */
    fun setMute(isToMute: Boolean)

    /**
     * Returned as a CompletableSubject, so callers can both complete it and subscribe; once
     * completed, later subscribers complete immediately.
     */
    fun getReleaseSignal(): CompletableSubject

    /**
     * 添加 Disposable
     * @param disposable
     */
    fun addDisposable(disposable: Disposable)

    /**
     * Counterpart of addDisposable, disposing or dropping what was collected.
     */
    fun clearDisposables()

    fun setScalingMode(mode: ScalingMode)

    fun setResolution(resolution: Resolution)
}
