/*
 * Runs a click-combo envelope in a classroom, from the moment the envelope appears until its
 * reward is claimed. State pushed by the API service is filtered and published through LiveData,
 * and handleEnvelopeState turns it into listener calls. While the envelope is open, clicks raise
 * batterCount and a 70 ms countdown runs on the main thread. When the countdown ends, the count is
 * submitted, with retries, the result is added to the gold display, and a one-second timer passes
 * batches of received-record barrage views to the listener. Call setTickListener and
 * observeEnvelope before state arrives, and enableCountdown before the countdown ends, otherwise
 * it neither reports ticks nor submits. clearData resets the per-envelope state.
 */
package com.edu.classroom.envelope.batter.viewmodel

import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel

import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.edu.classroom.entity.AwardCurrency
import com.edu.classroom.envelope.api.EnvelopeApiService
import com.edu.classroom.envelope.api.EnvelopeLogger
import com.edu.classroom.envelope.api.EnvelopeSendParams
import com.edu.classroom.envelope.api.EnvelopeState
import com.edu.classroom.envelope.api.EnvelopeStateData
import com.edu.classroom.envelope.barrage.pool.SizeOrderedBitmapPool
import com.edu.classroom.envelope.barrage.view.AbsBarrage
import com.edu.classroom.envelope.barrage.view.NameBarrageView
import com.edu.classroom.envelope.frame.FrameCounter
import com.edu.classroom.envelope.manager.EnvelopeManager
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.stimulate.common.api.StimulateViewModel
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequestBuilder

import edu.drariza.common.ErrNo
import edu.drariza.envelope.BatterEnvelopeConfig
import edu.drariza.envelope.BatterEnvelopeStageReward
import edu.drariza.envelope.EnvelopeType

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Comparator
import java.util.HashMap
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

import org.json.JSONObject

/**
 * The onBackground and onForeground handlers only take effect if an owner registers this instance
 * as a lifecycle observer; they set the background flag that analytics events report.
 */
class BatterAndOtherEnvelopeViewModel @Inject constructor(private val envelopeManager: EnvelopeApiService,
                                                          private val goldManager: StimulateViewModel,
                                                          private val envelopeUiManager: EnvelopeManager,
                                                          val roomManager: RoomContext,
                                                          val appLog: EventSink,
                                                          @Named
                                                          val roomId: String) : ViewModel(), LifecycleObserver {
    /**
     * Set to the NTP clock time each time an UNRECEIVED state is handled.
     */
    var envelopeStartTime = 0L
        private set
    /**
     * False by default and after clearData. While it is false the countdown still runs but reports
     * no ticks and submits nothing.
     */
    var countdownEnabled = false
        private set
    /**
     * Clicks on the current envelope. It is reset to 0 on UNRECEIVED and in clearData, and is sent
     * as the commit count to receiveEnvelope.
     */
    var batterCount: Int = 0
        private set

    var isDataReady = false
    /**
     * Taken from a successful receive response (0 when the amount is absent), reset in clearData,
     * and reported as gold_cnt.
     */
    var receiveAmount: Int = 0
    /**
     * Index in barrageList of the first view not yet accepted by the listener.
     */
    private var barrageCursor = 0
    /**
     * Written only on the first click of an envelope. A value of 0 means nobody clicked, which
     * makes the reported first_click_duration 0.
     */
    private var firstClickTime: Long = 0
    private var lastClickTime: Long = 0
    private var envelopeShowTime: Long = 0
    private var isBackground = false

    private var countdownDisposable: Disposable? = null
    private var barrageDisposable: Disposable? = null
    private var receiveDisposable: Disposable? = null
    private var barrageListDisposable: Disposable? = null

    private var tickListener: EnvelopeViewModelCallback? = null

    var envelopeConfig: BatterEnvelopeConfig? = null

    /**
     * True from subscription of a receive request until it finishes. It stays true across retries,
     * and OFF handling reads it to choose how to close.
     */
    private var isEnvelopeReceiving = false

    /**
     * Reset by clearData, so the honor images are prefetched again on the next state emission.
     */
    private var isHonorPrefetched = false

    companion object {
        private const val TAG = "batter_envelope_view_model: "
        private const val TICKER_PERIOD_MILLI = 70L
    }

    var envelopeId : String = ""
        private set

    /**
     * Maps an envelope id to false when the envelope is shown and to true once any receive
     * response arrives, whether the server reports success or an error.
     */
    private var receiveRecords =   HashMap<String, Boolean>()

    /**
     * A cold interval, so each subscription in startCountdown gets its own timer starting from
     * zero.
     */
    private val tickerObservable = Observable.interval(TICKER_PERIOD_MILLI, TimeUnit.MILLISECONDS)

    // 帧率监控
    private val fpsCalculator by lazy {
        // Reset when the countdown subscribes and stopped at zero. Its frameCount divided by the
        // countdown seconds is reported as the fps figure.
        FrameCounter()
    }

    /**
     * Holds the latest published state. It also serves as the previous state in the duplicate
     * check and as the source of the envelope id for receive and barrage requests.
     */
    private val _envelopeData = MutableLiveData<EnvelopeStateData>()
    private val envelopeData: LiveData<EnvelopeStateData> = _envelopeData

    /**
     * Grows through loadBarrageList and is read through barrageCursor; clearData empties it.
     */
    private val barrageList = ArrayList<AbsBarrage>()

    /**
     * One config object is shared by every NameBarrageView created in loadBarrageList.
     */
    private val barrageConfig = AbsBarrage.BarrageConfig(
            255,
            0,
            0,
            SizeOrderedBitmapPool(6),
            AsyncTask.THREAD_POOL_EXECUTOR
    )

    /**
     * Holds the state subscription so onCleared can release it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Filled once, while empty, from the config's stage rewards and kept sorted from the highest
     * least_batter_cnt down. clearData does not empty it.
     */
    private var stageRewards = ArrayList<BatterEnvelopeStageReward>()

    /**
     * Receives the ids of envelope types this class does not handle; observeEnvelope shows an
     * unsupported-version toast for each value.
     */
    private val _envelopeIdData = MutableLiveData<String>()
    private val envelopeIdData: LiveData<String> = _envelopeIdData

    init {
        // Both leaving the room and a Close status tell the listener to exit the room.
        roomManager.addListener(object : RoomListener {
            override fun onEnterRoom(result: Any) {
                EnvelopeLogger.i(TAG + "enter room")
            }

            override fun onExitRoom(result: Any) {
                EnvelopeLogger.i(TAG + "exit room")
                tickListener?.exitRoom()
            }

            override fun onRoomStatusChanged(status: CloseState) {
                if (status is CloseState.Close) {
                    tickListener?.exitRoom()
                }
            }
        })

        // Each emission reloads the config and stops if none exists. It then fills the rewards,
        // prefetches images, drops repeats, and either fakes an OFF for other envelope types or
        // publishes the state. setValue must run on the main thread, so observeState has to emit
        // there.
        disposables.add(envelopeManager.observeState().subscribe({
            val oldEnvelopId: String? = _envelopeData.value?.data?.envelopeId
            val oldState: EnvelopeState? = _envelopeData.value?.state

            val envelopeId: String = it.data.envelopeId
            val envelopeState: EnvelopeState? = it.state

            val envelopType = it.data.envelopeType

            envelopeConfig = envelopeManager.getBatterConfig(roomId)
            if (envelopeConfig == null) {
                EnvelopeLogger.e(TAG + "receive envelope info ,but config is null")
                return@subscribe
            }
            // The rewards are sorted only when there are at least two of them; a single reward
            // needs no ordering.
            if (stageRewards.isEmpty()) {
                stageRewards.addAll(envelopeConfig?.stage_reward ?: arrayListOf())
                if (stageRewards.size > 1) {
                    stageRewards.sortWith(BatterRewardComparator())
                }
            }
            // This runs before the duplicate check, so even a repeated emission triggers the
            // prefetch once after clearData.
            if (isHonorPrefetched.not()) {
                EnvelopeLogger.i(TAG + "prefetch honor image")
                prefetchHonorImages(stageRewards)
                isHonorPrefetched = true
            }
            // An emission with the same state and the same id as the published value is ignored.
            // This keeps show events and listener calls from firing twice.
            if (envelopeState == oldState && envelopeId == oldEnvelopId) {
                return@subscribe
            }

            updateEnvelopeId(envelopeId, envelopType)
            envelopeUiManager.setInfo(it)

            // Other envelope types publish a synthetic OFF state tagged as a batter envelope.
            // handleEnvelopeState then closes any open batter envelope.
            if (envelopType != EnvelopeType.EnvelopeBatter) {
                EnvelopeLogger.i(TAG + "receive other type: $envelopType" + ", fake send off")
                _envelopeData.value = EnvelopeStateData(
                        EnvelopeState.OFF,
                        EnvelopeSendParams(it.data.envelopeId,
                                EnvelopeType.EnvelopeBatter,
                                "", it.data.currencyType, it.data.value)
                )
                return@subscribe
            }

            // The show event is logged only for UNRECEIVED. Its status is "1" while the app is in
            // the background and "0" otherwise.
            if (envelopeState == EnvelopeState.UNRECEIVED) {
                val teacherID = roomManager.getRoomInfo().value?.teacher_id ?: ""
                EnvelopeLogger.logRedEnvelopeShow(teacherID)
                val bundle = Bundle()
                bundle.putString("teacher_id", teacherID)
                bundle.putString("status", if (isBackground) "1" else "0")
                bundle.putString("envelope_id", envelopeId)
                bundle.putString("envelope_type", "quick")
                appLog.onEvent("red_envelope_show", bundle)
            }
            EnvelopeLogger.i(TAG + "update envelope info ${it.state} ${it.data.envelopeId} ${it.data.envelopeType}")
            _envelopeData.value = it
        }, ErrorLogConsumer))

    }

    /**
     * URLs that are null or empty are skipped. The others are fetched into the disk cache only,
     * with no caller context.
     */
    private fun prefetchHonorImages(rewards: ArrayList<BatterEnvelopeStageReward>) {
        val imagePipeline = ImagePipelineFactory.getInstance().imagePipeline

        rewards.forEach {
            if (it.honor_url.isNullOrEmpty()) return@forEach

            imagePipeline.prefetchToDiskCache(ImageRequestBuilder.newBuilderWithSource(Uri.parse(it.honor_url)).build(), null)
        }
    }

    /**
     * Requires envelopeConfig to be set. For batter_second_cnt 5, the budget is 5000 ms and the
     * first text shown is "05.00"; for 12 it is "12.00".
     */
    fun startCountdown() {
        var endTime = (envelopeConfig!!.batter_second_cnt * 1000).toInt()

        var lastUpdate = NtpClock.currentTimeMillis()
        if (countdownEnabled) {
            val tickText = if (envelopeConfig!!.batter_second_cnt < 10) {
                "0${envelopeConfig!!.batter_second_cnt}" + ".00"
            } else {
                envelopeConfig!!.batter_second_cnt.toString() + ".00"
            }
            tickListener?.onEndTick(tickText)
        }

        // Ticks are observed on the main thread so that listener calls and the receive and barrage
        // work run there.
        countdownDisposable = tickerObservable.observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
            fpsCalculator.reset()
        }.doOnComplete {
            fpsCalculator.stop()
        }.subscribe({
            val now = NtpClock.currentTimeMillis()
            // Elapsed real time is subtracted from the remaining budget instead of counting ticks,
            // so a late or dropped 70 ms tick cannot stretch the countdown. lastUpdate starts at
            // the time startCountdown was called.
            endTime -= (now - lastUpdate).toInt()
            lastUpdate = NtpClock.currentTimeMillis()
            if (endTime <= 0) endTime = 0

            // For endTime 4567, sec is 4 and the text is "04.56". For endTime 3005, 5 / 10 gives
            // 0, so the text is "03.00".
            val sec = endTime / 1000

            val secMsg = if (sec < 10) {
                "0$sec"
            } else sec.toString()
            val msMsg = (endTime % 1000 / 10).let {
                if (it < 10) {
                    "0$it"
                }
                else it.toString()
            }
            if (countdownEnabled) {
                tickListener?.onEndTick("$secMsg.$msMsg")
            }
            // The subscription disposes itself at zero, so the end work runs once. With 300 frames
            // over 5 seconds, the reported fps is 60.
            if (endTime == 0) {
                countdownDisposable?.let {
                    if (!it.isDisposed) {
                        it.dispose()
                    }
                }
                if (countdownEnabled) {
                    tickListener?.onEnd()
                    receiveEnvelope(batterCount, false)
                    loadBarrageList()
                    fpsCalculator.stop()
                    SdkMonitorReporter.reportEvent("classroom_envelop_service", null,
                            JSONObject().apply {
                                put("batter_envelope_fps", fpsCalculator.frameCount / envelopeConfig!!.batter_second_cnt)
                            }, null)
                }
            }

        })
    }

    /**
     * Does nothing without an envelope id. Any earlier request still in flight is cancelled, so
     * only the latest response appends. Errors are ignored.
     */
    private fun loadBarrageList() {
        val envelopeId = _envelopeData.value?.data?.envelopeId
        if (envelopeId === null || envelopeId.isEmpty()) {
            EnvelopeLogger.e(TAG + "envelope id is null, get barrage list interrupt")
            return
        }
        if (barrageListDisposable != null && !barrageListDisposable!!.isDisposed) {
            barrageListDisposable!!.dispose()
        }
        // The current list size is passed along with the fixed 100, so each call depends on how
        // many records are already held.
        barrageListDisposable =
                envelopeManager.getBarrageList(roomId, envelopeId, 100, barrageList.size)
                        .subscribe({
                            // Names longer than four characters are cut, so "Alexander" becomes
                            // "Alex...". A null or empty name gives an empty prefix.
                            it.envelope_receive_record.forEach { barrageInfo ->
                                val name = if (barrageInfo.username?.isEmpty() != false) {
                                    ""
                                } else {
                                    if (barrageInfo.username.length > 4) {
                                        barrageInfo.username.substring(0, 4) + "..."
                                    } else barrageInfo.username
                                }
                                val text = "$name 连击了${barrageInfo.batter_cnt}次，获得${barrageInfo.receive_amount}金币"
                                val barrageView = NameBarrageView(ClassroomConfig2.get().context, 3750f, barrageConfig, text)


                                barrageList.add(barrageView)
                            }
                        }, ErrorLogConsumer2)

    }


    /**
     * Cancels any pending receive before starting a new one, so only the newest submission
     * delivers results. It needs a non-empty id in the published state.
     */
    private fun receiveEnvelope(forcedCommit: Int, force: Boolean) {
        EnvelopeLogger.i(TAG + "receive envelope $forcedCommit $force")
        if (receiveDisposable != null && !receiveDisposable!!.isDisposed) {
            receiveDisposable!!.dispose()
        }

        val envelopeId = _envelopeData.value?.data?.envelopeId

        if (envelopeId === null || envelopeId.isEmpty()) {
            EnvelopeLogger.e(TAG + "receive envelope error: envelope id isNullOrEmpty")
            return
        }
        receiveEnvelopeWithId(forcedCommit, force, envelopeId, 0)
    }

    /**
     * An error before the third retry sets retrying and calls this method again with the count
     * raised by one, for up to four attempts. doFinally runs after the error callback has set the
     * flag, so isEnvelopeReceiving stays true between attempts.
     */
    private fun receiveEnvelopeWithId(forcedCommit: Int, force: Boolean, envelopeId: String, retryCount: Int) {
        var retrying = false
        receiveDisposable = envelopeManager.receiveEnvelope(roomId, envelopeId, forcedCommit)
                .doOnSubscribe {
                    isEnvelopeReceiving = true
                }.doFinally {
                    if (!retrying) {
                        isEnvelopeReceiving = false
                    }
                }.subscribe({
                    // Marked before err_no is checked, so an error response also counts as
                    // received when OFF is handled.
                    receiveRecords[envelopeId] = true

                    // A success with receive info requires the amount, batter count and avatar to
                    // be non-null. Forced submits skip the result UI but still add the gold.
                    if (it.err_no === ErrNo.SUCCESS && it.user_envelope_receive_info != null) {
                        EnvelopeLogger.i(TAG + "receive envelope ${it.user_envelope_receive_info.receive_amount?.toInt()} forceCommit:$force")
                        if (!force) {
                            tickListener?.updateResult(true, it.user_envelope_receive_info.receive_amount!!.toLong(), it.user_envelope_receive_info.batter_cnt!!, it.user_envelope_receive_info.user_avatar_url!!)
                        }

                        receiveAmount = it.user_envelope_receive_info.receive_amount?.toInt() ?: 0
                        addGoldReward(receiveAmount)
                    } else {
                        EnvelopeLogger.e(TAG + "receive envelope error ${it.err_no} ${it.err_tips} forceCommit:$force")
                        // When the response lacks the values, the amount falls back to 0, the
                        // count to the local batterCount, and the avatar to an empty string.
                        if (!force) {
                            val receiveInfo = it.user_envelope_receive_info
                            tickListener?.updateResult(false, receiveInfo?.receive_amount?.toLongOrNull() ?: 0L, receiveInfo?.batter_cnt ?: batterCount, receiveInfo?.user_avatar_url ?: "")
                        }
                        tickListener?.showToast(it.err_tips)
                    }

                    // The click count reported is the submitted count. The first-click duration is
                    // measured from envelopeShowTime and is 0 when there was no click.
                    reportOpenClick(receiveAmount, if (firstClickTime == 0L) 0 else firstClickTime - envelopeShowTime, firstClickTime, lastClickTime, forcedCommit, envelopeId, roomManager.getRoomInfo().value?.teacher_id
                            ?: "")

                },
                        {
                            if (retryCount < 3) {
                                retrying = true
                                receiveEnvelopeWithId(forcedCommit, force, envelopeId, retryCount + 1)
                            } else {
                                if (!force) {
                                    EnvelopeLogger.e(TAG + "receive envelope failed finally forceCommit:$force")
                                    tickListener?.updateResult(false, 0, batterCount, "")
                                }
                                reportOpenClick(0, if (firstClickTime == 0L) 0 else firstClickTime - envelopeShowTime, firstClickTime, lastClickTime, forcedCommit, envelopeId, roomManager.getRoomInfo().value?.teacher_id
                                        ?: "")
                            }
                        })

    }

    /**
     * Status is sent as an int here, while the show event sends it as a string.
     */
    private fun reportOpenClick(goldCount: Int, firstClickDuration: Long, firstClickTime: Long, lastClickTime: Long, clickCount: Int, envelopeId: String?, teacher_id: String) {
        val bundle = Bundle()
        bundle.putString("teacher_id", teacher_id)
        bundle.putInt("status", if (isBackground) 1 else 0)
        bundle.putInt("gold_cnt", goldCount)
        bundle.putString("first_click_duration", firstClickDuration.toString())
        bundle.putLong("first_click_time", firstClickTime)
        bundle.putLong("last_click_time", lastClickTime)
        bundle.putInt("click_num", clickCount)
        bundle.putString("envelope_id", envelopeId)
        appLog.onEvent("open_quick_red_envelope_click", bundle)
    }

    /**
     * Every second, on the main thread, this loads more records when fewer than 200 are unread and
     * offers the next slice. For a list of 130 with the cursor at 100, it offers 30. The cursor
     * advances only if addBarrage returns true, so a rejected slice is offered again.
     */
    fun startBarrageTimer() {
        EnvelopeLogger.i(TAG + "show barrage in view model")
        if (barrageDisposable != null && !barrageDisposable!!.isDisposed) {
            barrageDisposable!!.dispose()
        }
        barrageDisposable = Observable.interval(1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    if (barrageList.size - barrageCursor < 200) {
                        loadBarrageList()
                    }
                    // at most 50 barrages per tick
                    var sub = 50
                    if (barrageCursor + sub > barrageList.size) {
                        sub = barrageList.size - barrageCursor
                    }

                    if (sub > 0) {
                        tickListener?.let { listener ->
                            val displayViews = barrageList.subList(barrageCursor, barrageCursor + sub)
                            if (listener.addBarrage(displayViews)) {
                                barrageCursor += sub
                            }
                        }
                    }
                }
    }

    fun enableCountdown() {
        countdownEnabled = true
    }

    /**
     * With enterLast, the pending clicks are submitted as forced before batterCount is zeroed, and
     * an in-flight receive is left running. Without it, any pending receive is cancelled. Stage
     * rewards and receive records survive the reset.
     */
    fun clearData(enterLast: Boolean) {
        EnvelopeLogger.i(TAG + "clear data $isEnvelopeReceiving $batterCount")
        barrageDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        countdownDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        if (enterLast) {
            tickListener?.showToast("老师结束了红包")
            if (batterCount > 0) {
                receiveEnvelope(batterCount, true)
            }
        } else {
            receiveDisposable?.let {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }
        }

        batterCount = 0
        isDataReady = false
        barrageCursor = 0
        receiveAmount = 0
        isHonorPrefetched = false
        countdownEnabled = false
        barrageList.clear()
    }


    /**
     * Both observers are bound to the owner's lifecycle, so they stop when it is destroyed.
     */
    fun observeEnvelope(lifecycleOwner: LifecycleOwner) {
        envelopeData.observe(lifecycleOwner, Observer { envelopeState ->

            handleEnvelopeState(envelopeState)
        })

        envelopeIdData.observe(lifecycleOwner, Observer {
            tickListener?.showToast("当前客户端版本不支持该红包，下课后请升级到最新版本哦")
        })
    }

    /**
     * UNRECEIVED resets the click state and marks the id as not yet received. OFF passes true as
     * the first argument only when the id is recorded as false and no receive request is in
     * flight. All other states are ignored.
     */
    private fun handleEnvelopeState(envelopeState: EnvelopeStateData) {
        when (envelopeState.state) {
            EnvelopeState.UNRECEIVED -> {
                EnvelopeLogger.logRedEnvelopeActualShow()
                receiveRecords[envelopeState.data.envelopeId] = false
                batterCount = 0
                firstClickTime = 0
                lastClickTime = 0
                envelopeStartTime = NtpClock.currentTimeMillis()
                tickListener?.showEnvelope()
                envelopeShowTime = NtpClock.currentTimeMillis()
                envelopeId = envelopeState.data.envelopeId
            }

            EnvelopeState.OFF -> {
                EnvelopeLogger.logRedEnvelopeActualHide()
                if (isEnvelopeReceiving || !receiveRecords.containsKey(envelopeState.data.envelopeId) || receiveRecords[envelopeState.data.envelopeId] == true) {
                    tickListener?.closeEnvelope(false, true)
                } else {
                    tickListener?.closeEnvelope(true, true)
                }
            }

            else -> {
            }
        }
    }


    fun setTickListener(r: EnvelopeViewModelCallback) {
        tickListener = r
    }

    /**
     * With the rewards at 30, 20 and 10, a count of 20 matches 20 and shows its honor if its URL
     * is non-empty. A count of 25 stops at 20, so only the click sound plays.
     */
    fun onEnvelopeClick() {
        if (batterCount == 0) {
            firstClickTime = NtpClock.currentTimeMillis()
        }
        lastClickTime = NtpClock.currentTimeMillis()
        tickListener?.onMultiClick(++batterCount)
        var showHonor = ""
        // stageRewards are sorted by least_batter_cnt, highest first
        for (reward in stageRewards) {
            if (batterCount == reward.least_batter_cnt && reward.honor_url.isNullOrEmpty().not()) {
                showHonor = reward.honor_url
                break
            }
            if (batterCount > reward.least_batter_cnt) {
                break
            }
        }
        if (showHonor.isNotEmpty()) {
            tickListener?.onShowHonor(showHonor)
        } else {
            tickListener?.onPlayClickSound()
        }

    }


    /**
     * Releases every subscription so that no timer or request calls the listener after the view
     * model is gone.
     */
    override fun onCleared() {
        super.onCleared()

        disposables.clear()
        countdownDisposable?.dispose()
        barrageDisposable?.dispose()
        receiveDisposable?.dispose()
        barrageListDisposable?.dispose()
    }

    fun setEnvelopeUiEnabled(enabled: Boolean) {
        envelopeUiManager.setEnvelopeOn(enabled)
    }

    /**
     * Uses the number of the last gold award in the list. For example, an existing 50 plus a count
     * of 20 shows 70.
     */
    private fun addGoldReward(count: Int) {
        val awards = goldManager.getAwards()
        var existLastGold = 0
        awards.forEach {
            if (it.currency?.toInt() == AwardCurrency.AwardCurrencyGold.value) {
                existLastGold = it.number ?: 0
            }
        }

        goldManager.showAward(AwardCurrency.AwardCurrencyGold, count + existLastGold)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        isBackground = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        isBackground = false
    }

    /**
     * Emits only for types other than unknown, batter and fix, and only when the id differs from
     * the last one emitted, so a repeated id does not show the toast again.
     */
    private fun updateEnvelopeId(envelopeId: String?, envelopeType: EnvelopeType) {
        if (envelopeType != EnvelopeType.EnvelopUnknown && envelopeId != null && envelopeType != EnvelopeType.EnvelopeBatter && envelopeType != EnvelopeType.EnvelopeFix && envelopeId != _envelopeIdData.value) {
            _envelopeIdData.value = envelopeId
        }
    }

    /**
     * Sorts rewards by least_batter_cnt from highest to lowest, so 10, 30, 20 becomes 30, 20, 10.
     */
    private class BatterRewardComparator : Comparator<BatterEnvelopeStageReward> {
        override fun compare(o1: BatterEnvelopeStageReward, o2: BatterEnvelopeStageReward): Int {

            return compareValues(o2.least_batter_cnt, o1.least_batter_cnt)
        }
    }

    /**
     * Logs the error message, which appears as the text "null" when the throwable has no message.
     */
    private object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            EnvelopeLogger.e(t?.message.toString())
        }
    }

    /**
     * Takes the error and does nothing with it; loadBarrageList uses it.
     */
    private object ErrorLogConsumer2 : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
        }
    }
}
