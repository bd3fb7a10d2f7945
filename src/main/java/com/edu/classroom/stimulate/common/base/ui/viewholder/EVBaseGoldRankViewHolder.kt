/*
 * Abstract view holder for rank list rows, keeping the inflated row view and declaring the bind
 * call that GoldRankItem makes.
 */
package com.edu.classroom.stimulate.common.base.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.edu.classroom.entity.Honor2

/**
 * 排行榜viewholder基类
 */
abstract class EVBaseGoldRankViewHolder(open val containerView: View)
    : RecyclerView.ViewHolder(containerView) {

    /**
     * Subclasses fill the row from these values. The entity may be null.
     */
    abstract fun bind(
        uid: String,
        rank: Int,
        name: String,
        score: Int,
        avatar: String,
        entity: Honor2?
    )
}
