/*
 * Reads the NTP server list from classroom settings, parses it as a JSON array of strings, hands
 * any addresses to the shared NtpClock, then initializes and starts that clock with the classroom
 * context.
 */
package com.edu.classroom.base.ntp

import android.text.TextUtils
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.config.ClassroomConfig2
import io.reactivex.functions.Action
import org.json.JSONArray
import org.json.JSONException

object InitTask : Action {
    override fun run() {
        val settings = ClassroomConfig2.provide().settings
        val addressArray = settings.ntpServerList.invoke()

        val addresses = mutableListOf<String>()

        if (!TextUtils.isEmpty(addressArray)) {
            try {
                val array = JSONArray(addressArray)
                var i = 0
                val length = array.length()
                // If parsing fails partway, addresses already added are kept and still applied.
                while (i < length) {
                    addresses.add(array.getString(i))
                    ++i
                }
            } catch (e: JSONException) {
                Logger.e("NtpInitializer", "server address parse error", e)
            }
        }
        val client: NtpClock = NtpClock.getInstance()
        // An empty or unparsable setting leaves NtpClock's own server addresses untouched.
        if (!addresses.isEmpty()) {
            client.setServerAddresses(addresses)
        }
        client.init(ClassroomConfig2.provide().context).start()
    }
}
