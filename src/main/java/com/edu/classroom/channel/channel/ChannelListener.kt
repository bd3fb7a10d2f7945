/*
 * Single-method callback receiving each ChannelDispatchEvent the channel dispatches.
 */
package com.edu.classroom.channel.channel

interface ChannelListener {

    fun dispatch(event: ChannelDispatchEvent)
}
