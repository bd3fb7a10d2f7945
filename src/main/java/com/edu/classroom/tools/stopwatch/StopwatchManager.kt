/*
 * Turns stopwatch field updates from a state-machine subscription into StopwatchData values and
 * hands them to readers through a conflated channel. onEnterRoom returns a Completable whose
 * action, run on subscribe, registers the subscription; each update launches a coroutine on
 * Dispatchers.Default that maps the payload and sends it. onExitRoom closes the channel and then
 * disposes the subscription, so sends still in flight fail and are silently dropped. Because the
 * channel is conflated, a slow reader only sees the newest update.
 */
package com.edu.classroom.tools.stopwatch

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.module.RoomBaseInfo
import edu.drariza.common.FsmField.FieldStatus
import edu.drariza.stopwatch.StopwatchFsmData
import edu.drariza.stopwatch.StopwatchPositionPoint
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * 中心管线，实现了[RoomController]回调，确保进行了生命周期的托管
 * 遵循了[StopwatchDataSource]协议，确保了[StopwatchData]实体可以通过[Channel]进行传递
 * 具备协程作用域[CoroutineScope]
 * @property channel 数据通道
 * @property tag 订阅状态机时使用的标签
 *
 */
@ClassroomScope
class StopwatchManager @Inject constructor(
        private val fsmManager: FsmSubscriber)
    : RoomController, StopwatchDataSource, CoroutineScope {
    //回话内部的协程管理器
    private val coroutineScope = MainScope()
    /**
     * launch calls here use this context, but the one in Starter overrides the dispatcher with
     * Dispatchers.Default.
     */
    override val coroutineContext: CoroutineContext get() = coroutineScope.coroutineContext

    /**
     * Null until the onEnterRoom Completable has run; onExitRoom reads it to stop the
     * subscription.
     */
    private var disposable: Disposable? = null

    private val tag = "StopwatchManager"
    //通道的构造指派给委托
    private val channel by lazy { Channel<StopwatchData>(Channel.CONFLATED) }


    private inner class Starter : Action {
        override fun run() {
            // Kept so onExitRoom can dispose the subscription.
            disposable = fsmManager.subscribe(tag, "stopwatch", fun(it: CommonFieldData<StopwatchFsmData?>?) {
                // A null update sends nothing, so readers keep the last value.
                if (it == null) {
                    return
                }
                // send is a suspend function, so it needs a coroutine even though a conflated
                // channel never waits for room.
                launch(Dispatchers.Default) {
                    try {
                        channel.send(buildData(it.data, it.status))
                    } catch (e: ClosedSendChannelException) {
                        // 通道已关闭时忽略
                    }
                }
            })
        }

    }

    override fun onEnterRoom(roomBaseInfo: RoomBaseInfo): Completable {
        return Completable.fromAction(Starter())
    }

    override fun onExitRoom(): Completable {
        return Completable.fromAction(object : Action {
            override fun run() {
                // Closing before disposing means any send racing with exit throws
                // ClosedSendChannelException, which Starter catches.
                channel.close()
                // Also true when disposable is null; the safe call then skips dispose.
                if (disposable?.isDisposed != true) {
                    disposable?.dispose()
                }
            }
        })
    }



    override fun getDataChannel(): ReceiveChannel<StopwatchData> {
        return channel
    }

    /**
     * 将订阅有限状态机实体转化为[StopwatchData]实体
     */
    private fun buildData(data: StopwatchFsmData?, status: FieldStatus): StopwatchData {
        val state = toState(status)
        // Missing data still yields a value: for example, null data gives an empty id, zero start
        // time and duration, and points at (0, 0, 0).
        val id = data?.stopwatch_id ?: ""
        val beginTimeStamp = data?.begin_ts_ms ?: 0
        val duration = data?.duration_second ?: 0
        val topLeft = toPoint(data?.position?.top_left)
        val bottomRight = toPoint(data?.position?.bottom_right)
        return StopwatchData(state, id, beginTimeStamp, duration, topLeft, bottomRight)
    }

    /**
     * 将订阅有限状态机状态的[FieldStatus]转化为[StopwatchState]
     */
    private fun toState(status: FieldStatus): StopwatchState = when (status) {
        // Every status other than StopwatchOn ends up as STOPWATCH_STATE_OFF.
        FieldStatus.StopwatchOn -> StopwatchState.STOPWATCH_STATE_ON
        FieldStatus.StopwatchOff -> StopwatchState.STOPWATCH_STATE_OFF
        else -> StopwatchState.STOPWATCH_STATE_OFF
    }

    /**
     * 将订阅有限状态机位置信息的[StopwatchPositionPoint]转化为[StopwatchPoint]
     */
    private fun toPoint(point: StopwatchPositionPoint?): StopwatchPoint {
        // Each missing coordinate, or a missing point, becomes 0.
        return StopwatchPoint(point?.x ?: 0, point?.y ?: 0, point?.z ?: 0)
    }

}
