/*
 * Adapts FeedItem data to RecyclerView by sending each holder callback (bind, attach, detach,
 * recycle, failed recycle) to an open method that casts the holder to BaseFeedViewHolder and then
 * calls the matching holder hook. View types come from FeedViewHolderRegistry: getItemViewType
 * maps the item's class to an id, and createFeedViewHolder maps that id back to a holder.
 * Subclasses supply getItem and getItemCount. Each open method first asks PatchProxy, through the
 * shared changeQuickRedirect, whether a patch handles the call; if it does, the method returns the
 * patch's result and skips its own body.
 */
package com.edu.classroom.base.ui.allfeed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * The constructor's controllers map is copied into every holder the registry builds, so all those
 * holders reach the same controller instances by class key.
 */
@Suppress("LeakingThis", "UNCHECKED_CAST")
/**
 * [AbsBaseFeedAdapter] 将 [BaseFeedViewHolder] 与 [FeedViewHolderRegistry] 联系在一起，
 * 通过 [FeedItem::class.java] 进行注册，[FeedViewHolderRegistry.getViewType] 的结果将会关联
 * [onCreateViewHolder] 所创建的 [BaseFeedViewHolder]
 *
 * _大家可以根据自己需要的特性，实现 Adapter 类并继承该类，
 * 或者直接继承 standard RecyclerView.Adapter_
 *
 */
abstract class AbsBaseFeedAdapter(private val controllers: Map<Class<*>, Any> = mutableMapOf()) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * May return null; a null item gets view type -1, and both bindFeedViewHolder overloads leave
     * its holder unbound.
     */
    abstract fun getItem(position: Int): FeedItem?

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        // Holders reaching these callbacks come from createFeedViewHolder, whose return type is
        // BaseFeedViewHolder, and that is what lets these unchecked casts succeed.
        return onFailedToRecycleFeedViewHolder(holder as BaseFeedViewHolder<FeedItem>)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        recycleFeedViewHolder(holder as BaseFeedViewHolder<FeedItem>)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        attachFeedViewHolder(holder as BaseFeedViewHolder<FeedItem>)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        detachFeedViewHolder(holder as BaseFeedViewHolder<FeedItem>)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindFeedViewHolder(
            holder as BaseFeedViewHolder<FeedItem>,
            position
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        bindFeedViewHolder(
            holder as BaseFeedViewHolder<FeedItem>,
            position,
            payloads
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        createFeedViewHolder(parent, viewType)

    override fun getItemViewType(position: Int): Int {
        val patchResult =
            PatchProxy.proxy(arrayOf<Any?>(position), this, changeQuickRedirect, false, 4204)
        if (patchResult.isSupported) {
            return patchResult.result as Int
        }
        // Example: the first item class ever looked up gets id 1 and a second class gets 2; a null
        // item, or a class without a usable binding, gets -1.
        return FeedViewHolderRegistry.getViewType(getItem(position))
    }

    /**
     * Called from [onFailedToRecycleView]; the holder is recycled anyway
     * when super or [BaseFeedViewHolder.onFailedToRecycle] allows it.
     */
    open fun onFailedToRecycleFeedViewHolder(holder: BaseFeedViewHolder<FeedItem>): Boolean {
        val patchResult =
            PatchProxy.proxy(arrayOf<Any?>(holder), this, changeQuickRedirect, false, 4200)
        if (patchResult.isSupported) {
            return patchResult.result as Boolean
        }
        // RecyclerView.Adapter's default returns false, so the holder's onFailedToRecycle decides
        // in practice; returning true makes RecyclerView recycle a holder that still has transient
        // state.
        return super.onFailedToRecycleView(holder) || holder.onFailedToRecycle()
    }

    /**
     * Called from [onViewAttachedToWindow].
     */
    open fun attachFeedViewHolder(holder: BaseFeedViewHolder<FeedItem>) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder), this, changeQuickRedirect, false, 4201)
                .isSupported
        ) {
            return
        }
        super.onViewAttachedToWindow(holder)
        holder.onAttachedToWindow()
    }

    /**
     * @see [attachFeedViewHolder]
     */
    open fun detachFeedViewHolder(holder: BaseFeedViewHolder<FeedItem>) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder), this, changeQuickRedirect, false, 4202)
                .isSupported
        ) {
            return
        }
        super.onViewDetachedFromWindow(holder)
        holder.onDetachedFromWindow()
    }

    /**
     * @see [attachFeedViewHolder]
     */
    open fun recycleFeedViewHolder(holder: BaseFeedViewHolder<FeedItem>) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder), this, changeQuickRedirect, false, 4203)
                .isSupported
        ) {
            return
        }
        super.onViewRecycled(holder)
        holder.onRecycled()
    }

    /**
     * @see [attachFeedViewHolder]
     */
    open fun bindFeedViewHolder(holder: BaseFeedViewHolder<FeedItem>, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position), this, changeQuickRedirect, false,
                4198).isSupported
        ) {
            return
        }
        // For a null item the holder keeps showing whatever it was last bound to.
        getItem(position)?.let(holder::bindItem)
    }

    /**
     * @see [attachFeedViewHolder]
     */
    open fun bindFeedViewHolder(
        holder: BaseFeedViewHolder<FeedItem>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position, payloads), this,
                changeQuickRedirect, false, 4199).isSupported
        ) {
            return
        }
        // The payloads go to the holder, whose default bindItem(item, payloads) ignores them and
        // does a full bind.
        getItem(position)?.let { holder.bindItem(it, payloads) }
    }

    /**
     * @see [FeedViewHolderRegistry.getViewType]
     */
    open fun createFeedViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseFeedViewHolder<FeedItem> {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(parent, viewType), this,
            changeQuickRedirect, false, 4197)
        if (patchResult.isSupported) {
            return patchResult.result as BaseFeedViewHolder<FeedItem>
        }
        // An unknown view type such as -1 yields null from the registry. The fallback anonymous
        // holder over an empty View keeps onCreateViewHolder from returning null, and only
        // registry-built holders receive the controllers.
        return (FeedViewHolderRegistry.createViewHolder(parent, viewType) as? BaseFeedViewHolder<FeedItem>)
            ?.also { holder -> holder.putControllers(controllers) }
            ?: object : BaseFeedViewHolder<FeedItem>(View(parent.context)) {
            }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
