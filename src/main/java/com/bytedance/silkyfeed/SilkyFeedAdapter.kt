/*
 * Concrete adapter backed by its own mutable list. Each setter changes the list and then notifies
 * RecyclerView, either with precise range events that animate or with a full refresh.
 */
package com.bytedance.silkyfeed

class SilkyFeedAdapter(
    controllers: Map<Class<*>, Any> = emptyMap(),
) : AbsSilkyFeedAdapter(controllers), Iterable<SilkyFeedItem> {
    private val items: MutableList<SilkyFeedItem> = mutableListOf()

    fun setItems(data: List<SilkyFeedItem>) {
        // The entries are copied, so later changes to data do not reach the adapter.
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun insertItems(insertPos: Int, newItems: List<SilkyFeedItem>, hasAnim: Boolean) {
        this.items.addAll(insertPos, newItems)
        if (hasAnim)
            notifyItemRangeInserted(insertPos, newItems.size)
        else
            notifyDataSetChanged()
    }

    fun removeItem(pos: Int, hasAnim: Boolean) {
        items.removeAt(pos)
        if (hasAnim)
            notifyItemRemoved(pos)
        else
            notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItem(position: Int): SilkyFeedItem = items[position]

    override fun iterator(): Iterator<SilkyFeedItem> = items.iterator()
}
