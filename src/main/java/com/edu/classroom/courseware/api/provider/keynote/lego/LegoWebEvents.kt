/*
 * Sends a named JSON event into the page shown in a ClassroomWebView through the JS bridge event
 * helper, and logs the event and its data first when debug logging is on.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import android.webkit.WebView
import com.bytedance.common.utility.Logger
import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper
import com.edu.classroom.base.webview.ClassroomWebView
import org.json.JSONObject

object LegoWebEvents {
    fun sendEvent(eventName: String, data: JSONObject, webView: ClassroomWebView) {
        if (Logger.debug()) {
            Logger.d("BaseLegoWebController", "sendEvent $eventName} data $data")
        }
        // The cast throws ClassCastException if the given view is not a WebView.
        JsbridgeEventHelper.a.a(eventName, data, webView as WebView)
    }
}
