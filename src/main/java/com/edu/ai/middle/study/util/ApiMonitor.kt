/*
 * Adds monitorApi to an RxJava Single, which reports the err_no of an API call to MonitorManager
 * as a study api_resp event with params {apiName: errNo}. On success, only Wire AndroidMessage
 * responses are read, through reflection. On failure, only AiApiServerException is reported. Both
 * hooks are side effects, so the value or error passes downstream unchanged. For example, apiName
 * "plan" and err_no 0 send {"plan":0}.
 */
package com.edu.ai.middle.study.util

import com.bytedance.common.utility.reflect.Reflect
import com.edu.daliai.middle.common.tools.tracking.EventBuilders
import com.edu.daliai.middle.framework.network.AiApiServerException
import com.squareup.wire.AndroidMessage
import com.bytedance.eai.monitor.MonitorManager
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.functions.Consumer
import org.json.JSONObject

/**
 * 监控接口返回搜集err_no数据
 */
fun <T> Single<T>.monitorApi(apiName: String): Single<T> {
    return this.compose(object : SingleTransformer<T, T> {
        override fun apply(it: Single<T>): SingleSource<T> {
            return it.doOnSuccess(Consumer { response ->
                if (response is AndroidMessage<*, *>) {
                    try {
                        // Reads the err_no field as a boxed Integer. A message without that field,
                        // or any reflection failure, is swallowed and nothing is reported.
                        val errNo = Reflect.on(response)
                            .field("err_no", Int::class.javaObjectType)
                            .get<Int>()
                        MonitorManager.report(
                            "study",
                            EventBuilders.EventBuilder("study", "api_resp")
                                .setParams(JSONObject().put(apiName, errNo))
                                .build()
                        )
                    } catch (e: Exception) {
                    }
                }
            }).doOnError(Consumer {
                // Reporting does not consume the error; subscribers still receive it.
                handleError(it)
            })
        }

        private fun handleError(e: Throwable) {
            // Any other throwable is passed on without a report.
            if (e is AiApiServerException) {
                MonitorManager.report(
                    "study",
                    EventBuilders.EventBuilder("study", "api_resp")
                        .setParams(JSONObject().put(apiName, e.errNo))
                        .build()
                )
            }
        }
    })
}
