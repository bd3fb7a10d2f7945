/*
 * Wraps one Drawable as a feed item and supplies the binding that inflates
 * R.layout.quick_word_item into a QuickWordViewHolder. Equality, hash code and text form all rest
 * on the Drawable alone, so two items holding equal Drawables count as equal.
 */
package com.edu.classroom.im.ui.half

import android.graphics.drawable.Drawable
import android.view.View

import com.edu.classroom.base.ui.allfeed.BaseFeedViewHolder
import com.edu.classroom.base.ui.allfeed.FeedItem
import com.edu.classroom.base.ui.allfeed.ViewHolderBinding
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class QuickWordViewItem(val draw: Drawable) : FeedItem() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The first lambda gives the layout id, and the second builds the holder from the inflated
         * view unless PatchProxy returns one.
         */
        @JvmField
        val VH_BINDING = ViewHolderBinding.createFactory({ R.layout.quick_word_item }) { view: View ->
            val result = PatchProxy.proxy(
                arrayOf(view),
                this,
                changeQuickRedirect,
                false,
                11145
            )
            if (result.isSupported) {
                return@createFactory result.result as BaseFeedViewHolder<QuickWordViewItem>
            }
            QuickWordViewHolder(view)
        }
    }

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(
            arrayOf(other),
            this,
            changeQuickRedirect,
            false,
            11144
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) {
            return true
        }
        // Items match when their Drawables are equal by Drawable.equals; the wrapper adds no
        // fields of its own to the comparison.
        return if (other !is QuickWordViewItem) {
            false
        } else draw == other.draw
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            11143
        )
        if (result.isSupported) {
            return result.result as Int
        }
        // Hashes the same Drawable that equals compares, so equal items always get equal hash
        // codes.
        return draw.hashCode()
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            11142
        )
        if (result.isSupported) {
            return result.result as String
        }
        // Embeds the Drawable's own toString output.
        return "QuickWordViewItem(draw=$draw)"
    }
}
