/*
 * A RecyclerView adapter that shows AdapterItem rows, either by inflating a layout id or by
 * building a view class through reflection. getItemViewType registers each new view class and uses
 * its index as the view type, and onCreateViewHolder uses that index to pick the cached
 * constructor. updateItems computes a DiffUtil diff from the previous list to the new one on a
 * background single-thread scheduler. It then dispatches the updates and replaces items on the
 * main thread.
 */
package com.edu.daliai.middle.common.bsframework.baseadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Constructor
import java.util.concurrent.Callable

class DefaultAdapter : RecyclerView.Adapter<DefaultViewHolder>() {

    /**
     * The rows the adapter currently shows, read by position in binding and typing; only
     * updateItems' main-thread callback replaces its contents.
     */
    val items = ArrayList<AdapterItem>()
    // What the last updateItems asked for: the next diff starts from it, as its result is
    // delivered onto that list.
    private var lastList: List<AdapterItem> = emptyList()
    /**
     * Kept in step with itemConstructors: index i holds a class and its Context constructor, and i
     * is the view type for that class.
     */
    private val itemClasses = ArrayList<Class<out View>>()
    private val itemConstructors = ArrayList<Constructor<out View>>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DefaultViewHolder {
        // View types below itemClasses.size index a view class, any other type is a layout id
        return if (viewType < itemClasses.size) {
            // Needs a public constructor that takes a single Context; the new view gets the
            // parent's current width and a wrapping height.
            val genView = itemConstructors[viewType].newInstance(parent.context)
            genView.layoutParams = ViewGroup.LayoutParams(parent.width, ViewGroup.LayoutParams.WRAP_CONTENT)
            DefaultViewHolder(genView)
        } else {
            // attachToRoot is false because RecyclerView attaches the row itself.
            DefaultViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        }
    }

    override fun onBindViewHolder(holder: DefaultViewHolder, position: Int) {
        items[position].bind(holder, position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Example: the first row with class A registers it at index 0, so type 0, and a later new
        // class B gets type 1, while layout-id rows return their id directly.
        return if (items[position].getViewClass() == null) {
            items[position].getLayoutId()
        } else {
            if (!itemClasses.contains(items[position].getViewClass())) {
                itemClasses.add(items[position].getViewClass()!!)
                // getConstructor throws NoSuchMethodException here if the class has no public
                // constructor taking a Context.
                itemConstructors.add(items[position].getViewClass()!!.getConstructor(Context::class.java))
            }
            itemClasses.indexOf(items[position].getViewClass())
        }
    }

    fun updateItems(newList: List<AdapterItem>) {
        // The diffs run one at a time on the single thread, so their results come in call order,
        // and items changes only when a result is delivered on the main thread.
        diffLists(lastList, newList)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { diffResult ->
                    diffResult.dispatchUpdatesTo(this)
                    // The list is swapped in the same main-thread callback, right after the change
                    // notifications go out.
                    items.clear()
                    items.addAll(newList)
                })
        // A copy, so later changes to the caller's list do not alter the base of the next diff.
        lastList = newList.toList()
    }

    private fun diffLists(oldItems: List<AdapterItem>, newItems: List<AdapterItem>): Observable<DiffUtil.DiffResult> {
        // defer postpones the diff until subscription, so it runs on the subscribeOn scheduler and
        // not on the caller's thread.
        return Observable.defer<DiffUtil.DiffResult>(DiffResultCallable(oldItems, newItems))
    }

    private class DiffResultCallable(
            private val oldItems: List<AdapterItem>,
            private val newItems: List<AdapterItem>
    ) : Callable<ObservableSource<out DiffUtil.DiffResult>> {

        override fun call(): ObservableSource<out DiffUtil.DiffResult> {
            return this.computeDiff()
        }

        fun computeDiff(): ObservableSource<out DiffUtil.DiffResult> {
            // The trailing true asks DiffUtil to detect moves as well.
            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = oldItems.size

                override fun getNewListSize(): Int = newItems.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = this@DiffResultCallable.oldItems[oldItemPosition]
                    val newItem = this@DiffResultCallable.newItems[newItemPosition]
                    // Rows count as the same item when they render with the same layout id or the
                    // same view class, so any two rows of one type can be matched and then
                    // compared by content.
                    return if (oldItem.getViewClass() == null && newItem.getViewClass() == null) {
                        oldItem.getLayoutId() == newItem.getLayoutId()
                    } else {
                        oldItem.getViewClass() == newItem.getViewClass()
                    }
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = this@DiffResultCallable.oldItems[oldItemPosition]
                    val newItem = this@DiffResultCallable.newItems[newItemPosition]
                    // Depends on AdapterItem equals; with identity equality a fresh instance
                    // always counts as changed and is rebound.
                    return oldItem == newItem
                }
            }, true)
            return Observable.just(diffResult)
        }
    }
}
