/*
 * Base RecyclerView adapter that hands view creation, binding and lifecycle events to
 * SilkyFeedViewHolder subclasses. SilkyFeedRegistry supplies view types and holders, keyed by the
 * item's class, and every new holder receives the shared controller map. Each RecyclerView
 * override casts the holder and forwards it to an open handle or bind method, which subclasses can
 * override while keeping the default behaviour. Subclasses supply the data through getItem.
 */
package com.bytedance.silkyfeed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Controllers keyed by class, whose entries are copied into each holder when it is created; the
 * default is an empty map.
 */
abstract class AbsSilkyFeedAdapter(
    private val controllerMap: Map<Class<*>, Any> = linkedMapOf(),
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract fun getItem(position: Int): SilkyFeedItem?

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createFeedViewHolder(parent, viewType)
    }

    /**
     * These unchecked casts hold because createFeedViewHolder only ever returns
     * SilkyFeedViewHolder instances.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as SilkyFeedViewHolder<SilkyFeedItem>, position)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        bindViewHolderWithPayloads(holder as SilkyFeedViewHolder<SilkyFeedItem>, position, payloads)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        handleAttached(holder as SilkyFeedViewHolder<SilkyFeedItem>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        handleDetached(holder as SilkyFeedViewHolder<SilkyFeedItem>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        handleRecycled(holder as SilkyFeedViewHolder<SilkyFeedItem>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return handleFailedToRecycle(holder as SilkyFeedViewHolder<SilkyFeedItem>)
    }

    open fun createFeedViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SilkyFeedViewHolder<SilkyFeedItem> {
        @Suppress("UNCHECKED_CAST")
        val unSafeVh = SilkyFeedRegistry.createViewHolder(parent, viewType)
                as? SilkyFeedViewHolder<SilkyFeedItem>
        // Unregistered view types get an empty placeholder holder without controllers
        val vh = unSafeVh
            ?: return object : SilkyFeedViewHolder<SilkyFeedItem>(View(parent.context)) {}
        vh.putControllers(controllerMap)
        return vh
    }

    open fun bindViewHolder(
        holder: SilkyFeedViewHolder<SilkyFeedItem>,
        position: Int,
    ) {
        // A null item skips binding, so the holder keeps its current content.
        getItem(position)?.let { holder.bind(it) }
    }

    open fun bindViewHolderWithPayloads(
        holder: SilkyFeedViewHolder<SilkyFeedItem>,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        getItem(position)?.let { holder.bindWithPayloads(it, payloads) }
    }

    open fun handleFailedToRecycle(holder: SilkyFeedViewHolder<SilkyFeedItem>): Boolean {
        // RecyclerView's default answer is false, so the holder's onRecycleFailed decides whether
        // the view is recycled anyway.
        return super.onFailedToRecycleView(holder) || holder.onRecycleFailed()
    }

    open fun handleAttached(holder: SilkyFeedViewHolder<SilkyFeedItem>) {
        // The base adapter is notified before the holder, and the detach and recycle handlers use
        // the same order.
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }

    open fun handleDetached(holder: SilkyFeedViewHolder<SilkyFeedItem>) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetached()
    }

    open fun handleRecycled(holder: SilkyFeedViewHolder<SilkyFeedItem>) {
        super.onViewRecycled(holder)
        holder.onRecycled()
    }

    override fun getItemViewType(position: Int): Int {
        // A null item or an unregistered class yields -1, which createFeedViewHolder turns into
        // the empty placeholder holder.
        return SilkyFeedRegistry.getViewType(getItem(position))
    }
}
