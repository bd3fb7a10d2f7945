package com.edu.classroom.signin.codec

import com.edu.classroom.channel.protocol.message.ChannelMessage2
import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.signin.api.SignLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.signin.SignStatistic
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

/**
 * Decodes SignStatistic payloads from channel messages.
 */
class SignStatisticHandler @Inject constructor() : MessageDecoder {
    override val coroutineScope: CoroutineScope
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 17065)
            if (result.isSupported) {
                return result.result as CoroutineScope
            }
            // Without a redirect, this is the default scope from MessageDecoder.
            return super.coroutineScope
        }

    override fun decode(message: ChannelMessage2): Any? {
        return decodeStatistic(message)
    }

    fun decodeStatistic(message: ChannelMessage2): SignStatistic? {
        val result = PatchProxy.proxy(
            arrayOf(message),
            this,
            patchRedirect,
            false,
            17064
        )
        if (result.isSupported) {
            return result.result as SignStatistic?
        }
        // A decode failure is logged and returns null instead of propagating, so callers must
        // handle null.
        return try {
            SignStatistic.ADAPTER.decode(message.payloadPb)
        } catch (throwable: Throwable) {
            SignLogger.instance.e("SignStatistic decode error", throwable)
            null
        }
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
