// Stand-in for the cloud-message SDK: the ALog files handler.
package com.monitor.cloudmessage.a

import org.json.JSONObject

interface c {
    fun a(startTime: Long, endTime: Long, userParams: JSONObject?): List<String>?

    fun a(): com.monitor.cloudmessage.entity.b_2
}
