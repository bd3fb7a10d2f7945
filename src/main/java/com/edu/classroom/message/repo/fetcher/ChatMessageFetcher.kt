/*
 * Fetches chat history for a playback timestamp. It finds the chat segment covering the timestamp,
 * downloads that segment's URL through the service from the injected ServiceProvider, and decodes
 * the body as a protobuf stream of ChannelMessage. Each message is then transformed to
 * ChannelMessage2 and the list is wrapped in a MessageBlock spanning the segment. The nested
 * objects are the mapping, logging and error steps of that Single chain. Any fetch or decode error
 * is logged and turned into an empty list, so the Single still succeeds with an empty block.
 */
package com.edu.classroom.message.repo.fetcher

import com.edu.classroom.base.network.ServiceProvider
import com.edu.classroom.channel.decoder.transform
import com.edu.classroom.channel.message.MessageLog
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MsgFetchException
import com.edu.classroom.message.MsgParseException
import com.edu.classroom.message.repo.block.ChatInfoBlock
import com.edu.classroom.message.repo.block.MessageBlock
import com.edu.classroom.message.repo.fetcher.api.PlaybackChatApi
import com.squareup.wire.ProtoReader
import edu.drariza.channel.ChannelMessage
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import okio.buffer
import okio.source
import java.io.InputStream
import java.net.ProtocolException
import javax.inject.Inject

class ChatMessageFetcher @Inject constructor(
        private val retrofit: ServiceProvider,
        private val chatInfos: List<ChatInfoBlock>
) {
    /**
     * Created on the first fetch, not at construction.
     */
    private val chatApi: PlaybackChatApi by lazy {
        retrofit.getService(PlaybackChatApi::class.java)
    }

    fun fetchChatMessages(ts: Long): Single<MessageBlock> {
            MessageLog.i("fetch chat message: ts=$ts")
            // Segments are half-open: one with start 0 and end 60000 covers ts 59999 but not
            // 60000. If segments overlap, the first match in list order wins.
            val chatInfo = chatInfos.firstOrNull { it.start <= ts && it.end > ts }
            if (chatInfo == null) {
                // no chat segment covers ts: answer with an empty 30 second block
                MessageLog.w("invalid chat message timestamp: $ts")
                // For example, ts 5000 yields a block from 5000 to 35000.
                return Single.just(MessageBlock(emptyList(), ts, ts + 30 * 1000))
            }

            return chatApi.getChatMessages(chatInfo.url)
                    .map {
                        decodeMessages(it.p_())
                    }
                    .map(ChannelMessageMapper)
                    .doOnSuccess(ChatMessageSuccessLogger)
                    .onErrorReturn(ChatMessageErrorHandler)
                    .map {
                        // The block spans the whole segment, not just the requested ts.
                        MessageBlock(it, chatInfo.start, chatInfo.end)
                    }
    }

    private fun decodeMessages(stream: InputStream): List<ChannelMessage> {
        var messages = mutableListOf<ChannelMessage>()

        // The stream is read as one enclosing message whose fields are the individual messages.
        val reader = ProtoReader(stream.source().buffer())
        try {
            val token = reader.beginMessage()
            while (true) {
                // A value of -1 means the enclosing message's fields are exhausted.
                if (reader.nextTag() == -1) {
                    break
                } else {
                    // Every field is decoded as ChannelMessage, whatever its tag number.
                    messages.add(ChannelMessage.ADAPTER.decode(reader))
                }
            }
            reader.endMessageAndGetUnknownFields(token)
            return messages
        } catch (e: Throwable) {
            // Malformed protobuf becomes MsgParseException, and any other failure, such as an I/O
            // error while reading, becomes MsgFetchException.
            if (e is ProtocolException) {
                throw MsgParseException(e)
            } else {
                throw MsgFetchException(e)
            }
        }
    }

    object ChannelMessageMapper : Function<List<ChannelMessage>, List<ChannelMessage2>> {
        override fun apply(it: List<ChannelMessage>): List<ChannelMessage2> {
            return mapMessages(it)
        }

        fun mapMessages(messages: List<ChannelMessage>): List<ChannelMessage2> {
    return messages.map { it.transform() }
}
}

object ChatMessageSuccessLogger : Consumer<List<ChannelMessage2>> {
    override fun accept(it: List<ChannelMessage2>) {
        logSuccess(it)
    }

    fun logSuccess(messages: List<ChannelMessage2>) {
            MessageLog.i("fetch chat message success: count=${messages.size}")
}
}

/**
 * Returning an empty list lets onErrorReturn resume the chain instead of failing the Single.
 */
object ChatMessageErrorHandler : Function<Throwable, List<ChannelMessage2>> {
    override fun apply(it: Throwable): List<ChannelMessage2> {
        return onError(it)
    }

    fun onError(throwable: Throwable): List<ChannelMessage2> {
            MessageLog.e("fetch chat message error", throwable)
            return emptyList()
    }
}
}
