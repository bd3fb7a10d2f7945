// Stand-in for the captcha SDK's verification core (not rebuilt): the manager and its config, the result and
// event callbacks, the verify web view and the event report. No captcha service here.
package com.bytedance.bdturing

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.webkit.WebView
import org.json.JSONObject

interface VerifyResultCallback {
    fun onSuccess(code: Int, data: JSONObject?)
    fun onError(code: Int, data: JSONObject?)
}

interface IEventListener {
    fun onSuccess()
    fun onErr(errCode: Int, errMsg: String?)
}

class BdTuringManager private constructor() {
    /** The SDK's settings; TTNet is off here (requests go through OkHttp). */
    class Config {
        fun isTtnetEnabled(): Boolean = false
    }

    private val config = Config()

    fun getConfig(): Config = config

    companion object {
        private val instance = BdTuringManager()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** The page that runs a verification; it reports the page's result to its listener. */
class VerifyWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    var eventListener: IEventListener? = null
        private set

    fun setListener(listener: IEventListener?) {
        eventListener = listener
    }
}

object EventReport {
    @JvmStatic
    fun reportResult(code: Int, message: String?) {
        Log.i("BdTuring", "verify result $code $message")
    }
}
