/*
 * Shows one group member's avatar, shortened name and optional honor badge, and dims them when the
 * member is not in the foreground. bindUserInfo fills the views and registers a mic-state
 * listener. That listener stores the latest link type. While the link is audio-video and no quiz
 * is enabled, it swaps the member views for the RTC layout when this user's mic-up succeeds, and
 * swaps back when the user's current mic info disappears. showMembers reads hasHonorLevel, which
 * bindUserInfo sets, so the badge reappears only for members who have a level.
 */
package com.edu.classroom.im.ui.group

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.common.utility.Logger
import com.edu.classroom.LinkStatus
import com.edu.classroom.LinkType
import com.edu.classroom.MicFsmManager
import com.edu.classroom.MicStateListener
import com.edu.classroom.base.ui.widget.ShadowLayout
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.stimulate.common.getHonorLevelRes
import com.edu.classroom.user.api.UserInfoSource
import com.edu.daliai.middle.R
import com.facebook.drawee.view.SimpleDraweeView
import edu.drariza.common.UserCurStatus
import edu.drariza.stage.UpMicState

class GroupMemberInfoView : ConstraintLayout {
    /**
     * Starts as UNKNOWN and changes only in onLinkStatusChanged, so on-mic updates are ignored
     * until a status change reports AUDIO_VIDEO.
     */
    private var linkType: LinkType = LinkType.UNKNOWN
    private var hasHonorLevel = false
    val TAG = "GroupMemberInfoView"

    /**
     * Each of these getters calls findViewById on every access instead of caching the view.
     */
    private val groupMemberContainer
        get() = findViewById<ConstraintLayout>(R.id.group_member_container)
    private val groupMemberAvatarSdv
        get() = findViewById<SimpleDraweeView>(R.id.group_member_avatar_sdv)
    private val groupMemberNameTv
        get() = findViewById<TextView>(R.id.group_member_name_tv)
    private val groupMemberHonorLevelImg
        get() = findViewById<ImageView>(R.id.group_member_honor_level_img)
    private val rtcLayout
        get() = findViewById<ShadowLayout>(R.id.rtc_tv)

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.group_member_info_view, this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.group_member_info_view, this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.group_member_info_view, this, true)
    }

    /**
     * Each call adds another listener to micFsmManager. The userId parameter, not userInfo,
     * decides which on-mic entries this view reacts to.
     */
    fun bindUserInfo(userInfo: UserInfo2, quizManager: QuizRepository, micFsmManager: MicFsmManager, userInfoManager: UserInfoSource, userId: String) {
        var name = userInfo.userName
        val portrait = userInfo.url
        hasHonorLevel = userInfo.honorLevel != null
        userInfo.honorLevel?.let {
            val honorLevelRes = getHonorLevelRes(it.value)
            groupMemberHonorLevelImg?.setImageResource(honorLevelRes)
            groupMemberHonorLevelImg?.visibility = View.VISIBLE
        }
        // Names longer than 4 characters keep 3 plus an ellipsis: "Alexander" becomes "Ale...",
        // while a 4-character name stays whole.
        if (name.length > 4) {
            name = name.substring(0, 3) + "..."
        }
        groupMemberNameTv?.text = name
        groupMemberAvatarSdv?.setImageURI(portrait)
        // Any status other than Foreground, including unknown values, gets the dimmed offline
        // style.
        if (userInfo.status.value != UserCurStatus.Foreground.value) {
            applyOfflineStyle()
        } else {
            setOnlineStudent(name)
        }
        micFsmManager.addListener(object : MicStateListener {
            // Any link status change, whatever its type or status, restores the member views and
            // hides the RTC layout.
            override fun onLinkStatusChanged(type: LinkType, status: LinkStatus, userId: String) {
                linkType = type
                showMembers()
                rtcLayout?.visibility = View.GONE
            }

            override fun onUserOnMicInfoChanged(users: List<MicStateListener.UserOnMicInfo>) {
                Logger.i("$TAG onUserStateUpdate curLinkType $linkType")
                if (linkType != LinkType.AUDIO_VIDEO) {
                    return
                }

                // A quiz in progress freezes the current layout; on-mic updates are dropped, not
                // queued.
                if (quizManager.isQuizEnabledData.value == true) {
                    return
                }
                users.forEach { userOnMicInfo ->
                    if (userOnMicInfo.uid == userId) {
                        Logger.i("$TAG userInfo " + userOnMicInfo)
                        val currentUserInfo = userOnMicInfo.curUserInfo
                        val lastUpMicUserInfo = userOnMicInfo.lastUserInfo
                        // Swapping in the RTC layout needs both current and previous info, and a
                        // successful mic-up state.
                        if (currentUserInfo != null && lastUpMicUserInfo != null) {
                            if (currentUserInfo.up_mic_info.state == UpMicState.UpMicStateSuccess) {
                                hideMemberViews()
                                rtcLayout?.visibility = View.VISIBLE
                            }
                        }
                        // Current info gone while previous info exists is treated as the user
                        // leaving the mic.
                        if (currentUserInfo == null && lastUpMicUserInfo != null) {
                            showMembers()
                            rtcLayout?.visibility = View.GONE
                        }
                    }
                }
            }
        })
    }

    private fun showMembers() {
        groupMemberAvatarSdv?.visibility = View.VISIBLE
        if (hasHonorLevel) {
            groupMemberHonorLevelImg?.visibility = View.VISIBLE
        }
        groupMemberNameTv?.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE keeps each view's space, so the layout does not shift while the RTC layout is
     * shown.
     */
    private fun hideMemberViews() {
        //4代表消失且占位
        groupMemberAvatarSdv?.visibility = View.INVISIBLE
        groupMemberHonorLevelImg?.visibility = View.INVISIBLE
        groupMemberNameTv?.visibility = View.INVISIBLE
    }

    private fun applyOfflineStyle() {
        // Alpha 0x4D on white gives roughly 30 percent opacity text, and the container is also
        // dimmed to 0.3.
        groupMemberNameTv?.setTextColor(0x4DFFFFFF.toInt())
        groupMemberContainer?.alpha = 0.3f
    }

    /**
     * Undoes applyOfflineStyle, so the view can be rebound from offline to online.
     */
    private fun setOnlineStudent(name: String) {
        groupMemberNameTv?.setTextColor(Color.WHITE)
        groupMemberNameTv?.text = name
        groupMemberContainer?.alpha = 1.0f
    }


}
