/*
 * Contract for a render view: start hands over the listener and monitor, alongside pause, resume,
 * retry, release, a snapshot bitmap and postMessage, which may throw JSONException.
 */
package com.edu.android.cocos.render.core

import android.graphics.Bitmap
import org.json.JSONException
import org.json.JSONObject

interface RenderView {

    fun start(listener: IRenderListener?, renderMonitor: RenderMonitor)

    fun pause()

    fun resume()

    fun release()

    fun retry()

    fun getCurrentBitmap(): Bitmap?

    @Throws(JSONException::class)
    fun postMessage(eventName: String, data: JSONObject)

}
