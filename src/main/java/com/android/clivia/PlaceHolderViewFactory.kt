package com.android.clivia

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Makes the holder of the placeholder item. */
class PlaceHolderViewFactory : ViewHolderFactory {
    override fun createViewHolder(view: View): RecyclerView.ViewHolder = PlaceHolderViewHolder(view)
}
