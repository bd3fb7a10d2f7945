/*
 * Decodes a channel message's protobuf payload into a BallotStatistic. When parsing fails it
 * returns null instead of throwing, so a bad message is logged and reported as null. decode
 * delegates to decodeStatistic, which lets an installed patch answer first.
 */
package com.edu.classroom.tools.ballot.decoder

import com.edu.classroom.channel.message.model.ChannelMessage
import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.tools.ballot.BallotLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.ballot.BallotStatistic
import javax.inject.Inject

class BallotStatisticDecoder @Inject constructor() : MessageDecoder<BallotStatistic> {
    override fun decode(message: ChannelMessage): BallotStatistic? {
        return decodeStatistic(message)
    }

    fun decodeStatistic(message: ChannelMessage): BallotStatistic? {
        val result = PatchProxy.proxy(arrayOf<Any>(message), this, patchRedirect, false, 22547)
        if (result.isSupported) {
            return result.result as BallotStatistic?
        }
        // Catching Throwable covers malformed payloads and any other error from the adapter, and
        // the error goes to BallotLogger. Callers of decode must handle null.
        return try {
            BallotStatistic.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            BallotLogger.e("BallotStatistic msg decode error", e)
            null
        }
    }

    companion object {
        // Robust hot-patch redirect checked at the start of each method
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }
}
