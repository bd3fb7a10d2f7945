/*
 * Runs the login entry screen: it starts an asynchronous phone-number lookup, and when the answer
 * arrives it hides the loading view and places a login fragment in the container. A non-empty
 * security_phone leads to one-key login; an empty one or a failure leads to captcha login. Until a
 * fragment is placed, a lazily created back callback catches back presses and shows an exit
 * dialog, and each placement disables and removes it. onLoginSuccess records tracking and monitor
 * events, then either adds a name-and-portrait fragment or routes to the main screen. Every method
 * first offers the call to PatchProxy and returns early when a patch handles it.
 */
package com.edu.daliai.middle.login

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import com.bytedance.common.utility.Logger
import com.bytedance.router.h
import com.edu.daliai.middle.common.bsframework.basepage.BaseActivity
import com.edu.daliai.middle.common.bsframework.baseview.LoadingView
import com.edu.daliai.middle.common.bsframework.net.NetworkStateMonitor
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.common.tools.tracking.EventBuilders
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class NewLoginActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 31212).isSupported) {
            return
        }
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        transType = 1
        super.onCreate(savedInstanceState)
        setLightStatusBar(true)
    }

    override fun shouldLaunchHomeOnFinish() = false

    override fun shouldApplyTransition() = false

    override fun shouldUseDefaultExit() = false

    override fun initLayout() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31213).isSupported) {
            return
        }
        setContentView(R.layout.login_account_activity)
    }

    override fun initListeners() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31214).isSupported) {
            return
        }
        super.initListeners()
        // container and loadingView are lateinit, and the lookup callbacks and onLoginSuccess use
        // them, so none of those may run before this method has assigned them.
        container = findViewById(R.id.container)
        loadingView = findViewById(R.id.loading_view)
        // Registered with this activity as lifecycle owner. lazyBackCallback later returns this
        // same instance, which lets the fragment-placing runnables disable and remove exactly this
        // registration.
        onBackPressedDispatcher.addCallback(this, lazyBackCallback())
    }

    override fun shouldRestoreState(savedInstanceState: Bundle?): Boolean {
        // Used here as the point that starts the lookup. The answer arrives later through the
        // anonymous callback, and unless patched the method returns true without waiting for it.
        val proxy = PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 31215)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // Ask the carrier for the phone number; show one-key login on success, captcha login otherwise
        com.bytedance.sdk.account.platform.a.c.a(com.bytedance.sdk.account.platform.api.d::class.java)
            .a(object : com.bytedance.sdk.account.platform.a.a_2() {
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun a(bundle: Bundle) {
                    if (PatchProxy.proxy(arrayOf<Any?>(bundle), this, changeQuickRedirect, false, 31225).isSupported) {
                        return
                    }
                    // The answer is asynchronous and may arrive after the user has left, so
                    // nothing touches views or fragments on a finishing or destroyed activity.
                    if (isDestroyed || isFinishing) {
                        return
                    }
                    val securityPhone = bundle.getString("security_phone")
                    Logger.d("OneKeyLogin", "运营商取号成功：" + securityPhone + "  NetType: " + bundle.getString("net_type"))
                    loadingView.setVisibility(View.GONE)
                    // The transaction is begun now but committed inside the posted runnable on a
                    // later main-loop pass. commitAllowingStateLoss keeps that commit from
                    // throwing if the activity state was already saved.
                    val transaction = supportFragmentManager.beginTransaction()
                    container.post(object : Runnable {
                        var changeQuickRedirect: ChangeQuickRedirect? = null

                        override fun run() {
                            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31228).isSupported) {
                                return
                            }
                            // Once a login fragment takes the container, back presses no longer
                            // open the exit dialog: the callback is switched off and unregistered.
                            lazyBackCallback().isEnabled = false
                            lazyBackCallback().remove()
                            // An empty or missing security_phone falls back to captcha login.
                            // Otherwise the phone goes to OneKeyLoginFragment under the
                            // argOnekeyPhone key. Both branches use the tag login_f.
                            if (TextUtils.isEmpty(securityPhone)) {
                                transaction.setCustomAnimations(R.anim.login_bottom_in, 0).replace(R.id.container, CaptchaLoginFragment(), "login_f").commitAllowingStateLoss()
                            } else {
                                transaction.setCustomAnimations(R.anim.login_bottom_in, 0).replace(R.id.container, OneKeyLoginFragment().apply {
                                    arguments = bundleOf("argOnekeyPhone" to securityPhone)
                                }, "login_f").commitAllowingStateLoss()
                            }
                        }
                    })
                }

                override fun c(msg: com.bytedance.sdk.account.platform.a.b_2) {
                    if (PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, 31226).isSupported) {
                        return
                    }
                    if (isDestroyed || isFinishing) {
                        return
                    }
                    loadingView.setVisibility(View.GONE)
                    // msg.d is asserted non-null, so a failure message without it throws here
                    // before any fragment is placed.
                    val errorMessage = msg.d!!
                    Logger.d("OneKeyLogin", "运营商取号失败：" + errorMessage)
                    val transaction = supportFragmentManager.beginTransaction()
                    // A failure always leads to captcha login, committed 70 ms after posting
                    // instead of on the next loop pass as on the success path.
                    container.postDelayed(object : Runnable {
                        var changeQuickRedirect: ChangeQuickRedirect? = null

                        override fun run() {
                            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31227).isSupported) {
                                return
                            }
                            lazyBackCallback().isEnabled = false
                            lazyBackCallback().remove()
                            transaction.setCustomAnimations(R.anim.login_bottom_in, 0).replace(R.id.container, CaptchaLoginFragment(), "login_f").commitAllowingStateLoss()
                        }
                    }, 70L)
                }
            })
        return true
    }

    fun onLoginSuccess(loginType: LoginType, needNameAndPortrait: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(loginType, (if (needNameAndPortrait) 1 else 0).toByte()), this, changeQuickRedirect, false, 31216).isSupported) {
            return
        }
        EventTracker.track("uc_login_result")
        val event = EventBuilders.EventBuilder("login", "login").setExtras(JSONObject().apply {
            put("login_status", "success")
            // Any LoginType other than OneKey is reported as captcha_login.
            put("scene", if (loginType == LoginType.OneKey) "onekey_login" else "captcha_login")
            put("net_available", NetworkStateMonitor.isNetworkAvailable())
        }).build()
        com.bytedance.eai.monitor.MonitorManager.report("aim_login", event)
        com.bytedance.sdk.account.b.d.a(this).a("login")
        val accountService = com.bytedance.news.common.service.manager.a.a_2.a(AccountService::class)
        (accountService as? AiAccountImpl)?.notifyLoginSuccess()
        // With needNameAndPortrait, the settings fragment is added on top of the login fragment
        // instead of replacing it, after the back callback is dropped. Without it the user goes
        // straight to the main screen.
        if (needNameAndPortrait) {
            container.post(object : Runnable {
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun run() {
                    if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31229).isSupported) {
                        return
                    }
                    lazyBackCallback().isEnabled = false
                    lazyBackCallback().remove()
                    val fragmentManager = supportFragmentManager
                    val beginTransaction = fragmentManager.beginTransaction()
                    beginTransaction.setCustomAnimations(R.anim.login_bottom_in, 0).add(R.id.container, NameAndPortraitSettingFragment(), "name_portrait_set").commitAllowingStateLoss()
                }
            })
        } else {
            navigateToMain()
        }
    }

    fun navigateToMain() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31217).isSupported) {
            return
        }
        // 268468224 = FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        h.a(this, "//app/main").a(268468224).a(R.anim.slide_in_right, R.anim.scale_out_normal).a()
    }

    /**
     * Returns a patch-supplied callback if there is one. Otherwise it returns the single lazy
     * instance, so every call from the runnables acts on the one registered in initListeners.
     */
    private fun lazyBackCallback(): OnBackPressedCallback {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31211)
        return if (proxy.isSupported) proxy.result as OnBackPressedCallback else callback
    }

    private val callback by lazy {
        // Created enabled, so from registration until a fragment is placed, every back press opens
        // the exit dialog through LoginDialogs instead of the default back handling.
        object : OnBackPressedCallback(true) {
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun handleOnBackPressed() {
                if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31224).isSupported) {
                    return
                }
                val supportFragmentManager = supportFragmentManager
                LoginDialogs.showExitDialog(supportFragmentManager)
            }
        }
    }

    private lateinit var container: ViewGroup

    private lateinit var loadingView: LoadingView

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
