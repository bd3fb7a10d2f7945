/*
 * Shares one network-built chat service and a lazily created Boolean LiveData observed by
 * InputKeyboardAdjuster.
 */
package com.edu.daliai.middle.airoom.im

import androidx.lifecycle.MutableLiveData
import com.edu.daliai.middle.framework.network.NetworkClient

object ChatStatusHub {
    val chatService: ChatService = NetworkClient.instance.create(ChatService::class.java)

    val status by lazy { MutableLiveData<Boolean>() }
}
