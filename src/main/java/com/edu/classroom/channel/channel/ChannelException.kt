/*
 * Builds its message as "Channel error:" plus the text, unspaced, e.g. "Channel error:timeout".
 */
package com.edu.classroom.channel.channel

class ChannelException(error: String) : Exception("Channel error:" + error)
