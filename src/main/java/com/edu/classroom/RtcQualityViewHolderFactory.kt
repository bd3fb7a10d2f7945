/*
 * Creates quality-row view holders and hands each one the user info source that is injected
 * through the constructor.
 */
package com.edu.classroom

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.ViewHolderFactory
import com.edu.classroom.user.api.UserInfoSource
import javax.inject.Inject

class RtcQualityViewHolderFactory @Inject constructor(
    private val userManager: UserInfoSource
) : ViewHolderFactory {
    override fun createViewHolder(view: View): RecyclerView.ViewHolder {
        return RtcQualityViewHolder(view, userManager)
    }
}
