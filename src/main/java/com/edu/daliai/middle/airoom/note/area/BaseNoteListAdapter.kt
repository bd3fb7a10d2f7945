/*
 * Base RecyclerView adapter for a list of tip collections that turns item clicks into
 * NoteItemListener calls. Each bound item view gets one shared click listener and stores its
 * holder in its tag. A click reads the holder back from that tag and reports its position together
 * with the first collection's sub-type.
 */
package com.edu.daliai.middle.airoom.note.area

import android.view.View
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.edu.daliai.middle.airoom.core.model.AiwareTipsCollection
import com.edu.daliai.middle.common.CollectionSubType
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class BaseNoteListAdapter<VH : RecyclerView.ViewHolder>(val collections: List<AiwareTipsCollection>) :
    RecyclerView.Adapter<VH>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Read-only outside the adapter; setOnItemClickListener is the only way to replace it, and a
     * null listener makes clicks do nothing.
     */
    var listener: NoteItemListener? = null
        private set

    // Shared by all items; the clicked holder is read back from the item view's tag
    private val clickListener: View.OnClickListener = object : View.OnClickListener {
        // A tag that is not a ViewHolder, or a holder whose position is NO_POSITION, as when it is
        // detached mid-change, is ignored.
        override fun onClick(view: View?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(view),
                    this,
                    changeQuickRedirect,
                    false,
                    26489
                ).isSupported
            ) return
            (view?.tag as? RecyclerView.ViewHolder)?.takeIf { it.adapterPosition != RecyclerView.NO_POSITION }?.apply {
                // The sub-type always comes from the first collection, whichever item was clicked;
                // an empty list reports CollectionSubTypeUnknown.
                listener?.onItemClick(
                    adapterPosition,
                    if (collections.isNotEmpty()) collections[0].collection_sub_type else CollectionSubType.CollectionSubTypeUnknown
                )
            }
        }
    }

    fun setOnItemClickListener(l: NoteItemListener) {
        if (PatchProxy.proxy(
                arrayOf<Any>(l),
                this,
                changeQuickRedirect,
                false,
                26486
            ).isSupported
        ) return
        listener = l
    }

    override fun getItemCount(): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            26487
        )
        if (result.isSupported) return result.result as Int
        // One list row for each collection.
        return collections.size
    }

    /**
     * Subclasses must call super, or their items get no click handling.
     */
    @CallSuper
    override fun onBindViewHolder(holder: VH, i: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(holder, i),
                this,
                changeQuickRedirect,
                false,
                26488
            ).isSupported
        ) return
        holder.itemView.setOnClickListener(clickListener)
        // This tag is what the shared click listener casts back to a holder; if the tag were
        // overwritten, clicks on this item would be ignored.
        holder.itemView.tag = holder
    }
}
