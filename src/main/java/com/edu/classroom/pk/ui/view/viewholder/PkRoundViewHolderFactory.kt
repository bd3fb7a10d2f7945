package com.edu.classroom.pk.ui.view.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.ViewHolderFactory

/**
 * Makes the round list's rows (layout item_pk_round_list).
 */
class PkRoundViewHolderFactory : ViewHolderFactory {
    override fun createViewHolder(view: View): RecyclerView.ViewHolder = PkRoundViewHolder(view)
}
