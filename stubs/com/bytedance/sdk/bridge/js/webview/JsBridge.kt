// Stand-in for the JS bridge SDK's web-view contract: what the bridge needs of the view it talks to.
package com.bytedance.sdk.bridge.js.webview

import android.app.Activity

interface JsBridge {
    fun getActivity(): Activity?

    fun getUrl(): String?

    fun loadUrl(url: String)

    fun evaluateScript(script: String, callback: Any?)

    fun exposeInterface(obj: Any, name: String)
}
