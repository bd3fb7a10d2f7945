/*
 * RecyclerView adapter for ViewItem lists. Diffing runs on Clivia's executor and uses each item's
 * own identity and content checks. Each view type doubles as a layout resource id; that layout is
 * inflated and handed to the factory registered for it.
 */
package com.android.clivia

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject

/**
 * Constructing this reads Clivia.clivia, so Clivia.initialize must run first or the lateinit
 * access throws.
 */
class ViewItemAdapter @Inject constructor(
    private val viewHolderFactoryMap: Map<Int, @JvmSuppressWildcards ViewHolderFactory>
) : ListAdapter<ViewItem, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder<ViewItem>(object : DiffUtil.ItemCallback<ViewItem>() {
        override fun areItemsTheSame(oldItem: ViewItem, newItem: ViewItem) = oldItem.isSameItem(newItem)
        override fun areContentsTheSame(oldItem: ViewItem, newItem: ViewItem) = oldItem.isContentSame(newItem)
    }).setBackgroundThreadExecutor(Clivia.clivia.executor).build()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // A view type with no registered factory fails here, before any inflation.
        val viewHolderFactory = viewHolderFactoryMap[viewType] ?: throw Exception("view holder factory must be provided")
        val view = inflater.inflate(viewType, parent, false)
        return viewHolderFactory.createViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).getViewType()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position).bindViewHolder(holder)
    }
}
