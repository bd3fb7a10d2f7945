/*
 * A full-size ViewPager2 whose adapter shows one SimpleDraweeView per DraggableImageInfo, loaded
 * from its originImg. setData swaps the list and jumps to a page, and reload shows the current
 * list again after it was edited. ActionListener gets page changes, taps and the exit.
 */
package com.edu.ai.middle.study.view

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.draggable.library.extension.entities.DraggableImageInfo
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Pages through note images; a tap toggles the screen's controls and every page change reports
 * the page and its "n/total" label.
 */
class GalleryViewer(context: Context) : FrameLayout(context) {

    interface ActionListener {
        fun onExit()
        fun onPageChanged(index: Int, text: String)
        fun isLandscape(): Boolean
        fun onToggleControls()
    }

    private var listener: ActionListener? = null
    /**
     * The list the adapter reads by position; reload shows this same list again, so edits must be
     * made to it.
     */
    private var images: List<DraggableImageInfo> = emptyList()
    private val pager = ViewPager2(context)

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pager.adapter = ImageAdapter()
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Positions outside the list are ignored; position 2 of 3 images reports index 2
                // with the label "3/3".
                if (position in images.indices) {
                    listener?.onPageChanged(position, "${position + 1}/${images.size}")
                }
            }
        })
    }

    fun setActionListener(listener: ActionListener) {
        this.listener = listener
    }

    fun setData(images: List<DraggableImageInfo>, index: Int) {
        this.images = images
        pager.adapter?.notifyDataSetChanged()
        // False jumps to the page without a scroll animation.
        pager.setCurrentItem(index, false)
        // The first page is selected before the callback can tell a change, so it is reported here.
        if (index in images.indices) {
            listener?.onPageChanged(index, "${index + 1}/${images.size}")
        }
    }

    /** Shows the list again after it changed; with no image left the viewer exits. */
    fun reload() {
        if (images.isEmpty()) {
            listener?.onExit()
            return
        }
        // Clamps to the last page when the list shrank: with 4 images on page 3, deleting one
        // leaves 3, so coerceAtMost(2) reopens index 2 labelled "3/3".
        setData(images, pager.currentItem.coerceAtMost(images.size - 1))
    }

    private inner class ImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = SimpleDraweeView(parent.context)
            image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // A tap on any page only toggles the controls; onExit is reached only through reload.
            image.setOnClickListener { listener?.onToggleControls() }
            return object : RecyclerView.ViewHolder(image) {}
        }

        /**
         * Binds by index into images, so images must be replaced together with
         * notifyDataSetChanged, as setData does, to keep getItemCount and the bound positions in
         * step.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as SimpleDraweeView).setImageURI(images[position].originImg)
        }

        override fun getItemCount(): Int = images.size
    }
}
