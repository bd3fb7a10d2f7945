/*
 * Same parsing as ChatChannelDecoder, but getCoroutineScope hands back the imported package-level
 * dispatcher.
 */
package com.edu.classroom.im.decoder

import com.edu.classroom.base.concurrent.dispatcher

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

/**
 * 使用ClassroomExecutors提供的调度进行解析的ChatChannelDecoder
 */
class DefaultChatChannelDecoder @Inject constructor(): ChatChannelDecoder() {

    override fun getCoroutineScope(): CoroutineDispatcher {
        return dispatcher
    }
}
