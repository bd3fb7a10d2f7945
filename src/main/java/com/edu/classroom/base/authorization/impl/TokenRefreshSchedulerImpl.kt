/*
 * Fetches a token from the provider through at most one live refresh task, retrying failed
 * requests after intervals from a retry strategy and passing each decoded token to registered
 * listeners on the main thread. The scheduler holds the current task: scheduleRefresh starts a new
 * one only when none exists or the current one is CLOSED, while refreshNow cancels it and starts
 * at once. A Task moves from INITIALIZED to PREPARING, to LOADING on each subscribe, to WAITING
 * between retries, and to CLOSED on success, error or cancel. Outcomes go to the monitor as a
 * result code: 0 success, -1 network library not initialized, -2 other failure, -3 token that
 * failed to decode.
 */
package com.edu.classroom.base.authorization.impl

import androidx.core.os.bundleOf
import com.edu.classroom.base.authorization.NetworkLibraryNotInitializedException
import com.edu.classroom.base.authorization.RetryStrategy
import com.edu.classroom.base.authorization.Token
import com.edu.classroom.base.authorization.TokenProvider
import com.edu.classroom.base.authorization.TokenRefreshScheduler
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import kotlinx.coroutines.rx2.asScheduler
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

internal class TokenRefreshSchedulerImpl(
    private val tokenProvider: TokenProvider,
    private val retryStrategyFactory: () -> RetryStrategy,
) : TokenRefreshScheduler {

    /**
     * A set, so adding the same listener twice notifies it once; it is read on the main thread
     * when a token arrives.
     */
    private val listeners by lazy { mutableSetOf<TokenRefreshScheduler.TokenRefreshListener>() }

    private var task: TokenRefreshScheduler.RefreshTask? = null

    /**
     * Null until the first call, so a first report of connect = true also counts as a reconnect.
     */
    private var mNetworkStatus: Boolean? = null

    override fun scheduleRefresh(startDelay: Long) {
        // A PREPARING, LOADING or WAITING task blocks a new schedule; only a CLOSED or missing
        // task lets startDelay take effect.
        if (task != null && task!!.currentState() != TokenRefreshScheduler.RefreshTask.State.CLOSED) {
            return
        }
        doRefresh(startDelay)
    }

    override fun refreshNow() {
        task?.cancel()
        doRefresh(0)
    }

    override fun tryRefresh() {
        AuthorizationLog.i("tryRefresh:${task?.currentState() ?: "task is null, ready to create task"}")
        // LOADING or WAITING means a request or retry is in flight, so nothing happens; a task
        // still in its start delay (PREPARING) is cancelled and replaced by an immediate one.
        if (task?.isRefreshing == true) return
        refreshNow()
    }

    override fun networkStatusChange(connect: Boolean) {
        if (connect && mNetworkStatus != true) { // 网络重新连接
            // Only a task sleeping between retries is restarted, which skips the rest of its retry
            // interval.
            if (task?.currentState() == TokenRefreshScheduler.RefreshTask.State.WAITING) {
                refreshNow()
            }
        }
        mNetworkStatus = connect
    }

    private fun doRefresh(startDelay: Long) {
        // The previous task is not cancelled here; callers either cancel it first or reach this
        // only when it is absent or CLOSED.
        task = Task(startDelay)
            .also { it.start() }
    }

    private fun notifyNewToken(token: Token) {
        listeners.forEach { it.onNewToken(token) }
    }

    override fun addTokenRefreshListener(listener: TokenRefreshScheduler.TokenRefreshListener) {
        listeners.add(listener)
    }

    override fun removeTokenRefreshListener(listener: TokenRefreshScheduler.TokenRefreshListener) {
        listeners.remove(listener)
    }

    override fun reset() {
        task?.cancel()
        task = null
    }

    inner class Task(private val startDelay: Long) : TokenRefreshScheduler.RefreshTask {

        @Volatile
        var state: TokenRefreshScheduler.RefreshTask.State =
            TokenRefreshScheduler.RefreshTask.State.INITIALIZED

        private var disposable: Disposable? = null

        override fun start() {
            state = TokenRefreshScheduler.RefreshTask.State.PREPARING
            // doOnSubscribe sits upstream of retryWhen, so every resubscription after a retry sets
            // LOADING again.
            val retrySingle = tokenProvider.requestToken()
                .doOnSubscribe { state = TokenRefreshScheduler.RefreshTask.State.LOADING }
            // The request waits startDelay ms before it is made. A fresh RetryStrategy per task restarts
            // the retry intervals for each refresh.
            disposable = retry(retrySingle, retryStrategyFactory())
                .delaySubscription(startDelay, TimeUnit.MILLISECONDS, Dispatchers.IO.asScheduler())
                .map {
                    val token = Token(it)
                    if (!token.isDecodeSuccess()) {
                        SdkMonitorReporter.reportEvent("classroom_authorization_service", JSONObject().put("request_token_result", -3), null)
                    }
                    token
                }
                .observeOn(Dispatchers.Main.asScheduler())
                .subscribe({ token ->
                    SdkMonitorReporter.reportEvent("classroom_authorization_service", JSONObject().put("request_token_result", 0), null)
                    AuthorizationLog.i("request_token", bundleOf("result" to (token.token ?: "null")))
                    // CLOSED is set before listeners run, so a listener calling scheduleRefresh
                    // can start the next task.
                    state = TokenRefreshScheduler.RefreshTask.State.CLOSED
                    notifyNewToken(token)
                }, {
                    state = TokenRefreshScheduler.RefreshTask.State.CLOSED
                    val e = if (it is NetworkLibraryNotInitializedException) {
                        // 网络库未初始化
                        -1
                    } else {
                        -2
                    }
                    SdkMonitorReporter.reportEvent("classroom_authorization_service", JSONObject().apply { put("request_token_result", e) }, null)
                    AuthorizationLog.i("request_token", bundleOf("result" to e))
                })
        }

        override fun cancel() {
            // Makes cancel a no-op on a finished task, so calling it repeatedly is harmless.
            if (state == TokenRefreshScheduler.RefreshTask.State.CLOSED) return
            state = TokenRefreshScheduler.RefreshTask.State.CLOSED
            disposable?.dispose()
        }

        override fun currentState(): TokenRefreshScheduler.RefreshTask.State {
            return state
        }

        override val isRefreshing: Boolean
            get() = state == TokenRefreshScheduler.RefreshTask.State.LOADING
                    || state == TokenRefreshScheduler.RefreshTask.State.WAITING

        override val isClosed: Boolean
            get() = state == TokenRefreshScheduler.RefreshTask.State.CLOSED

        private fun <T> retry(single: Single<T>, retryStrategy: RetryStrategy): Single<T> {
            return single.retryWhen { errors ->
                errors.flatMap<Long> { throwable ->
                    state = TokenRefreshScheduler.RefreshTask.State.WAITING
                    val e = if (throwable is NetworkLibraryNotInitializedException) {
                        // 网络库未初始化
                        -1
                    } else {
                        -2
                    }
                    SdkMonitorReporter.reportEvent("classroom_authorization_service", JSONObject().apply { put("request_token_result", e) }, null)
                    AuthorizationLog.i("request_token", bundleOf("result" to e))
                    // The timer's single emission makes retryWhen resubscribe; this handler never
                    // ends the error stream itself, so retries go on until the task is cancelled.
                    Flowable.timer(
                        retryStrategy.nextRetryInterval(),
                        TimeUnit.MILLISECONDS,
                        Dispatchers.IO.asScheduler(),
                    )
                }
            }
        }
    }
}
