/*
 * Dagger-injectable factory that creates a StageUserViewHolder for each inflated view, handing it
 * the injected user info source and private chat provider. When PatchProxy reports a supported
 * patch, the patch's result is returned instead.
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

class StageUserViewHolderFactory @Inject constructor(
    private val userManager: UserInfoSource,
    private val privateProvider: PrivateChatProvider
) : ViewHolderFactory {
    override fun createViewHolder(view: View): RecyclerView.ViewHolder {
        val patchRes = PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 17915)
        if (patchRes.isSupported){
            return patchRes.result as RecyclerView.ViewHolder
        }
        return StageUserViewHolder(view, userManager, privateProvider)
    }

    companion object {
        /**
         * Patch hook passed to PatchProxy.proxy in createViewHolder.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
