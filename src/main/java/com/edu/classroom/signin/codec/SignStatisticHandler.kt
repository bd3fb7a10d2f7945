/*
 * Decodes SignStatistic messages from channel payloads. getCoroutineScope returns the
 * MessageDecoder default dispatcher, and decode hands the message's payloadPb to
 * SignStatistic.ADAPTER. Both first let PatchProxy supply the result.
 */
package com.edu.classroom.signin.codec

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.signin.api.SignLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.signin.SignStatistic
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SignStatisticHandler @Inject constructor() : MessageDecoder<SignStatistic> {
    override fun getCoroutineScope(): CoroutineDispatcher {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 17065)
        if (result.isSupported) {
            return result.result as CoroutineDispatcher
        }
        return super.getCoroutineScope()
    }

    override fun decode(message: ChannelMessage2): SignStatistic? {
        return decodeStatistic(message)
    }

    /**
     * Public helper behind decode; the nullable return lets a bad payload be reported without an
     * exception.
     */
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
        // Any Throwable from decoding, errors included, is logged through SignLogger and turned
        // into null, so a malformed payload yields null instead of propagating.
        return try {
            SignStatistic.ADAPTER.decode(message.payloadPb)
        } catch (throwable: Throwable) {
            SignLogger.e("SignStatistic decode error", throwable)
            null
        }
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
