/*
 * Keeps a LiveData AuthState for group authorization. Its content is merged from the
 * "group_auth_info" and "user_info_list" fields of an FsmObservable subscription and from a local
 * countdown in seconds. Each update with non-null info merges its fields into one cached AuthState
 * through updateStatus. It then hands the ticker and the count shown before the update to
 * scheduleCountdown. That call either stops the timer or starts an RxJava interval that writes the
 * remaining seconds into timeCount once per second. tickerDisposable holds the single running
 * countdown, and resetTimer is the only place that disposes it.
 */
package com.edu.classroom.authorize

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.authorize.state.AuthState
import com.edu.classroom.authorize.state.AuthStateProvider
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.message.fsm.FsmObservable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.common.GroupAuth
import edu.drariza.common.GroupAuthInfo
import edu.drariza.common.GroupUserInfo
import edu.drariza.common.Ticker
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.roundToInt

class GroupAuthManagerImpl @Inject constructor(groupStateManager: FsmObservable) : AuthStateProvider {
    /**
     * Writable backing field; callers of authState() only get the read-only groupAuthInfo view of
     * it.
     */
    private val mutableGroupAuthInfo = MutableLiveData<AuthState>()
    private val groupAuthInfo: LiveData<AuthState> = mutableGroupAuthInfo
    override fun authState(): LiveData<AuthState> = groupAuthInfo
    /**
     * Subscription of the running countdown, or null when none runs; startCountdown calls
     * resetTimer to dispose the old one before it stores a new one.
     */
    private var tickerDisposable: Disposable? = null
    /**
     * The last AuthState handed to postValue. It is kept because postValue delivers later, so the
     * LiveData value can still be stale when the next update arrives.
     */
    private var latestAuthState: AuthState? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private fun getMutableGroupAuthInfo(groupAuthManagerImpl: GroupAuthManagerImpl): MutableLiveData<AuthState> {
            return groupAuthManagerImpl.mutableGroupAuthInfo
        }

        /**
         * Static forwarder to scheduleCountdown that returns early when PatchProxy reports the
         * call as supported.
         */
        private fun refreshTicker(
            groupAuthManagerImpl: GroupAuthManagerImpl,
            ticker: Ticker?,
            i: Int
        ) {
            if (PatchProxy.proxy(arrayOf(groupAuthManagerImpl, ticker, i), null, changeQuickRedirect, true, 2803).isSupported) {
                return
            }
            groupAuthManagerImpl.scheduleCountdown(ticker, i)
        }

        /**
         * Static forwarder to updateStatus; each argument may be null, and a null argument leaves
         * that field unchanged.
         */
        private fun updateGroupAuthInfo(
            groupAuthManagerImpl: GroupAuthManagerImpl,
            switchOn: Boolean?,
            version: Int?,
            auth: GroupAuth?,
            roundIndex: Int?,
            timeCount: Int?,
            list: List<GroupUserInfo>?
        ) {
            if (PatchProxy.proxy(arrayOf(groupAuthManagerImpl, switchOn, version, auth, roundIndex, timeCount, list), null, changeQuickRedirect, true, 2802).isSupported) {
                return
            }
            groupAuthManagerImpl.updateStatus(switchOn, version, auth, roundIndex, timeCount, list)
        }
    }

    init {
        // The lambda gets both fields together, but it acts only when info is non-null, so a user
        // list that arrives with null info is ignored.
        groupStateManager.subscribe(
            "GroupAuthManagerImpl",
            "group_auth_info",
            "user_info_list"
        ) { info: GroupAuthInfo?, list: List<GroupUserInfo>? ->

            if (PatchProxy.proxy(arrayOf(info, list), this, changeQuickRedirect, false, 2804).isSupported) {
                return@subscribe
            }

            if (info != null) {
                // The count shown before this update, or -1 when nothing has been shown yet;
                // startCountdown compares the new remaining time against it to decide whether to
                // restart.
                val timeCount = getMutableGroupAuthInfo(this).value?.timeCount ?: -1
                updateGroupAuthInfo(
                    this,
                    info.ticker?.switch_ ?: false,
                    info.version,
                    info.group_auth,
                    info.cur_auth_round_index,
                    getMutableGroupAuthInfo(this).value?.timeCount,
                    list
                )
                // The ticker is handled after the merge, so a missing or switched-off ticker ends
                // with timeCount set to 0 by resetTimer(true).
                refreshTicker(this, info.ticker, timeCount)
            }
        }
    }

    private fun resetTimer(reset: Boolean = false) {
        if (PatchProxy.proxy(arrayOf(reset), this, changeQuickRedirect, false, 2796).isSupported) {
            return
        }
        tickerDisposable?.dispose()
        tickerDisposable = null
        // With reset false only the countdown stops and timeCount keeps its last value; with reset
        // true it is also set to 0.
        if (reset) {
            updateStatus(timeCount = 0)
        }
    }

    private fun updateStatus(
        switchOn: Boolean? = null,
        version: Int? = null,
        auth: GroupAuth? = null,
        roundIndex: Int? = null,
        timeCount: Int? = null,
        list: List<GroupUserInfo>? = null
    ) {
        if (PatchProxy.proxy(arrayOf(switchOn, version, auth, roundIndex, timeCount, list), this, changeQuickRedirect, false, 2798).isSupported) {
            return
        }
        // Fields are changed on this one cached instance, and the same instance is posted again,
        // so observers receive the same object reference on every update.
        val groupAuthInfo = latestAuthState ?: mutableGroupAuthInfo.value ?: AuthState()
        latestAuthState = groupAuthInfo
        //新的为空不修改旧的数据
        switchOn?.let { groupAuthInfo.isSwitchOn = switchOn }
        version?.let { groupAuthInfo.version = version }
        auth?.let { groupAuthInfo.groupAuth = auth }
        roundIndex?.let { groupAuthInfo.roundIndex = roundIndex }
        timeCount?.let { groupAuthInfo.timeCount = timeCount }
        list?.let { groupAuthInfo.userInfoList = list }
        mutableGroupAuthInfo.postValue(groupAuthInfo)
    }

    private fun scheduleCountdown(ticker: Ticker?, i: Int) {
        if (PatchProxy.proxy(arrayOf(ticker, i), this, changeQuickRedirect, false, 2800).isSupported) {
            return
        }
        // A null ticker, or a switch that is false or null, means no countdown: the timer stops
        // and timeCount becomes 0.
        if (ticker?.switch_ != true) {
            resetTimer(true)
            return
        }
        // Seconds left until the ticker times out, measured against NTP time
        val millis = ticker.begin_time_ms + ticker.timeout_ms - NtpClock.now()
        // Rounded to the nearest second: 2499 ms gives 2 and 2500 ms gives 3. An expired ticker
        // gives 0 or less, which only stops the timer and leaves timeCount as it was.
        val seconds = (millis / 1000f).roundToInt()
        if (seconds > 0) {
            startCountdown(seconds.toLong(), i)
        } else {
            resetTimer()
        }
    }


    private fun startCountdown(remaining: Long, i: Int) {
        if (PatchProxy.proxy(arrayOf(remaining, i), this, changeQuickRedirect, false, 2801).isSupported) {
            return
        }
        // Restart only when the shown count is off by two seconds or more
        if (abs(remaining - i) >= 2) {
            resetTimer()
            // Emits 0 through remaining, the first at once and then one per second; for remaining
            // 3 the ticks 0, 1, 2, 3 give timeLeft 3, 2, 1, 0.
            tickerDisposable = Observable.intervalRange(
                0,
                remaining + 1,
                0,
                1,
                TimeUnit.SECONDS
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(Action {
                    // Completion also stops the timer, but timeCount is not cleared here.
                    resetTimer()
                }).subscribe({ index: Long ->
                    val timeLeft = (remaining - index).toInt()
                    updateStatus(timeCount = timeLeft)
                    // At zero the subscription is disposed from inside its own onNext, so the last
                    // value written to timeCount is 0.
                    if (timeLeft <= 0) {
                        resetTimer()
                    }
                }) {
                    // An error in the interval stream sets the count to -1.
                    updateStatus(timeCount = -1)
                }
        }
    }
}
