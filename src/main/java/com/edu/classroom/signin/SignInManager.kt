/*
 * Tracks classroom sign-in for one room by joining the "sign" and "room" FSM fields, loading the
 * user's sign record and submitting signs. Each FSM update goes to startSignFsm, which publishes
 * the room status and sign on/off state, then asks requestSignRecord for the user's record. That
 * record comes from the cached lastSignState or from the network, and reaches signStateSubject
 * through a callback. Record and submit results are pushed to signInResultSubject. submitSign also
 * marks lastSignState committed, so later local reads report it. The fields isLoadingRecord,
 * lastSignState, signData and roomData are shared between the coroutine work and the Rx callbacks.
 */
package com.edu.classroom.signin

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.rx.ioToMainSingle
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.base.utils.DelayedTask
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.message.MessageListener
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.message.fsm.RoomFieldData
import com.edu.classroom.signin.api.SignLogger
import com.edu.classroom.signin.api.SignRemoteDataSource
import com.edu.classroom.signin.data.SignFieldData
import com.edu.classroom.signin.manager.SignInConfig
import com.edu.classroom.signin.manager.SignManager
import com.edu.classroom.signin.state.SignInResult
import com.edu.classroom.signin.state.SignInResultData
import com.edu.classroom.signin.state.SignInState
import com.edu.classroom.signin.state.SignInTypeWrapper
import com.edu.classroom.signin.state.SignState
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.signin.GetUserSignRecordResponse
import edu.drariza.signin.Scene
import edu.drariza.signin.SignStatistic
import edu.drariza.signin.SignType
import edu.drariza.signin.SubmitSignResponse
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Single
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

open class SignInManager(
    val roomId: String,
    private val signInRepo: SignRemoteDataSource,
    private val fsmManager: FsmSubscriber,
    private val messageDispatcher: MessageDispatcher
) : SignManager, CoroutineScope {

    /**
     * MainScope runs on Dispatchers.Main, so each launch in startSignFsm moves FSM handling onto
     * the main thread.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val tag = "SignInManagerImpl"
    /**
     * Passed to both the record request and the submit request.
     */
    var scene: Scene = Scene.SceneLive

    private val signInStateSubject = BehaviorSubject.create<SignInState>()
    private val signInStateObservable: Observable<SignInState> = signInStateSubject.hide()

    private val roomStatusSubject = BehaviorSubject.create<Fsm.RoomStatus>()
    private val roomStatusObservable: Observable<Fsm.RoomStatus> = roomStatusSubject.hide()

    private val statisticSubject = BehaviorSubject.create<SignStatistic>()
    private val statisticObservable: Observable<SignStatistic> = statisticSubject.hide()

    private val signStateSubject = BehaviorSubject.create<SignInTypeWrapper>()
    private val signStateObservable: Observable<SignInTypeWrapper> = signStateSubject.hide()

    /**
     * Receives both fetched record results and successful submits, which carry stimulate_content.
     */
    private val signInResultSubject = BehaviorSubject.create<SignInResultData>()
    private val signInResultObservable: Observable<SignInResultData> = signInResultSubject.hide()

    private val signInEnabledLiveData = MutableLiveData<Boolean>()
    /**
     * Stays null until setSignInEnabled runs, so the first call always posts, even false after the
     * init post of false.
     */
    private var lastPostedSignInEnabled: Boolean? = null

    private var signConfig: SignInConfig = SignInConfig()

    private val compositeDisposable = CompositeDisposable()

    /**
     * Cache read when local records are allowed; UNSPECIFIED means nothing was cached yet, which
     * forces the network or default path. It is replaced after a successful fetch and mutated in
     * place after a successful submit.
     */
    private var lastSignState: SignInTypeWrapper =
        SignInTypeWrapper(null, null, SignInResult.UNSPECIFIED)
    /**
     * Set on subscribe and cleared in doFinally, which also runs when compositeDisposable.clear()
     * disposes the request.
     */
    private var isLoadingRecord = false


    /**
     * Filled only by the diff subscription; scheduleFsmRetry replays these fields.
     */
    private var signData: SignFieldData? = null
    private var roomData: RoomFieldData? = null

    /**
     * A single task; each new diff update cancels any pending retry before handling.
     */
    private var retryScheduler = DelayedTask.Builder()
        .setDelayTime(2L)
        .build()

    init {
        initSignFsm()

        // Posted directly, bypassing setSignInEnabled, so lastPostedSignInEnabled does not record
        // it.
        signInEnabledLiveData.postValue(false)
        // Null statistic messages are dropped; others are republished through statisticSubject.
        messageDispatcher.subscribe("sign_statistic", object :
            MessageListener<SignStatistic> {
            override fun onMessage(statistic: SignStatistic?) {
                statistic?.let { handleStatistic(it) }
            }
        })
    }

    override fun observeSignState(): Observable<SignInTypeWrapper> = signStateObservable
    override fun observeSignRecord(): Observable<SignInResultData> = signInResultObservable
    override fun getSignEnabledLiveData(): LiveData<Boolean> = signInEnabledLiveData


    /**
     * The settings flag picks the subscription style and also decides whether scheduleFsmRetry
     * does anything.
     */
    private fun initSignFsm() {
        if (SettingsManager.settings().fsmDiffSettings().isEnabled) {
            initFsmWithDiff()
            SignLogger.i("init_sign_fsm_with_diff", null)
        } else {
            initFsmWithoutDiff()
            SignLogger.i("init_sign_fsm_without_diff", null)
        }
    }

    /**
     * Ignores any update where either field is null, and keeps the last complete pair for retries.
     */
    private fun initFsmWithDiff() {
        fsmManager.subscribe(
            tag,
            "sign", "room"
        ) { sign: SignFieldData?, room: RoomFieldData? ->
            if (sign == null || room == null) return@subscribe
            signData = sign
            roomData = room
            retryScheduler.cancel()
            startSignFsm(sign, room)
        }
    }

    /**
     * Uses the sticky subscription and stores nothing, so there is no retry state on this path.
     */
    private fun initFsmWithoutDiff() {
        fsmManager.subscribeSticky(
            tag,
            "sign", "room"
        ) { sign: SignFieldData?, room: RoomFieldData? ->
            if (sign == null || room == null) return@subscribeSticky
            startSignFsm(sign, room)
        }
    }


    private fun handleStatistic(statistic: SignStatistic) {
        statisticSubject.onNext(statistic)
    }

    override fun setSignInEnabled(enabled: Boolean) {
        // A value is posted only when it differs from the last value posted here.
        if (enabled != lastPostedSignInEnabled) {
            lastPostedSignInEnabled = enabled
            signInEnabledLiveData.postValue(enabled)
        }
    }

    override fun setConfig(config: SignInConfig) {
        signConfig = config
    }

    /**
     * The room status is published before the record request, because canRequestSign reads
     * roomStatusSubject.value.
     */
    private fun startSignFsm(sign: SignFieldData, room: RoomFieldData) {
        launch {
            roomStatusSubject.onNext(room.status)
            when (sign.status) {
                FsmField.FieldStatus.SignOn -> {
                    // Only a transition into SIGN_ON is logged, but the state is re-emitted on
                    // every update.
                    if (signInStateSubject.value != SignInState.SIGN_ON) {
                        SignLogger.i(
                            "update_room_status_and_sign_status: "
                                    + room.status + " " + sign.status, null
                        )
                    }
                    signInStateSubject.onNext(SignInState.SIGN_ON)
                    // The callback enables sign-in except for an uncommitted group-photo sign. For
                    // example, SIGN_UNCOMMITTED with SignGroupPhoto leaves the LiveData unchanged,
                    // while SIGN_COMMITTED with SignGroupPhoto enables it.
                    val requestSignRecord = requestSignRecord(
                        roomId, scene, { wrapper ->
                        if (wrapper.signState != SignState.SIGN_UNCOMMITTED || wrapper.signType != SignType.SignGroupPhoto) {
                            setSignInEnabled(true)
                        }
                        signStateSubject.onNext(wrapper)
                    }
                    )
                    // Only a network fetch returns a disposable; the local, default and forbidden
                    // paths return null.
                    if (requestSignRecord != null) {
                        compositeDisposable.add(requestSignRecord)
                    }
                }
                FsmField.FieldStatus.SignOff -> {
                    if (signInStateSubject.value != SignInState.SIGN_OFF) {
                        SignLogger.i(
                            "update_room_status_and_sign_status: "
                                    + room.status + " " + sign.status, null
                        )
                    }
                    signInStateSubject.onNext(SignInState.SIGN_OFF)
                    val wrapper = SignInTypeWrapper(SignState.SIGN_OFF, null, null)
                    signStateSubject.onNext(wrapper)
                    setSignInEnabled(true)
                    // Disposes any in-flight record fetch, so a late response cannot overwrite the
                    // SIGN_OFF state.
                    compositeDisposable.clear()
                }
                else -> SignLogger.e("receive_wrong_fsm_state: ${sign.status}", null, null)
            }
        }
    }

    /**
     * && binds tighter than ||, so each flag pairs with its own phase. For example,
     * supportBeforeClass=true, supportInClass=false and DuringTeaching gives false.
     */
    private fun canRequestSign(): Boolean {
        return signConfig.supportBeforeClass && roomStatusSubject.value == Fsm.RoomStatus.BeforeTeaching
                || signConfig.supportInClass && roomStatusSubject.value == Fsm.RoomStatus.DuringTeaching
    }

    private fun requestSignRecord(
        roomId: String,
        scene: Scene,
        callback: ((SignInTypeWrapper) -> kotlin.Unit)?
    ): Disposable? {
        // While a fetch is in flight, a new FSM update returns without calling the callback, so
        // signStateSubject is not updated for that update.
        if (isLoadingRecord) return null
        // Records are only requested in the class phases the config allows
        if (!canRequestSign()) {
            SignLogger.e(
                "forbid_record_request: " + signConfig.supportBeforeClass
                        + " " + signConfig.supportInClass
                        + " " + roomStatusSubject.value, null, null
            )
            // Outside an allowed phase, subscribers see SIGN_OFF even though the FSM says SignOn.
            val state = SignInTypeWrapper(SignState.SIGN_OFF, null, null)
            callback?.invoke(state)
            return null
        }
        val localState = lastSignState
        // The local cache wins over the network whenever it holds a result. After one successful
        // fetch or submit, later updates never hit the network while this flag is on.
        if (signConfig.supportReadSignInRecordFromLocal &&
            localState.signInResult != SignInResult.UNSPECIFIED
        ) {
            SignLogger.i("read_record_from_local: $localState", null)
            val state = when (localState.signInResult) {
                // The result field is dropped to null in the emitted wrapper; only lastSignState
                // keeps it.
                SignInResult.COMMITTED -> SignInTypeWrapper(SignState.SIGN_COMMITTED, localState.signType, null)
                SignInResult.UNCOMMITTED -> SignInTypeWrapper(SignState.SIGN_UNCOMMITTED, localState.signType, null)
                else -> {
                    SignLogger.e("read_record_from_local_error: $localState", null, null)
                    null
                }
            }
            state?.let {
                callback?.invoke(it)
            }
        } else {
            if (signConfig.supportReadSignInRecordFromNet) {
                SignLogger.i("read_record_from_net: begin", null)
                // This return exits the method, so the default-state fallback below runs only when
                // network reads are disabled.
                return signInRepo.getSignRecord(roomId, scene)
                    .ioToMainSingle()
                    .doOnSubscribe(Consumer<Disposable> { isLoadingRecord = true })
                    .doOnSuccess(Consumer<GetUserSignRecordResponse> { response ->
                        val state = if (response.has_submitted == true) {
                            signInResultSubject.onNext(SignInResultData(SignInResult.COMMITTED))
                            SignInTypeWrapper(
                                SignState.SIGN_COMMITTED,
                                response.sign_type,
                                SignInResult.COMMITTED
                            )
                        } else {
                            signInResultSubject.onNext(SignInResultData(SignInResult.UNCOMMITTED))
                            SignInTypeWrapper(
                                SignState.SIGN_UNCOMMITTED,
                                response.sign_type,
                                SignInResult.UNCOMMITTED
                            )
                        }
                        lastSignState = state
                        SignLogger.i("read_record_from_net: success: $lastSignState", null)
                        // Rebuilds the wrapper with a null result, matching the local path, so
                        // subscribers get the same shape from both sources. For example,
                        // has_submitted=true with type T emits (SIGN_COMMITTED, T, null).
                        val result = when (lastSignState.signInResult) {
                            SignInResult.COMMITTED -> SignInTypeWrapper(
                                SignState.SIGN_COMMITTED,
                                response.sign_type,
                                null
                            )
                            SignInResult.UNCOMMITTED -> SignInTypeWrapper(
                                SignState.SIGN_UNCOMMITTED,
                                response.sign_type, null
                            )
                            else -> {
                                SignLogger.e("read_record_from_net: state_error", null, null)
                                null
                            }
                        }
                        result?.let { callback?.invoke(it) }
                    })
                    .doOnError(Consumer<Throwable> { error ->
                        scheduleFsmRetry()
                        SignLogger.e(
                            "read_record_from_net: error " +
                                    error.message + " " +
                                    (error as? ApiServerException)?.errNo, null, null
                        )
                    })
                    .doFinally(Action {
                        SignLogger.e("read_record_from_net: finish", null, null)
                        isLoadingRecord = false
                    })
                    .subscribe(NoOpRecordConsumer, NoOpErrorConsumer)
            }
            // Reached when local reading found no cached result and network reading is disabled;
            // the configured defaultSignState is emitted.
            SignLogger.e("forbid read from local and network", null, null)
            callback?.invoke(SignInTypeWrapper(signConfig.defaultSignState, null, null))
        }
        return null
    }

    /**
     * Does nothing unless diff mode is on, or before the first complete diff update has been
     * cached.
     */
    private fun scheduleFsmRetry() {
        if (SettingsManager.settings().fsmDiffSettings().isEnabled) {
            retryScheduler.schedule {
                SignLogger.i("sign fsm retry", null)
                signData?.let { sign ->
                    roomData?.let { room ->
                        startSignFsm(sign, room)
                    }
                }
            }
        }
    }

    /**
     * The begin log runs at call time, but the request and its end logs run only when the caller
     * subscribes to the returned Single.
     */
    override fun submitSign(
        roomId: String,
        bytes: ByteArray?,
        type: SignType?
    ): Single<SubmitSignResponse> {
        SignLogger.logSignIn()
        val startTime = NtpClock.currentTimeMillis()
        var bundle = Bundle()
        bundle.putString("trace_id", QualityMonitor.formatTraceId(startTime))
        SignLogger.i("submit_sign_begin", bundle)
        return signInRepo.submitSign(roomId, scene, bytes, type)
            .ioToMainSingle()
            .doOnSuccess(Consumer<SubmitSignResponse> {
                var bundle = Bundle()
                bundle.putString("trace_id", QualityMonitor.formatTraceId(startTime))
                bundle.putInt("status", 0)
                bundle.putLong("duration", NtpClock.currentTimeMillis() - startTime)
                SignLogger.i("submit_sign_end", bundle)
                SignLogger.logSignInSuccess()
                signInResultSubject.onNext(SignInResultData(SignInResult.COMMITTED, it.stimulate_content))
                // After this, a local read returns SIGN_COMMITTED with whatever signType
                // lastSignState already held, which is null if no record was ever fetched.
                lastSignState.signInResult = SignInResult.COMMITTED
            })
            .doOnError(Consumer<Throwable> {
                val isApiError = it is ApiServerException
                // The status codes are 0 for success, -2 for a server API error and -1 for any
                // other failure.
                val status = if (isApiError) {
                    -2
                } else {
                    -1
                }
                var bundle = Bundle()
                bundle.putString("trace_id", QualityMonitor.formatTraceId(startTime))
                bundle.putInt("status", status)
                bundle.putLong("duration", NtpClock.currentTimeMillis() - startTime)
                bundle.putString(
                    "err_num",
                    (if (isApiError) it as ApiServerException else null)?.errNo.toString()
                )
                SignLogger.i("submit_sign_end", bundle)
                SignLogger.logSignInFailed()
            })
    }

    /**
     * The record's effects all happen in doOnSuccess, so the success consumer only completes the
     * subscription.
     */
    private object NoOpRecordConsumer : Consumer<GetUserSignRecordResponse> {
        override fun accept(t: GetUserSignRecordResponse) = onRecord(t)

        fun onRecord(response: GetUserSignRecordResponse) {}
    }

    private object NoOpErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) = onError(t)

        fun onError(error: Throwable) {}
    }

}
