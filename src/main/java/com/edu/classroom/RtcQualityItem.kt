/*
 * Builds a list item for one user's RTC quality row. Equality, the hash and both diff checks
 * depend only on the user id.
 */
package com.edu.classroom

import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.ViewItem
import com.edu.daliai.middle.ResourceIds

class RtcQualityItem(private val userId: String, private val viewModel: UserQualityViewModel) :
    ViewItem {

    override fun getViewType(): Int {
        return ResourceIds.layout.viewholder_rtc_quality
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // Only an RtcQualityViewHolder is bound; any other holder is left as it is.
        if (viewHolder is RtcQualityViewHolder) {
            viewHolder.bind(userId, viewModel)
        }
    }

    /**
     * The view model is ignored, so two items for the same user compare equal even when they hold
     * different view models.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other is RtcQualityItem) {
            return userId == other.userId
        }
        return false
    }

    override fun isContentSame(newItem: ViewItem): Boolean {
        // Content sameness is the same userId test as item identity.
        return newItem == this
    }

    override fun isSameItem(newItem: ViewItem): Boolean {
        return newItem == this
    }

    override fun hashCode(): Int {
        return userId.hashCode()
    }
}
