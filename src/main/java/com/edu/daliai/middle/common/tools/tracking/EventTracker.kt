/*
 * Turns an event name plus optional data into a params JSONObject and hands both to sendEvent.
 * sendEvent passes them to Logger2.debug, then to MonitorManager.monitorDepend.logFlagged when
 * that is not null. Only the mutable-map overload filters entries; the read-only-map overload
 * reaches it through a copy, and the JSONObject overload sends its object as given.
 */
package com.edu.daliai.middle.common.tools.tracking

import android.text.TextUtils
import com.bytedance.eai.monitor.MonitorManager
import com.edu.daliai.middle.common.tools.log.Logger2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class EventTracker {

    companion object EventSender {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        val instance: EventSender
            get() = this

        @JvmStatic
        fun track(event: String) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 30341)
            if (patchProxyResult.isSupported) {
                return
            }
            this.sendEvent(event, JSONObject())
        }

        @JvmStatic
        fun track(event: String, map: MutableMap<String, Any?>?) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(event, map), this, changeQuickRedirect, false, 30342)
            if (patchProxyResult.isSupported) {
                return
            }
            // The filtering below removes entries through the iterator, so the caller's map loses
            // them too. E.g. {a="", b=null, c=1} sends {"c":1} and leaves only c in the map. A
            // null or empty map sends an empty object.
            val params: JSONObject
            if (map != null && !map.isEmpty()) {
                val iterator = map.entries.iterator()

                // 去掉key或value为空的项, 以及空字符串的value
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    if (entry?.key == null || entry?.value == null) {
                        iterator.remove()
                    } else if (entry?.value is CharSequence && TextUtils.isEmpty(entry?.value as CharSequence?)) {
                        iterator.remove()
                    }
                }
                params = JSONObject(map)
            } else {
                params = JSONObject()
            }
            this.sendEvent(event, params)
        }

        /** A read-only map: its entries are sent the same way, the caller's map untouched. */
        @JvmStatic
        @JvmName("trackMap")
        fun track(event: String, map: Map<String, Any?>?) {
            // The @JvmName above is needed because Map and MutableMap both become java.util.Map on
            // the JVM, which would make this overload's signature clash with the one above.
            val copy: MutableMap<String, Any?>? = map?.toMutableMap()
            track(event, copy)
        }

        /**
         * A null params prints as null in the debug line but reaches the monitor as an empty
         * object.
         */
        @JvmStatic
        fun track(event: String, params: JSONObject?): Unit = sendEvent(event, params)

        /** A click is tracked as the event of that name. */
        fun click(event: String): Unit = track(event)

        /** A plain message goes to the log only. */
        fun log(message: String): Unit = Logger2.info("EventTracker", message)

        fun sendEvent(event: String, params: JSONObject?) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(event, params), this, changeQuickRedirect, false, 30343)
            if (patchProxyResult.isSupported) {
                return
            }
            // Without a monitor, the event ends after this debug call.
            Logger2.debug("TeaUtils", event + " " + params)
            val monitor = MonitorManager.monitorDepend
            monitor?.logFlagged(event, params ?: JSONObject())
        }
    }
}
