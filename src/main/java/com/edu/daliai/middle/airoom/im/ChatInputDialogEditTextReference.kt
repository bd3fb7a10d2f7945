/*
 * Lets a ChatInputDialog's editText be read and written through a Kotlin property reference bound
 * to one dialog instance; get returns the dialog's current editText and set assigns a new one,
 * unless PatchProxy handles the call first.
 */
package com.edu.daliai.middle.airoom.im

import android.widget.EditText
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ChatInputDialogEditTextReference(receiver: ChatInputDialog) : MutablePropertyReference0Impl(receiver, ChatInputDialog::class.java, "editText", "getEditText()Landroid/widget/EditText;", 0) {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun get(): Any? {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25033)
        return if (result.isSupported) {
            result.result
        } else (receiver as ChatInputDialog).editText
    }

    /**
     * obj must be an EditText; any other value, or null, makes the cast throw.
     */
    override fun set(obj: Any?) {
        if (PatchProxy.proxy(arrayOf(obj), this, changeQuickRedirect, false, 25034).isSupported) {
            return
        }
        (receiver as ChatInputDialog).editText = obj as EditText
    }
}
