/*
 * Sends a mark outcome code to the SDK monitor as event classroom_mark_service, with the code
 * under key mark_result. When the PatchProxy check reports isSupported, nothing is reported.
 */
package com.edu.classroom.tools.api.provider

import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

object MarkResultReporter {
    fun reportMarkResult(markResult: Int) {

        if (PatchProxy.proxy(arrayOf(markResult), this, quickRedirect, false, 22463).isSupported) {
            return
        }
        val jsonObject = JSONObject()
        jsonObject.put("mark_result", markResult)
        SdkMonitorReporter.reportEvent("classroom_mark_service", jsonObject)
    }

    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null

}
