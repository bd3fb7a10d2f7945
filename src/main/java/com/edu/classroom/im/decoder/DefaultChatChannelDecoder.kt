package com.edu.classroom.im.decoder

import com.edu.classroom.base.concurrent.ClassroomExecutors

import javax.inject.Inject

import kotlinx.coroutines.ag

/**
 * 使用ClassroomExecutors提供的调度进行解析的ChatChannelDecoder
 */
class DefaultChatChannelDecoder @Inject constructor(): ChatChannelDecoder() {

    override fun getCoroutineScope(): ag {
        // Every decode uses this shared dispatcher as its scope.
        return ClassroomExecutors.getDispatcher()
    }
}
