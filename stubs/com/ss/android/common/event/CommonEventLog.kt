// Stand-in for the event log of the account SDKs: hands events to AppLog.
package com.ss.android.common.event

import org.json.JSONObject

object CommonEventLog {
    @JvmStatic
    fun log(event: String, params: JSONObject?) {
        com.ss.android.common.b.a_2.a(event, params)
    }
}
