/*
 * Keeps three LiveData streams for a group chat screen: common words and message history fetched
 * on demand through ChatStatusHub.chatService, and new messages pushed by the channel service.
 * Each request subscribes on the io scheduler, and a mapper object reduces the response to a plain
 * list. The result is then set on LiveData on the main thread; failures are only logged. Pushed
 * messages are filtered to selfGroupId before they reach newMessages. The watcher is registered
 * under the key "chat" at construction and removed under the same key in onCleared. Most methods
 * first ask PatchProxy whether it handles the call and, if so, return early with its result.
 */
package com.edu.daliai.middle.airoom.im

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.news.common.service.manager.a.a
import com.edu.daliai.middle.airoom.core.channel.IChannelService
import com.edu.daliai.middle.airoom.core.channel.watcher.MsgWatcher
import com.edu.daliai.middle.airoom.im.model.ChannelChatMessage
import com.edu.daliai.middle.airoom.im.model.ChatCommonWordsListRequest
import com.edu.daliai.middle.airoom.im.model.ChatCommonWordsListResponse
import com.edu.daliai.middle.airoom.im.model.ChatGroupMsgListRequest
import com.edu.daliai.middle.airoom.im.model.ChatGroupMsgListResponse
import com.edu.daliai.middle.common.room.ChatMessage
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * selfGroupId is the only group whose pushed messages pass the filter in channelListener.
 */
class ChatFragmentViewModel(application: Application, private val selfGroupId: String) :
        AndroidViewModel(application) {

    /**
     * Written only from the request observer, which runs on the main thread.
     */
    private val commonWordsData = MutableLiveData<List<String>>()
    val commonWords: LiveData<List<String>> = commonWordsData

    private val historyMessagesData = MutableLiveData<List<ChatMessage>>()
    val historyMessages: LiveData<List<ChatMessage>> = historyMessagesData

    /**
     * Holds only the latest pushed batch, not an accumulated list; each batch replaces the
     * previous value, so observers must merge batches themselves.
     */
    private val newMessagesData = MutableLiveData<List<ChatMessage>>()
    val newMessages: LiveData<List<ChatMessage>> = newMessagesData

    /**
     * Called for each message the channel service delivers under the "chat" key; anything that is
     * not a ChannelChatMessage is dropped.
     */
    private val channelListener = object : MsgWatcher {
        override fun onMessage(message: Any) {
            if (PatchProxy.proxy(arrayOf(message), this, changeQuickRedirect, false, 24993).isSupported) {
                return
            }

            if (message !is ChannelChatMessage) return
            // 只保留本群的消息
            val messages = message.chat_messages.filter {
                // Example: a batch with group ids A, B, A and selfGroupId A yields the two A
                // messages in their arrival order.
                it.group_id == selfGroupId
            }
            // Each batch is set on the main thread in a turn of its own, so a batch that comes
            // before the main thread runs is not replaced by the next. A batch that filters down
            // to empty is still handed on.
            AndroidSchedulers.mainThread().scheduleDirect { newMessagesData.value = messages }
        }
    }

    init {
        // If the lookup returns null, no watcher is registered and newMessages never changes.
        a.a(IChannelService::class)
                ?.registerMsgWatcher("chat", ChannelChatMessage::class.java, channelListener)
    }

    /**
     * The result lands in commonWords; on error the previous value stays in place.
     */
    fun requestCommonWords(params: ChatCommonWordsListRequest) {
        if (PatchProxy.proxy(arrayOf(params), this, changeQuickRedirect, false, 24990).isSupported) {
            return
        }
        // The network call and the mapper run on io, and only the observer callbacks move to the
        // main thread, because LiveData.value may only be set there.
        ChatStatusHub.chatService
            .requestChatCommonWords(params)
            .map(ChatCommonWordsMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: SingleObserver<List<String>> {
                override fun onSubscribe(d: Disposable) {
                    if (PatchProxy.proxy(arrayOf(d), this, changeQuickRedirect, false, 24995).isSupported) {
                        return
                    }
                }
                fun showCommonWords(words: List<String>) {
                    if (PatchProxy.proxy(arrayOf(words), this, changeQuickRedirect, false, 24996).isSupported) {
                        return
                    }
                    ChatToastController.logOk("chat requestChatCommonWords success", null)
                    commonWordsData.value = words
                }
                override fun onSuccess(o: List<String>) {
                    showCommonWords(o)
                }
                override fun onError(e: Throwable) {
                    if (PatchProxy.proxy(arrayOf(e), this, changeQuickRedirect, false, 24997).isSupported) {
                        return
                    }
                    // The exception message is logged and commonWords keeps its last value.
                    ChatToastController.logFailure("chat requestChatCommonWords failed", JSONObject().put("msg", e.message))
                }
            })
    }

    /**
     * Same flow as requestCommonWords, but each success replaces historyMessages wholesale rather
     * than appending to it.
     */
    fun requestHistoryMessages(params: ChatGroupMsgListRequest) {
        if (PatchProxy.proxy(arrayOf(params), this, changeQuickRedirect, false, 24991).isSupported) {
            return
        }
        // subscribeOn is placed before map here, but it governs where the upstream runs, so the
        // mapping still happens on the io thread.
        ChatStatusHub.chatService
            .requestMessages(params)
            .subscribeOn(Schedulers.io())
            .map(ChatGroupMsgMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: SingleObserver<List<ChatMessage>> {
                override fun onSubscribe(d: Disposable) {
                    if (PatchProxy.proxy(arrayOf(d), this, changeQuickRedirect, false, 24999).isSupported) {
                        return
                    }
                }
                fun showHistoryMessages(historyMessages: List<ChatMessage>) {
                    if (PatchProxy.proxy(arrayOf(historyMessages), this, changeQuickRedirect, false, 25000).isSupported) {
                        return
                    }
                    ChatToastController.logOk("chat requestHistoryMessages success: ", null)
                    historyMessagesData.value = historyMessages
                }
                override fun onSuccess(o: List<ChatMessage>) {
                    showHistoryMessages(o)
                }
                override fun onError(e: Throwable) {
                    if (PatchProxy.proxy(arrayOf(e), this, changeQuickRedirect, false, 25001).isSupported) {
                        return
                    }
                    ChatToastController.logFailure("chat requestHistoryMessages success: ", JSONObject().put("msg", e.message))
                }
            })
    }

    /**
     * Removing the watcher stops the channel service from calling into a cleared view model.
     */
    override fun onCleared() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 24992).isSupported) {
            return
        }
        super.onCleared()
        a.a(IChannelService::class)?.unregisterMsgWatcher("chat")
    }

    /**
     * Unwraps a common words response to its list for the Single chain; it holds no state, so one
     * shared instance serves every request.
     */
    object ChatCommonWordsMapper : io.reactivex.functions.Function<ChatCommonWordsListResponse, List<String>> {
        override fun apply(response: ChatCommonWordsListResponse): List<String> {
            val changeQuickRedirect = changeQuickRedirect
            val proxy = PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 24994)
            return if (proxy.isSupported) {
                proxy.result as List<String>
            } else response.common_words
        }
    }

    /**
     * Unwraps a history response to its chat_messages list; stateless, so one instance serves
     * every request.
     */
    object ChatGroupMsgMapper : io.reactivex.functions.Function<ChatGroupMsgListResponse, List<ChatMessage>> {
        override fun apply(response: ChatGroupMsgListResponse): List<ChatMessage> {
            val changeQuickRedirect = changeQuickRedirect
            val proxy = PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 24998)
            return if (proxy.isSupported) {
                proxy.result as List<ChatMessage>
            } else response.chat_messages
        }
    }

    /**
     * Patch hook read by the PatchProxy checks in this class, its observers and its mapper
     * objects; it starts as null.
     */
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
