/*
 * A RecyclerView item for one stage user. Binding passes the item's stored private-chat status to
 * a StageUserViewHolder, and that holder becomes the item's chat listener and open callback.
 * Status updates are saved in chatStatus and forwarded to the holder. If no holder has been bound
 * yet, updatePrivateChatStatus suspends on the main thread until the next bind resumes it.
 * Equality, which drives both diff checks, compares status, user_id and serial_number.
 */
package com.edu.classroom.student.stage

import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.ViewItem
import com.edu.classroom.private_chat.PrivateChatStatus
import com.edu.classroom.rtc.api.RtcLogger
import com.edu.daliai.middle.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class StageUserViewItem(
    val userInfoWrapper: UserInfoWrapper,
    private val viewModel: StageViewModel
) :
    ViewItem {
    private var chatListener: ChatStatusListener? = null
    private var openCallback: ChatOpenCallback? = null
    private var boundCallback: BoundCallback? = null

    /**
     * Starts as Close and is handed to the holder on every bind, so a rebound view shows the
     * latest status.
     */
    private var chatStatus = PrivateChatStatus.Close

    override fun getViewType(): Int {
        return R.layout.stage_user_item
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        if (holder is StageUserViewHolder) {
            holder.bind(userInfoWrapper, viewModel, chatStatus)
            chatListener = holder
            openCallback = holder
            // Resumes an updatePrivateChatStatus call that is waiting, if one set boundCallback.
            // It must run after openCallback is assigned, because the resume reads openCallback.
            boundCallback?.onBound(true)
            RtcLogger.d("alex StageUserViewItem bindViewHolder")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        return if (other is StageUserViewItem) {
            val userInfo = userInfoWrapper.userInfo
            val otherUserInfo = other.userInfoWrapper.userInfo
            // True only when status, user_id and serial_number all match. Position is not compared
            // here.
            !(otherUserInfo.status != userInfo.status
                || otherUserInfo.user_id != userInfo.user_id
                || otherUserInfo.serial_number != userInfo.serial_number)
        } else {
            false
        }
    }

    override fun isContentSame(newItem: ViewItem): Boolean {
        // Identity and content use the same equality, so a status change makes the diff see a
        // different item, not an updated one.
        return newItem == this
    }

    override fun isSameItem(newItem: ViewItem): Boolean {
        return newItem == this
    }

    // 修改了equals方法就必须去修改hashCode方法
    override fun hashCode(): Int {
        val userInfo = userInfoWrapper.userInfo
        return userInfo.user_id.hashCode() + userInfo.status.hashCode() + userInfo.position.hashCode() + userInfo.serial_number
            .toInt()
    }

    fun dispatchChatStatus(open: Boolean, isByMe: Boolean) {
        // Does nothing until a holder has been bound.
        chatListener?.onChatStatusChanged(open, isByMe)
    }

    suspend fun updatePrivateChatStatus(isOpen: Boolean) {
        chatStatus = if (isOpen) {
            PrivateChatStatus.InProgress
        } else {
            PrivateChatStatus.Close
        }
        // Not bound yet: wait on the main thread until a view holder is bound, then forward the status
        openCallback?.onChatOpened(isOpen) ?: withContext(Dispatchers.Main) {
            suspendCoroutine<ChatOpenCallback> {
                boundCallback = object : BoundCallback {
                    override fun onBound(bindOpen: Boolean) {
                        this@withContext.launch {
                            // Reached from bindViewHolder, where openCallback was assigned just
                            // before onBound, so the non-null assertion holds on that path.
                            it.resume(openCallback!!)
                            RtcLogger.d("alex StageUserViewItem privateChatStatusChange resume ")
                        }
                    }
                }
            }.onChatOpened(isOpen)
        }
    }

    override fun toString(): String {
        return "StageUserViewItem(userInfoWrapper=$userInfoWrapper, viewModel=$viewModel)"
    }

    interface ChatOpenCallback {
        fun onChatOpened(openChat: Boolean)
    }

    interface ChatStatusListener {
        fun onChatStatusChanged(open: Boolean, isByMe: Boolean)
    }

    interface BoundCallback {
        fun onBound(bindOpen: Boolean)
    }
}
