package com.edu.classroom.channel

import com.edu.classroom.base.log.Logger2

/**
 * 信令通道相关 log
 */
internal object ChannelLogger : Logger2("channel")
