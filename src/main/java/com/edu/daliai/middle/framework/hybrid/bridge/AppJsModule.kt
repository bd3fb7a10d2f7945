/*
 * Exposes app functions to web pages through a JavaScript bridge. Each annotated method receives a
 * bridge context plus named parameters, does its work and answers through bridgeContext.callback.
 * Most methods first read HybridManger.legalBridgeDepend and, when it is null, answer with an
 * error and stop; that object supplies the app-side services they call. The image save chains
 * three small Consumer classes: a download, a save on the io scheduler, then a result handler on
 * the main thread. The fetch method turns a JSON-described request into a GET, form POST or JSON
 * POST call, and reports both network results and local failures through handleResponse and
 * handleError, which return the same status and response keys.
 */
package com.edu.daliai.middle.framework.hybrid.bridge

import android.app.Activity
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.common.utility.n
import com.bytedance.frameworks.baselib.network.http.util.g
import com.bytedance.retrofit2.b
import com.bytedance.retrofit2.d
import com.bytedance.retrofit2.u
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.c
import com.bytedance.ttnet.INetworkApi
import com.bytedance.ttnet.utils.RetrofitUtils
import com.edu.daliai.middle.common.tools.external.ImageSaver
import com.edu.daliai.middle.common.tools.external.ShareImageLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import org.json.JSONObject
import java.io.IOException

/**
 * Holds no fields of its own; every call works only from its bridge context, its parameters and
 * HybridManger.legalBridgeDepend.
 */
class AppJsModule : JsbModule {
    override fun getScope() = JsbScope.GLOBAL

    override fun getModuleName() = "app_js_module"

    @BridgeMethod(a = "app.setTitle", b = "public")
    @Suppress("unused")
    fun setTitle(
        @BridgeContext bridgeContext: c,
        @BridgeParam(a = "title") title: String
    ) {
        // Without an activity the method returns here, before any callback.
        val actvity = bridgeContext.activity ?: return
        // A finishing activity keeps its old title, yet the success result below is still sent.
        if (!actvity.isFinishing) {
            actvity.title = title
        }
        bridgeContext.callback(BridgeResult.a.a())
    }

    @BridgeMethod(a = "app.sendLogV3", b = "public", c = "ASYNC")
    fun sendLogV3(
        @BridgeContext bridgeContext: c,
        @BridgeParam(a = "event") event: String,
        @BridgeParam(a = "params") params: JSONObject
    ) {
        // The property is read on every call, so a depend object set after the module was created
        // is picked up here.
        val bridgeDepend = HybridManger.legalBridgeDepend ?: run {
            bridgeContext.callback(BridgeResult.a.a("HybridManger.bridgeDepend is null"))
            return
        }
        bridgeDepend.sendJsEvent(event, params)
        // Success is reported with explicit null data and a null message, unlike the no-argument
        // success form used by the other methods.
        bridgeContext.callback(BridgeResult.a.a(null as JSONObject?, null as String?))
    }

    @BridgeMethod(a = "app.monitor", b = "public", c = "ASYNC")
    fun monitor(
        @BridgeContext bridgeContext: c,
        @BridgeParam(a = "service") service: String?,
        @BridgeParam(a = "category") category: JSONObject?,
        @BridgeParam(a = "metric") metric: JSONObject?,
        @BridgeParam(a = "extra") extra: JSONObject?,
        @BridgeParam(a = "action") action: String?
    ) {
        val bridgeDepend = HybridManger.legalBridgeDepend ?: run {
            bridgeContext.callback(BridgeResult.a.a("HybridManger.bridgeDepend is null"))
            return
        }

        // All five parameters are nullable and are passed on unchecked, so a field the page leaves
        // out reaches reportEvent as null.
        bridgeDepend.reportEvent(service, category, metric, extra, action)
        bridgeContext.callback(BridgeResult.a.a())

    }

    @BridgeMethod(a = "app.openScheme", b = "public", c = "ASYNC")
    fun openScheme(
        @BridgeContext bridgeContext: c,
        @BridgeParam(a = "scheme") scheme: String
    ) {
        val bridgeDepend = HybridManger.legalBridgeDepend ?: run {
            bridgeContext.callback(BridgeResult.a.a("HybridManger.bridgeDepend is null"))
            return
        }
        // The scheme is passed to logMessage and success is reported right after.
        bridgeDepend.logMessage(scheme)
        bridgeContext.callback(BridgeResult.a.a())
    }

    @BridgeMethod(a = "app.save", b = "public")
    fun saveImage(
        @BridgeContext bridgeContext: c,
        @BridgeParam(a = "fileName") fileName: String
    ) {
        if (!fileName.startsWith("http")) {
            bridgeContext.callback(BridgeResult.a.a("fileName not start with http"))
            return
        }

        // The activity must be present here, because both result consumers keep it and pass it to
        // n.a.
        val activity = bridgeContext.activity!!
        // doOnSuccess sits upstream of observeOn, so ImageSaveDownloadConsumer runs on the io
        // thread before SaveSuccessConsumer runs on the main thread; RxJava routes an exception
        // thrown while saving to SaveErrorConsumer instead.
        ShareImageLoader.downloadToShare(fileName)
            .doOnSuccess(ImageSaveDownloadConsumer(bridgeContext))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SaveSuccessConsumer(activity, bridgeContext),
                SaveErrorConsumer(activity, bridgeContext))
    }

    @BridgeMethod(a = "app.getAppInfo", b = "protected", c = "ASYNC")
    fun getAppInfo(
        @BridgeContext bridgeContext: c
    ) {
        val bridgeDepend = HybridManger.legalBridgeDepend ?: run {
            bridgeContext.callback(BridgeResult.a.a("HybridManger.bridgeDepend is null"))
            return
        }

        // A HashMap keeps no key order, so the JSON sent back lists its fields in no fixed order.
        val map = HashMap<String, Any>()
        map["aid"] = bridgeDepend.getAppVersionCode().toString()
        map["user_id"] = bridgeDepend.getHost()
        map["device_id"] = bridgeDepend.getAppName()
        val netType = NetworkUtils.f(bridgeContext.activity)
        map["net_type"] = netType
        map["app_version"] = bridgeDepend.getAppVersion()
        val osVersion = Build.VERSION.RELEASE
        map["os_version"] = osVersion
        val deviceModel = Build.MODEL
        map["device_model"] = deviceModel
        map["install_id"] = bridgeDepend.getDeviceId()
        map["open_udid"] = bridgeDepend.getUserAgent()
        map["app_name"] = bridgeDepend.getChannel()
        // carrier is set to the operator name, or to an empty string when the manager or the name
        // is null; if anything here throws, the key is left out and the result is still sent.
        try {
            val telephonyManager =
                bridgeContext.activity?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            telephonyManager?.networkOperatorName?.let {
                map["carrier"] = it
            } ?: map.put("carrier", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        bridgeContext.callback(BridgeResult.a.a(JSONObject(map)))
    }

    @BridgeMethod(a = "app.login", b = "public", c = "ASYNC")
    fun login(
        @BridgeContext bridgeContext: c
    ) {
        // This check only guards the call; the object is read again with !! below.
        HybridManger.legalBridgeDepend ?: run {
            bridgeContext.callback(BridgeResult.a.a("HybridManger.bridgeDepend is null"))
            return
        }

        val activity = bridgeContext.activity
        // A result is sent only when an activity is present and not finishing; is_login is 1 when
        // isEnabled(activity) returns true, else 0.
        if (activity != null && !activity.isFinishing) {
            val isLogin = if (HybridManger.legalBridgeDepend!!.isEnabled(activity)) 1 else 0
            val map = HashMap<String, Any>()
            map["is_login"] = isLogin
            bridgeContext.callback(BridgeResult.a.a(JSONObject(map)))
        }
    }

    @Throws(IOException::class)
    @BridgeMethod(a = "app.fetch", b = "protected", c = "ASYNC")
    fun fetchUrl(
        @BridgeContext bridgeContext: c,
        @BridgeParam(a = "method") method: String,
        @BridgeParam(a = "url") url: String,
        @BridgeParam(a = "params") params: String?,
        @BridgeParam(a = "data") data: String?,
        @BridgeParam(a = "header") header: String?,
        @BridgeParam(a = "needCommonParams") needCommonParams: Boolean
    ) {
        HybridManger.legalBridgeDepend ?: run {
            // The error text here differs from the bridgeDepend message used by the other methods.
            bridgeContext.callback(BridgeResult.a.a("PrivacyAgree not shown"))
            return
        }

        // When NetworkUtils.b returns false for the activity, the call ends through handleError
        // with empty status and response.
        if (!NetworkUtils.b(bridgeContext.activity)) {
            handleError(bridgeContext, "network is not available")
            return
        }

        // paramsMap goes to g.a first and only then receives the params entries, so a params key
        // replaces any entry already stored under that key; the same map is sent on GET and form
        // POST, while the JSON POST passes null instead.
        val paramsMap = LinkedHashMap<String, String>()
        // The pair's first item is the base URL used to build the API object; its second is the
        // relative path used by every request below.
        val pair = g.a(url, paramsMap)
        val baseUrl = pair.first

        var relativeUrl: String? = pair.second
        // replace changes every // in the path, not only the leading one: //api//v1 becomes
        // /api/v1.
        if (!TextUtils.isEmpty(relativeUrl) && relativeUrl!!.startsWith("//")) {
            relativeUrl = relativeUrl.replace("//", "/")
        }

        val api = RetrofitUtils.a(
            baseUrl,
            INetworkApi::class.java
        )
        // A null api from RetrofitUtils.a ends the call with api create failed.
        if (api != null) {
            //header
            val headersList: MutableList<com.bytedance.retrofit2.client.b> = ArrayList()
            // A form body is the default; only a Content-Type header whose value contains
            // application/json, in any letter case, switches a POST to a JSON body. For example,
            // {"content-type":"Application/JSON"} sets this to false.
            var isFormBody = true
            if (header.isNullOrEmpty().not()) {
                try {
                    val headerObject = JSONObject(header)
                    // x-tt-env is added only inside this try, so it is sent only when header is
                    // non-empty valid JSON, and it comes before the caller's headers.
                    HybridManger.legalBridgeDepend?.getTtEnv()?.let {
                        if (it.isEmpty().not()) {
                            headersList.add(com.bytedance.retrofit2.client.b("x-tt-env", it))
                        }
                    }

                    val headerKey = headerObject.keys()
                    headerKey?.let {
                        while (it.hasNext()) {
                            val key = it.next()
                            val value = headerObject.getString(key)
                            headersList.add(com.bytedance.retrofit2.client.b(key, value))
                            if (key.equals("Content-Type", ignoreCase = true)) {
                                if (value.contains("application/json", ignoreCase = true)) {
                                    isFormBody = false
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A parse failure is only printed; headers added before it stay in the list
                    // and the request still goes out.
                    e.printStackTrace()
                }
            }

            if (!params.isNullOrEmpty()) {
                try {
                    val paramObject = JSONObject(params)
                    val paramKey = paramObject.keys()
                    paramKey?.let {
                        while (it.hasNext()) {
                            val key = it.next()
                            val value = paramObject.getString(key)
                            paramsMap[key] = value
                        }
                    }
                } catch (e: Exception) {
                    // An invalid params string is only printed, and the request proceeds with the
                    // entries added so far.
                    e.printStackTrace()
                }
            }

            // Methods match without regard to letter case, so get and Post both work; any other
            // method, such as PUT, ends with unsupported method.
            if ("GET".equals(method, ignoreCase = true)) {
                val resultCall =
                    api.doGet(needCommonParams, -1, relativeUrl, paramsMap, headersList, null)
                // The overload taking a response goes to handleResponse; the Throwable overload
                // goes to handleError, falling back to ttnet internal error when the message is
                // null.
                resultCall.enqueue(object : d<String> {
                    override fun a(call: b<String>, response: u<String>) {
                        handleResponse(bridgeContext, response)
                    }

                    override fun a(call: b<String>, error: Throwable) {
                        handleError(bridgeContext, error.message ?: "ttnet internal error")
                    }
                })
            } else if ("POST".equals(method, ignoreCase = true)) {
                if (isFormBody) {
                    //form
                    val dataMap = LinkedHashMap<String, String>()
                    // Form fields are read from data the same way params were; null or empty data
                    // sends an empty form, and invalid data keeps the fields read before the
                    // failure.
                    if (!data.isNullOrEmpty()) {
                        try {
                            val dataObject = JSONObject(data)
                            val dataKey = dataObject.keys()
                            dataKey?.let {
                                while (it.hasNext()) {
                                    val key = it.next()
                                    val value = dataObject.getString(key)
                                    dataMap[key] = value
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    val resultCall =
                        api.doPost(-1, relativeUrl, paramsMap, dataMap, headersList, null)
                    resultCall.enqueue(object : d<String> {
                        override fun a(call: b<String>, response: u<String>) {
                            handleResponse(bridgeContext, response)
                        }

                        override fun a(call: b<String>, error: Throwable) {
                            handleError(bridgeContext, error.message ?: "ttnet internal error")
                        }
                    })
                } else {
                    //json
                    var postBody: com.bytedance.retrofit2.c.e? = null
                    try {
                        // For null or empty data the constructor throws, and the catch then leaves
                        // postBody null, so the request is sent without a body; invalid non-empty
                        // data ends with handleError. Valid data is serialised again, so {"a": 1}
                        // is sent as {"a":1}.
                        val body = JSONObject(data).toString()
                        postBody = com.bytedance.retrofit2.c.e(
                            "application/json; charset=UTF-8",
                            body.toByteArray()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (!data.isNullOrEmpty()) {
                            handleError(bridgeContext, e.message ?: "invalid json data")
                            return
                        }
                    }
                    val resultCall = api.postBody(
                        -1,
                        relativeUrl,
                        null,
                        postBody,
                        headersList
                    )

                    resultCall.enqueue(object : d<String> {
                        override fun a(call: b<String>, response: u<String>) {
                            handleResponse(bridgeContext, response)
                        }

                        override fun a(call: b<String>, error: Throwable) {
                            handleError(bridgeContext, error.message ?: "ttnet internal error")
                        }
                    })
                }
            } else {
                handleError(bridgeContext, "unsupported method")
            }
        } else {
            handleError(bridgeContext, "api create failed")
        }
    }

    private fun handleResponse(bridgeContext: c, response: u<String>) {
        val resultObject = JSONObject()
        // status comes from response.b() and response from response.e(); response.d() chooses
        // between the success result tagged success and the error result tagged error, both
        // carrying this object.
        resultObject.put("status", response.b())
        resultObject.put("response", response.e())
        if (response.d()) {
            bridgeContext.callback(BridgeResult.a.a(resultObject, "success"))

        } else {
            bridgeContext.callback(BridgeResult.a.a("error", resultObject))
        }
    }

    /**
     * Gives local failures the same two keys as handleResponse, filled with empty strings, so the
     * page can read status and response on these paths too.
     */
    private fun handleError(bridgeContext: c, msg: String) {
        val result = JSONObject()
        result.put("status", "")
        result.put("response", "" as Any)
        bridgeContext.callback(BridgeResult.a.a(msg, result))
    }


    /**
     * Runs on the main thread after the save step; it passes the activity to n.a and answers with
     * status success.
     */
    private class SaveSuccessConsumer<T> constructor(
        private val activity: Activity,
        private val bridgeContext: c
    ) : Consumer<T> {
        override fun accept(t: T) {
            onImageSaved(t as String)
        }

        fun onImageSaved(value: String) {
            n.a(activity, "图片已保存，快去分享吧")
            bridgeContext.callback(BridgeResult.a.a(JSONObject(mapOf("status" to "success"))))
        }

    }

    /**
     * Runs on the main thread; it passes the activity to n.a, prints the error and answers with
     * status error and the throwable's text.
     */
    private class SaveErrorConsumer<T> constructor(
        private val activity: Activity,
        private val bridgeContext: c
    ) :
        Consumer<T> {
        override fun accept(t: T) {
            onImageSaveError(t as Throwable)
        }

        fun onImageSaveError(th: Throwable) {
            n.a(activity, "保存失败")
            th.printStackTrace()
            bridgeContext.callback(
                BridgeResult.a.a(
                    JSONObject(mapOf("status" to "error")),
                    th.toString()
                )
            )
        }

    }

    /**
     * Runs inside doOnSuccess on the io thread; the emitted value is cast to String and used as
     * the path handed to ImageSaver along with the context's activity.
     */
    private class ImageSaveDownloadConsumer<T> constructor(private val bridgeContext: c) :
        Consumer<T> {

        override fun accept(t: T) {
            saveImageFile(t as String)
        }

        fun saveImageFile(path: String) {
            ImageSaver.getInstance().saveImage(bridgeContext.activity, path)
        }
    }
}
