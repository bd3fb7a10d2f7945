/*
 * Each call builds a request, subscribes to it on the io scheduler and adds the subscription to
 * one shared CompositeDisposable. Apply and cancel answer once through MicCallback on the main
 * thread, while observeMicInfo returns a new LiveData fed by a repeating poll. stop ends every
 * outstanding request and poll together, so answers still in flight are not delivered after it.
 */
package com.edu.classroom

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.request.IApertureRequest
import edu.drariza.stage.ApplyLinkMicRequest
import edu.drariza.stage.EquipInfo
import edu.drariza.stage.GetApplicantMicInfoRequest
import edu.drariza.stage.UnapplyLinkMicRequest
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Sends the link-mic apply and cancel requests through the classroom's aperture API and polls the
 * self user's place in the queue while the panel shows it.
 */
class MicOperatorImpl @Inject constructor() : MicOperator {

    private val disposables = CompositeDisposable()

    /**
     * Created on first use, then shared by all three request kinds.
     */
    private val request: IApertureRequest by lazy { IApertureRequest.createRequest() }

    override fun applyMic(roomId: String, micId: String, equipInfo: EquipInfo, callback: MicOperator.MicCallback) {
        // Success means err_no is null or 0. A failure of the request itself reports false with
        // the throwable's message, or an empty string.
        disposables.add(
            request.requestMic(ApplyLinkMicRequest.Builder().room_id(roomId).link_mic_id(micId).equip_info(equipInfo).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ callback.onResult(it.err_no == null || it.err_no == 0, it.err_tips ?: "") },
                    { callback.onResult(false, it.message ?: "") })
        )
    }

    override fun cancelMic(roomId: String, micId: String, callback: MicOperator.MicCallback) {
        // Answers the same way as applyMic.
        disposables.add(
            request.unRequestMic(UnapplyLinkMicRequest.Builder().room_id(roomId).link_mic_id(micId).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ callback.onResult(it.err_no == null || it.err_no == 0, it.err_tips ?: "") },
                    { callback.onResult(false, it.message ?: "") })
        )
    }

    override fun observeMicInfo(roomId: String, micId: String): LiveData<Pair<Int, Int>> {
        val info = MutableLiveData<Pair<Int, Int>>()
        // Polls at once, then every POLL_SECONDS on the io scheduler; concatMap holds the next
        // request until the previous one finishes.
        disposables.add(
            Observable.interval(0, POLL_SECONDS, TimeUnit.SECONDS, Schedulers.io())
                .concatMap {
                    // A failed poll becomes an empty stream, so polling keeps going. The filter
                    // below then drops answers with a non-zero err_no, which leaves the last good
                    // value in place.
                    request.requestMicOrder(GetApplicantMicInfoRequest.Builder().room_id(roomId).link_mic_id(micId).build())
                        .onErrorResumeNext(Observable.empty())
                }
                .filter { it.err_no == null || it.err_no == 0 }
                .subscribe { info.postValue((it.serial_number ?: 0) to (it.applicant_count ?: 0)) }
        )
        // Values come through postValue from the io thread; a missing serial_number or
        // applicant_count is read as 0.
        return info
    }

    override fun stop() {
        // Using clear rather than dispose keeps the container usable, so calls made after stop
        // still work.
        disposables.clear()
    }

    companion object {
        private const val POLL_SECONDS = 2L
    }
}
