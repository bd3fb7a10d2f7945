/*
 * Binds a QuickWordViewItem to a row with one ImageView: the item's Drawable is shown as a bitmap.
 * A click posts that Drawable to a LiveData taken from the IconSource controller. The ImageView is
 * looked up once, on first use, and then reused across binds.
 */
package com.edu.classroom.im.ui.half

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.MutableLiveData

import com.edu.classroom.base.ui.allfeed.BaseFeedViewHolder
import com.edu.classroom.im.ui.half.framework.panel.IconSource
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class QuickWordViewHolder(private val view: View) : BaseFeedViewHolder<QuickWordViewItem>(view) {
    override fun bindItem(item: QuickWordViewItem) {
        if (PatchProxy.proxy(
                arrayOf(item),
                this,
                changeQuickRedirect,
                false,
                11137
            ).isSupported
        ) {
            return
        }
        val draw = item.draw
        // The cast requires a BitmapDrawable; any other Drawable type throws ClassCastException
        // here.
        val bitmap = (draw as BitmapDrawable).bitmap
        // flags() is read again on every bind and handed to the listener, which later treats it as
        // a MutableLiveData of Drawable.
        val statusBarCallback = getController(IconSource::class.java).flags()
        contentTv.setImageBitmap(bitmap)
        // Each bind replaces the previous listener, so a recycled view always sends its current
        // item.
        contentTv.setOnClickListener(ClickListener(statusBarCallback, item))
    }

    /**
     * lazy runs findViewById at most once per holder, unless PatchProxy supplies the view instead.
     */
    private val contentTvDelegate = lazy {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11138)
        if (result.isSupported) {
            return@lazy result.result as ImageView
        }
        view.findViewById<ImageView>(R.id.simple)
    }

    private val contentTv: ImageView
        get() {
            val proxy = PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                11136
            )
            return if (proxy.isSupported) proxy.result as ImageView else contentTvDelegate.value
        }

    /**
     * Captures the flags object and the item at bind time.
     */
    class ClickListener(flags: Any?, item: QuickWordViewItem) : View.OnClickListener {
        private val item: QuickWordViewItem = item
        private val ref = flags

        override fun onClick(v: View?) {
            if (PatchProxy.proxy(
                    arrayOf(v),
                    this,
                    changeQuickRedirect,
                    false,
                    11139
                ).isSupported
            ) {
                return
            }
            // Clicks do nothing until the manager's isReady flag is true, and a null ref also
            // sends nothing.
            if (QuickWordManager.get().isReady) {
                (ref as MutableLiveData<Drawable>?)?.postValue(this.item.draw)
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
