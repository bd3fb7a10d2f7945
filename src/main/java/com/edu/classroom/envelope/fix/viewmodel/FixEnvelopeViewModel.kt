/*
 * Holds the envelope state for the fix-type envelope screen. On creation it subscribes to the
 * service's state stream and drops repeats of the same id and state. It passes every other change
 * to the envelope UI manager, turns non-fix types into a synthetic OFF state, and on UNRECEIVED
 * records the show time and envelope data. openEnvelope does nothing until such an UNRECEIVED
 * state has stored envelope data; it then runs one receive at a time, adds the received amount to
 * the gold display and publishes success or failure through result. closeEnvelope cancels a
 * pending receive, and the lifecycle callbacks track whether the owner is stopped, for the show
 * event.
 */
package com.edu.classroom.envelope.fix.viewmodel

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.entity.AwardCurrency
import com.edu.classroom.envelope.api.EnvelopeApiService
import com.edu.classroom.envelope.api.EnvelopeLogger
import com.edu.classroom.envelope.api.EnvelopeSendParams
import com.edu.classroom.envelope.api.EnvelopeState
import com.edu.classroom.envelope.api.EnvelopeStateData
import com.edu.classroom.envelope.manager.EnvelopeManager
import com.edu.classroom.room.RoomContext
import com.edu.classroom.stimulate.common.api.StimulateViewModel
import edu.drariza.envelope.EnvelopeReceiveResponse
import edu.drariza.envelope.EnvelopeType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Named

class FixEnvelopeViewModel @Inject constructor(private val envelopeManager: EnvelopeApiService,
                                               private val goldManager: StimulateViewModel,
                                               private val envelopeUiManager: EnvelopeManager,
                                               val roomManager: RoomContext,
                                               val appLog: EventSink,
                                               @Named private val roomId: String) : ViewModel(), LifecycleObserver {
    /**
     * Kept so that closeEnvelope can cancel the current receive; it is also added to disposables.
     */
    private var openRequest: Disposable? = null

    private var inBackground = false
    /**
     * True from subscription until the request succeeds, fails or is disposed, which blocks a
     * second receive while one is in flight.
     */
    private var opened = false
    /**
     * Holds the last received amount. It is 0 until a receive succeeds and is reported by
     * closeEnvelope.
     */
    private var amount = 0
    /**
     * NTP time of the latest UNRECEIVED fix state. Logged durations are measured from it, so if no
     * envelope was ever shown they count from 0.
     */
    private var showTime: Long = 0L
    /**
     * Set only on UNRECEIVED fix envelopes and never cleared, so openEnvelope always uses the last
     * envelope shown.
     */
    private var envelopeInfo: EnvelopeSendParams? = null

    private val stateLiveData = MutableLiveData<EnvelopeStateData>()
    val state: LiveData<EnvelopeStateData> = stateLiveData
    private val disposables = CompositeDisposable()
    private val resultLiveData = MutableLiveData<Result<EnvelopeReceiveResponse>>()
    val result: LiveData<Result<EnvelopeReceiveResponse>> = resultLiveData

    init {
        disposables.add(
                envelopeManager.observeState().subscribe({
                    // Compared with the last published value, so a repeated id and state is
                    // dropped before any side effect. Both are null before the first event.
                    val curEnvelopeId = stateLiveData.value?.data?.envelopeId
                    val curState = stateLiveData.value?.state
                    val type = it.data.envelopeType
                    val envelopeId = it.data.envelopeId
                    val state = it.state
                    if (curState == state && curEnvelopeId == envelopeId) {
                        return@subscribe
                    }
                    envelopeUiManager.setInfo(it)
                    if (type != EnvelopeType.EnvelopeFix) {
                        EnvelopeLogger.i("fix_envelope_view_model: receive other type: $type, fake send off")
                        // The synthetic OFF keeps the incoming id, currency and value but forces
                        // the fix type and an empty copy. Because it is published, a later non-fix
                        // OFF for the same id is dropped as a repeat.
                        stateLiveData.setValue(EnvelopeStateData(EnvelopeState.OFF, EnvelopeSendParams(it.data.envelopeId, EnvelopeType.EnvelopeFix, "", it.data.currencyType, it.data.value)))
                        return@subscribe
                    }
                    if (state == EnvelopeState.UNRECEIVED) {
                        EnvelopeLogger.logRedEnvelopeShow(roomManager.getRoomInfo().value?.teacher_id
                                ?: "")
                        appLog.onEvent("red_envelope_show", Bundle().apply {
                            putString("teacher_id", roomManager.getRoomInfo().value?.teacher_id ?: "")
                            // Status 1 means the lifecycle owner had been stopped when the
                            // envelope appeared.
                            putInt("status", if (inBackground) 1 else 0)
                            putString("envelope_id", envelopeId)
                            putString("envelope_type", "normal")
                        })
                        // Only an UNRECEIVED fix state refreshes these values; later states leave
                        // them as they are.
                        showTime = NtpClock.now()
                        envelopeInfo = it.data
                    }
                    stateLiveData.setValue(it)
                }, { it.printStackTrace() })
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the state subscription and every receive request added below.
        disposables.clear()
    }

    fun closeEnvelope(userClick: Boolean) {
        if (userClick) {
            // The duration runs from showTime to now as an NTP millisecond difference sent as a
            // string. amount is 0 if nothing was received.
            EnvelopeLogger.logCloseRedEnvelopeClick(roomManager.getRoomInfo().value?.teacher_id ?: "", amount, (NtpClock.now() - showTime).toString())
            appLog.onEvent("close_red_envelope_click", Bundle().apply {
                putString("teacher_id", roomManager.getRoomInfo().value?.teacher_id ?: "")
                putInt("amount", amount)
                putString("duration", (NtpClock.now() - showTime).toString())
                putString("envelope_id", envelopeInfo?.envelopeId ?: "")
                putString("envelope_type", "normal")
            })
        }
        // Disposing cancels a pending receive. doFinally then resets opened, and neither result
        // branch fires.
        openRequest?.let {
            if (!it.isDisposed) {
                openRequest?.dispose()
            }
        }
    }

    // Shows the gold award with the received amount added to the last known gold count
    private fun grantGold(extra: Int) {
        var gold = 0
        // If several gold entries exist, the last one wins. With no gold entry the base is 0, so
        // receiving 5 shows 5.
        goldManager.getAwards().forEach {
            if (it.currency == AwardCurrency.AwardCurrencyGold.value) {
                gold = it.number ?: 0
            }
        }
        goldManager.showAward(AwardCurrency.AwardCurrencyGold, gold + extra)
    }

    fun openEnvelope() {
        // opened is reset in doFinally, so after a request finishes another call can request the
        // same envelope again.
        if (!opened) {
            envelopeInfo?.let {
                openRequest = envelopeManager.receiveEnvelope(roomId, it.envelopeId, 0)
                        .doOnSubscribe {
                            opened = true
                        }
                        .doOnSuccess {
                            // A missing receive info or amount gives 0. Gold is granted before
                            // amount is stored and logged.
                            val extra = it.user_envelope_receive_info?.receive_amount?.toInt() ?: 0
                            grantGold(extra)
                            amount = extra
                            EnvelopeLogger.logOpenRedEnvelopeClick(roomManager.getRoomInfo().value?.teacher_id ?: "", amount, (NtpClock.now() - showTime).toString())
                            appLog.onEvent("open_red_envelope_click", Bundle().apply {
                                putString("teacher_id", roomManager.getRoomInfo().value?.teacher_id
                                        ?: "")
                                putInt("amount", amount)
                                putString("duration", (NtpClock.now() - showTime).toString())
                            })
                        }
                        .doFinally { opened = false }
                        .subscribe({
                            resultLiveData.value = Result.success(it)
                        }, {
                            resultLiveData.value = Result.failure(it)
                        })
                // Added so that onCleared also disposes an unfinished request.
                openRequest?.let { request -> disposables.add(request) }
            }
        }
    }

    fun setEnvelopeVisible(visible: Boolean) {
        // Passes visibility to the shared envelope UI manager; this model keeps no visibility flag
        // of its own.
        envelopeUiManager.setEnvelopeOn(visible)
    }

    /**
     * These handlers fire only once the model is added as an observer of a lifecycle; until then
     * inBackground stays false.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        inBackground = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        inBackground = false
    }
}
