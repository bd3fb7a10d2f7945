/*
 * Exposes a trio PK settlement to the UI through LiveData: a user ID pushed by the manager's
 * listener, a polled group settle result and a countdown. Polling runs in coroutines on a
 * MainScope that also serves as this view model's CoroutineContext. Clearing the view model
 * cancels any polling still running.
 */
package com.edu.classroom.pk.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.pk.core.PKLogger
import com.edu.classroom.pk.core.TrioPkSettleManager

import edu.drariza.common.ErrNo
import edu.drariza.pk.GetMiniGroupSettleResultResponse

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TrioPkSettleViewModel @Inject constructor(private val pkSettleManager: TrioPkSettleManager) : DisposableViewModel(),
    CoroutineScope {
    private val scope = MainScope()
    /**
     * Number of poll rounds, one per second, and the countdown's starting value.
     */
    private val countdownTotal = 10

    private val mutableUserId = MutableLiveData<String>()
    val userId: LiveData<String> = mutableUserId

    private val mutableCountdown = MutableLiveData<Int>()
    val countdown: LiveData<Int> = mutableCountdown

    private val mutableSettleResult = MutableLiveData<GetMiniGroupSettleResultResponse>()
    val settleResult : LiveData<GetMiniGroupSettleResultResponse> = mutableSettleResult

    init {
        // Registered at construction, so each ID the manager reports replaces the value in userId.
        pkSettleManager.setRoundIdListener {
            mutableUserId.value = it
        }
    }

    fun loadUserSettle(userId: String) {
        // Only forwards the ID to submitLike; nothing here updates LiveData.
        pkSettleManager.submitLike(userId)
    }

    // Polls the group settle result once per second while counting down.
    fun startRefreshGroupSettle() {
        // Runs on MainScope's main dispatcher, so LiveData values can be set directly; each call
        // starts another independent loop.
        launch {
            repeat(countdownTotal) {
                pkSettleManager.fetchMiniGroupSettle {
                    // Failed responses are only logged, so settleResult keeps the last successful
                    // result.
                    if (it.err_no != ErrNo.SUCCESS) {
                        PKLogger.i("TrioPkSettleViewModel getMiniGroupSettle failed, error tips : ${it.err_tips}")
                        return@fetchMiniGroupSettle
                    }
                    mutableSettleResult.value = it
                }
                delay(1000)
                // The repeat index runs 0 to 9, so the countdown shows 10, 9, …, 1, each after a
                // one-second wait.
                mutableCountdown.value = countdownTotal - it
            }
        }
    }

    override fun onCleared() {
        // Stops running poll loops, since launch uses this scope's context.
        scope.cancel()
        super.onCleared()
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

}
