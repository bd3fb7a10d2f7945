/*
 * Provides hand-written service doubles for the shell tests and puts them into ServiceManager's
 * static services map by reflection. install records each type it adds, so clear can remove
 * exactly those entries and wipe LaunchPrefs after every test. The Account and Update doubles
 * count calls so tests can assert on them. Study and Mine give the launcher's tab bar two tabs
 * that share one empty fragment class. legalStartupRan decides whether the consent-gated launch
 * ran by searching the application's lifecycle callbacks.
 */
package com.edu.daliai.middle.shell

import android.app.Application
import com.bytedance.news.common.service.manager.ServiceManager
import com.edu.daliai.middle.businessapi.mine.IMineContainerDepend
import com.edu.daliai.middle.businessapi.study.IStudyContainerDepend
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.commonapi.login.LoginStateListener
import com.edu.daliai.middle.common.commonapi.update.UpdateCheckProvider
import java.util.concurrent.ConcurrentHashMap

/** Puts services whose parts are not in the build yet into the service manager for one test. */
object ShellTestDoubles {
    /**
     * Resolved by reflection on every access. The field is static, hence get(null), and the
     * unchecked cast assumes a ConcurrentHashMap keyed by Class.
     */
    @Suppress("UNCHECKED_CAST")
    private val services: ConcurrentHashMap<Class<*>, Any>
        get() = ServiceManager::class.java.getDeclaredField("services").apply { isAccessible = true }
            .get(null) as ConcurrentHashMap<Class<*>, Any>

    /**
     * Holds only the types added through install, so clear leaves the application's own
     * registrations alone; installing one type twice just repeats its removal.
     */
    private val installed = mutableListOf<Class<*>>()

    /**
     * Overwrites whatever was registered under type; clear removes the entry and does not put back
     * the earlier service.
     */
    fun <T : Any> install(type: Class<T>, service: T) {
        services[type] = service
        installed.add(type)
    }

    /** Removes the doubles and the stored consent (the preferences cache outlives one test). */
    fun clear() {
        // commit writes synchronously, so the next test starts with the consent flag already gone.
        com.bytedance.eai.pass.launch.prefs.LaunchPrefs.getPrefs().edit().clear().commit()
        installed.forEach { services.remove(it) }
        installed.clear()
    }

    class Account(private val loggedIn: Boolean) : AccountService {
        /**
         * Incremented by gotoLogin; LauncherTest expects 1 after agreeing while logged out.
         */
        var loginAsked = 0

        /**
         * A logged-in double gives 42, which RoomInitTaskTest expects as the user id; a logged-out
         * double gives 0.
         */
        override fun getUserId(): Long = if (loggedIn) 42L else 0L
        override fun getUserName(): String? = null
        override fun getSessionKey(): String? = null
        override fun getAvatarUrl(): String? = null
        override fun getUserMobile(): String? = null
        override fun getUserGender(): Int = 0
        override fun logout(callback: (() -> Unit)?) {}
        override fun gotoLogin() {
            loginAsked++
        }
        override fun uid(): String = getUserId().toString()
        override fun isLogin(): Boolean = loggedIn
        override fun addLoginStateChangedListener(listener: LoginStateListener): Boolean = true
        override fun removeLoginStateChangedListener(listener: LoginStateListener): Boolean = true
        override fun addShareConfigHost(hosts: List<String>) {}
    }

    class Update(private val forced: Boolean) : UpdateCheckProvider {
        /**
         * Incremented by showUpdateDialog; DeepLinkTest expects one dialog for the blocked route.
         */
        var dialogsShown = 0

        override fun init(app: Application) {}
        override fun hasForceUpdate(): Boolean = forced
        override fun checkUpdate(showLoading: Boolean, showResult: Boolean?) {}
        override fun showUpdateDialog() {
            dialogsShown++
        }
    }

    /**
     * Empty initData and initView let the tab bar create both tabs with no real page content.
     */
    class TabFragment : BaseFragment() {
        override fun initData(savedInstanceState: android.os.Bundle?) {}
        override fun initView() {}
    }

    class Study : IStudyContainerDepend {
        override fun tabName() = "学习"
        override fun tabDrawable() = 0
        override fun tabFragment(): Class<out BaseFragment> = TabFragment::class.java
    }

    class Mine : IMineContainerDepend {
        override fun tabName() = "我"
        override fun tabDrawable() = 0
        override fun tabFragment(): Class<out BaseFragment> = TabFragment::class.java
    }
}

/** Whether the consent-gated launch tasks ran in this application (SettingsInitTask's callbacks are registered). */
fun legalStartupRan(app: Application): Boolean {
    // Reads the framework's private mActivityLifecycleCallbacks list from Application by
    // reflection, so this check depends on that field name.
    val callbacks = Application::class.java.getDeclaredField("mActivityLifecycleCallbacks").apply { isAccessible = true }
        .get(app) as List<*>
    // True as soon as any registered callback is a SettingsInitTask.SettingsActivityCallbacks; an
    // empty list gives false.
    return callbacks.any { it is com.bytedance.eai.pass.launch.business.setting.SettingsInitTask.SettingsActivityCallbacks }
}
