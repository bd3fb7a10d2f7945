/*
 * Buffers messages for playback by fetching them in 60-second windows and handing them out one at
 * a time. startWindow must run first: ranges pushed into its subject are fetched one after another
 * on the io scheduler, and each block's messages go into the subclass queue while its end is kept
 * in fetchedEnd. Reading the queue head triggers prefetchNext, and close clears the queue and
 * counters and disposes the stream.
 */
package com.edu.classroom.message.repo.cache

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.repo.block.MessageBlock
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Queue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

abstract class BaseMessageCache {

    // 缓存使用的窗口大小
    private val windowDuration = 60000L

    // 拉取下一个时间窗的消息时机，为当前窗口末尾前 15 秒
    private val fetchDuration = 15000L

    private var initialized = AtomicBoolean(false)


    private var subject: PublishSubject<Pair<Long, Long>>? = null
    private lateinit var disposable: Disposable
    private val fetchedEnd: AtomicLong = AtomicLong()

    // 已请求过下一个时间窗的 fetchedEnd，避免重复请求
    private val requestedEnd: AtomicLong = AtomicLong()


    // 拉取消息队列，淘汰算法可以自行定义
    abstract fun getQueue(): Queue<ChannelMessage2>


    // 拉取消息的时间窗口数据源
    abstract fun fetchRange(from: Long, to: Long): Single<MessageBlock>


    // 开始，从 currentMs 起拉取一个 60 s 的窗口
    fun startWindow(currentMs: Long) {
        subject = PublishSubject.create()
        disposable = subject!!.hide()
                .observeOn(Schedulers.io())
                .concatMap {
                    // A failed fetch resets requestedEnd so that window can be asked for again,
                    // and the error is dropped so that the stream keeps running.
                    fetchRange(it.first, it.second).toObservable()
                            .doOnError { requestedEnd.set(0) }
                            .onErrorResumeNext(Observable.empty<MessageBlock>())
                }.subscribe {
                    fetchedEnd.set(it.end)
                    it.messages.forEach {
                        getQueue().offer(it)
                    }
                }
        subject!!.onNext(currentMs to currentMs + windowDuration)
        initialized.compareAndSet(false, true)
    }

    // 从缓存中拉走一条消息
    fun pollMessage(): ChannelMessage2? {
        if (!initialized.get()) {
            // error throws IllegalStateException when this is called before startWindow or after
            // close.
            error("message cache has not inited")
        }
        val cm2 = getQueue().poll()
        if (cm2 != null) {
            prefetchNext(cm2.timestamp)
        }
        return cm2
    }

    // 查看缓存中的下一条消息，不移除
    fun peekMessage(): ChannelMessage2? {
        if (!initialized.get()) {
            error("message cache has not inited")
        }
        val cm2 = getQueue().peek()
        if (cm2 != null) {
            prefetchNext(cm2.timestamp)
        }
        return cm2
    }


    //检查是否需要拉取下一个时间窗的消息
    fun prefetchNext(nextStartMs: Long) {
        val lastFetchedEnd = fetchedEnd.get()


        // Zero means no block has arrived since start or close, so the next window is not known
        // yet.
        if (lastFetchedEnd <= 0) {
            return
        }

        // With fetchedEnd 60000, a head timestamp of 45000 or later triggers this. getAndSet lets
        // only the first caller for each fetchedEnd push the range 60000 to 120000.
        if (nextStartMs >= (lastFetchedEnd - fetchDuration) &&
                requestedEnd.getAndSet(lastFetchedEnd) != lastFetchedEnd) {
            subject?.onNext(lastFetchedEnd to lastFetchedEnd + windowDuration)
        }
    }

    // 重新开始，这里可以从其他位置开始播放，如拖动到指定时间点
    fun restart(currentMs: Long) {
        close()
        startWindow(currentMs)
    }


    // 关闭
    fun close() {
        if (!initialized.get()) {
            return
        }

        getQueue().clear()
        fetchedEnd.set(0)
        requestedEnd.set(0)
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
        initialized.compareAndSet(true, false)
    }
}
