// Stand-in for the push SDK: the click handler (s) and the event tracker (e) the app hands it.
package com.bytedance.push.c

import android.content.Context
import com.bytedance.push.PushBody
import org.json.JSONObject

interface s {
    fun a(context: Context, event: Int, body: PushBody?): JSONObject?
}

interface e {
    fun a(context: Context?, category: String?, tag: String?, label: String?, value: Long, extValue: Long, extJson: JSONObject?)
    fun a(eventName: String, params: JSONObject)
}
