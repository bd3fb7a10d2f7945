/*
 * Follows a classroom envelope through FSM updates on the "envelope" field and publishes an
 * EnvelopeStateData for each one to a BehaviorSubject that callers read through observeState. On
 * each update it retries the config download until a config is held, starts a new trace when the
 * envelope id changes, and for an "on" status finds out whether the user already received the
 * envelope. That answer comes from the receiveResults cache or, failing that, from a network
 * record request. Record and receive requests also send telemetry timed from roomEnterTime.
 * Construction subscribes to the FSM and starts the first config request, so no setup call is
 * needed.
 */
package com.edu.classroom.envelope.manager

import android.os.Bundle
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.base.utils.DelayedTask
import com.edu.classroom.envelope.api.EnvelopeApiService
import com.edu.classroom.envelope.api.EnvelopeConfig
import com.edu.classroom.envelope.api.EnvelopeLogger
import com.edu.classroom.envelope.api.EnvelopeRequestApi
import com.edu.classroom.envelope.api.EnvelopeSendParams
import com.edu.classroom.envelope.api.EnvelopeState
import com.edu.classroom.envelope.api.EnvelopeStateData
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.room.module.RoomBaseInfo
import edu.drariza.common.FsmField
import edu.drariza.envelope.BatterEnvelopeConfig
import edu.drariza.envelope.CurrencyType
import edu.drariza.envelope.EnvelopeBarrageListResponse
import edu.drariza.envelope.EnvelopeFsmData
import edu.drariza.envelope.EnvelopeGetConfigResponse
import edu.drariza.envelope.EnvelopeReceiveResponse
import edu.drariza.envelope.EnvelopeType
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONObject

/**
 * Most mutable state here is only guarded by plain boolean flags such as configRequesting and
 * recordRequesting. So callbacks from the FSM and from Rx requests are expected not to run at the
 * same time.
 */
internal open class EnvelopeManagerImpl(
    private val roomId: String,
    private val fsmManager: FsmSubscriber,
    private val envelopeRepo: EnvelopeRequestApi
) : EnvelopeApiService {
    private val TAG = "EnvelopeManagerImpl"
    /**
     * A BehaviorSubject replays its latest value to new subscribers, and handleFsmData reads that
     * value back to compare envelope ids and states.
     */
    private val envelopeInfoSubject = BehaviorSubject.create<EnvelopeStateData>()
    /**
     * hide() exposes the subject as a plain Observable, so observers of observeState cannot push
     * values into it.
     */
    private val envelopeInfoStream = envelopeInfoSubject.hide()
    /**
     * Stays null until a download returns a config, or until the default is copied in by
     * doFinally. While it is null and forceConfig is set, every state update is held back.
     */
    private var envelopeConfig: BatterEnvelopeConfig? = null
    /**
     * Created with defaults and not reassigned in this class, so forceConfig, useDefaultConfig and
     * defaultConfig keep whatever EnvelopeConfig() sets.
     */
    private var configStatus: EnvelopeConfig = EnvelopeConfig()
    /**
     * Holds the record request subscriptions so they can all be cancelled when an envelope turns
     * off or is replaced.
     */
    private val disposables = CompositeDisposable()
    private var configDisposable: Disposable? = null
    /**
     * Maps envelope id to the last known receive result. It is filled by record responses and by
     * successful receives, and it lets fetchEnvelopeRecord skip the network for ids already
     * answered.
     */
    private val receiveResults = hashMapOf<String, EnvelopeResult>()
    /**
     * An empty string means no trace is running. The next FSM update with an envelope id then
     * starts one.
     */
    private var traceId = ""
    /**
     * The base for every reported duration. It is set at construction and reset whenever a receive
     * request is subscribed.
     */
    private var roomEnterTime = NtpClock.now()
    private var configRequesting = false
    private var recordRequesting = false
    /**
     * Schedules the FSM retry after a delay of 2, in the units DelayedTask uses. A new diff-mode
     * FSM update cancels any pending retry.
     */
    private val throttler = DelayedTask.Builder().setDelayTime(2).build()
    /**
     * Only filled in diff mode. It is the state that scheduleFsmRetry replays.
     */
    private var fsmState: CommonFieldData<EnvelopeFsmData>? = null


    fun getRoomId(): String {
        return this.roomId
    }

    fun getEnvelopeInfoSubject(): BehaviorSubject<EnvelopeStateData> {
        return this.envelopeInfoSubject
    }

    override fun observeState(): Observable<EnvelopeStateData> {
        return this.envelopeInfoStream
    }



    /**
     * Runs after the property initializers above because it comes after them in the class body. So
     * the subject, throttler and flags already exist when the FSM callback and config request
     * start.
     */
    init {
        this.initEnvelopeFsm()
        this.fetchEnvelopeConfigIfNeeded()

    }

    /**
     * The settings flag picks between a plain subscription that keeps the last state for retries
     * and a sticky one that does not.
     */
    private fun initEnvelopeFsm() {
        if (SettingsManager.get()
                .fsmDiffSettings().isEnabled
        ) {
            this.initFsmWithDiff()
            EnvelopeLogger.i("init_envelope_fsm_with_diff")
        } else {
            this.initFsmWithoutDiff()
            EnvelopeLogger.i("init_envelope_fsm_without_diff")
        }
    }

    private fun initFsmWithDiff() {
        this.fsmManager.subscribe(
            this.TAG,
            "envelope",
            fun(data: CommonFieldData<EnvelopeFsmData>?) {
                if (data != null) {
                    this.fsmState = data
                    this.throttler.cancel()
                    this.handleFsmData(data)
                }
            })
    }

    private fun initFsmWithoutDiff() {
        // Sticky delivery hands over the current value at subscribe time. No state is saved here,
        // and scheduleFsmRetry does nothing in this mode.
        this.fsmManager.subscribeSticky(this.TAG, "envelope", fun(data: CommonFieldData<EnvelopeFsmData>?) {
            data?.let { this.handleFsmData(it) }
        })
    }

    override fun onEnterRoom(result: RoomBaseInfo): Completable {
        // The action runs only when the Completable is subscribed. Returning it alone does not
        // call enterRoom.
        return Completable.fromAction {
            this.enterRoom()
        }
    }

    override fun onExitRoom(): Completable {
        return Completable.fromAction {
            this.exitRoom()
        }
    }

    /**
     * Order matters: the config fetch, the id check, the trace start, the cleanup of a stale
     * envelope, and then the status dispatch.
     */
    private fun handleFsmData(data: CommonFieldData<EnvelopeFsmData>) {
        val fieldData = data.data
        val status = data.status
        // Called on every update, so a failed or empty config download is retried when the next
        // FSM state arrives.
        this.fetchEnvelopeConfigIfNeeded()
        // Updates without an envelope id publish nothing and start no trace.
        if (fieldData.envelop_id.isNullOrEmpty()) {
            return
        }
        // A new envelope starts a new trace
        if (this.traceId != "") {
            // The comparison is against the id already published. Example: if A is published and A
            // arrives again, the trace is kept; if B arrives, a new trace starts and the signal is
            // reported.
            if (envelopeInfoSubject.value?.data?.envelopeId != fieldData.envelop_id) {
                this.traceId = QualityMonitor.formatTraceId(NtpClock.now())
                this.reportSignalReceive(this.toEnvelopeData(fieldData))
            }
        } else {
            this.traceId = QualityMonitor.formatTraceId(NtpClock.now())
            this.reportSignalReceive(this.toEnvelopeData(fieldData))
        }
        // Fires when a different envelope id arrives while the published one is still not OFF.
        // Clearing the disposables cancels the old record request. Rx runs doFinally on dispose,
        // which resets recordRequesting so the new id can be fetched.
        if (fieldData.envelop_id != envelopeInfoSubject.value?.data?.envelopeId &&
            envelopeInfoSubject.value?.state != EnvelopeState.OFF &&
            !envelopeInfoSubject.value?.data?.envelopeId.isNullOrEmpty()
        ) {
            EnvelopeLogger.e("envelope_manager: receive bad case last envelope not closed ${fieldData.envelop_id}")
            this.disposables.clear()
        }

        when (data.status) {
            // An "on" status publishes only after the receive record is known, so the UI gets
            // RECEIVED or UNRECEIVED rather than a bare "on".
            FsmField.FieldStatus.EnvelopeOn -> {
                this.fetchEnvelopeRecord(
                    this.roomId,
                    fieldData.envelop_id
                ) { envelopeState: EnvelopeState ->
                    if (configStatus.forceConfig && envelopeConfig == null) {
                        EnvelopeLogger.i("envelope_manager: envelope info intercepted: $roomId ${fieldData.envelop_id} ${configStatus.forceConfig} ${envelopeConfig == null} $envelopeState")
                        return@fetchEnvelopeRecord
                    }
                    // This check only controls the log line. onNext below runs either way, so
                    // repeated identical states still reach observers.
                    if (this@EnvelopeManagerImpl.getEnvelopeInfoSubject().value?.data?.envelopeId != fieldData.envelop_id ||
                        this@EnvelopeManagerImpl.getEnvelopeInfoSubject().value?.state != envelopeState
                        ) {
                        EnvelopeLogger.i("envelope_manager: send envelope info to ui: ${this@EnvelopeManagerImpl.getRoomId()} ${fieldData.envelop_id} $envelopeState")
                    }
                    this@EnvelopeManagerImpl.getEnvelopeInfoSubject()
                        .onNext(
                            EnvelopeStateData(
                                envelopeState,
                                this@EnvelopeManagerImpl.toEnvelopeData(
                                    fieldData
                                )
                            )
                        )

                }.apply {
                    // fetchEnvelopeRecord returns null for cache hits and for skipped calls. Only
                    // a live network subscription is added, so the clear calls can cancel it.
                    this?.let { d -> this@EnvelopeManagerImpl.disposables.add(d) }
                }
            }

            // An "off" status is published directly without a record lookup.
            FsmField.FieldStatus.EnvelopeOff -> {

                if (configStatus.forceConfig && envelopeConfig == null) {
                    EnvelopeLogger.i("envelope_manager: envelope info intercepted: $roomId ${fieldData.envelop_id} ${configStatus.forceConfig} ${envelopeConfig == null} EnvelopeState.OFF")
                } else {
                    if (envelopeInfoSubject.value?.data?.envelopeId != fieldData.envelop_id ||
                        envelopeInfoSubject.value?.state != EnvelopeState.OFF
                    ) {
                        EnvelopeLogger.i("envelope_manager: send envelope info to ui: $roomId ${fieldData.envelop_id} EnvelopeState.OFF")
                    }
                    envelopeInfoSubject
                        .onNext(
                            EnvelopeStateData(
                                EnvelopeState.OFF,
                                fieldData.let { this.toEnvelopeData(it) })
                        )
                }
                // Runs whether or not the OFF state was held back, so any record request still in
                // flight is cancelled.
                this.disposables.clear()
            }
            else -> {
                // Statuses other than on and off change nothing but are logged.
                EnvelopeLogger.e("envelope_manager: receive wrong fsm state: ${data.status}")
            }
        }
    }

    private fun fetchEnvelopeConfigIfNeeded() {
        // At most one config request runs at a time, and none runs once a config is held.
        if (this.envelopeConfig != null || this.configRequesting) {
            return
        }
        // Drops an earlier subscription that has not finished before its field is replaced.
        if (this.configDisposable?.isDisposed == false) {
            this.configDisposable?.dispose()
        }
        // Results are handled in the doOn operators. The empty onError stops RxJava from treating
        // a failed request as an undelivered error.
        this.configDisposable =
            this.fetchEnvelopeConfig(this.roomId)
                .doOnSubscribe {
                    // Set on subscribe and cleared in doFinally, so the flag covers the whole
                    // request, including a dispose.
                    this@EnvelopeManagerImpl.configRequesting = true
                }
                .doOnSuccess {
                    // A response without a batter config leaves envelopeConfig null, so the next
                    // FSM update asks again unless the default is applied below.
                    if (it.batter_envelopeConfig != null) {
                        EnvelopeLogger.i("envelope_manager: envelope config download success")
                        this@EnvelopeManagerImpl.envelopeConfig = it.batter_envelopeConfig
                    } else {
                        EnvelopeLogger.e("envelope_manager: envelope config is null")
                    }
                }
                .doOnError {
                    EnvelopeLogger.e("envelope_manager: envelope config request error ${it.message}")
                }
                .doFinally {
                    this@EnvelopeManagerImpl.configRequesting = false
                    // The default is applied only after a failed or empty download, and only when
                    // useDefaultConfig allows it.
                    if (this@EnvelopeManagerImpl.envelopeConfig == null && this@EnvelopeManagerImpl.configStatus.useDefaultConfig) {
                        this@EnvelopeManagerImpl.envelopeConfig =
                            this@EnvelopeManagerImpl.configStatus.defaultConfig
                    }
                }
                .subscribe(
                    { },
                    { }
                )
    }

    /**
     * Reports the user's receive state through callback and returns the network subscription. It
     * returns null when the answer came from the cache or when the call was skipped.
     */
    open fun fetchEnvelopeRecord(
        roomId: String,
        envelopeId: String,
        callback: ((EnvelopeState) -> Unit)?
    ): Disposable? {
        // While a record request is running, further calls return null without invoking callback,
        // so that update publishes no state.
        if (this.recordRequesting) {
            return null
        }
        // UNSPECIFIED entries are treated as unknown and go to the network. RECEIVED and
        // UNRECEIVED are answered at once, before this method returns.
        if (this.receiveResults.containsKey(envelopeId) &&
            this.receiveResults[envelopeId] !== EnvelopeResult.UNSPECIFIED
        ) {
            val it = this.receiveResults[envelopeId]
            if (it != null) {
                when (it) {
                    EnvelopeResult.RECEIVED -> {
                        callback?.invoke(EnvelopeState.RECEIVED)
                        return null
                    }
                    EnvelopeResult.UNRECEIVED -> {
                        callback?.invoke(EnvelopeState.UNRECEIVED)
                        return null
                    }
                    else -> {
                    }
                }
            }
            // Reached only for a stored result other than RECEIVED, UNRECEIVED or UNSPECIFIED.
            // Callback is not invoked.
            EnvelopeLogger.e("envelope_manager: read record from local error: $receiveResults")
            return null
        }

        EnvelopeLogger.i("envelope_manager: read record from net: begin")
        return this.envelopeRepo.getUserRecord(roomId, envelopeId)
            .doOnSubscribe {
                this@EnvelopeManagerImpl.recordRequesting = true
            }
            .doOnSuccess {
                // has_received is nullable, so a null value counts as not received. Status 1 in
                // both reports marks an envelope that was already received before this session's
                // request.
                if (it.has_received == true) {
                    this@EnvelopeManagerImpl.reportEnvelopeOpen(
                        this@EnvelopeManagerImpl.traceId,
                        duration = (NtpClock.now() - this@EnvelopeManagerImpl.roomEnterTime).toInt(),
                        status = 1,
                        receiveEnvelopeId = envelopeId,
                        receiveTs = NtpClock.now(),
                        errCode = "",
                        amount = it.envelope_receive_info?.receive_amount?.toInt() ?: 0
                    )
                    this@EnvelopeManagerImpl.reportReceiveStatus(
                        1,
                        NtpClock.now() - this@EnvelopeManagerImpl.roomEnterTime
                    )
                }
                // Caching the answer means later updates for the same id skip the network.
                this@EnvelopeManagerImpl.receiveResults[envelopeId] =
                    if (it.has_received == true) EnvelopeResult.RECEIVED else EnvelopeResult.UNRECEIVED
                EnvelopeLogger.i("envelope_manager: read record from net: success: ${this@EnvelopeManagerImpl.receiveResults[envelopeId]}")

                // Reads back the value just stored, so the callback always matches the cache.
                if (this@EnvelopeManagerImpl.receiveResults.containsKey(envelopeId)) {
                    val result = this@EnvelopeManagerImpl.receiveResults[envelopeId]
                    if (result != null) {
                        when (result) {
                            EnvelopeResult.RECEIVED -> {
                                callback?.invoke(EnvelopeState.RECEIVED)
                                return@doOnSuccess
                            }
                            EnvelopeResult.UNRECEIVED -> {
                                callback?.invoke(EnvelopeState.UNRECEIVED)
                                return@doOnSuccess
                            }
                            else -> {
                            }
                        }
                    }
                    EnvelopeLogger.e("envelope_manager: read record from net: state_error")
                }
            }
            .doOnError {
                // Open-report status codes: server error 2, no network -3, Cronet I/O -1, anything
                // else 99. The receive-status report below differs only in using -4 for no
                // network.
                this@EnvelopeManagerImpl.reportEnvelopeOpen(
                    this@EnvelopeManagerImpl.traceId,
                    duration = (NtpClock.now() - this@EnvelopeManagerImpl.roomEnterTime).toInt(),
                    status = when (it) {
                        is ApiServerException -> 2
                        is NetworkNotAvailabeException -> -3
                        is CronetIOException -> -1
                        else -> 99
                    },
                    receiveEnvelopeId = envelopeId,
                    receiveTs = NtpClock.now(),
                    errCode = if (it is ApiServerException) it.errNo.toString() else "",
                    amount = 0
                )

                this@EnvelopeManagerImpl.reportReceiveStatus(
                    when (it) {
                        is ApiServerException -> 2
                        is NetworkNotAvailabeException -> -4
                        is CronetIOException -> -1
                        else -> 99
                    },
                    NtpClock.now() - this@EnvelopeManagerImpl.roomEnterTime
                )
                // Clearing the trace makes the next update for this id start a fresh trace and
                // report the signal again.
                this@EnvelopeManagerImpl.traceId = ""
                EnvelopeLogger.e("envelope_manager: read record from net: error ${it.message} ${if (it is ApiServerException) it.errNo else null}")
                // The retry replays the saved FSM state, so the lookup is tried again without a
                // new FSM message.
                this@EnvelopeManagerImpl.scheduleFsmRetry()
            }
            .doFinally {
                EnvelopeLogger.i("envelope_manager: read record from net: finish")
                // Runs after success, error or dispose, so the single-request guard is always
                // released.
                this@EnvelopeManagerImpl.recordRequesting = false
            }
            .subscribe(
                { },
                { }
            )
    }

    /**
     * Only diff mode saves fsmState, so only that mode retries. A newer FSM update cancels the
     * pending replay.
     */
    private fun scheduleFsmRetry() {
        if (SettingsManager.get()
                .fsmDiffSettings().isEnabled
        ) {
            throttler.schedule {
                EnvelopeLogger.i("envelope fsm retry")
                fsmState?.let { handleFsmData(it) }
            }
        }

    }

    /**
     * The returned Single is not subscribed here. The caller's subscription starts the request and
     * the timing.
     */
    override fun receiveEnvelope(
        roomId: String,
        envelopeId: String,
        amount: Int
    ): Single<EnvelopeReceiveResponse> {
        return this.envelopeRepo.receive(roomId, envelopeId, amount)
            .doOnSubscribe {
                // Resetting the base on subscribe makes the reported duration cover only this
                // request. It also moves the base for later record reports.
                this@EnvelopeManagerImpl.roomEnterTime = NtpClock.now()
            }
            .doOnSuccess { response ->
                this@EnvelopeManagerImpl.receiveResults.put(envelopeId, EnvelopeResult.RECEIVED)
                // Status 0 marks a successful receive.
                this@EnvelopeManagerImpl.reportEnvelopeOpen(
                    this@EnvelopeManagerImpl.traceId,
                    duration = (NtpClock.now() - this@EnvelopeManagerImpl.roomEnterTime).toInt(),
                    status = 0,
                    receiveEnvelopeId = envelopeId,
                    receiveTs = NtpClock.now(),
                    errCode = "",
                    amount = response.user_envelope_receive_info?.receive_amount?.toInt() ?: 0
                )
                this@EnvelopeManagerImpl.reportReceiveStatus(
                    0,
                    NtpClock.now() - this@EnvelopeManagerImpl.roomEnterTime
                )
            }
            .doOnError {

                // Receive errors use server code 3, unlike 2 for record lookups. Cronet I/O is -1
                // here but -2 in the receive-status report. Failures are not cached, so a later
                // record lookup still asks the network.
                this@EnvelopeManagerImpl.reportEnvelopeOpen(
                    this@EnvelopeManagerImpl.traceId,
                    duration = (NtpClock.now() - this@EnvelopeManagerImpl.roomEnterTime).toInt(),
                    status = when (it) {
                        is ApiServerException -> 3
                        is NetworkNotAvailabeException -> -3
                        is CronetIOException -> -1
                        else -> 99
                    },
                    receiveEnvelopeId = envelopeId,
                    receiveTs = NtpClock.now(),
                    errCode = if (it is ApiServerException) it.errNo.toString() else ""
                    ,amount = 0
                )
                this@EnvelopeManagerImpl.reportReceiveStatus(
                    when (it) {
                        is ApiServerException -> 3
                        is NetworkNotAvailabeException -> -4
                        is CronetIOException -> -2
                        else -> 99
                    },
                    NtpClock.now() - this@EnvelopeManagerImpl.roomEnterTime
                )
            }

    }

    /**
     * Open so a subclass can supply the config response without the repository.
     */
    open fun fetchEnvelopeConfig(roomId: String): Single<EnvelopeGetConfigResponse> {
        return this.envelopeRepo.getEnvelopeConfig(roomId)
    }

    /**
     * In a debug build this throws when forceConfig is false. Otherwise it returns the current
     * config, which may still be null.
     */
    override fun getBatterConfig(roomId: String): BatterEnvelopeConfig? {
        return if (!this.configStatus.forceConfig &&
            ClassroomConfig2.get().appProperty.debug
        ) {
            throw Exception("forceConfig == false时，禁止调用该方法")
        } else {
            this.envelopeConfig
        }
    }

    override fun getBarrageList(
        roomId: String,
        envelopeId: String,
        pageNumber: Int,
        pageSize: Int
    ): Single<EnvelopeBarrageListResponse> {
        return this.envelopeRepo.getBarrageListResponse(roomId, envelopeId, pageNumber, pageSize)
    }

    /**
     * Fills missing FSM fields with unknown enum values, an empty text or 0. value carries the
     * send timestamp in milliseconds.
     */
    private fun toEnvelopeData(data: EnvelopeFsmData): EnvelopeSendParams {
        return EnvelopeSendParams(
            envelopeId = data.envelop_id,
            envelopeType = data.envelope_type ?: EnvelopeType.EnvelopUnknown,
            sendCopy = data.send_copy ?: "",
            currencyType = data.currency_type ?: CurrencyType.CurrencyTypeUnknown,
            value = data.send_ts_ms?.toLong() ?: 0L
        )
    }

    private fun reportEnvelopeOpen(
        traceId: String,
        duration: Int,
        status: Int,
        receiveEnvelopeId: String,
        receiveTs: Long,
        errCode: String,
        amount: Int
    ) {
        // Bundle keys are the field names of the "client_stimulate_envelope_open" log event.
        val args = Bundle()

        args.putString("trace_id", traceId)
        args.putInt("duration", duration)
        args.putInt("status", status)
        args.putString("err_code", errCode)
        args.putString("envelope_id", receiveEnvelopeId)
        args.putLong("receive_ts_ms", receiveTs)
        args.putInt("receive_amount", amount)
        EnvelopeLogger.i("client_stimulate_envelope_open", args)
    }

    private fun reportSignalReceive(envelopeDataParams: EnvelopeSendParams) {
        // Starts another trace id from the current time, replacing the one handleFsmData just set,
        // and logs that id.
        this.traceId = QualityMonitor.formatTraceId(NtpClock.now())
        val args = Bundle()
        // Duration is the time since the envelope was sent. When the send time is missing, value
        // is 0, so the difference is the whole clock reading and toInt keeps only its low 32 bits.
        args.putInt("duration", (NtpClock.now() - envelopeDataParams.value).toInt())
        // Ordinals are reported, so reordering the enum constants changes the logged numbers.
        args.putInt("envelope_type", envelopeDataParams.envelopeType.ordinal)
        args.putString("envelope_id", envelopeDataParams.envelopeId)
        args.putInt("currency_type", envelopeDataParams.currencyType.ordinal)
        args.putLong("send_ts_ms", envelopeDataParams.value)
        args.putString("trace_id", this.traceId)
        EnvelopeLogger.i("client_stimulate_envelope_signal_receive", args)
    }

    /**
     * Sends the status as a category and the elapsed milliseconds since roomEnterTime as a metric
     * under one monitor event name.
     */
    private fun reportReceiveStatus(status: Int, duration: Long) {
        val categories = JSONObject()
        categories.put("receive_envelope", status)
        val metrics = JSONObject()
        metrics.put("envelope_record_duration", duration)
        SdkMonitorReporter.reportEvent(
            "classroom_envelop_service",
            categories,
            metrics
        )
    }

    /**
     * Empty hook that runs when the onEnterRoom Completable is subscribed. Subclasses can override
     * it.
     */
    open fun enterRoom() {
    }

    /**
     * Empty hook that runs when the onExitRoom Completable is subscribed.
     */
    open fun exitRoom() {
    }
}
