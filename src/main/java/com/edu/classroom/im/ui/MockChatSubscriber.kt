/*
 * Builds mock chat lists by copying a template item through its builder and emitting the whole
 * list once.
 */
package com.edu.classroom.im.ui

import android.os.SystemClock
import edu.drariza.chat.ChatItem
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Emits index + 1 copies of [chatItem], each with a fresh msg_id and mock content.
 */
class MockChatSubscriber(private val index: Int, private val chatItem: ChatItem) :
    SingleOnSubscribe<List<ChatItem>> {
    override fun subscribe(emitter: SingleEmitter<List<ChatItem>>) {
        val list= mutableListOf<ChatItem>()
        // The range is inclusive, so index 2 yields three items with content Mocker data 0, 1 and
        // 2, and a negative index yields an empty list.
        for (i in 0..index) {
            // The id is the elapsed-realtime nanosecond clock as text, read afresh for each item.
            val item = chatItem.newBuilder().msg_id(SystemClock.elapsedRealtimeNanos().toString())
                .content("Mocker data $i").build()
            list.add(item)
        }

        emitter.onSuccess(list)
    }
}
