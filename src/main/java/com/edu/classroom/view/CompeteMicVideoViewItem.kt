/*
 * Represents one on-mic user as an item in the compete-mic video list. The layout and item width
 * come from the quaternaryText mode in ClassroomConfig2. bindViewHolder sizes the holder's root
 * view, gives it the user, scene and view model, and keeps the holder as the listener that
 * notifyUidChanged later calls. Identity rests on the user's user_id alone, so equals, hashCode,
 * isSameItem and isContentSame agree. Each method body first asks PatchProxy and returns its
 * result when isSupported is set.
 */
package com.edu.classroom.view

import androidx.recyclerview.widget.RecyclerView

import com.android.clivia.ViewItem
import com.edu.classroom.CompeteMicViewModel
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.core.Scene
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import edu.drariza.stage.OnMicUser

import java.util.Locale

class CompeteMicVideoViewItem(
    user: OnMicUser,
    private val scene: Scene,
    private val viewModel: CompeteMicViewModel
) :
    ViewItem {
    /**
     * Replacing user changes equality and hash, since both use user_id. The setter skips the
     * assignment when the proxy handles it.
     */
    var user = user
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value),
                    this, changeQuickRedirect, false, 23467
                ).isSupported
            ) {
                return
            }
            field = value
        }

    /**
     * bindViewHolder assigns the bound holder to this listener type, so CompeteMicVideoViewHolder
     * has to implement it.
     */
    interface OnUidReleasedListener {
        fun onUidReleased(uid: String)
    }

    /**
     * Holds only the most recently bound holder. It stays null until the first bind, so
     * notifyUidChanged does nothing before then.
     */
    private var listener: OnUidReleasedListener? = null

    override fun getViewType(): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this, changeQuickRedirect, false, 23459
        )
        if (result.isSupported) return result.result as Int
        // This comparison ignores case, so "HALF" or "Half" picks the half layout and any other
        // value picks the standard one. The layout id also serves as the view type.
        return if (ClassroomConfig2.instance.quaternaryText.toLowerCase(Locale.getDefault()) == "half")
            R.layout.compete_mic_half_video_item
        else
            R.layout.compete_mic_video_item
    }

    private fun getItemWidth(): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this, changeQuickRedirect, false, 23460
        )
        if (result.isSupported) return result.result as Int
        val mode = ClassroomConfig2.instance.quaternaryText
        return when {
            mode.toLowerCase(Locale.getDefault()) == "half" -> R.dimen.compete_mic_half_video_item_size
            // Unlike the half check, this comparison is case-sensitive, so "TriSplitGroup" gets
            // the default width.
            mode == "trisplitgroup" -> R.dimen.compete_mic_video_group_item_width
            else -> R.dimen.compete_mic_video_item_width
        }
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(holder),
                this, changeQuickRedirect, false, 23461
            ).isSupported
        ) {
            return
        }
        if (holder is CompeteMicVideoViewHolder) {
            // The dimension resource chosen by getItemWidth is converted to whole pixels and set
            // as the width only when the root's params are RecyclerView.LayoutParams.
            val layoutParams = holder.containerView.layoutParams as? RecyclerView.LayoutParams
            if (layoutParams != null) {
                layoutParams.width =
                    holder.getContext().resources.getDimensionPixelOffset(getItemWidth())
            }
            holder.containerView.layoutParams = layoutParams
            holder.bindOnMicUser(user, scene, viewModel)
            // Kept so that notifyUidChanged reaches whichever holder currently shows this item.
            listener = holder
        }
    }

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(
            arrayOf(other),
            this, changeQuickRedirect, false, 23462
        )
        // Two items are equal when their users share a user_id, whatever their scene or view
        // model.
        return if (result.isSupported) result.result as Boolean
        else if (other === this) true else if (other !is CompeteMicVideoViewItem) {
            false
        } else other.user.user_id == user.user_id
    }

    override fun isContentSame(newItem: ViewItem): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(newItem),
            this, changeQuickRedirect, false, 23463
        )
        // Both diff checks reduce to equals, so two items with the same user_id count as unchanged
        // in content.
        return if (result.isSupported) result.result as Boolean else newItem == this
    }

    override fun isSameItem(newItem: ViewItem): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(newItem),
            this, changeQuickRedirect, false, 23464
        )
        return if (result.isSupported) result.result as Boolean else newItem == this
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this, changeQuickRedirect, false, 23465
        )
        // Hashes only user_id, to match equals.
        return if (result.isSupported) result.result as Int else user.user_id.hashCode()
    }

    fun notifyUidChanged(uid: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(uid),
                this, changeQuickRedirect, false, 23466
            ).isSupported
        ) {
            return
        }
        listener?.onUidReleased(uid)
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this, changeQuickRedirect, false, 23470
        )
        return if (result.isSupported) result.result as String
        else "CompeteMicVideoViewItem(user=" + user + ", scene=" + scene + ", viewModel=" + viewModel + ")"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
