/*
 * Turns a channel message's protobuf payload into a KickOutInfo for the message layer, and returns
 * null instead of throwing when parsing fails. Each method first offers the call to PatchProxy and
 * returns its result when it reports the call as supported.
 */
package com.edu.classroom.room

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDecoder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.common.KickOutInfo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class KickOutInfoDecoder @Inject constructor() : MessageDecoder<KickOutInfo> {
    override fun getCoroutineScope(): CoroutineDispatcher {
        // Unless PatchProxy handles the call, the dispatcher is the MessageDecoder interface
        // default.
        var patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 16076)

        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as CoroutineDispatcher
        }
        return super.getCoroutineScope()
    }

    override fun decode(message: ChannelMessage2): KickOutInfo? {
        var patchProxyResult = PatchProxy.proxy(arrayOf<Any>(message), this, changeQuickRedirect, false, 16075)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as KickOutInfo?
        }
        return try {
            KickOutInfo.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            null
        }

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
