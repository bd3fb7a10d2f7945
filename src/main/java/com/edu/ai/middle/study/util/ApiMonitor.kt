package com.edu.ai.middle.study.util

import com.bytedance.common.utility.reflect.Reflect
import com.edu.daliai.middle.common.tools.tracking.EventBuilders
import com.edu.daliai.middle.framework.network.AiApiServerException
import com.squareup.wire.AndroidMessage
import io.reactivex.ad
import io.reactivex.ae
import io.reactivex.functions.Consumer
import io.reactivex.z
import org.json.JSONObject

/**
 * 监控接口返回搜集err_no数据
 */
fun <T> z<T>.monitorApi(apiName: String): z<T> {
    return this.a(object : ae<T, T> {
        override fun a(it: z<T>): ad<T> {
            return it.c(Consumer { response ->
                if (response is AndroidMessage<*, *>) {
                    try {
                        val errNo = Reflect.on(response)
                            .field("err_no", Int::class.javaObjectType)
                            .get<Int>()
                        com.bytedance.eai.a.d.a.a(
                            "study",
                            EventBuilders.EventBuilder("study", "api_resp")
                                .setParams(JSONObject().put(apiName, errNo))
                                .build()
                        )
                    } catch (e: Exception) {
                    }
                }
            }).d(Consumer {
                handleError(it)
            })
        }

        // Only AiApiServerException errors are reported, with errNo under the same api_resp event
        // as successes; other errors are not logged.
        private fun handleError(e: Throwable) {
            if (e is AiApiServerException) {
                com.bytedance.eai.a.d.a.a(
                    "study",
                    EventBuilders.EventBuilder("study", "api_resp")
                        .setParams(JSONObject().put(apiName, e.errNo))
                        .build()
                )
            }
        }
    })
}
