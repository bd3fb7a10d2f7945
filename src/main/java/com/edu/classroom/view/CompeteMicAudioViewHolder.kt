/*
 * RecyclerView holder that shows one on-mic user's label and, for other users, a voice wave driven
 * by their audio level. bind first calls unbind to detach the previous observer. It then stores
 * the view model and user id and writes the label. For users whose up-mic state is a success
 * outside playback, it observes that user's audio level LiveData under the view's lifecycle owner.
 * unbind uses the stored user id and observer to remove exactly that subscription. The label
 * format depends on whether the user is the local account and on the half-screen setting read once
 * from ClassroomConfig2.
 */
package com.edu.classroom.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.edu.classroom.CompeteMicViewModel
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.utils.findLifecycleOwner
import com.edu.classroom.core.Scene
import com.edu.daliai.middle.R
import edu.drariza.common.UserRoomRole
import edu.drariza.stage.OnMicUser
import edu.drariza.stage.UpMicState
import kotlinx.android.extensions.LayoutContainer
import java.util.Locale
import org.jetbrains.anko.dip

class CompeteMicAudioViewHolder(private val context: Context, override val containerView: View) : RecyclerView.ViewHolder(containerView), CompeteMicAudioViewItem.Unbindable, LayoutContainer {
    private val infoTextView: TextView = containerView.findViewById(R.id.linkmic_info_tv)
    private val voiceWaveView: VoiceWaveView = containerView.findViewById(R.id.linkmic_audio_voice)
    /**
     * The provider is invoked once, at construction, so the id is fixed for this holder's
     * lifetime.
     */
    private val selfUserId = ClassroomConfig2.get().accountInfo.userIdProvider.invoke()
    /**
     * True only when quaternaryText, lowercased with the default locale, equals "half".
     */
    private val isHalfScreen: Boolean = ClassroomConfig2.get().quaternaryText.toLowerCase(Locale.getDefault()) == "half"

    private var viewModel: CompeteMicViewModel? = null
    private var currentUserId: String? = null
    private var volumeObserver: Observer<Int>? = null

    fun bind(onMicUser: OnMicUser, scene: Scene, viewModel: CompeteMicViewModel) {
        // Detaching first keeps a recycled holder from still receiving the previous user's volume
        // updates.
        unbind()
        this.viewModel = viewModel
        this.currentUserId = onMicUser.user_id
        // Without a lifecycle owner the method returns after storing the view model and user id,
        // leaving the label and wave as they were.
        val owner = findLifecycleOwner(voiceWaveView) ?: return
        infoTextView.setText(R.string.class_room_compete_mic_waiting_title)
        updateUserInfo(onMicUser, onMicUser.user_id == selfUserId, scene)
        if (onMicUser.up_mic_info.state == UpMicState.UpMicStateSuccess) {
            if (scene == Scene.Playback) {
                voiceWaveView.visibility = View.GONE
            } else {
                // The instance is kept in volumeObserver so that unbind can remove this same
                // observer later.
                volumeObserver = Observer {
                    setVolume(it)
                }
                viewModel.getApertureProvider().getAudioLevel(onMicUser.user_id).observe(owner, volumeObserver!!)
            }
        }
    }

    override fun unbind() {
        // Does nothing until a bind has stored both a user id and an observer.
        val userId = currentUserId ?: return
        val observer = volumeObserver ?: return
        viewModel?.getApertureProvider()?.getAudioLevel(userId)?.removeObserver(observer)
    }

    /**
     * The group short name is used, unless the user is a group teacher, in which case a fixed role
     * string replaces it. The local user gets the "up me" text and no wave; other users get their
     * name plus the group.
     */
    private fun updateUserInfo(user: OnMicUser, isSelf: Boolean, scene: Scene) {
        var name = user.group_short_name
        if (user.role == UserRoomRole.UserRoomRoleGroupTeacher) {
            name = context.resources.getString(R.string.class_room_compete_mic_role_group_teacher)
        }
        if (isSelf) {
            voiceWaveView.visibility = View.GONE
            setUpMeText(name)
        } else {
            // 回看，不显示音量
            voiceWaveView.visibility = if (scene == Scene.Playback) View.GONE else View.VISIBLE
            setNameText(user.user_name, name)
        }
    }

    private fun setNameText(name: String, groupName: String) {

        // For example, name "Li" and group "G1" give "Li G1" with the span over 0..2, so only the
        // name is bold and coloured.
        if (isHalfScreen) {
            val spannableString = if (!TextUtils.isEmpty(groupName)) {
                SpannableString("$name $groupName")
            } else {
                SpannableString(name)
            }
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#1E1E1E")),
                    0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            infoTextView.text = spannableString
            // This cast needs the parent to be a LinearLayout; the margin set here stays on the
            // recycled view until setUpMeText sets it back to 0.
            val params = infoTextView.layoutParams as LinearLayout.LayoutParams
            params.gravity = Gravity.NO_GRAVITY
            params.marginStart = context.dip(8)
            infoTextView.layoutParams = params
        } else {
            // Outside half screen, "Li" and "G1" give "Li（G1）" with full-width parentheses, and
            // the text is left unstyled.
            infoTextView.text = if (!TextUtils.isEmpty(groupName)) {
                "$name（$groupName）"
            } else {
                name
            }
        }
    }

    private fun setUpMeText(groupName: String) {
        var upMeStr = context.resources.getString(R.string.compete_mic_up_me)
        if (!TextUtils.isEmpty(groupName)) {
            upMeStr = "$upMeStr（$groupName）"
        }
        val spannableString = SpannableString(upMeStr)
        // The highlight colour depends only on the half-screen setting.
        val me = if (isHalfScreen) {
            Color.parseColor("#FCAC47")
        } else {
            Color.parseColor("#10A4FF")
        }

        // Only the first character is colored
        spannableString.setSpan(ForegroundColorSpan(me), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (isHalfScreen) {
            // Only the start margin and the text gravity change here; the layout gravity set in
            // setNameText is left as it is.
            val params = infoTextView.layoutParams as LinearLayout.LayoutParams
            params.marginStart = 0
            infoTextView.gravity = Gravity.CENTER_HORIZONTAL
            infoTextView.layoutParams = params
        }
        infoTextView.text = spannableString
    }

    /**
     * Clamps the value to 0..100 and scales it to 0..1: 150 gives 1.0, -5 gives 0.0 and 42 gives
     * 0.42.
     */
    private fun setVolume(volume: Int) {
        val realVolume = when {
            volume < 0 -> 0
            volume > 100 -> 100
            else -> volume
        }
        voiceWaveView.setAmplitude(realVolume / 100f)
    }
}
