/*
 * Lets a ChatInputDialog's recyclerView be read and written through a Kotlin property reference
 * bound to one dialog instance; get returns the dialog's current recyclerView and set replaces it,
 * unless PatchProxy reports the call as handled first.
 */
package com.edu.daliai.middle.airoom.im

import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ChatInputDialogWordListReference(receiver: ChatInputDialog) : MutablePropertyReference0Impl(receiver, ChatInputDialog::class.java, "recyclerView", "getRecyclerView()Landroidx/recyclerview/widget/RecyclerView;", 0) {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun get(): Any? {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25031)
        return if (result.isSupported) {
            result.result
        } else (receiver as ChatInputDialog).recyclerView
    }

    /**
     * obj must be a RecyclerView; any other value, or null, makes the cast throw.
     */
    override fun set(obj: Any?) {
        if (PatchProxy.proxy(arrayOf(obj), this, changeQuickRedirect, false, 25032).isSupported) {
            return
        }
        (receiver as ChatInputDialog).recyclerView = obj as RecyclerView
    }
}
