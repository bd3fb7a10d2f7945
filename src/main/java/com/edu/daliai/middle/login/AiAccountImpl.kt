/*
 * Adapts the account SDK to the app's AccountService. Profile getters read straight from the SDK
 * delegate, logout goes through the core API, and gotoLogin opens NewLoginActivity only when
 * nobody is logged in. Construction registers this object as the delegate's event listener, so SDK
 * events arrive in onReceiveAccountEvent, which passes them on to the LoginStateListener set kept
 * by add/removeLoginStateChangedListener. The SDK objects, the app info provider and the listener
 * set are each created lazily in a holder and read through a getter. Every member first calls
 * PatchProxy.proxy with its own id, and when that result isSupported, its value is returned or the
 * body is skipped.
 */
package com.edu.daliai.middle.login

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.bytedance.news.common.service.manager.locator.ServiceLocator
import com.bytedance.sdk.account.api.AccountCoreApi
import com.bytedance.sdk.account.api.AccountDelegate
import com.bytedance.sdk.account.api.AccountEvent
import com.bytedance.sdk.account.api.AccountEventListener
import com.bytedance.sdk.account.api.callback.AccountCallback
import com.bytedance.sdk.account.api.callback.AccountResponse
import com.bytedance.sdk.account.impl.AccountFactory
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.commonapi.login.LoginStateListener
import com.edu.daliai.middle.common.tools.external.ActivityStack
import com.edu.daliai.middle.common.tools.log.AppLogProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.token.TokenManager
import java.util.Collections

class AiAccountImpl: AccountService, AccountEventListener {
    companion object {
        /**
         * Static, so Java code sees it as a plain field; every PatchProxy.proxy call in this
         * class, including the one in the anonymous logout callback, passes it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /** 账号 sdk */
    private val accountDelegate: AccountDelegate
        get() {
            // No backing field: each read goes through the proxy and then the lazy holder, so the
            // SDK delegate is built on first access, which the init block causes.
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
                false, 31086)
            return if (result.isSupported) {
                result.result as AccountDelegate
            } else {
                accountDelegateHolder.value
            }
        }
    /** 应用的基础信息提供者 */
    private val appInfo: AppInfoProvider
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
                false, 31087)
            return if (result.isSupported) {
                result.result as AppInfoProvider
            } else {
                // The ServiceLocator lookup in appInfoHolder runs only on the first read that
                // reaches this line.
                appInfoHolder.value
            }
        }
    /** 监听登录状态变化的订阅者 */
    private val loginStateObserver: HashSet<LoginStateListener>
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
                false, 31088)
            return if (result.isSupported) {
                result.result as HashSet<LoginStateListener>
            } else {
                // Always the same HashSet from the holder, so add, remove and every notification
                // loop act on one shared set.
                loginStateObserverHolder.value
            }
        }
    /** 账号 core api */
    private val accountCoreApi: AccountCoreApi
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
                false, 31089)
            return if (result.isSupported) {
                result.result as AccountCoreApi
            } else {
                accountCoreApiHolder.value
            }
        }

    private val TAG = "AiAccountImpl"

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still create the delegate
     * only once; this inside the lambda is the AiAccountImpl instance.
     */
    private val accountDelegateHolder = lazy {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
            false, 31106)
        if (result.isSupported) {
            result.result as AccountDelegate
        } else {
            // Built from the process-wide ProcessInfo.context, not from any activity.
            AccountFactory.getDelegate(ProcessInfo.context)
        }
    }

    private val appInfoHolder = lazy {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
            false, 31107)
        if (result.isSupported) {
            result.result as AppInfoProvider
        } else {
            // The !! throws if no AppInfoProvider is registered, and that happens on the first
            // read of appInfo, not at construction.
            ServiceLocator.getService(AppInfoProvider::class)!!
        }
    }

    private val loginStateObserverHolder = lazy {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
            false, 31108)
        if (result.isSupported) {
            result.result as HashSet<LoginStateListener>
        } else {
            // A plain HashSet: it has no synchronization and keeps no insertion order, so
            // listeners are notified in no defined order.
            HashSet<LoginStateListener>()
        }
    }

    private val accountCoreApiHolder = lazy {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
            false, 31105)
        if (result.isSupported) {
            result.result as AccountCoreApi
        } else {
            // Uses the same process context as the delegate; logout is the only caller.
            AccountFactory.getCoreApi(ProcessInfo.context)
        }
    }


    init {
        // Kotlin runs initializers in declaration order, so the holders above already exist here;
        // if this block were moved above them, accountDelegate would read a null holder.
        accountDelegate.addListener(this)
    }

    /**
     * 在登录成功后通知观察者登录状态变化
     */
    internal fun notifyLoginSuccess() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
                false, 31090).isSupported) {
            return
        }
        // Iterates the live set, unlike the logout branch below, which copies it first.
        for (loginState in loginStateObserver) {
            loginState.onLogin()
        }
    }

    override fun addShareConfigHost(shareCookieHosts: List<String>) {
        if (PatchProxy.proxy(arrayOf(shareCookieHosts), this, changeQuickRedirect,
                false, 31091).isSupported) {
            return
        }
        // The list is forwarded as given, so an empty list is passed on unchanged.
        TokenManager.addConfigHost(shareCookieHosts)
    }

    override fun gotoLogin() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
                false, 31092).isSupported) {
            return
        }
        // Skipped when already logged in, so repeated calls do not stack login screens.
        if (!isLogin()) {
            val intent = Intent(ProcessInfo.context, NewLoginActivity::class.java)
                .apply {
                    // NEW_TASK is needed when starting from a non-activity context, and with
                    // CLEAR_TASK it finishes the current task's activities, leaving the login
                    // screen as the only one.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
            // Prefers the top activity so overridePendingTransition(0, 0) can turn off the
            // transition; if no activity is on top, the process context starts the intent.
            ActivityStack.topActivity?.apply {
                startActivity(intent)
                overridePendingTransition(0, 0)
            } ?: ProcessInfo.context.startActivity(intent)
        }
    }

    override fun getSessionKey(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
            false, 31093)
        if (result.isSupported) {
            return result.result as String
        }
        // Read fresh from the delegate on every call; nothing is cached in this class.
        return accountDelegate.sessionKey
    }

    override fun isLogin(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
            false, 31094)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return accountDelegate.isLogin
    }

    override fun getUserId(): Long {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
            false, 31095)
        if (result.isSupported) {
            return result.result as Long
        }
        return accountDelegate.userId
    }

    override fun getAvatarUrl(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
            false, 31096)
        if (result.isSupported) {
            return result.result as String
        }
        return accountDelegate.avatarUrl
    }

    override fun getUserName(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
            false, 31097)
        if (result.isSupported) {
            return result.result as String
        }
        return accountDelegate.userName
    }

    override fun getUserGender(): Int {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
            false, 31098)
        if (result.isSupported) {
            return result.result as Int
        }
        return accountDelegate.userGender
    }

    override fun getUserMobile(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
            false, 31099)
        if (result.isSupported) {
            return result.result as String
        }
        return accountDelegate.userMobile
    }

    override fun addLoginStateChangedListener(listener: LoginStateListener): Boolean {
        val result = PatchProxy.proxy(arrayOf(listener), this, changeQuickRedirect,
            false, 31100)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Returns false if the listener was already registered, since the set ignores duplicates.
        return loginStateObserver.add(listener)
    }

    override fun removeLoginStateChangedListener(listener: LoginStateListener): Boolean {
        val result = PatchProxy.proxy(arrayOf(listener), this, changeQuickRedirect,
            false, 31101)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Returns false if the listener was not registered.
        return loginStateObserver.remove(listener)
    }

    override fun uid(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
            false, 31102)
        if (result.isSupported) {
            return result.result as String
        }
        // Same value as getUserId, as decimal text: 12345L becomes "12345".
        return accountDelegate.userId.toString()
    }

    override fun logout(callback: (() -> Unit)?) {
        if (PatchProxy.proxy(arrayOf(callback), this, changeQuickRedirect,
                false, 31103).isSupported) {
            return
        }
        // Passes the reason "user_logout" and no extra parameters; the result arrives later
        // through the callback.
        accountCoreApi.logout("user_logout", Collections.emptyMap(), object : AccountCallback<AccountResponse> {
            override fun onResult(response: AccountResponse?) {
                // Here this is the callback object, not AiAccountImpl, while changeQuickRedirect
                // still resolves to the companion field.
                if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false,
                        31109).isSupported) {
                    return
                }
                // Assumes a non-null response. On success the caller's callback runs, and
                // gotoLogin runs only when no callback was given; a failed logout does nothing.
                if (response!!.success) {
                    callback?.invoke() ?: gotoLogin()
                }
            }
        })
    }

    override fun onReceiveAccountEvent(event: AccountEvent?) {
        if (PatchProxy.proxy(arrayOf(event), this, changeQuickRedirect,
                false, 31104).isSupported) {
            return
        }
        // A null event gives a null type, which matches no branch, and any type other than 0, 1 or
        // 2 is ignored as well.
        when (event?.type) {
            // 已退出登录
            1 -> {
                AppLogProvider.getUCenterLogger().logAction("ucenter_account_had_logout")
                // Iterates a copy, so a listener can remove itself in onLogout without breaking
                // the loop.
                for (loginState in loginStateObserver.toList()) {
                    loginState.onLogout()
                }
            }
            // 账号信息更新
            0 -> {
                for (loginState in loginStateObserver) {
                    loginState.onStateUpdate()
                }
            }
            // 登录态过期
            2 -> {
                AppLogProvider.getUCenterLogger().logAction("ucenter_account_session_exipired")
                // The risk dialog needs a FragmentManager, so it is shown only when the top
                // activity is a FragmentActivity; otherwise, including when no activity is on top,
                // the account is logged out instead.
                val curActivity = ActivityStack.topActivity
                if (curActivity is FragmentActivity) {
                    val fm = (curActivity as FragmentActivity).supportFragmentManager
                    LoginDialogs.showAccountRiskWhenApp(fm)
                } else {
                    logout()
                }
            }
        }
    }
}
