/*
 * Represents one row of the PK round list. It holds the row position, round number, round type and
 * the two scores. It reports the round-list layout as its view type. When bound, it casts the
 * holder to PkRoundViewHolder and passes all five values on.
 */
package com.edu.classroom.pk.ui.view.round

import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.ViewItem
import com.edu.classroom.pk.ui.view.viewholder.PkRoundViewHolder
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class PkRoundViewItem(
    private val itemIndex: Int,
    private val roundIndex: Int,
    private val roundType: Int,
    private val self: Int,
    private val rival: Int
): ViewItem {
    companion object {
        @JvmField
        var redirectPatch : ChangeQuickRedirect? = null
    }

    /**
     * The layout resource id doubles as the view type, so every item built on this layout shares
     * one holder type.
     */
    override fun getViewType(): Int = R.layout.item_pk_round_list
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        // If redirectPatch supplies a replacement for this method, the proxy reports it as
        // supported and the normal binding is skipped.
        val redirectResult = PatchProxy.proxy(arrayOf<Any>(holder), this, redirectPatch, false, 14412);
        if (redirectResult.isSupported) {
            return;
        }
        (holder as PkRoundViewHolder).bind(itemIndex, roundIndex, roundType, self, rival)
    }
}
