/*
 * Adapts a result from the bridge SDK into the game message channel's callback. Each instance is
 * tied to one event id, and that id is passed back with every reply.
 */
package com.edu.android.cocos.render.local

import android.app.Activity
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.c
import com.lanrotec.game.IGameMessageChannel
import org.json.JSONObject
import java.lang.ref.WeakReference

internal
class NativeBridgeContext(
    private val callback: IGameMessageChannel.IGameMessageCallback?,
    private val eventId: Int,
    activity: Activity?
) :
    c {

    /**
     * The activity is held weakly so that a pending bridge call does not keep it alive, and
     * getActivity returns null once the activity has been collected.
     */
    private val weakReference: WeakReference<Activity>? = activity?.let { WeakReference(it) }
    override fun getActivity(): Activity? {
        return weakReference?.get()
    }

    override fun callback(bridgeResult: BridgeResult) {
        // Only the error and success codes produce a reply, and any other code is dropped
        // silently. A null from c() is replaced by an empty JSONObject, so the callback never
        // receives null.
        if (bridgeResult.a() == BridgeResult.CODE.ERROR.value) {
            callback?.onError(eventId, bridgeResult.c() ?: JSONObject(), Throwable(bridgeResult.b()))
        } else if (bridgeResult.a() == BridgeResult.CODE.SUCCESS.value) {
            callback?.onSuccess(eventId, bridgeResult.c() ?: JSONObject())
        }
    }
}
