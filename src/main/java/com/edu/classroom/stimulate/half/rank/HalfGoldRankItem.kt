/*
 * A leaderboard row that reuses GoldRankItem's data and differs only in supplying its own layout,
 * which also serves as its view type.
 */
package com.edu.classroom.stimulate.half.rank

import com.edu.classroom.entity.Honor2
import com.edu.classroom.stimulate.common.base.ui.item.GoldRankItem
import com.edu.daliai.middle.ResourceIds

class HalfGoldRankItem(uid: String,
                       rank: Int,
                       name: String,
                       score: Int,
                       avatar: String,
                       entity: Honor2?) : GoldRankItem(uid, rank, name, score, avatar, entity) {
    /**
     * Because the layout id doubles as the view type, rows using this layout get a type distinct
     * from other layouts.
     */
    private val layoutId = ResourceIds.layout.ev_half_gold_rank_item
    override fun getViewType(): Int = layoutId
}
