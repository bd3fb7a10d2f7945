/*
 * Fills one stage seat of a RecyclerView: a placeholder text for bottom-stage entries, or a user's
 * video, name, avatar, hand-raise animation and chat bubbles. bind() registers LiveData observers
 * against the lifecycle owner found from the RTC container and keeps each Observer in a field, so
 * that onChatStatusChanged can later remove them from the bound user's sources. A private-chat
 * listener is registered at construction; when a Close message arrives it runs closeCallback, a
 * RefreshCallback that observes the video view again. boundUserId controls re-registration: user
 * observers are set up only when it differs from the incoming user, and unbinding resets it to
 * null.
 */
package com.edu.classroom.student.stage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.edu.classroom.anim.removeFromParent
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ui.StudyChatBubbleContainer
import com.edu.classroom.base.ui.StudyChatBubbleView
import com.edu.classroom.base.ui.widget.VideoLoadingView
import com.edu.classroom.base.utils.findLifecycleOwner
import com.edu.classroom.private_chat.PrivateChatMessage
import com.edu.classroom.private_chat.PrivateChatMessageListener
import com.edu.classroom.private_chat.PrivateChatProvider
import com.edu.classroom.private_chat.PrivateChatStatus
import com.edu.classroom.rtc.api.RtcLogger
import com.edu.classroom.stagereport.ApertureLogger
import com.edu.classroom.user.api.isCameraEnabledForServer
import com.edu.classroom.user.api.UserInfoSource
import com.edu.classroom.user.api.UserSessionState
import com.edu.classroom.user.api.UserStateStore
import com.edu.daliai.middle.R
import com.facebook.drawee.view.SimpleDraweeView
import edu.drariza.chat.ChatItem
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserMicrophoneState
import edu.drariza.common.UserStageStatus
import edu.drariza.stage.UserStageInfo
import edu.drariza.student.list.StatusType
import edu.drariza.student.list.StudentStatus
import kotlinx.android.extensions.LayoutContainer

class StageUserViewHolder(
    override val containerView: View,
    private val userInfoManager: UserInfoSource,
    private val privateProvider: PrivateChatProvider
) :
    RecyclerView.ViewHolder(containerView), StageUserViewItem.ChatOpenCallback,
    StageUserViewItem.ChatStatusListener, LayoutContainer {

    /**
     * Replaced on every bind of a video-showing user; RefreshCallback reads the current value to
     * attach the video again after a private chat.
     */
    private var textureObserver: Observer<TextureView?>? = null
    private var userOfflineObserver: Observer<Boolean>? = null
    private var cameraStateObserver: Observer<UserStateStore>? = null
    private var nameObserver: Observer<String>? = null
    private var avatarObserver: Observer<String>? = null
    private var handUpObserver: Observer<StudentStatus>? = null
    private var handUpAttrObserver: Observer<UserSessionState.HandUpState>? = null
    private var chatItemObserver: Observer<ChatItem>? = null
    /**
     * Last hand-up flag applied from handUpStateLiveData, so the animation runs only on a change;
     * it is reset to false when that observer is removed.
     */
    private var handUp = false
    private var viewModel: StageViewModel? = null
    /**
     * User whose channel observers are currently registered; null means none, and the next bind
     * registers them again.
     */
    private var boundUserId: String? = null
    private var bindTime = 0L
    private var userInfoWrapper: UserInfoWrapper? = null
    /**
     * Run when a private chat message reports Close; it is null for bottom-stage entries and after
     * unbinding, so nothing is re-observed then.
     */
    private var closeCallback: StageCallback? = null
    private var rtcContainer: View? = null
    /**
     * Written by bind's argument, by incoming private chat messages and by onChatOpened; the
     * latest write wins.
     */
    private var privateChatStatus: PrivateChatStatus = PrivateChatStatus.Close
    /**
     * Read once at construction; compared with user IDs to choose own-video handling, own
     * camera-state observing and whether hand-up attributes animate.
     */
    private val selfUserId: String =
        ClassroomConfig2.getInstance().accountInfo.userIdProvider.invoke()

    /**
     * On Close, invoking closeCallback makes the video view observed again, which restores video
     * hidden while the chat was in progress.
     */
    private val privateChatListener = object : PrivateChatMessageListener {
        override fun onMessage(message: PrivateChatMessage) {
            privateChatStatus = message.status
            if (privateChatStatus == PrivateChatStatus.Close) {
                closeCallback?.onCallback()
            }
            RtcLogger.d("robin StageUserViewHolder onDataChange $privateChatStatus")
        }
    }

    init {
        // Cached only for getRtcView; the other methods look the container up again through
        // findRtcContainer.
        rtcContainer = containerView.findViewById(R.id.flRtcContainer)

        RtcLogger.d("robin StageUserViewHolder init $this")
        // Registered before any bind, so status changes arrive even while no user is bound.
        privateProvider.addListener(privateChatListener)
    }

    /**
     * These helpers run findViewById on every call instead of caching the views.
     */
    private fun findContentRoot(): ConstraintLayout {
        return containerView.findViewById(R.id.iv_content_root)
    }

    private fun findAvatarView(): SimpleDraweeView {
        return containerView.findViewById(R.id.sdv_user_avatar)
    }

    private fun findLoadingView(): VideoLoadingView {
        return containerView.findViewById(R.id.loading)
    }

    private fun findRtcContainer(): FrameLayout {
        return containerView.findViewById(R.id.flRtcContainer)
    }

    private fun findStageMark(): View {
        return containerView.findViewById(R.id.stage_mark)
    }

    private fun findNameView(): TextView {
        return containerView.findViewById(R.id.tv_user_name)
    }

    private fun findHandsUpView(): LottieAnimationView {
        return containerView.findViewById(R.id.lottie_hands_up)
    }

    private fun findScreenText(): TextView {
        return containerView.findViewById(R.id.tv_screen_text)
    }

    private fun findChatBubble(): StudyChatBubbleContainer {
        return containerView.findViewById(R.id.chat_bubble_container)
    }

    fun getRtcView(): View? {
        return rtcContainer
    }

    /**
     * Binds one stage entry; status is the private chat state to assume for it. Observers are
     * added only when the lifecycle owner is found. User-specific observers are added only when
     * the user differs from boundUserId.
     */
    fun bind(userInfo: UserInfoWrapper, model: StageViewModel, status: PrivateChatStatus) {
        val data = userInfo.userInfo
        userInfoWrapper = userInfo
        this.viewModel = model
        privateChatStatus = status
        // The holder is reused for another user: release the previous user's observers first
        if (boundUserId != null && data.user_id != boundUserId) {
            // userChange=false also drops the chat item observer, and boundUserId becomes null, so
            // the branch below registers observers for the new user.
            onChatStatusChanged(false, false)
        }
        val owner = findLifecycleOwner(findRtcContainer())
        bindTime = System.currentTimeMillis()
        // Fields above are already updated when no lifecycle owner is found, but no view is
        // touched and no observer is added.
        if (owner == null) return
        when {
            // Bottom-stage entries show only the default text; the video is removed and
            // closeCallback cleared, so a later Close message reattaches nothing.
            data.status == UserStageStatus.UserStageStatusOnBottomPositionStage || data.status == UserStageStatus.UserStageStatusOnBottomDefaultStage -> {
                findContentRoot().visibility = View.GONE
                findScreenText().text =
                    findScreenText().context.resources.getString(R.string.class_room_stage_screen_default_text)
                findScreenText().visibility = View.VISIBLE
                findRtcContainer()?.removeAllViews()
                findRtcContainer()?.invalidate()
                hideLoading()
                closeCallback = null
            }
            else -> {
                // Video is shown for top-stage users and, when off stage, only for the own user;
                // any other status skips to the chat observer setup.
                if (data.status == UserStageStatus.UserStageStatusOnTopStage ||
                    data.status == UserStageStatus.UserStageStatusOffStage && data.user_id == selfUserId
                ) {

                    // Clearing the tag lets the avatar observer load the new user's image; the
                    // spinner stays until a texture arrives or the camera is reported off.
                    if (boundUserId != data.user_id) {
                        findAvatarView().setTag(null)
                        showLoading()
                        observeUser(owner, data.user_id)
                        boundUserId = data.user_id
                    }

                    findContentRoot().visibility = View.VISIBLE
                    findScreenText().visibility = View.GONE

                    // Removing the previous observers first keeps rebinding the same user from
                    // stacking duplicates on the same LiveData.
                    textureObserver?.let { model.apertureProvider.getVideoView(data.user_id).removeObserver(it) }
                    userOfflineObserver?.let { model.apertureProvider.getUserOffline(data.user_id)?.removeObserver(it) }
                    textureObserver = object : Observer<TextureView?> {
                        override fun onChanged(t: TextureView?) {
                            attachTextureView(t)
                        }

                        private fun attachTextureView(textureView: TextureView?) {
                            if (textureView != null) {
                                val container = findRtcContainer() as ViewGroup
                                // Already a child means it is attached here; the view is not
                                // re-added, but the spinner is still hidden below.
                                if (container.indexOfChild(textureView) == -1) {
                                    findRtcContainer()?.removeAllViews()
                                    // A View can have only one parent, so it is detached from any
                                    // other container before being added here as the only child,
                                    // sized to match its parent.
                                    textureView.removeFromParent()
                                    findRtcContainer()?.addView(
                                        textureView, ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                    )
                                    findRtcContainer()?.invalidate()
                                    RtcLogger.d("stage attachVideoView textureView : ${textureView.hashCode()}, uid : $boundUserId")
                                }
                                hideLoading()
                            }
                        }
                    }

                    // Captures this bind's owner and user so a later private chat Close can
                    // observe the video view again.
                    closeCallback = RefreshCallback(owner, this, data, model, userInfo)

                    RtcLogger.d("robin bindUserInfo status $privateChatStatus  ${data.user_id == selfUserId}")
                    // While the own private chat is in progress the own video is not shown
                    if (data.user_id == selfUserId && privateChatStatus == PrivateChatStatus.InProgress) {
                        // Removing the observer keeps the own texture from being attached;
                        // onChatOpened(true) then shows the private chat text in its place.
                        model.apertureProvider.getVideoView(selfUserId).removeObserver(textureObserver!!)
                        hideLoading()
                        onChatOpened(true)
                    } else {
                        model.apertureProvider.getVideoView(data.user_id)
                            .observe(owner, textureObserver!!)
                    }

                    // An offline user's video is cleared, but the spinner is not shown again.
                    userOfflineObserver = object : Observer<Boolean> {
                        override fun onChanged(t: Boolean?) {
                            onUserOffline(t)
                        }

                        private fun onUserOffline(offline: Boolean?) {
                            if (offline == true) {
                                findRtcContainer()?.removeAllViews()
                                findRtcContainer()?.invalidate()
                                RtcLogger.d("stage user offline, uid : $boundUserId")
                            }
                        }
                    }
                    // getUserOffline can return null; then no offline handling is registered.
                    model.apertureProvider.getUserOffline(data.user_id)?.observe(owner, userOfflineObserver!!)
                }
                // Created once per holder and kept across user changes (userChange=true), so it
                // filters each item by userInfoWrapper at delivery time, not by the user present
                // when it was created.
                if (chatItemObserver == null) {
                    chatItemObserver = object : Observer<ChatItem> {
                        override fun onChanged(t: ChatItem?) {
                            onChatItem(t)
                        }

                        private fun onChatItem(item: ChatItem?) {
                            if (item != null) {
                                // The bubble container gets its repo lazily from the view model on
                                // the first item.
                                if (findChatBubble().repo == null) {
                                    findChatBubble().repo = model.uiController
                                }
                                if (item.user_info.user_id == userInfoWrapper?.userInfo?.user_id) {
                                    findChatBubble().processChatItem(StudyChatBubbleView.MODE.OTHERS, item)
                                }
                            }
                        }
                    }
                    model.studentChatItems.observe(owner, chatItemObserver!!)
                }
            }
        }
    }

    /**
     * Registers name, avatar, student-status and hand-up/media observers on the user's message
     * channel, plus a camera-state observer for the own user; each is stored in a field so
     * onChatStatusChanged can remove it.
     */
    private fun observeUser(owner: LifecycleOwner, userId: String) {
        val messageChannel = userInfoManager.getMessageChannel(userId)
        nameObserver = object : Observer<String> {
            override fun onChanged(t: String?) {
                showName(t)
            }

            private fun showName(s: String?) {
                // A null nickname clears the text instead of leaving the previous user's name.
                findNameView()?.text = s ?: ""
            }
        }
        messageChannel.nicknameLiveData.observe(owner, nameObserver!!)

        avatarObserver = object : Observer<String> {
            override fun onChanged(t: String?) {
                loadAvatar(t)
            }

            private fun loadAvatar(url: String?) {
                // The tag marks the avatar as already loaded, so it is set once per bound user.
                // Loading waits until the channel's extra is non-empty.
                if (findAvatarView().getTag() == null && messageChannel.extra.isNotEmpty()) {
                    findAvatarView().setImageURI(url)
                    findAvatarView().setTag(true)
                }
            }
        }
        messageChannel.extraLiveData.observe(owner, avatarObserver!!)

        // Follows the student status only: enabled slides the hand in, anything else slides it
        // out, and the handUp flag is left unchanged.
        handUpObserver = object : Observer<StudentStatus> {
            override fun onChanged(t: StudentStatus) {
                handleStudentStatus(t)
            }

            fun handleStudentStatus(status: StudentStatus) {
                if (status.handup_status.status == StatusType.StatusTypeEnable) {
                    animateHandsUpIn()
                } else {
                    animateHandsUpOut()
                }
            }
        }
        messageChannel.studentStatusLiveData.observe(owner, handUpObserver!!)

        handUpAttrObserver = object : Observer<UserSessionState.HandUpState> {
            override fun onChanged(t: UserSessionState.HandUpState) {
                handleHandUpAttr(t)
            }

            fun handleHandUpAttr(state: UserSessionState.HandUpState) {
                // Only other users' hand-up attributes animate. With handUp false and a null
                // handUpAttr, null != false passes, animateHandsUpOut runs (a no-op if already
                // GONE) and handUp stays false.
                if (state.handUpAttr?.is_hand_up != handUp && userId != selfUserId) {
                    if (state.handUpAttr?.is_hand_up == true) {
                        animateHandsUpIn()
                    } else {
                        animateHandsUpOut()
                    }
                    handUp = state.handUpAttr?.is_hand_up ?: false
                }
                // Media state is applied on every emission, even when the hand-up flag did not
                // change.
                updateMediaState(messageChannel, state.microphoneState, state.cameraState)
                ApertureLogger.d("stage uid : $userId audio {push : ${state.microphoneState?.enable_push_audio} open :${state.microphoneState?.microphone_open} auth:${state.microphoneState?.has_auth} }" +
                        " video {push : ${state.cameraState?.enable_push_video} open :${state.cameraState?.camera_open} auth:${state.cameraState?.has_auth} }" +
                        " viewholder: ${this@StageUserViewHolder.hashCode()}")
            }
        }
        messageChannel.handUpStateLiveData.observe(owner, handUpAttrObserver!!)

        // Only the own user's camera state comes from userStateLiveData; other users get it
        // through handUpStateLiveData in updateMediaState.
        if (userId == selfUserId) {
            cameraStateObserver = object : Observer<UserStateStore> {
                override fun onChanged(t: UserStateStore) {
                    handleCameraState(t)
                }

                private fun handleCameraState(userState: UserStateStore) {
                    // Only an explicit false for camera_open or has_auth shows the avatar; a null
                    // cameraState falls to the else branch and shows the video.
                    if (userState.cameraState?.camera_open == false || userState.cameraState?.has_auth == false) {
                        if (findAvatarView().getTag() == null && messageChannel.extra.isNotEmpty()) {
                            findAvatarView().setImageURI(messageChannel.extra)
                            findAvatarView().setTag(true)
                        }
                        findAvatarView().visibility = View.VISIBLE
                        // INVISIBLE rather than GONE keeps the container's layout space while the
                        // avatar covers the seat.
                        findRtcContainer().visibility = View.INVISIBLE
                        findStageMark().visibility = View.GONE
                        hideLoading()
                    } else {
                        findRtcContainer().visibility = View.VISIBLE
                        findAvatarView().visibility = View.INVISIBLE
                        findStageMark().visibility = View.VISIBLE
                    }
                }
            }
            userInfoManager.userStateLiveData.observe(owner, cameraStateObserver!!)
        }
    }

    /**
     * Switches the seat between video and avatar from the server camera state; it does nothing
     * unless the bound entry is on the top stage.
     */
    private fun updateMediaState(
        messageChannel: UserSessionState,
        microphoneState: UserMicrophoneState?,
        cameraState: UserCameraState?
    ) {
        if (userInfoWrapper?.userInfo?.status != UserStageStatus.UserStageStatusOnTopStage) {
            return
        }
        // A null cameraState leaves the current visibility as it is.
        if (cameraState != null) {
            if (!isCameraEnabledForServer(cameraState)) {
                if (findAvatarView().tag == false) {
                    findAvatarView().setImageURI(messageChannel.extra)
                    findAvatarView().tag = true
                }
                findAvatarView().visibility = View.VISIBLE
                findRtcContainer().visibility = View.INVISIBLE
                findStageMark().visibility = View.GONE

                hideLoading()
            } else {
                findRtcContainer().visibility = View.VISIBLE
                findAvatarView().visibility = View.INVISIBLE
                findStageMark().visibility = View.VISIBLE
            }
        }

    }

    /**
     * Unregisters every observer tied to boundUserId from the video, offline, channel and camera
     * sources. The chat item observer is kept when userChange is true, because it is not tied to
     * one user.
     */
    override fun onChatStatusChanged(isOpen: Boolean, userChange: Boolean) {
        if (boundUserId != null) {
            if (textureObserver != null) {
                viewModel?.apertureProvider?.getVideoView(boundUserId!!)
                    ?.removeObserver(textureObserver!!)
            }
            if (userOfflineObserver != null) {
                viewModel?.apertureProvider?.getUserOffline(boundUserId!!)?.removeObserver(userOfflineObserver!!)
            }
            val messageChannel = userInfoManager.getMessageChannel(boundUserId!!)
            if (nameObserver != null) {
                messageChannel.nicknameLiveData.removeObserver(nameObserver!!)
            }
            if (avatarObserver != null) {
                messageChannel.extraLiveData.removeObserver(avatarObserver!!)
            }
            if (handUpObserver != null) {
                messageChannel.studentStatusLiveData.removeObserver(handUpObserver!!)
            }
            handUpObserver = null
            if (handUpAttrObserver != null) {
                messageChannel.handUpStateLiveData.removeObserver(handUpAttrObserver!!)
                // Resetting the flag and hiding the hand makes the next bound user start with the
                // hand down.
                handUp = false
                animateHandsUpOut()
            }
            handUpAttrObserver = null
            if (cameraStateObserver != null) {
                userInfoManager.userStateLiveData.removeObserver(cameraStateObserver!!)
            }
            cameraStateObserver = null
        }

        if (!userChange && chatItemObserver != null) {
            viewModel?.studentChatItems?.removeObserver(chatItemObserver!!)
            chatItemObserver = null
        }
        // A null boundUserId makes the next bind register user observers again, even for the same
        // user.
        boundUserId = null
        closeCallback = null
    }

    /**
     * Slides the hand view 20 px up while fading it in over 100 ms, then plays the Lottie
     * animation; it returns at once if the view is already visible.
     */
    private fun animateHandsUpIn() {
        if (findHandsUpView()?.visibility == View.VISIBLE) {
            return
        }
        // translationYBy is relative, so the -20 here and the +20 in animateHandsUpOut cancel out
        // when the two alternate.
        findHandsUpView()?.animate()?.translationYBy(-20F)?.alpha(1F)?.setDuration(100)
            ?.setInterpolator(PathInterpolatorCompat.create(.32F, .94F, .60F, 1F))?.setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator?) {
                        // Alpha is set to 0 and the view made visible at start, so the fade begins
                        // from transparent.
                        findHandsUpView().alpha = 0F
                        findHandsUpView().visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        findHandsUpView().playAnimation()
                    }
                }
            )?.start()
    }

    /**
     * Mirrors animateHandsUpIn by sliding down and fading out; the Lottie animation is stopped and
     * the view set GONE only when the slide ends.
     */
    private fun animateHandsUpOut() {
        if (findHandsUpView()?.visibility == View.GONE) {
            return
        }
        findHandsUpView()?.animate()?.translationYBy(20F)?.alpha(0F)?.setDuration(100)
            ?.setInterpolator(PathInterpolatorCompat.create(.32F, .94F, .60F, 1F))?.setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        findHandsUpView().cancelAnimation()
                        findHandsUpView().visibility = View.GONE
                    }
                }
            )?.start()
    }

    private fun showLoading() {
        // The guard keeps repeated calls from restarting the rotation.
        if (findLoadingView().visibility == View.VISIBLE) {
            return
        }
        findLoadingView().visibility = View.VISIBLE
        findLoadingView().startRotation()
    }

    private fun hideLoading() {
        findLoadingView().visibility = View.GONE
        findLoadingView().stopRotation()
    }

    /**
     * Swaps the seat between user content and the private-chat text. Opening also drops the video;
     * closing only updates the status, and video returns when a Close message runs closeCallback.
     */
    override fun onChatOpened(opened: Boolean) {
        findContentRoot().visibility = if (opened) View.GONE else View.VISIBLE
        findScreenText().visibility = if (opened) View.VISIBLE else View.GONE
        if (opened) {
            findScreenText().text = findScreenText().context.resources.getString(R.string.class_room_private_chat)
            findRtcContainer()?.removeAllViews()
            findRtcContainer()?.invalidate()
            hideLoading()
            privateChatStatus = PrivateChatStatus.InProgress
        } else {
            privateChatStatus = PrivateChatStatus.Close
        }
        RtcLogger.d("robin StageUserViewHolder onPrivateChatStatusChanged status $privateChatStatus $this")
    }

    /**
     * Observes the bound user's video view again with the holder's current textureObserver; it
     * relies on bind having set that field before creating this callback.
     */
    class RefreshCallback(
        private val owner: LifecycleOwner,
        private val holder: StageUserViewHolder,
        private val info: UserStageInfo,
        private val model: StageViewModel,
        private val wrapper: UserInfoWrapper
    ) : StageCallback {
        override fun onCallback() {
            // If the observer is still registered with this owner, LiveData ignores the repeated
            // call. If it was removed in the own-private-chat branch, this adds it again and
            // LiveData delivers the current texture.
            model.apertureProvider.getVideoView(info.user_id).observe(owner, holder.textureObserver!!)
        }
    }
}
