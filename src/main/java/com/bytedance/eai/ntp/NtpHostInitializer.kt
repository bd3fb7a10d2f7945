/*
 * Loads NTP host names from NtpSettings, passes them to the NtpClock singleton when there are any,
 * and then initializes the clock with the process context. initialize() returns at once if
 * NtpClock already reports itself initialized; otherwise it runs the action as a Completable
 * through completableIoToMain and subscribes.
 */
package com.bytedance.eai.ntp

import com.bytedance.eai.ntp.server.NtpClock
import com.bytedance.news.common.settings.SettingsManager
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.bsframework.rx.completableIoToMain
import com.edu.daliai.middle.common.bsframework.setting.NtpSettings
import io.reactivex.Completable
import io.reactivex.functions.Action

/**
 * 时间同步服务器列表初始化
 */
object NtpHostInitializer {
    /**
     * Each run of the action appends to this list, and nothing clears it.
     */
    private val hostList = mutableListOf<String>()
    private object NtpInitAction : Action {
        override fun run() {
            val app = ProcessInfo.instance.context
            val ntpSettings = SettingsManager.obtain(NtpSettings::class.java)
            ntpSettings.getNtpConfig()?.hostList?.let {
                hostList.addAll(it)
            }
            val ntpClock = NtpClock.getInstance()
            // An empty list means setHostList is never called, and the clock is initialized
            // without hosts from here.
            if (hostList.isNotEmpty()) {
                ntpClock.setHostList(hostList)
            }
            ntpClock.init(app).initialize()
        }
    }

    fun initialize() {
        if (NtpClock.isInitialized()) {
            return
        }
        // The Disposable from subscribe() is not kept, so this caller cannot cancel the work.
        completableIoToMain(Completable.fromAction(NtpInitAction)).subscribe()
    }
}
