/*
 * Wraps one on-mic user as a RecyclerView row. It picks the audio row layout from a config text
 * and binds the user, scene and view model into a CompeteMicAudioViewHolder. It keeps that holder
 * so that unbindHolder can release it later. Equality and hash use only user_id, so a list diff
 * treats items with the same id as the same row, even after setUser swaps in newer data.
 */
package com.edu.classroom.view

import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.ViewItem
import com.edu.classroom.CompeteMicViewModel
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.core.Scene
import com.edu.daliai.middle.R
import edu.drariza.stage.OnMicUser
import java.util.Locale

/**
 * One user of the audio link-mic list; identity is the user id.
 */
class CompeteMicAudioViewItem(
    private var user: OnMicUser,
    private val scene: Scene,
    private val viewModel: CompeteMicViewModel
) : ViewItem {

    interface Unbindable {
        fun unbind()
    }

    private var holder: Unbindable? = null

    fun getUser(): OnMicUser = user

    fun setUser(user: OnMicUser) {
        this.user = user
    }

    override fun getViewType(): Int {
        // The text is lower-cased before the comparison, so HALF or Half also select the half
        // layout.
        return if (ClassroomConfig2.instance.quaternaryText.toLowerCase(Locale.getDefault()) == "half")
            R.layout.compete_mic_half_auido_item
        else
            R.layout.compete_mic_auido_item
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        if (holder is CompeteMicAudioViewHolder) {
            holder.bind(user, scene, viewModel)
            this.holder = holder
        }
    }

    fun unbindHolder() {
        holder?.unbind()
        holder = null
    }

    override fun equals(other: Any?): Boolean =
        other === this || (other is CompeteMicAudioViewItem && other.user.user_id == user.user_id)

    override fun hashCode(): Int = user.user_id.hashCode()
}
