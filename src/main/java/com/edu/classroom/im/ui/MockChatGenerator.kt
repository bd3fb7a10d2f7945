/*
 * Shared generator that turns a template chat item and an index into a deferred list of mock chat
 * items. The actual building is done by MockChatSubscriber once the returned Single is subscribed.
 */
package com.edu.classroom.im.ui

import edu.drariza.chat.ChatItem
import io.reactivex.Single
import java.util.Random

class MockChatGenerator private constructor() {
    private val random: Random = Random(System.currentTimeMillis())
    private val items: MutableList<ChatItem> = mutableListOf()
    private val messages = arrayOf(
        "王小明名字8个字，这次连麦表现太棒啦，下次也要保持这样的勇敢和自信哦！",
        "王小明名字8个字，坚持听课很酷哦！相比上次听课你进步了，老师为你点赞！",
        "王小明名字8个字，这是你第一次听课过半，认真听课的样子很酷哦！继续坚持！",
        "王小明名字8个字，答错别气馁哦~老师相信，努力的你下次测验一定有进步！",
        "王小明名字8个字，你距离MVP仅一步之遥哦加油，优秀又努力的你下次必拿MVP！",
        "你已经错过2次测验啦！期待在下一题看到你的答案哦~",
        "你已经错过2次投票啦！期待下次投票有你参与哦~"
    )
    private var startTime = System.currentTimeMillis()

    /**
     * Nothing is built at call time, and each new subscription runs the subscriber again,
     * producing a fresh list.
     */
    fun generateChatList(chatItem: ChatItem, index: Int): Single<List<ChatItem>> {
        return Single.create(MockChatSubscriber(index, chatItem))
    }

    companion object {
        /**
         * by lazy is synchronized by default, so concurrent first access still creates a single
         * instance.
         */
        val instance: MockChatGenerator by lazy {
            MockChatGenerator()
        }
    }
}
