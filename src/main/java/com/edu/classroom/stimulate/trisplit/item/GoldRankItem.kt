/*
 * Trisplit variant of the shared gold-rank item; it hands all row data to the base class.
 */
package com.edu.classroom.stimulate.trisplit.item

import com.edu.classroom.entity.Honor2
import com.edu.daliai.middle.R

class GoldRankItem(
    uid: String,
    rank: Int,
    name: String,
    score: Int,
    avatar: String,
    entity: Honor2?
) : com.edu.classroom.stimulate.common.base.ui.item.GoldRankItem(uid, rank, name, score, avatar, entity) {
    /**
     * This is the same layout id that TrisplitGoldRankModule pairs with TrisplitViewHolderFactory.
     */
    override fun getViewType(): Int = R.layout.ev_trisplit_gold_rank_item
}
