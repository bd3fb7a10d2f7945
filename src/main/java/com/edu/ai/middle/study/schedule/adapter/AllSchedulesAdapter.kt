/*
 * Shows a plain list of schedule items in a RecyclerView, with each item supplying its own view
 * type, view holder factory and binding. getItemViewType stores the item's factory under its type,
 * onCreateViewHolder looks it up and invokes it, and onBindViewHolder passes the holder to the
 * item at that position.
 */
package com.edu.ai.middle.study.schedule.adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edu.ai.middle.study.schedule.item.StudyScheduleItem
import com.edu.ai.middle.study.schedule.item.StudyScheduleViewHolder

class AllSchedulesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val viewFactories = SparseArray<(parent: ViewGroup) -> StudyScheduleViewHolder>()

    private var items: List<StudyScheduleItem<StudyScheduleViewHolder>> = listOf()

    fun setItems(list: List<StudyScheduleItem<StudyScheduleViewHolder>>) {
        items = list
    }

    // Remembers the view holder factory for each view type so onCreateViewHolder can use it
    override fun getItemViewType(position: Int): Int {
        val viewType = items[position].viewType
        viewFactories.put(viewType, items[position].createViewHolderCreator)
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as StudyScheduleViewHolder, position)
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): StudyScheduleViewHolder {
        // Relies on getItemViewType having already run for this viewType; if two items share a
        // type, the factory stored last is the one used.
        return viewFactories.get(viewType).invoke(parent)
    }

    fun bindViewHolder(holder: StudyScheduleViewHolder, position: Int) {
        items[position].bindViewHolder(holder)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
