/*
 * Tracks one classroom ballot at a time and turns its state pushes into listener callbacks and
 * result streams. The init block feeds it from two state sources and a statistics message; each
 * state push stores the decoded ballot data in currentData and passes through handleStatus.
 * handleStatus drops repeats of the same ballot id and status, emits a BallotInfo, then moves
 * managerStatus through begin, end, close or reset; each guarded step notifies listeners only
 * once. Repository calls run on io and report on main, with their subscriptions held in
 * disposables until room exit. In the playback scene it caches each ballot's chosen option and
 * statistic so it can replay them, and it resets on seek or completion.
 */
package com.edu.classroom.tools.ballot

import android.os.Bundle
import com.edu.classroom.base.rx.ioToMainSingle
import com.edu.classroom.base.rx.subscribeSingle
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.MessageListener
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.room.module.RoomBaseInfo
import edu.drariza.ballot.BallotFsmData
import edu.drariza.ballot.BallotStatistic
import edu.drariza.ballot.GetBallotDetailResponse
import edu.drariza.ballot.GetUserBallotDetailResponse
import edu.drariza.ballot.SubmitBallotResponse
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.common.InteractiveScene
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Named

class BallotManager @Inject constructor(
    private val repo: BallotRepository,              //接口
    private val messageDispatcher: MessageDispatcher,//下发分发
    private val fsmManager: FsmSubscriber,           //下发fsm分发
    private val setting: BallotScene,                //交互场景
    @Named("roomId") private val roomId: String//房间号
) : BallotController {
    /**
     * Also used as the subscriber key when registering with fsmManager in init.
     */
    private val logTag = "BallotManager"
    /**
     * Holds every repository request subscription; clearing it on room exit disposes requests
     * still in flight.
     */
    private val disposables = CompositeDisposable()

    /**
     * handleStatus pushes a BallotInfo here whenever the ballot id or the status changes.
     */
    private val ballotInfoSubject = PublishSubject.create<BallotInfo>()             //rx订阅
    private val ballotInfoStream = ballotInfoSubject.hide()

    private val ballotResultSubject = PublishSubject.create<BallotStatistic>()                //rx订阅
    /**
     * hide() lets callers observe results without being able to push into the subject.
     */
    override val ballotResult = ballotResultSubject.hide()

    /**
     * Field-injected and used by addListener and removeListener, so it must be set before any
     * listener is added.
     */
    @Inject
    lateinit var playStatusHandler: PlaybackListenerRegistry

    /**
     * Stays Unknown until the first transition; outside playback, handleStatus treats Unknown as
     * the first entry and asks the server for the user's record.
     */
    private var managerStatus: BallotStatus = BallotStatus.Unknown                            //管理器自身管理状态，只能内部控制和变更
    private var fsmStatus: BallotStatus = BallotStatus.Unknown                                //fsm状态

    /**
     * Only its ballot_id is compared; closeBallot and resetBallotState null it, so the next push
     * counts as a new ballot.
     */
    private var previousData: BallotFsmData? = null                                           //上次fsm数据
    private var currentData: BallotFsmData? = null                                            //最新fsm数据
    private var currentStatistic: BallotStatistic? = null                                     //最新投票数据

    /**
     * Filled only in playback by getBallotDetail when a real option (index >= 0) was given;
     * entries are never removed.
     */
    private var optionIndexByBallotId = HashMap<String, Int>()
    private var statisticByBallotId = HashMap<String, BallotStatistic>()

    override fun onEnterRoom(roomBaseInfo: RoomBaseInfo): Completable {
        return Completable.complete()
    }

    override fun onExitRoom(): Completable {
        // Only request subscriptions are released; the message subscriptions made in init stay in
        // place.
        return Completable.fromAction { releaseDisposables() }
    }

    private fun releaseDisposables() {
        disposables.clear()
    }

    private val listeners = CopyOnWriteArrayList<BallotStateListener>()

    override fun addListener(listener: BallotStateListener) {
        // addIfAbsent keeps a listener from being notified twice when it is added again.
        listeners.addIfAbsent(listener)
        playStatusHandler.addListener(playbackListener)
    }

    override fun removeListener(listener: BallotStateListener) {
        listeners.remove(listener)
        playStatusHandler.removeListener(playbackListener)
    }

    /**
     * Proceeds only on a new ballot id or a changed status. For example, Begin followed by Begin
     * for the same ballot is ignored, while Begin followed by End proceeds. Any throwable,
     * including a null currentData, is caught and logged so a bad push cannot break the message
     * subscriptions.
     */
    private fun handleStatus(m: BallotStatus) {
        try {
            if (isDifferentBallot(previousData, currentData!!) || this.fsmStatus != m) {
                this.fsmStatus = m
                // Recorded before dispatch, so onFirstEnter and later comparisons see this push as
                // the previous one.
                previousData = currentData

                ballotInfoSubject.onNext(BallotInfo(currentData!!, m))

                if (managerStatus == BallotStatus.Unknown && !isPlaybackScene()) {
                    onFirstEnter()
                } else {
                    BallotLogger.i("handleFSMBallot" + " normal enter")
                    // A playback ballot that getBallotDetail already answered replays the cached
                    // selection instead of the live begin or end.
                    if (isPlaybackScene()
                        && optionIndexByBallotId.containsKey(currentData!!.ballot_id)
                    ) {
                        BallotLogger.i(
                            "handleFSMBallot" + " playback and have record" + currentStatistic?.option_cnt_list
                        )
                        BallotLogger.i("showSelection" + optionIndexByBallotId[currentData!!.ballot_id])
                        val selectedIndex = optionIndexByBallotId[currentData!!.ballot_id] ?: -1
                        currentStatistic = statisticByBallotId[currentData!!.ballot_id]

                        // The cached path still honours a close, so replay does not show results
                        // after the ballot closed.
                        if (m == BallotStatus.BallotClose) {
                            closeBallot()
                            return
                        }
                        endBallot(
                            currentData!!.option_cnt,
                            selectedIndex,
                            currentStatistic
                        )
                        return
                    }
                    when (m) {
                        BallotStatus.BallotBegin -> beginBallot(
                            currentData!!.option_cnt
                        )
                        // No local selection is known on this path, so -1 is passed as the chosen
                        // option.
                        BallotStatus.BallotEnd -> endBallot(
                            currentData!!.option_cnt,
                            -1,
                            currentStatistic
                        )
                        BallotStatus.BallotClose -> closeBallot()
                        else -> resetBallotState()
                    }
                }
            }
        } catch (e: Throwable) {
            BallotLogger.e("handle FSM ballot fail", e)
        }
    }

    /**
     * Returns at once when already ended, so a repeat end from the state pushes, submitBallot or
     * getBallotDetail does not notify listeners twice; statistics that arrive later reach callers
     * through ballotResult instead.
     */
    private fun endBallot(
        optionCnt: Int,
        index: Int,
        statistic: BallotStatistic?
    ) {
        if (managerStatus == BallotStatus.BallotEnd) {
            BallotLogger.i("manager onend ")
            return
        }
        managerStatus = BallotStatus.BallotEnd
        for (listener in listeners) {
            listener.onStateExited(
                EndState(currentData!!.ballot_id, optionCnt, index, statistic)
            )
        }
    }

    private fun beginBallot(optionCnt: Int) {
        if (managerStatus == BallotStatus.BallotBegin) {
            return
        }
        managerStatus = BallotStatus.BallotBegin
        for (listener in listeners) {
            listener.onStateEntered(
                StartState(currentData!!.ballot_id, optionCnt)
            )
        }
    }

    /**
     * A ballot that is already closed when first seen is marked closed without notifying anyone.
     * Otherwise the user's record decides: a submitted ballot goes straight to end with the user's
     * choice, whatever the state; if nothing was submitted, begin or end follows fsmStatus. A
     * failed request is ignored and leaves managerStatus Unknown.
     */
    private fun onFirstEnter() {
        BallotLogger.i("handleFSMBallot first enter $fsmStatus")
        if (fsmStatus == BallotStatus.BallotClose) {
            managerStatus = BallotStatus.BallotClose
            return
        }

        getBallotRecord(previousData!!.ballot_id, { resp ->
            val params = Bundle()
            params.putBoolean("has_submitted", resp.has_submitted)
            params.putInt("option_cnt", currentData!!.option_cnt)
            BallotLogger.i("getRallotRecord success", params)

            // The first selected option becomes the index; for example select_options [2, 3] gives
            // 2, and a missing record or empty list gives -1.
            val selectedIndex = resp.user_ballot_record?.select_options?.firstOrNull() ?: -1
            when {
                resp.has_submitted -> {
                    endBallot(
                        currentData!!.option_cnt,
                        selectedIndex,
                        resp.room_ballot_statistic
                    )
                }
                fsmStatus == BallotStatus.BallotBegin -> {
                    beginBallot(
                        currentData!!.option_cnt
                    )
                }
                fsmStatus == BallotStatus.BallotEnd -> {
                    endBallot(
                        currentData!!.option_cnt,
                        selectedIndex,
                        resp.room_ballot_statistic
                    )
                }
            }
        }, {})
    }

    /**
     * Guarded, and it reports through onStateUpdated; resetBallotState performs the same clearing
     * unguarded and reports through onStateReset.
     */
    private fun closeBallot() {
        if (managerStatus == BallotStatus.BallotClose) {
            return
        }
        managerStatus = BallotStatus.BallotClose
        currentStatistic = null
        previousData = null
        fsmStatus = BallotStatus.BallotClose
        for (listener in listeners) {
            listener.onStateUpdated(
                BallotCloseState()
            )
        }
    }

    /**
     * Not guarded, so a seek or completion hides the ballot even when it is already closed.
     */
    private fun resetBallotState() {
        managerStatus = BallotStatus.BallotClose
        currentStatistic = null
        previousData = null
        fsmStatus = BallotStatus.BallotClose
        for (listener in listeners) {
            listener.onStateReset(BallotHideState())
        }
    }

    /**
     * A statistic with a lower submit_cnt than the held one is dropped; an equal count replaces
     * it. For example, holding 10 and receiving 8 keeps 10, while receiving 10 or 12 replaces it.
     */
    private fun updateStatistic(statistic: BallotStatistic) {
        // ignore statistics older than the one already held
        currentStatistic?.let {
            if (it.submit_cnt > statistic.submit_cnt) {
                return
            }
        }
        currentStatistic = statistic
        // Stored even before the ballot ends, so the live end path in handleStatus can hand it to
        // listeners.
        if (managerStatus != BallotStatus.BallotEnd) {
            return
        }
        if (isPlaybackScene()) {
            // During playback, results are only forwarded while the state also says the ballot
            // ended.
            if (fsmStatus == BallotStatus.BallotEnd) {
                ballotResultSubject.onNext(statistic)
            }
            return
        }
        ballotResultSubject.onNext(statistic)
    }

    override fun submitBallot(
        ballotId: String,
        options: List<Int>,
        onSuccess: ((SubmitBallotResponse) -> Unit)?,
        onFailed: ((Throwable) -> Unit)?
    ) {
        // On success the caller's callback runs first, then the returned statistic is stored and
        // the ballot ends with the first submitted option as the selection.
        repo.submitBallot(roomId, ballotId, options).ioToMainSingle().subscribeSingle(
            disposables,
            {
                onSuccess?.invoke(it)
                currentStatistic = it.ballot_statistic
                endBallot(currentData!!.option_cnt, options[0], it.ballot_statistic)
            },
            {
                onFailed?.invoke(it)
            }
        )
    }

    fun getBallotRecord(
        ballotId: String?,
        onSuccess: ((GetUserBallotDetailResponse) -> Unit)?,
        onFailed: ((Throwable) -> Unit)?
    ) {
        // A null id returns without calling either callback.
        if (ballotId == null) {
            return
        }
        repo.getUserBallotDetail(roomId, ballotId).ioToMainSingle().subscribeSingle(
            disposables,
            {
                BallotLogger.i("getBallotRecord success")
                onSuccess?.invoke(it)
            },
            {
                BallotLogger.e("getBallotRecord error", it)
                onFailed?.invoke(it)
            }
        )
    }

    override fun getBallotDetail(
        ballotId: String?,
        index: Int,
        onSuccess: ((GetBallotDetailResponse) -> Unit)?,
        onFailed: ((Throwable) -> Unit)?
    ) {
        if (ballotId == null) {
            return
        }
        // The request carries the configured scene, and in playback the success path ends the
        // ballot with the given index and caches the result for replay.
        repo.getBallotDetail(roomId, ballotId, setting.scene).ioToMainSingle().subscribeSingle(
            disposables,
            {
                BallotLogger.i("getBallotDetail success" + it.ballot_statistic.option_cnt_list.toString())
                onSuccess?.invoke(it)
                if (isPlaybackScene()) {
                    currentStatistic = it.ballot_statistic
                    endBallot(currentData!!.option_cnt, index, it.ballot_statistic)
                    // A negative index means nothing was chosen, so nothing is cached and a later
                    // replay goes through the normal path.
                    if (index >= 0) {
                        optionIndexByBallotId[ballotId] = index
                        statisticByBallotId[ballotId] = it.ballot_statistic
                    }
                }
            },
            {
                BallotLogger.e("getBallotDetail error", it)
                onFailed?.invoke(it)
            }
        )
    }

    private fun isDifferentBallot(
        p: BallotFsmData?,
        c: BallotFsmData
    ): Boolean {
        // No previous data, as after a close or reset, always counts as a different ballot.
        if (p != null) {
            return p.ballot_id != c.ballot_id
        }
        return true
    }

    /**
     * Only begin, end and close are mapped; null or any other field status becomes Unknown, which
     * handleStatus turns into a reset.
     */
    private fun convertStatus(status: FsmField.FieldStatus?): BallotStatus {
        when (status) {
            FsmField.FieldStatus.BallotBegin -> {
                return BallotStatus.BallotBegin
            }
            FsmField.FieldStatus.BallotEnd -> {
                return BallotStatus.BallotEnd
            }
            FsmField.FieldStatus.BallotClose -> {
                return BallotStatus.BallotClose
            }
            else -> return BallotStatus.Unknown
        }
    }

    private fun isPlaybackScene(): Boolean {
        return setting.scene == InteractiveScene.InteractiveScenePlayback
    }

    /**
     * A real seek (isSeek true) or the end of playback resets the ballot, because the cached state
     * may no longer match the playback position.
     */
    private val playbackListener = object : PlaybackListener2() {
        override fun onSeek(isSeek: Boolean, position: Long) {
            super.onSeek(isSeek, position)
            if (isSeek) {
                BallotLogger.i("BallotManager.onSeek")
                resetBallotState()
            }
        }

        override fun onComplete() {
            super.onComplete()
            BallotLogger.i("BallotManager.onComplete")
            resetBallotState()
        }
    }

    /**
     * Both state sources write currentData before calling handleStatus, so whichever arrives last
     * decides the data being handled.
     */
    init {
        messageDispatcher.subscribe("fsm", object : MessageListener<Fsm?> {
            override fun onMessage(message: Fsm?) {
                message?.ballot?.data?.let {
                    val status = convertStatus(message.ballot.status)
                    // The raw ballot bytes are decoded with the generated adapter; a message
                    // without ballot data is skipped.
                    BallotFsmData.ADAPTER.decode(it)?.let { data ->
                        currentData = data
                        handleStatus(status)
                    }
                }
            }
        })

        fsmManager.subscribe(logTag, "ballot", fun(fieldData: CommonFieldData<BallotFsmData>?) {
            fieldData?.data?.let {
                currentData = it
                handleStatus(convertStatus(fieldData.status))
            }
        })

        messageDispatcher.subscribe("ballot_statistic", object : MessageListener<BallotStatistic?> {
            override fun onMessage(message: BallotStatistic?) {
                message?.let {
                    // Statistic messages only update stored results and never change
                    // managerStatus.
                    updateStatistic(it)
                }
            }
        })
    }
}
