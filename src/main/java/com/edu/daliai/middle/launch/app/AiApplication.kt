/*
 * Application class that registers the launch tasks in a fixed order and reacts to device id
 * updates. initTasks adds thirteen tasks to LaunchTaskManager, from CoreInitTask through
 * LaunchFinishTask, and starts BusinessManager only in the main process. onDeviceIdChanged
 * remembers the last accepted id in lastDid and forwards each new one to DeviceIdManager.
 * onAttachBaseContext does nothing beyond its patch proxy check.
 */
package com.edu.daliai.middle.launch.app

import android.content.Context
import com.bytedance.edu.pony.launch.DeviceIdManager
import com.edu.daliai.middle.businessapi.manager.BusinessManager
import com.edu.daliai.middle.common.commonapi.bdtracker.BdtrackerListener
import com.edu.daliai.middle.common.tools.external.TextUtils2
import com.edu.daliai.middle.common.tools.log.LogUtil
import com.edu.daliai.middle.launch.LaunchFinishTask
import com.edu.daliai.middle.launch.business.alog.ALogInitTask
import com.edu.daliai.middle.launch.business.applog.AppLogInitTask
import com.edu.daliai.middle.launch.business.common.CommonInitTask
import com.edu.daliai.middle.launch.business.core.CoreInitTask
import com.edu.daliai.middle.launch.business.env.EnvInitTask
import com.edu.daliai.middle.launch.business.frankie.FrankieInitTask
import com.edu.daliai.middle.launch.business.fresco.FrescoInitTask
import com.edu.daliai.middle.launch.business.imagex.ImageXInitTask
import com.edu.daliai.middle.launch.business.login.LoginInitTask
import com.edu.daliai.middle.launch.business.room.RoomInitTask
import com.edu.daliai.middle.launch.business.service.ServiceInitTask
import com.edu.daliai.middle.launch.business.setting.SettingInitTask
import com.edu.daliai.middle.launch.task.LaunchTaskManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AiApplication : BaseApplication(), BdtrackerListener {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun initTasks() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30322).isSupported) {
            return
        }
        // Tasks are added in the listed order, with LaunchFinishTask added last after every other
        // init task.
        LaunchTaskManager.addTask(CoreInitTask())
        LaunchTaskManager.addTask(LoginInitTask())
        LaunchTaskManager.addTask(ALogInitTask())
        LaunchTaskManager.addTask(EnvInitTask())
        LaunchTaskManager.addTask(FrescoInitTask())
        LaunchTaskManager.addTask(AppLogInitTask())
        LaunchTaskManager.addTask(SettingInitTask())
        LaunchTaskManager.addTask(ServiceInitTask())
        LaunchTaskManager.addTask(RoomInitTask())
        LaunchTaskManager.addTask(ImageXInitTask())
        LaunchTaskManager.addTask(FrankieInitTask())
        LaunchTaskManager.addTask(CommonInitTask())
        LaunchTaskManager.addTask(LaunchFinishTask())

        // BusinessManager.init runs in the same call right after the tasks are added, but only in
        // the main process.
        if (BaseApplication.isMainProcess()) {
            BusinessManager.init()
        }
    }

    override fun onDeviceIdChanged(did: String?, iid: String?) {
        if (PatchProxy.proxy(arrayOf(
                        did, iid), this, changeQuickRedirect, false, 30323).isSupported) {
            return
        }
        // An id that TextUtils2 reports empty is ignored, and so is a repeat of lastDid. For
        // example, ids x, x, y lead to two setDeviceId calls, first with x and then with y; iid is
        // only logged.
        if (!TextUtils2.isEmpty(did) && did != lastDid) {
            lastDid = did!!
            LogUtil.i("AiApplication", "onReceive did = $did iid = $iid")
            DeviceIdManager.setDeviceId(did)
        }
    }


    override fun onAttachBaseContext(base: Context) {
        if (PatchProxy.proxy(arrayOf<Any>(
                        base), this, changeQuickRedirect, false, 30321).isSupported) {
            return
        }
    }

    /**
     * Starts empty, so the first non-empty id always counts as new.
     */
    private var lastDid: String = ""
}
