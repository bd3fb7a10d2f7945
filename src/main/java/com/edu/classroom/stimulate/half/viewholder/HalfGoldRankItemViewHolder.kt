/*
 * Adapts the list library's ViewHolderFactory: each row view it is given is wrapped in a new
 * EVHalfGoldRankViewHolder.
 */
package com.edu.classroom.stimulate.half.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.ViewHolderFactory

/**
 * Makes the half-screen gold rank rows' holders.
 */
class HalfGoldRankItemViewHolder : ViewHolderFactory {
    override fun createViewHolder(view: View): RecyclerView.ViewHolder = EVHalfGoldRankViewHolder(view)
}
