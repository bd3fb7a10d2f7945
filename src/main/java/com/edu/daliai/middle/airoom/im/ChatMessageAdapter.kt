/*
 * Shows a group chat as one flat list that mixes ChatMessage items with "HH:mm" time-header
 * strings, using view type 0 for messages and 1 for headers. updateMessages merges a batch into
 * items. History batches are unioned with the messages already shown and the whole list is
 * rebuilt, while new batches are stripped of duplicates and appended. buildItems sorts a batch by
 * send time and inserts a header wherever neighbours are more than a minute apart. It adds a
 * leading header based on getLastMessage, so it must run before the batch is added to items.
 * Duplicate detection relies on ChatMessage equality and hashing.
 */
package com.edu.daliai.middle.airoom.im

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edu.daliai.middle.common.ContentType
import com.edu.daliai.middle.common.UserRole
import com.edu.daliai.middle.common.room.ChatMessage
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class ChatMessageAdapter(context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Headers show hour and minute only, so two messages a day apart at the same clock time get
     * the same header text.
     */
    private val timeFormat = SimpleDateFormat("HH:mm")
    private val inflater: LayoutInflater =
            LayoutInflater.from(context)

    /**
     * 分组消息的时间间隔
     */
    private val intervalMillis = TimeUnit.MINUTES.toMillis(1)

    /**
     * Holds only ChatMessage entries and String headers, the two types getItemViewType and
     * onBindViewHolder expect.
     */
    private val items = mutableListOf<Any>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val changeQuickRedirect = changeQuickRedirect
        val proxy = PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, 25036)
        return if (proxy.isSupported) {
            proxy.result as RecyclerView.ViewHolder
        } else when (viewType) {
            // Unknown view types fall back to the message holder.
            0 -> ViewHolderMessage(parent)
            1 -> ViewHolderTime(parent)
            else -> ViewHolderMessage(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 25037).isSupported) {
            return
        }
        // Holders of any other view type are left unbound.
        when (holder.itemViewType) {
            0 -> {
                val message = items[position] as ChatMessage
                (holder as ViewHolderMessage).bind(message)
            }
            1 -> {
                val time = items[position] as String
                (holder as ViewHolderTime).bind(time)
            }
        }
    }

    override fun getItemCount(): Int {
        val changeQuickRedirect = changeQuickRedirect
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25038)
        return if (proxy.isSupported) {
            proxy.result as Int
        } else items.size
    }

    override fun getItemViewType(position: Int): Int {
        val changeQuickRedirect = changeQuickRedirect
        val proxy = PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 25039)
        if (proxy.isSupported) {
            return proxy.result as Int
        } else return if (items[position] is ChatMessage) 0 else 1
    }

    /**
     * 对传入的消息列表进行分组并更新
     * @param messages List<ChatMessage> 消息列表
     * @param isOldMessage Boolean 是否为历史消息
     */
    fun updateMessages(messages: List<ChatMessage>, isOldMessage: Boolean) {
        if (PatchProxy.proxy(arrayOf(messages, isOldMessage), this, changeQuickRedirect, false, 25040).isSupported) {
            return
        }

        if (isOldMessage) {
            // 如果是历史消息，清空当前数据并与其中的消息合并，刷新全部数据
            val deduplicatedAndSorted = HashSet<ChatMessage>()

            // Incoming messages go in first, so when two are equal the set keeps the incoming
            // instance and ignores the shown one.
            deduplicatedAndSorted.addAll(messages)
            // Old headers are discarded and rebuilt from scratch; items is empty by the time
            // buildItems calls getLastMessage, so the leading header compares against the current
            // time.
            while (items.isNotEmpty()) {
                val item = items.removeAt(0)
                if (item !is ChatMessage) continue
                deduplicatedAndSorted.add(item)
            }

            // 数据处理 & 更新数据
            val sortedMessages = buildItems(deduplicatedAndSorted.toMutableList())
            items.addAll(sortedMessages)
        } else {
            // 如果是新消息，会在尾部追加数据，进行消息去重，避免出现重复消息，进而刷新数据
            val deduplicated = HashSet(messages).toMutableList()
            // A set copy of items avoids scanning the whole list for each incoming message.
            val itemSet = HashSet(items)

            val iterator = deduplicated.listIterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // 消息去重，将已经存在的过滤
                if (itemSet.contains(item)) {
                    iterator.remove()
                }
            }

            // 数据处理&更新数据
            val sortedMessages = buildItems(deduplicated)
            // Appending relies on buildItems having already put a header in front when the batch
            // starts more than a minute after the last shown message.
            items.addAll(sortedMessages)
        }

        // 只剩一个时间头时清空列表
        if (items.size == 1 && items[0] is  String) {
            items.clear()
        }

        // The whole list is redrawn on both paths, even when nothing was added.
        notifyDataSetChanged()
    }

    /**
     * 将消息根据时间头进行拆分,还要插入最新一条消息与原数据的时间头
     */
    private fun buildItems(messages: MutableList<ChatMessage>): List<Any> {
        val changeQuickRedirect = changeQuickRedirect
        val proxy = PatchProxy.proxy(arrayOf(messages), this, changeQuickRedirect, false, 25043)
        if (proxy.isSupported) {
            return proxy.result as List<Any>
        }

        // An empty batch yields no items, so a header is never added on its own.
        if (messages.isEmpty()) return emptyList()

        // 1. 将 messages 根据时间排序
        messages.sortWith(MessageTimeComparator)

        // 2. 将排序后的 messages 转换为时间头加上 messages，组成 Any 的列表给 RecyclerView 显示
        val itemsList = ArrayList<Any>(messages.size)
        // 2.1 处理中间间隔的时间头
        if (messages.size > 1) {
            // Example: send times 0, 30000 and 100000 ms give [m0, m1, header of m2, m2]. The
            // 30000 ms gap is within a minute; the 70000 ms gap is not.
            for (i in 0 until messages.size - 1) {

                val itemMessage = messages[i]
                val itemMessageNext = messages[i + 1]

                // 检查是否需要展示下一个消息的时间头
                if (itemMessageNext.send_ts_ms - itemMessage.send_ts_ms > intervalMillis) {
                    // The header carries the next message's time and sits between the two
                    // messages.
                    val nextTimeHeader: Any = timeFormat.format(Date(itemMessageNext.send_ts_ms))
                    itemsList.add(itemMessage)
                    itemsList.add(nextTimeHeader)
                } else {
                    itemsList.add(itemMessage)
                }

                // 额外追加显示最后一条消息
                if (i + 1 == messages.size - 1) {
                    itemsList.add(itemMessageNext)
                }
            }
        } else { // 不足 2 条，直接添加
            itemsList.addAll(messages)
        }

        // 2.2 额外处理插入新旧消息时的时间头
        val firstMessage = messages.first()
        // For new batches this is the last shown message; for history batches items was already
        // drained, so it is null.
        val lastMessage = getLastMessage()
        val lastMessageSendTime = lastMessage?.send_ts_ms
        if (lastMessageSendTime == null) {
            // 如果没有旧消息，且首条消息距当前超过间隔，显示其时间头
            if (System.currentTimeMillis() - firstMessage.send_ts_ms > intervalMillis) {
                val header: Any = timeFormat.format(Date(firstMessage.send_ts_ms))
                itemsList.add(0, header)
            }
        } else {
            // 当新旧消息都存在时
            if (firstMessage.send_ts_ms - lastMessageSendTime > intervalMillis) {
                val header: Any = timeFormat.format(Date(firstMessage.send_ts_ms))
                itemsList.add(0, header)
            }
        }

        return itemsList
    }

    private fun getLastMessage(): ChatMessage? {
        val changeQuickRedirect = changeQuickRedirect
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25044)
        if (proxy.isSupported) {
            return proxy.result as ChatMessage?
        }

        // Returns null when items is empty or ends in a header.
        return if (items.isEmpty()) null else {
            val lastMsg = items.last()
            if (lastMsg !is ChatMessage) null else lastMsg
        }
    }

    /**
     * Holder for view type 0; it looks up its two child views once, in init.
     */
    inner class ViewHolderMessage(parent: ViewGroup) :
            RecyclerView.ViewHolder(
                    inflater.inflate(
                            R.layout.im_layout_chat_list_item_content,
                            parent, false)) {
        private val labelView: ImageView
        private val contentView: TextView
        fun bind(message: ChatMessage) {
            if (PatchProxy.proxy(arrayOf(message), this, changeQuickRedirect, false, 25045).isSupported) {
                return
            }

            val content = message.chat_content
            // Student senders get the mine label; every other role gets the tutor label.
            val labelResId: Int = when (message.sender.user_role) {
                UserRole.UserRoleStudent -> {
                    R.drawable.im_bg_list_label_mine
                }
                else -> {
                    R.drawable.im_bg_list_label_tutor
                }
            }
            labelView.setImageResource(labelResId)
            // Non-text content sets an empty string, so a recycled holder never keeps an earlier
            // message's text; a null text shows as empty too.
            if (content.content_type == ContentType.ContentTypeText) {
                contentView.text = content.content?.trim()
            } else {
                contentView.text = ""
            }
        }

        init {
            labelView = itemView.findViewById(R.id.label)
            contentView = itemView.findViewById(R.id.content)
        }
    }

    /**
     * Holder for view type 1, bound to one preformatted header string.
     */
    inner class ViewHolderTime(parent: ViewGroup) :
            RecyclerView.ViewHolder(
                    inflater.inflate(
                            R.layout.im_layout_chat_list_item_time,
                            parent, false)) {
        private val timeView: TextView
        fun bind(time: String) {
            if (PatchProxy.proxy(arrayOf(time), this, changeQuickRedirect, false, 25046).isSupported) {
                return
            }

            timeView.text = time
        }

        init {
            timeView = itemView.findViewById(R.id.time)
        }
    }

    /**
     * Orders by send_ts_ms ascending with explicit comparisons, yielding -1, 0 or 1 without
     * casting a Long difference to Int.
     */
    object MessageTimeComparator: Comparator<ChatMessage> {
        override fun compare(lhs: ChatMessage, rhs: ChatMessage): Int {
            val changeQuickRedirect = changeQuickRedirect
            val proxy = PatchProxy.proxy(arrayOf(lhs, rhs), this, changeQuickRedirect, false, 25047)
            return if (proxy.isSupported) {
                proxy.result as Int
            } else when {
                lhs.send_ts_ms < rhs.send_ts_ms -> {
                    -1
                }
                lhs.send_ts_ms == rhs.send_ts_ms -> {
                    0
                }
                else -> {
                    1
                }
            }
        }
    }

    companion object {
        /**
         * Patch hook read by the PatchProxy checks in the adapter, its holders and the comparator;
         * it starts as null.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
