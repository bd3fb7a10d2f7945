/*
 * Mirrors the sign manager's sign-in state into LiveData and routes state, submit errors and
 * submit responses to callbacks kept per sign type. State arrives on the main thread and goes into
 * signStateMutable, whose permanent observer calls the callback for SignGroupPhoto or SignNormal
 * and then records signType. That recorded signType then chooses which callback gets later errors
 * and responses. Submissions go through submitSignPhoto, which JPEG-encodes the bitmap on an IO
 * thread only for group photos, and then through submitSign, while the submitting flag blocks
 * overlapping calls. onCleared empties the callback maps and disposes any pending encode.
 */
package com.edu.classroom.signin.viewmodel

import android.graphics.Bitmap
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.di.ClassroomUiScope
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.b.reportEvent
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.rx.subscribeObservableWithError
import com.edu.classroom.base.rx.subscribeSingle
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.signin.api.SignLogger
import com.edu.classroom.signin.manager.SignInConfig
import com.edu.classroom.signin.manager.SignManager
import com.edu.classroom.signin.state.SignInTypeWrapper
import com.edu.classroom.signin.state.SignState
import com.bytedance.common.utility.Logger
import edu.drariza.signin.SignType
import edu.drariza.signin.SubmitSignResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.util.HashMap

/**
 * Abstract, so a subclass can override isPlayback, which sets the scene reported by both tracking
 * methods.
 */
@ClassroomUiScope
abstract class SignInViewModel(
    private val signInManager: SignManager,
    private val roomManager: RoomContext,
    private val roomId: String,
    private val logger: EventSink
) : DisposableViewModel() {

    private val _signInResponse = MutableLiveData<SubmitSignResponse>()
    val signInResponse: LiveData<SubmitSignResponse> = _signInResponse
    private val _signInException = MutableLiveData<Throwable>()

    private val signStateMutable = MutableLiveData<SignInTypeWrapper>()
    val signState: MutableLiveData<SignInTypeWrapper> = signStateMutable

    /** Set once the photo sign-in panel has gone away. */
    val dismissFlag = MutableLiveData<Boolean>()

    /**
     * Holds the sign type of the latest state, so errors and responses go to the callback of the
     * sign that is on screen, not the type passed to submitSign.
     */
    private var signType: SignType? = null

    open val isPlayback: Boolean = false

    /**
     * True from subscription until doFinally, or from the start of a group-photo encode, so
     * submitSignPhoto drops calls while one is in flight.
     */
    private var submitting: Boolean = false

    private var roomStatus: CloseState = CloseState.Idle
    /**
     * Each map holds one callback per key, and a new registration replaces the old one.
     */
    private val stateCallbacks = HashMap<SignType, (SignInTypeWrapper) -> Unit>()
    private val exceptionCallbacks = HashMap<SignType, (Throwable) -> Unit>()
    private val responseCallbacks = HashMap<SignType, (SubmitSignResponse) -> Unit>()
    private val encodeDisposables = CompositeDisposable()

    init {
        // The config is set before the state stream is subscribed to.
        signInManager.setConfig(
            SignInConfig(
                true,
                true,
                true,
                true,
                SignState.SIGN_OFF
            )
        )
        // Observed on the main thread because setting LiveData.value is only allowed there.
        signInManager.observeSignState()
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeObservableWithError(
                getDisposables(),
                onNext = {
                    if (signStateMutable.value != it) {
                        SignLogger.i("receive_sign_state_in_view_model: last:${signStateMutable.value} new:$it")
                    }
                    if (it != null && signStateMutable.value != it) {
                        signStateMutable.value = it
                        if (it.signState == SignState.SIGN_UNCOMMITTED) {
                            trackSignShow()
                        }
                    }
                },
                onError = {
                    it.printStackTrace()
                    Logger.e(Unit.toString())
                }
            )
        // Every sign type except the group photo is served by the SignNormal callbacks
        signStateMutable.observeForever {
            // Non-null types other than SignGroupPhoto collapse to SignNormal. For example, any
            // non-group type routes to the SignNormal callback, while a null type finds no
            // callback because registration keys are non-null.
            var type = it.signType
            if (it.signType != null && it.signType != SignType.SignGroupPhoto) {
                type = SignType.SignNormal
            }
            if (it != null) {
                stateCallbacks[type]?.invoke(it)
            }
            // Runs after the callback, so a state callback that calls getSignType still sees the
            // previous type.
            setSignType(it.signType)
        }
        _signInException.observeForever {
            var type = signType
            if (signType != null && signType != SignType.SignGroupPhoto) {
                type = SignType.SignNormal
            }
            if (it != null) {
                exceptionCallbacks[type]?.invoke(it)
            }
        }
        _signInResponse.observeForever {
            var type = signType
            if (signType != null && signType != SignType.SignGroupPhoto) {
                type = SignType.SignNormal
            }
            // Only onSuccess sets the response value, so no null check is made here.
            responseCallbacks[type]?.invoke(it)
        }
        // Keeps roomStatus current so the tracking methods can pick the before-class or in-class
        // scene.
        roomManager.addListener(object : RoomListener {
            override fun onRoomStatusChanged(status: CloseState) {
                setRoomStatus(status)
            }

            override fun onEnterRoom(result: Any) {}

            override fun onExitRoom(result: Any) {}
        })
    }

    val manager get() = signInManager

    val roomInfoManager get() = roomManager

    fun setRoomStatus(status: CloseState) {
        roomStatus = status
    }

    fun setSubmitting(submitting: Boolean) {
        this.submitting = submitting
    }

    fun getStateCallbacks() = stateCallbacks

    fun getExceptionCallbacks() = exceptionCallbacks

    fun getResponseCallbacks() = responseCallbacks

    fun setSignType(type: SignType?) {
        signType = type
    }

    fun getSignType() = signType

    /**
     * The current state, if any, is replayed at once so a late registrant catches up, whatever
     * type that state carries.
     */
    fun addStateCallback(type: SignType, callback: (SignInTypeWrapper) -> Unit) {
        stateCallbacks[type] = callback
        signStateMutable.value?.let { callback(it) }
    }

    fun addExceptionCallback(type: SignType, callback: (Throwable) -> Unit) {
        exceptionCallbacks[type] = callback
        _signInException.value?.let { callback(it) }
    }

    fun addResponseCallback(type: SignType, callback: (SubmitSignResponse) -> Unit) {
        responseCallbacks[type] = callback
        _signInResponse.value?.let { callback(it) }
    }

    fun submitSign(bytes: ByteArray?, type: SignType?) {
        // doFinally clears submitting on success, error or disposal alike, so a failed submit does
        // not block later ones.
        signInManager.submitSign(roomId, bytes, type).doOnSubscribe {
            submitting = true
        }.doFinally(Action {
            submitting = false
        }).subscribeSingle(
            getDisposables(),
            onError = {
                _signInException.value = it
            },
            onSuccess = {
                _signInResponse.value = it
                trackSignIn()
            }
        )
    }

    fun submitSignPhoto(bitmap: Bitmap?, type: SignType?) {
        if (submitting) {
            return
        }
        var bytes: ByteArray? = null
        // Only group photos are encoded, and every other type is submitted with null bytes.
        if (type != SignType.SignGroupPhoto) {
            submitSign(bytes, type)
        } else {
            // Set before encoding starts, so a second call during the encode returns early.
            submitting = true
            // The encoder writes the bytes into the local variable through its callback before
            // emitting them, and the subscriber reads that variable.
            val disposable = Observable.create(BitmapEncoder(bitmap) { bytes = it })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    submitSign(bytes, type)
                }, {
                    // The error path still submits, so bytes stay null if encoding failed before
                    // the callback ran.
                    submitSign(bytes, type)
                })
            // Held in encodeDisposables so onCleared can dispose the encoding.
            encodeDisposables.add(disposable)
        }
    }

    private fun trackSignShow() {
        val monitorEventParams = JSONObject()
        val monitorEventAttrs = JSONObject()
        // Any exception from put is swallowed, and the event is still reported with whatever
        // fields were set.
        try {
            monitorEventParams.put("scene", if (isPlayback) "playback" else "live")
            monitorEventAttrs.put("room_id", roomId)
            monitorEventAttrs.put("sign_id", "")
        } catch (e: Exception) {
        }
        reportEvent(
            "sign",
            "sign_show",
            null,
            null,
            monitorEventParams,
            monitorEventAttrs
        )

        logger.onEvent("class_sign_show", Bundle().apply {
            if (isPlayback) {
                putString("scene", "playback")
            } else {
                // A live room reports beforeclass for Ready and inclass for Playing, and any other
                // status sends no scene.
                if (roomStatus == CloseState.Ready) {
                    putString("scene", "beforeclass")
                } else if (roomStatus == CloseState.Playing) {
                    putString("scene", "inclass")
                }
            }
        })
    }

    private fun trackSignIn() {
        logger.onEvent("class_sign_in", Bundle().apply {
            if (isPlayback) {
                putString("scene", "playback")
            } else {
                if (roomStatus == CloseState.Ready) {
                    putString("scene", "beforeclass")
                } else if (roomStatus == CloseState.Playing) {
                    putString("scene", "inclass")
                }
            }
            roomManager.getRoomInfo().value?.apply {
                scheduled_begin_ts?.toLong()?.let {
                    // The value is whole seconds since the scheduled start. For example, a clock
                    // of 1,000,500,000 ms gives 1,000,500 s, and with a scheduled_begin_ts of
                    // 1,000,200 it reports "300". The field is omitted when no room info or start
                    // time exists.
                    putString("sign_time", "${NtpClock.nowMillis() / 1000 - it}")
                }
            }
        })
    }

    /**
     * Emptying the maps stops callbacks from being called after clearing, and disposing
     * encodeDisposables cancels any encode still running.
     */
    override fun onCleared() {
        super.onCleared()
        stateCallbacks.clear()
        responseCallbacks.clear()
        exceptionCallbacks.clear()
        encodeDisposables.dispose()
    }
}
