/*
 * Implements IBdtrackerService by forwarding the id getters, the user id setter and events to
 * AppLog and related calls; a null install or device id is returned as "". onConfigChange hands a
 * NotifyListenersTask to c.a. Once both ids are non-blank, that task gives them to every
 * registered listener. Listeners stay registered, so each later config change notifies them again.
 */
package com.bytedance.eai.pass.launch.business.applog

import com.bytedance.common.utility.a.c
import com.edu.daliai.middle.common.bsframework.app.AppContextHolder
import com.edu.daliai.middle.common.commonapi.bdtracker.BdTrackerListener
import com.edu.daliai.middle.common.commonapi.bdtracker.IBdtrackerService
import com.edu.daliai.middle.common.tools.external.SafeList
import com.edu.daliai.middle.common.tools.external.isNullOrStrikeEmpty
import com.ss.android.common.applog.AppLog
import com.ss.android.common.applog.w
import org.json.JSONObject

class BdtrackerService : IBdtrackerService {

    var dataListenerMgr: SafeList<BdTrackerListener> = SafeList()

    override fun onEventV3(eventName: String, params: JSONObject?) = com.ss.android.common.b.a_2.a(eventName, params)

    override fun getInstallId(): String = w.d() ?: ""

    override fun getDeviceId(): String = w.b() ?: ""

    override fun getUserId(): String = AppLog.h()

    override fun getClientUdid(): String = AppLog.i()

    override fun setUserId(uid: Long) = AppLog.b(uid)

    override fun registerDataListener(listener: BdTrackerListener) {
        // addFirst puts the newest listener at the front, so it is notified before older ones.
        dataListenerMgr.addFirst(listener)
    }

    override fun unregisterDataListener(listener: BdTrackerListener) {
        dataListenerMgr.remove(listener)
    }

    override fun onConfigChange() {
        c.a(NotifyListenersTask())
    }


    override fun clearDidAndIid() {
        com.ss.android.deviceregister.a.b_2.a(AppContextHolder.getContext()).edit().clear().commit()
    }

    internal inner class NotifyListenersTask : Runnable {

        override fun run() {
            if (!getDeviceId().isNullOrStrikeEmpty() && !getInstallId().isNullOrStrikeEmpty()) {
                // The predicate calls onReceive and returns false, so the loop visits every
                // listener and removes none.
                dataListenerMgr.removeWhere {
                    it.onReceive(getDeviceId(), getInstallId())
                    false
                }
            }
        }
    }

}
