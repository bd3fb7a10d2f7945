/*
 * Declares the contracts for refreshing a Token: a scheduler that notifies registered listeners of
 * each new token and accepts refresh requests after a delay, immediately, or on network changes,
 * plus a refresh task that exposes its lifecycle state.
 */
package com.edu.classroom.base.authorization

interface TokenRefreshScheduler {
    fun addTokenRefreshListener(listener: TokenRefreshListener)
    fun removeTokenRefreshListener(listener: TokenRefreshListener)
    fun scheduleRefresh(delayMills: Long)
    fun networkStatusChange(networkAvailable: Boolean)
    fun refreshNow()
    fun tryRefresh()
    fun reset()

    interface TokenRefreshListener {
        fun onNewToken(token: Token)
    }

    interface RefreshTask {
        val isRefreshing: Boolean
        fun start()
        fun cancel()
        fun currentState(): State
        val isClosed: Boolean

        /**
         * Stages a task reports through currentState; this interface defines no transition order
         * between them.
         */
        enum class State {
            INITIALIZED,
            PREPARING,
            WAITING,
            LOADING,
            CLOSED
        }
    }
}
