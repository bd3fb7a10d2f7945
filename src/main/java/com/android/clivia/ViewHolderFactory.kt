/*
 * Wraps a view the adapter has already inflated into a ViewHolder.
 */
package com.android.clivia

import android.view.View
import androidx.recyclerview.widget.RecyclerView

interface ViewHolderFactory {
    fun createViewHolder(view: View): RecyclerView.ViewHolder
}
