/*
 * Adds classroom parameters and token headers to outgoing requests and turns error replies into
 * exceptions. buildRequest rewrites the request before it is passed to chain.a. The reply body is
 * then checked as a BaseResponse, and also through public err_no and err_tips fields read by
 * reflection. An error found by reflection may trigger a token update, is reported to
 * SdkMonitorReporter with the log id from getLogId, and is thrown as ApiServerException; otherwise
 * the response comes back unchanged.
 */
package com.edu.classroom.base.network

import com.bytedance.retrofit2.b.a_2
import com.bytedance.retrofit2.client.Request
import com.bytedance.retrofit2.client.b_2
import com.bytedance.retrofit2.u
import com.edu.classroom.base.authorization.AuthorizationManager
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.common.ErrNo
import java.io.IOException
import org.json.JSONObject

class ClassroomInterceptor : a_2 {
    override fun intercept(chain: a_2.a_3): u<*> {
        // When PatchProxy reports isSupported, its result replaces the whole method.
        val result = PatchProxy.proxy(arrayOf<Any?>(chain), this, changeQuickRedirect, false, 3234)
        if (result.isSupported) {
            return result.result as u<*>
        }
        val origin = chain!!.a()
        val newRequest = buildRequest(origin)
        val response = chain.a(newRequest)
        // Replies that fail response.d() or have a null response.e() skip all error checks and are
        // returned as they are.
        if (response.d() && response.e() != null) {
            val body = response.e()!!
            if (body is BaseResponse) {
                // A BaseResponse with a non-zero errNo is thrown right away, with no token update
                // and no report.
                if (body.errNo != 0) {
                    throw ApiServerException(body.errNo, body.errTips, body)
                }
            }
            var resp: ApiServerException? = null
            try {
                // getField finds only public fields. A missing field throws, the catch below
                // ignores it, and resp stays null.
                var fErrNo = body.javaClass.getField("err_no")
                fErrNo.isAccessible = true

                loop@do {
                    if (fErrNo.type.isAssignableFrom(ErrNo::class.java)) {
                        val fEnumErrNo = fErrNo.get(body) as ErrNo
                        val fErrTips = body.javaClass.getField("err_tips")
                        fErrTips.isAccessible = true
                        val errTips = fErrTips.get(body) as String
                        // Success needs ErrNo.SUCCESS and also tips that are empty or read SUCCESS
                        // in any case. ErrNo.SUCCESS with tips "ok" still becomes an exception.
                        if (fEnumErrNo == ErrNo.SUCCESS && ("SUCCESS" == errTips.uppercase() || errTips.isEmpty())) {
                            break@loop
                        } else {
                            resp = ApiServerException(fEnumErrNo.value, errTips, body)
                            break@loop
                        }
                    }
                } while (false)
                // This check runs after the enum branch whatever that branch found. It applies to
                // an err_no field typed as Integer, where 0 means success.
                if (fErrNo.type.isAssignableFrom(java.lang.Integer::class.java)) {
                    val errNoValue = fErrNo.get(body) as Int
                    val fErrTips = body.javaClass.getField("err_tips")
                    fErrTips.isAccessible = true
                    val errTips = fErrTips.get(body) as String

                    if (errNoValue != 0) {
                        resp = ApiServerException(errNoValue, errTips, body)
                    }
                }
            } catch (e: Exception) {
                //doNothing
            }
            resp?.run {
                // With JWT enabled in room settings, an invalid-token error asks
                // AuthorizationManager to update the token before the error is reported and
                // thrown.
                if (SettingsManager.inst().roomSettings().jwtTokenEnabled
                    && this.errNo == ErrNo.CLASSROOM_TOKEN_INVALID.value
                ) {
                    AuthorizationManager.inst().updateToken(false)
                }
                // report API error
                val metricJson = JSONObject().put("api_err_no", errNo)
                val logJson = JSONObject().put("url", newRequest.path)
                // net_log_id comes from getLogId and is empty when the reply has no matching
                // header.
                logJson.put("net_log_id", getLogId(response))

                SdkMonitorReporter.reportEvent(
                    "classroom_network_service",
                    metricJson,
                    null,
                    logJson
                )

                // The exception is thrown after reporting, so the caller of intercept never
                // receives this response.
                throw this
            }
        }
        return response
    }

    @Throws(IOException::class)
    private fun buildRequest(request: Request): Request {
        val result = PatchProxy.proxy(arrayOf<Any>(request), this, changeQuickRedirect, false, 3235)
        if (result.isSupported) {
            return result.result as Request
        }
        val params = mutableMapOf<String, List<String>>()
        val urlPair = com.bytedance.frameworks.baselib.network.http.util.g.b(request.url, params)
        if (!urlPair.second.startsWith("/classroom")) {
            // not our request
            return request
        }
        // append aid and host_version
        val appProperty = ClassroomConfig2.inst().appProperty
        params["aid"] = listOf(appProperty.aid.toString())
        params["host_version"] = listOf(appProperty.appBuild.toString())
        params["classroom_version"] = listOf("6.2.0-alpha.1-ai")
        val urlBuilder = com.bytedance.frameworks.baselib.network.http.util.f(urlPair.first + urlPair.second)
        params.entries.forEach { (key, value) ->
            for (item in value) {
                urlBuilder.a(key, item)
            }
        }
        val urlString = urlBuilder.a()

        val newHeaders = mutableListOf<b_2>()
        for (i in request.headers) {
            newHeaders.add(i)
        }
        // append Classroom-Token
        val classroomToken =
            "user_id=${ClassroomConfig2.inst().accountInfo.userIdProvider.invoke()};room_id=${ClassroomConfig2.inst().roomId};token=${ClassroomConfig2.inst().token}"
        // The value joins three fields, for example user_id=7;room_id=r1;token=t.
        newHeaders.add(
            b_2(
                "Classroom-Token",
                classroomToken
            )
        )
        // append Classroom-JWT-Token
        if (SettingsManager.inst().roomSettings().jwtTokenEnabled) {
            // A missing JWT still adds the header, with an empty value.
            val jwtToken = AuthorizationManager.inst().token()?.token ?: ""
            newHeaders.add(
                b_2(
                    "Classroom-Jwt-Token",
                    jwtToken
                )
            )
        }

        return request.newBuilder().a(urlString).a(newHeaders).a()
    }


    /**
     * Returns the value of the first header named x-tt-logid in any letter case. It returns an
     * empty string for a null response or when no such header exists.
     */
    fun getLogId(response: u<*>?): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 3236)
        if (result.isSupported) {
            return result.result as String
        }
        if (response == null) {
            return ""
        }
        val headers = response.c()
        if (headers != null) {
            for (item in headers) {
                if (item.a().equals("x-tt-logid", ignoreCase = true)) {
                    return item.b()
                }
            }
        }
        return ""
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
