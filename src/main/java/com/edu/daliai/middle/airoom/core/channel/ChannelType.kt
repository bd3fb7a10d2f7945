/*
 * Channel types accepted by switchChannelType; only SHORT_TERM is defined.
 */
package com.edu.daliai.middle.airoom.core.channel

enum class ChannelType {
    SHORT_TERM
}
