/*
 * Monitor-side interceptor that swaps the danmaku list response for a fixed one-item list and
 * leaves every other request untouched.
 */
package com.edu.daliai.middle.airoom.lesson.utils

import com.bytedance.retrofit2.u
import com.edu.daliai.middle.airoom.core.util.IMonitorInterceptor
import com.edu.daliai.middle.airoom.danmaku.model.GetAiwareDanmakusResponse
import com.edu.daliai.middle.common.DanmakuScopeType
import com.edu.daliai.middle.common.DanmakuType
import com.edu.daliai.middle.common.LearningExternalType
import com.edu.daliai.middle.common.student.DanmakuDetail
import com.edu.daliai.middle.common.tools.log.Logger2
import okio.ByteString

class MonitorDanmakuInterceptor : IMonitorInterceptor {

    // Answers the danmaku list request with a single placeholder danmaku; other requests pass through.
    override fun intercept(chain: com.bytedance.retrofit2.b.a_2.a_3): u<*> {
        // Matching is exact string equality on the path, and a null request takes the else branch.
        val request = chain.a()
        if (request?.path == "/api/student/v1/dm/list") {
            // The matching request still goes through the chain first; its result is used only for
            // its a() value when building the returned u.
            val response = chain!!.a(request)
            Logger2.debug("wfd_request", request!!.path)
            val danmakuDetail = DanmakuDetail("1", "1", LearningExternalType.LearningExternalTypeUnknown, "1",
                DanmakuType.DanmakuTypeUnknown, DanmakuScopeType.DanmakuScopeTypeUnknown, "", "", 0)
            // The list holds that one placeholder, and the same object is also passed on its own
            // to the response constructor.
            val data = arrayListOf<DanmakuDetail>().apply {
                add(danmakuDetail)
            }
            return u.a(GetAiwareDanmakusResponse(0, null, null, data, danmakuDetail, null, ByteString.EMPTY), response.a())
        } else {
            val response = chain!!.a(request)
            return response
        }
    }
}
