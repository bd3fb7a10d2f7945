/*
 * Holds a room's channel endpoints and decoder. They are set through Builder.create() and its
 * chained setters, and cannot change after build().
 */
package com.edu.classroom.channel

import com.edu.classroom.channel.decoder.MessageDecoder
import com.edu.classroom.channel.decoder.ProtobufDecoder

/**
 * Where a room's channel connects: the websocket ("frontier") and its backup, the general short
 * poll and the backup polls, and the decoder of their messages.
 */
class ChannelRequestInfo private constructor(builder: Builder) {
    val frontierUrl: String = builder.frontierUrl
    /**
     * The backup frontier URL is read as priorityUrl, the short poll as generalUrl and the backup
     * polls as pollerUrls.
     */
    val priorityUrl: String = builder.backupFrontierUrl
    val generalUrl: String = builder.shortPollUrl
    val pollerUrls: List<String> = builder.backupShortPollUrls
    val messageDecoder: MessageDecoder = builder.decoder

    /**
     * The private constructor makes create() the only way to get a builder. Each setter returns
     * the builder, so calls chain.
     */
    class Builder private constructor() {
        /**
         * A URL left unset stays empty.
         */
        internal var frontierUrl = ""
        internal var backupFrontierUrl = ""
        internal var shortPollUrl = ""
        internal var backupShortPollUrls: List<String> = emptyList()
        /**
         * ProtobufDecoder is used unless decoder() is called.
         */
        internal var decoder: MessageDecoder = ProtobufDecoder()

        fun frontierUrl(url: String) = apply { frontierUrl = url }

        fun backupFrontierUrl(url: String) = apply { backupFrontierUrl = url }

        fun shortPollUrl(url: String) = apply { shortPollUrl = url }

        fun backupShortPollUrls(urls: List<String>) = apply { backupShortPollUrls = urls }

        fun decoder(decoder: MessageDecoder) = apply { this.decoder = decoder }

        fun build() = ChannelRequestInfo(this)

        companion object {
            @JvmStatic
            fun create() = Builder()
        }
    }
}
