/*
 * Dagger-injectable factory that turns each inflated view into a new StageEmptyViewHolder, passing
 * along its injected user info source and private chat provider. createViewHolder first asks
 * PatchProxy and returns the patch's holder when one is supported.
 */
package com.edu.classroom.student.stage

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.ViewHolderFactory
import com.edu.classroom.private_chat.PrivateChatProvider
import com.edu.classroom.user.api.UserInfoSource
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import javax.inject.Inject

class StageEmptyViewHolderFactory @Inject constructor(
    private val userManager: UserInfoSource,
    private val privateProvider: PrivateChatProvider
) : ViewHolderFactory {
    override fun createViewHolder(view: View): RecyclerView.ViewHolder {
        val patch = PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 17735)
        if (patch.isSupported) {
            return patch.result as RecyclerView.ViewHolder
        }
        return StageEmptyViewHolder(
            view,
            userManager,
            privateProvider
        )
    }

    companion object {
        /**
         * Patch hook passed to PatchProxy.proxy. Being in the companion, it is shared by all
         * factory instances.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
