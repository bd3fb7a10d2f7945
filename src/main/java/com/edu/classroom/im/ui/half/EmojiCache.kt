/*
 * Shared emoji state for the half-screen chat: bracketed tags keyed by drawable resource id, the
 * same tags in a fixed order, a reverse map from decoded sticker Drawables to tags that
 * StickerLoader fills, and a list of placeholder quick-word items.
 */
package com.edu.classroom.im.ui.half

import android.content.Context
import android.graphics.drawable.Drawable
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.HashMap

object EmojiCache{
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null
    val textChars = arrayListOf("[", "]", "+", "-", "(", ")", "*", "{", "}")
    private var itemCount = 8
    val items: MutableList<QuickWordViewItem> = ArrayList()
    /**
     * A HashMap has no defined iteration order, so code that needs the tags in sequence should
     * read tagList, which holds the same strings in a fixed order.
     */
    val tags:HashMap<Int, String> = hashMapOf(
            R.drawable.one to "[1]", R.drawable.two to "[2]", R.drawable.three to "[3]",
            R.drawable.four to "[4]", R.drawable.six to "[666]",
            R.drawable.fight to "[\u52a0\u6cb9]",
             R.drawable.plus to "[+]",
            R.drawable.minus to "[-]"
    )
    val tagList: List<String> = listOf("[1]", "[2]", "[3]", "[4]", "[666]",
            "[\u52a0\u6cb9]",
             "[+]"
            ,"[-]")
    /**
     * Filled by StickerLoader.loadLocalPictures so that a Drawable can be mapped back to its
     * "[tag]" text.
     */
    val drawableTags = HashMap<Drawable, String>()
    var lastTag: String = ""
    val tagSet = HashMap<String, String>()

    /**
     * Returns early when PatchProxy reports the call as supported. Otherwise it replaces any
     * existing items with exactly itemCount placeholders, so calling it twice never doubles the
     * list.
     */
    fun initFakeItems(context: Context) {
        if (PatchProxy.proxy(arrayOf(context), this, patchRedirect, false, 11129).isSupported) {
            return
        }
        items.clear()
        // every placeholder item shares the same loading drawable
        val drawable = context.resources?.getDrawable(R.drawable.loading)!!
        // The range is inclusive, so the default itemCount of 8 adds eight items.
        for (index in 1..itemCount) {
            items.add(QuickWordViewItem(drawable))
        }
    }

}
