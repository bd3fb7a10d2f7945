/*
 * Sends a Request synchronously and turns the outcome into a Response. If RenderManager supplies a
 * proxy, the proxy handles the call; otherwise an OkHttp GET or POST is built from the request's
 * method, parameters and headers. Every result, including proxy results, passes through
 * logResponse to the render monitor. Errors raised while the call runs are returned as error
 * Responses rather than thrown. The OkHttp client comes from OkHttpClientFactory, and one lazily
 * created Gson serialises JSON bodies.
 */
package com.edu.android.cocos.render.core.net

import com.edu.android.cocos.render.core.RenderManager
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * 网络请求类，目前不支持kotlin 协程调用(提供proxy 替换该实现)
 */
internal class HttpRequestExecutor : HttpRequestProxy {

    companion object {
        /**
         * Media type for JSON bodies, parsed once and shared by all instances.
         */
        private val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
    }

    /**
     * Read once at construction, so this instance never sees a proxy registered later.
     */
    private val proxy: HttpRequestProxy? = RenderManager.httpRequestProxy()
    private val gsonValue: Gson by lazy { Gson() }

    /**
     * 发送网络请求loadResponse 应该统一在这里打点
     */
    override fun loadResponse(request: Request): Response {
        // A proxy fully replaces the built-in OkHttp path, but its result is still logged below.
        val response = if (proxy != null) {
            proxy.loadResponse(request)
        } else {
            // Anything other than GET, which means POST with the two enum values, goes through
            // doPost.
            if (request.method() == Method.GET) {
                doGet(request)
            } else {
                doPost(request)
            }
        }.also {
            logResponse(it)
        }
        return response
    }

    /**
     * Picks the body encoding from the content type: form and multipart read paramsMap, and JSON
     * serialises paramsBody with Gson.
     */
    private fun doPost(request: Request): Response {
        val builder =
            okhttp3.Request.Builder()
                .url(request.url())
        request.header().forEach { (key, value) ->
            builder.addHeader(key, value)
        }
        // This check sits outside the try below, so a POST without a content type throws instead
        // of returning an error Response; Builder's POST setters always set one.
        when (request.contentType() ?: throw NullPointerException("post request but contentType is null")) {
            PostContentType.FORM_URLENCODED -> {
                val formBuilder = FormBody.Builder()
                // A null paramsMap gives an empty form body.
                request.paramsMap()?.forEach { (key, value) ->
                    formBuilder.add(key, value)
                }
                builder.post(formBuilder.build())
            }
            PostContentType.MULTIPART -> {
                val multipartBody =
                    MultipartBody
                        .Builder()
                        .setType(MultipartBody.FORM)
                request.paramsMap()?.forEach { (key, value) ->
                    multipartBody.addFormDataPart(key, value)
                }
                builder.post(multipartBody.build())
            }
            PostContentType.JSON -> {
                // When paramsBody is unset, Gson serialises null as the JSON literal null.
                val requestBody =
                    RequestBody.create(
                        JSON,
                        gson().toJson(request.paramsBody())
                    )
                builder.post(requestBody)
            }
        }
        // Shared client, so its 15-second timeouts apply to this call.
        val client = OkHttpClientFactory.create()
        return try {
            // execute blocks the calling thread until a response arrives or a timeout fires.
            val execute = client.newCall(builder.build()).execute()
            if (execute.isSuccessful) {
                // string() reads and closes the body. A null body still gives a success Response,
                // but isSuccess() then reports false.
                Response.success(execute.body?.string())
            } else {
                // Closed here because the body is never read on this branch; code and message stay
                // readable after close.
                execute.close()
                Response.error(
                    HttpCocosException(
                        code = execute.code,
                        originMessage = execute.message
                    )
                )
            }
        } catch (e: Exception) {
            // Any thrown exception, including timeouts and body-read failures, becomes an
            // IOCocosException that carries its message.
            Response.error(IOCocosException(e.message))
        }
    }

    /**
     * Adds paramsMap entries to the URL as encoded query parameters, then copies the headers
     * unchanged.
     */
    private fun doGet(request: Request): Response {
        val client = OkHttpClientFactory.create()
        val builder = okhttp3.Request.Builder()
        // A URL OkHttp cannot parse makes !! throw here, before the try, so no error Response is
        // returned.
        val httpUrl = request.url().toHttpUrlOrNull()!!
            .newBuilder()
        request.paramsMap()?.forEach { (key, value) ->
            httpUrl.addQueryParameter(key, value)
        }
        builder.url(httpUrl.build())
        request.header().forEach { (key, value) ->
            builder.addHeader(key, value)
        }
        return try {
            val execute =
                client.newCall(builder.build()).execute()
            if (execute.isSuccessful) {
                Response.success(execute.body?.string())
            } else {
                execute.close()
                Response.error(
                    HttpCocosException(
                        code = execute.code,
                        originMessage = execute.message
                    )
                )
            }
        } catch (e: Exception) {
            Response.error(IOCocosException(e.message))
        }
    }

    /**
     * Builds the monitor payload: the parsed body when present, plus the success flag, exception
     * message and origin message, each as a string.
     */
    private fun logResponse(response: Response) {
        val monitor = RenderManager.renderDepend
        // 准备埋点数据
        val jsonObject = JSONObject().apply {
            // A null or empty body, which every error Response has, leaves out the result field.
            val checkJsonResult = response.responseString?.takeIf {
                it.isNotEmpty()
            }
            if (checkJsonResult != null) {
                val result =
                    try {
                        // A body that is not a JSON object, such as a JSON array or plain text,
                        // fails to parse and is logged as the parse error plus the raw string.
                        JSONObject(checkJsonResult)
                    } catch (e: Throwable) {
                        JSONObject(
                            mapOf(
                                "json_error" to e.message,
                                "origin_string" to checkJsonResult
                            )
                        )
                    }
                put(
                    "result", result
                )
            }
            put("action", "http request result")
            put("success", "${response.isSuccess()}")
            // The string templates write a missing exception as the text null instead of dropping
            // the key.
            put("exception", "${response.exception?.message}")
            put("originMessage", "${response.exception?.originMessage}")
        }
        monitor.monitorLog(
            "cocos_render_log",
            jsonObject
        )
    }

    /**
     * 共用同一个gson 注意线程安全
     */
    fun gson(): Gson = gsonValue
}
