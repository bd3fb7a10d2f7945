/*
 * Base list item for the gold rank list: holds one entry's uid, rank, name, score, avatar and
 * optional Honor2 and passes them to an EVBaseGoldRankViewHolder when bound. Both diff checks rely
 * on the custom equals, so an item counts as unchanged only when uid, rank, score and entity all
 * match.
 */
package com.edu.classroom.stimulate.common.base.ui.item

import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.ViewItem
import com.edu.classroom.entity.Honor2
import com.edu.classroom.stimulate.common.base.ui.viewholder.EVBaseGoldRankViewHolder

/**
 * 排行榜item基类
 */
abstract class GoldRankItem(
    private val uid: String,
    private val rank: Int,
    private val name: String,
    private val score: Int,
    private val avatar: String,
    private val entity: Honor2?
) : ViewItem {

    /**
     * The cast throws ClassCastException if the adapter supplies any other holder type.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as EVBaseGoldRankViewHolder).bind(uid, rank, name, score, avatar, entity)
    }

    override fun isContentSame(newItem: ViewItem): Boolean = this == newItem

    /**
     * Identity and content use the same test, so a change in rank or score gives a new item rather
     * than an updated one.
     */
    override fun isSameItem(newItem: ViewItem): Boolean = this == newItem

    /**
     * Name and avatar are left out, so a change in only those fields is not seen as a difference.
     */
    override fun equals(other: Any?): Boolean {
        if (other is GoldRankItem) {
            return this.uid == other.uid
                    && this.rank == other.rank
                    && this.score == other.score
                    && this.entity == other.entity
        }
        return false
    }
}
