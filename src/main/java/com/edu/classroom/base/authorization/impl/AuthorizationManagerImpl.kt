/*
 * Keeps one current authorization token and keeps it fresh. Construction, when room settings are
 * enabled, reads the given TokenCache. A valid cached token is adopted; otherwise a refresh is
 * requested from a TokenRefreshSchedulerImpl built over the provider. Each new token from the
 * scheduler arrives through onNewToken, and every assignment to the token property runs
 * onTokenUpdate. That call publishes valid tokens, caches them and schedules the next refresh
 * before expiry. A connectivity broadcast receiver forwards online/offline changes to the
 * scheduler.
 */
package com.edu.classroom.base.authorization.impl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.base.authorization.AuthorizationManager
import com.edu.classroom.base.authorization.RetryStrategy
import com.edu.classroom.base.authorization.Token
import com.edu.classroom.base.authorization.TokenCache
import com.edu.classroom.base.authorization.TokenProvider
import com.edu.classroom.base.authorization.TokenRefreshScheduler
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.rx.subscribeMaybe
import com.edu.classroom.base.settings.SettingsManager
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import kotlin.properties.Delegates

/**
 * token认证管理器，通过tokenProvider获取token，在内部处理过期更新逻辑
 */
class AuthorizationManagerImpl private constructor(builder: Builder) : AuthorizationManager, TokenRefreshScheduler.TokenRefreshListener {
    /**
     * Holds the cache subscription made in init; created on first use.
     */
    private val disposables by lazy {
        CompositeDisposable()
    }
    /**
     * Every assignment, including null and repeats of the same token, calls onTokenUpdate after
     * the value is stored, so writing this field is what drives caching, publishing and
     * rescheduling.
     */
    private var token: Token? by Delegates.observable(null) { _, _, newValue ->
        onTokenUpdate(newValue)
    }

    // tokenObservable，订阅者监听token的更新
    private var tokenObservable: PublishSubject<Token> = PublishSubject.create()

    private val tokenCache: TokenCache
    private val tokenRefreshScheduler: TokenRefreshScheduler

    init {
        AuthorizationLog.i("manager_init")
        tokenCache = builder.tokenCache
        // Both fields must be assigned before the cache lookup below, because its callbacks can
        // reach tokenCache and the scheduler through onTokenUpdate and updateToken.
        tokenRefreshScheduler = TokenRefreshSchedulerImpl(builder.tokenProvider, builder.retryStrategyFactory).apply {
            addTokenRefreshListener(this@AuthorizationManagerImpl)
        }

        // When the setting is off, nothing is loaded or scheduled and no receiver is registered,
        // so token() stays null.
        if (SettingsManager.getInstance().roomSettings().isEnabled) {
            AuthorizationLog.i("switcher_open")
            // init方法尝试从传入的tokenCache中获取token
            tokenCache.getToken().filter {
                // 判断token是否有效，有效才会从maybe中调用onSuccess
                AuthorizationLog.i("get_token_from_tokenCache:$it")
                // Invalid tokens are filtered out, so the Maybe completes empty and the third
                // callback requests a refresh instead.
                it.isValid()
            }.subscribeMaybe(disposables, {
                AuthorizationLog.i("get_token_from_tokenCache_success")
                token = it
            }, {
                AuthorizationLog.i("get_token_from_tokenCache_error")
                // A cache read error is handled like an empty cache: a non-forced refresh.
                updateToken(false)
            }, {
                // 没有token缓存，直接update
                AuthorizationLog.i("get_token_from_tokenCache_invalid")
                updateToken(false)
            })
            // 注册网络监听广播通知
            val filter = IntentFilter().apply {
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            }
            ClassroomConfig2.getInstance().context.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action
                            || WifiManager.WIFI_STATE_CHANGED_ACTION == intent.action
                            || WifiManager.NETWORK_STATE_CHANGED_ACTION == intent.action) {    //所属wifi变化
                        val networkType = NetworkUtils.getNetworkType(context)

                        AuthorizationLog.i("network_status_change $networkType")
                        // 网络状态变化，通知TokenRefreshScheduler
                        tokenRefreshScheduler.networkStatusChange(networkType != NetworkUtils.NetworkType.NONE)
                    }
                }
            }, filter)
        } else {
            AuthorizationLog.i("switcher_close")
        }
    }

    override fun token(): Token? {
        return token
    }

    override fun getTokenObservable(): Observable<Token> {
        return tokenObservable
    }

    /**
     * force chooses refreshNow on the scheduler; otherwise tryRefresh leaves the decision to the
     * scheduler. It does nothing when the setting is off.
     */
    override fun updateToken(force: Boolean) {
        if (SettingsManager.getInstance().roomSettings().isEnabled) {
            AuthorizationLog.i("update_token:force:$force")
            return if (force) {
                // 通过token provider强制更新token
                tokenRefreshScheduler.refreshNow()
            } else {
                // 按照scheduler的逻辑更新token
                tokenRefreshScheduler.tryRefresh()
            }
        }
    }

    override fun invalidToken() {
        if (SettingsManager.getInstance().roomSettings().isEnabled) {
            AuthorizationLog.i("invalid_token")
            // Setting null triggers onTokenUpdate, which already clears the cache, before the
            // scheduler is reset.
            token = null
            tokenRefreshScheduler.reset()
            tokenCache.clear()
        }
    }

    override fun onNewToken(token: Token) {
        // tokenRefreshScheduler 向manager推送最新的token
        this.token = token
    }

    /**
     * A token that exists but fails isValid is neither published nor cached; a retry is scheduled
     * after 1000 ms instead.
     */
    private fun onTokenUpdate(newToken: Token?) {
        if (null == newToken) {
            AuthorizationLog.i("update_token_to_null")
            tokenCache.clear()
            return
        }
        // token 更新之后，通知token监听者，检查expireTime，设置token任务
        if (newToken.isValid()) {
            AuthorizationLog.i("update_token_to_valid")
            // situation 1: 当token有效时，通知监听者token更新，并缓存当前token，进行下一次token的更新
            tokenObservable.onNext(newToken)
            tokenCache.saveToken(newToken)
            scheduleRefreshToken(newToken)
        } else {
            AuthorizationLog.i("update_token_to_invalid")
            // situation 2: 当token是无效的，通过scheduler更新token
            tokenRefreshScheduler.scheduleRefresh(1000L)
        }
    }

    private fun scheduleRefreshToken(token: Token) {
        // tokenExpireTime - tokenDurationTime/10 = 下次获取token的预留时间
        // expireTime - now - 预留时间 = 优化时的预留时间
        var refreshDelay = (1000L * token.getExpireTime() - 1000L * (token.getDuration() / 10)
                - NtpClock.now())
        if (refreshDelay < 0) {
            refreshDelay = 0
        }
        AuthorizationLog.i("schedule_next_refresh:$refreshDelay")
        tokenRefreshScheduler.scheduleRefresh(refreshDelay)
    }

    // manager建造器，参数包括从哪获得token，token放哪加工
    class Builder {
        internal lateinit var tokenCache: TokenCache
        internal lateinit var tokenProvider: TokenProvider
        internal lateinit var retryStrategyFactory: () -> RetryStrategy

        fun setTokenCache(cache: TokenCache) = this.apply {
            this.tokenCache = cache
        }

        fun setTokenProvider(provider: TokenProvider) = this.apply {
            this.tokenProvider = provider
        }

        fun setRetryStrategyFactory(strategyFactory: () -> RetryStrategy) = this.apply {
            this.retryStrategyFactory = strategyFactory
        }

        /**
         * tokenCache and retryStrategyFactory get defaults, but tokenProvider has none; if it was
         * never set, reading it in init throws UninitializedPropertyAccessException.
         */
        fun build(): AuthorizationManagerImpl {
            if (!::tokenCache.isInitialized) {
                tokenCache = TokenCacheImpl()
            }
            if (!::retryStrategyFactory.isInitialized) {
                retryStrategyFactory = { IndexRetryStrategy(16L) }
            }
            return AuthorizationManagerImpl(this)
        }
    }
}
