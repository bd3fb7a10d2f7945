/*
 * List item for an empty stage, whose view type is the stage_empty_item layout id. Binding sets
 * nothing on the holder, and isSameItem and isContentSame defer to ViewItem's defaults unless a
 * patch answers. Equality, hash and string form depend only on the wrapped view model, so two
 * items built over the same model compare equal. Every method first consults PatchProxy with its
 * own id.
 */
package com.edu.classroom.student.stage

import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.ViewItem
import com.edu.daliai.middle.ResourceIds
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class StageEmptyViewItem(private val viewModel: StageViewModel) : ViewItem {
    override fun getViewType(): Int = ResourceIds.layout.stage_empty_item

    /**
     * Only the patch check runs here; no view state is written to the holder.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        if (PatchProxy.proxy(arrayOf(viewHolder), this, changeQuickRedirect, false, 17739)
                    .isSupported) return
    }

    override fun isSameItem(newItem: ViewItem): Boolean {
        val patch = PatchProxy.proxy(arrayOf(newItem), this, changeQuickRedirect, false, 17741)
        return if (patch.isSupported) {
            patch.result as Boolean
        } else {
            super.isSameItem(newItem)
        }
    }

    override fun isContentSame(newItem: ViewItem): Boolean {
        val patch = PatchProxy.proxy(arrayOf(newItem), this, changeQuickRedirect, false, 17740)
        return if (patch.isSupported) {
            patch.result as Boolean
        } else {
            super.isContentSame(newItem)
        }
    }

    override fun equals(other: Any?): Boolean {
        val patch = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 17746)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        // An identity match returns true at once; any object that is not a StageEmptyViewItem,
        // including null, is unequal.
        if (this === other) return true
        if (other !is StageEmptyViewItem) return false

        // Uses the view model's own equals, which matches hashCode below, so equal items always
        // hash alike.
        if (viewModel != other.viewModel) return false

        return true
    }

    override fun hashCode(): Int {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 17745)
        if (patch.isSupported) {
            return patch.result as Int
        }
        // Delegates to the view model, keeping hashCode consistent with equals above.
        return viewModel.hashCode()
    }

    override fun toString(): String {
        val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 17744)
        if (patch.isSupported) {
            return patch.result as String
        }
        return "StageEmptyViewItem(viewModel=$viewModel)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
