/*
 * Builds the holder for the compete-mic video list: each call wraps the given item view in a
 * CompeteMicVideoViewHolder that shares the injected context and user source. If PatchProxy
 * reports isSupported, its result is returned instead.
 */
package com.edu.classroom.view

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.android.clivia.ViewHolderFactory
import com.edu.classroom.user.api.UserInfoSource
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import javax.inject.Inject

class CompeteMicVideoHolderFactory @Inject constructor(
    private val context: Context,
    private val userManager: UserInfoSource
) : ViewHolderFactory {
    override fun createViewHolder(view: View): RecyclerView.ViewHolder {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(view),
            this, changeQuickRedirect, false, 23455
        )
        // A proxied result is cast to ViewHolder without a check, so it must be one.
        return if (result.isSupported) {
            result.result as RecyclerView.ViewHolder
        } else {
            CompeteMicVideoViewHolder(
                context,
                view,
                userManager
            )
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
