/*
 * Adapts IBdtrackerService onto AppLog and other tracker calls: events, ids and the user id are
 * passed through unchanged, and null id strings become empty strings. Listeners registered here
 * live in dataListenerMgr. onConfigChange notifies them by handing a DeviceIdsReadyTask to
 * com.bytedance.common.utility.b.c.a, and that task reads both ids back through this service
 * before calling any listener. Every method first offers the call to PatchProxy under its own
 * numeric id. When the result is supported, the patched value or an early return replaces the
 * body.
 */
package com.edu.daliai.middle.launch.business.applog

import com.edu.daliai.middle.common.bsframework.app.AppContextHolder
import com.edu.daliai.middle.common.commonapi.bdtracker.BdtrackerListener
import com.edu.daliai.middle.common.commonapi.bdtracker.IBdtrackerService
import com.edu.daliai.middle.common.tools.external.ListenerManager
import com.edu.daliai.middle.common.tools.external.TextUtils2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ss.android.common.applog.AppLog
import com.ss.android.common.applog.v
import org.json.JSONObject

internal class BdtrackerService : IBdtrackerService {
    /**
     * Holds the listeners added by registerDataListener, and DeviceIdsReadyTask reads it from the
     * service instance. Assigning a new manager through the setter leaves behind every listener
     * registered on the old one.
     */
    var dataListenerMgr = ListenerManager<BdtrackerListener>()
        set(value) {
            // A patch that claims id 30428 vetoes the assignment, so the current manager stays in
            // place.
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 30428).isSupported) {
                return
            }
            field = value
        }

    override fun onEventV3(eventName: String, params: JSONObject?) {
        if (PatchProxy.proxy(arrayOf(eventName, params), this, changeQuickRedirect, false, 30422).isSupported) {
            return
        }
        // The event name and the params go through as given, and params may be null.
        com.ss.android.common.b.a_2.a(eventName, params)
    }

    override fun getInstallId(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30423)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // A null result becomes an empty string, which DeviceIdsReadyTask tests with
        // TextUtils2.isEmpty to decide that the ids are not ready yet.
        return v.c() ?: ""
    }

    override fun getDeviceId(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30424)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // Same null-to-empty rule as getInstallId.
        return v.b() ?: ""
    }

    override fun getUserId(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30425)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return AppLog.getUserId()
    }

    override fun getClientUdid(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30426)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return AppLog.getClientId()
    }

    override fun setUserId(userId: Long) {
        if (PatchProxy.proxy(arrayOf(userId), this, changeQuickRedirect, false, 30427).isSupported) {
            return
        }
        // The Long is passed through as is, with no check for zero or negative ids.
        AppLog.b(userId)
    }

    override fun registerDataListener(listener: BdtrackerListener) {
        if (PatchProxy.proxy(arrayOf(listener), this, changeQuickRedirect, false, 30429).isSupported) {
            return
        }
        dataListenerMgr.add(listener)
    }

    override fun unregisterDataListener(listener: BdtrackerListener) {
        if (PatchProxy.proxy(arrayOf(listener), this, changeQuickRedirect, false, 30430).isSupported) {
            return
        }
        dataListenerMgr.remove(listener)
    }

    override fun onConfigChange() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30431).isSupported) {
            return
        }
        // Each call creates a new task that reads both ids only when it runs. A call made before
        // the ids exist therefore notifies nobody, and nothing here retries.
        com.bytedance.common.utility.b.c.a(DeviceIdsReadyTask(this))
    }

    override fun clearDidAndIid() {
        // Written as an empty if branch: a supported patch skips the clear. Otherwise the store
        // returned for the application is edited, cleared and committed.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30432).isSupported) {
        } else {
            com.ss.android.deviceregister.a.b_2.a(AppContextHolder.getApplication()).edit().clear().commit()
        }
    }

    // Notifies listeners once both the device id and the install id are available
    class DeviceIdsReadyTask(private val service: BdtrackerService) : Runnable {
        /**
         * Returns early when either id is empty. For example, a known device id paired with an
         * install id that is still empty notifies no listener.
         */
        override fun run() {
            if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 30433).isSupported) {
                return
            }
            val deviceId = service.getDeviceId()
            val iid = service.getInstallId()
            if (TextUtils2.isEmpty(deviceId) || TextUtils2.isEmpty(iid)) {
                return
            }

            // Each listener is first offered to the patch under id 30434. Otherwise the listener
            // receives both ids, read again from the service rather than reusing the values
            // checked above, and the lambda yields false.
            service.dataListenerMgr.notifyListeners { listener ->
                val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(listener), this, patchRedirect, false, 30434)
                if (proxyResult.isSupported) {
                    return@notifyListeners proxyResult.result as Boolean
                }
                listener.onDeviceIdsReady(service.getDeviceId(), service.getInstallId())
                false
            }
        }

        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Passed as the redirect to every PatchProxy.proxy call in BdtrackerService itself.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
