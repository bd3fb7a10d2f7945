package com.edu.daliai.middle.channel.dispatch

import com.edu.daliai.middle.channel.idl.ChannelMessage
import com.edu.daliai.middle.channel.shortterm.live.bean.Message
import com.edu.daliai.middle.channel.shortterm.live.bean.Response
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A poll's messages as the dispatch queue takes them. */
@RunWith(RobolectricTestRunner::class)
class ChannelMsgConverterTest {
    /** A polled message whose channel message carries [text] and no message id. */
    private fun message(text: String) = Message(null, ChannelMessage(null, "chat", text.encodeUtf8(), null, null,
        null, null, emptyList(), emptyList(), null).encodeByteString(), null, null, null)

    @Test
    fun messagesWithoutAnIdEachGetAnIdOfTheirOwn() {
        val response = Response(listOf(message("a"), message("b")), "", 0L, 0L, "", 0, emptyMap(), 0L, false, "")
        val parsed = ChannelMsgConverter.parseMessages(response)
        assertEquals(listOf("a", "b"), parsed.map { it.payload.utf8() })
        // The queue drops a message whose id it took just before, so the two ids must differ.
        assertEquals(2, parsed.map { it.msgId }.toSet().size)
    }
}
