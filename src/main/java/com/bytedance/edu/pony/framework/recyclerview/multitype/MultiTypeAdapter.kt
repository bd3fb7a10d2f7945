/*
 * Each item's view type is the index of the first registered class the item is an instance of. The
 * same index picks the binder that inflates the layout and binds the item. classes and binders are
 * parallel lists that register keeps in step.
 */
package com.bytedance.edu.pony.framework.recyclerview.multitype

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.edu.pony.framework.recyclerview.multitype.binder.ItemViewBinder

/**
 * An adapter whose items may be of several classes, each bound by the binder registered for it.
 */
class MultiTypeAdapter : RecyclerView.Adapter<KotlinViewHolder>() {

    private val classes = arrayListOf<Class<*>>()
    private val binders = arrayListOf<ItemViewBinder<*>>()

    var items: List<Any> = emptyList()
        private set

    /**
     * Registering a class again replaces its binder at the same index, so existing view type
     * numbers don't shift.
     */
    fun <T> register(clazz: Class<T>, binder: ItemViewBinder<T>) {
        val index = classes.indexOf(clazz)
        if (index >= 0) {
            binders[index] = binder
        } else {
            classes.add(clazz)
            binders.add(binder)
        }
    }

    fun setItems(items: List<Any>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // The first match wins, so a superclass registered before a subclass also takes the
        // subclass's items.
        val index = classes.indexOfFirst { it.isInstance(item) }
        // An item whose class has no binder throws IllegalArgumentException here.
        require(index >= 0) { "no binder registered for ${item.javaClass.name}" }
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KotlinViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(binders[viewType].getLayoutId(), parent, false)
        return KotlinViewHolder(view)
    }

    /**
     * The unchecked cast holds because the holder's view type came from this item's class match in
     * getItemViewType.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: KotlinViewHolder, position: Int) {
        (binders[holder.itemViewType] as ItemViewBinder<Any>).onBindViewHolder(holder, items[position])
    }
}
