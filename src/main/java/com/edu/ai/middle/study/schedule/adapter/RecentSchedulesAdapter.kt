/*
 * Shows schedule items through a ListAdapter, so submitted lists are diffed and only changed rows
 * are redrawn. Each item supplies its view type, view holder factory and binding: getItemViewType
 * records the factory under the type, onCreateViewHolder invokes it, and onBindViewHolder
 * delegates to the item at that position in currentList.
 */
package com.edu.ai.middle.study.schedule.adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.edu.ai.middle.study.schedule.item.StudyScheduleItem
import com.edu.ai.middle.study.schedule.item.StudyScheduleViewHolder

class RecentSchedulesAdapter : ListAdapter<StudyScheduleItem<StudyScheduleViewHolder>,
    RecyclerView.ViewHolder>(diffCallback) {
    private val viewFactories = SparseArray<(parent: ViewGroup) -> StudyScheduleViewHolder>()

    // Remembers the view holder factory for each view type so onCreateViewHolder can use it
    override fun getItemViewType(position: Int): Int {
        val viewType = currentList[position].viewType
        viewFactories.put(viewType, currentList[position].createViewHolderCreator)
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as StudyScheduleViewHolder, position)
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): StudyScheduleViewHolder {
        // Works only once getItemViewType has stored a factory for this viewType.
        return viewFactories.get(viewType).invoke(parent)
    }

    fun bindViewHolder(holder: StudyScheduleViewHolder, position: Int) {
        currentList[position].bindViewHolder(holder)
    }

    companion object {
        private val diffCallback: DiffUtil.ItemCallback<StudyScheduleItem<StudyScheduleViewHolder>> =
            object : DiffUtil.ItemCallback<StudyScheduleItem<StudyScheduleViewHolder>>() {
                override fun areItemsTheSame(
                    oldItem: StudyScheduleItem<StudyScheduleViewHolder>,
                    newItem: StudyScheduleItem<StudyScheduleViewHolder>
                ): Boolean {
                    // Row identity is the view type alone, so with one item per type, e.g. old
                    // [title, done] and new [done, title], the diff treats them as moved rows
                    // rather than removed and inserted ones.
                    return oldItem.viewType == newItem.viewType
                }

                override fun areContentsTheSame(
                    oldItem: StudyScheduleItem<StudyScheduleViewHolder>,
                    newItem: StudyScheduleItem<StudyScheduleViewHolder>
                ): Boolean {
                    // Content equality is left to the item's own isSameItem; false makes the
                    // matched row rebind in place.
                    return oldItem.isSameItem(newItem)
                }
            }
    }
}
