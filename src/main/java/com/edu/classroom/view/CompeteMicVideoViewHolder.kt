/*
 * Binds one on-mic user to a RecyclerView cell showing a name label, a voice-wave volume meter and
 * a rounded video area. bindOnMicUser first releases any previously bound uid. It then renders the
 * label and camera state, and, once the user's mic is up, subscribes to the aperture provider's
 * per-uid video and audio-level LiveData. A TextureView from the video stream is attached on the
 * container's message queue, but only while the holder is still bound to that uid; audio levels
 * drive the wave amplitude. onUidReleased removes the observers and clears boundUid, the
 * observers, the TextureView and the container, so the next bind starts fresh.
 */
package com.edu.classroom.view

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.edu.classroom.CompeteMicViewModel
import com.edu.classroom.anim.removeFromParent
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ui.widget.VideoLoadingView
import com.edu.classroom.base.utils.findLifecycleOwner
import com.edu.classroom.core.Scene
import com.edu.classroom.rtc.api.RtcLogger
import com.edu.classroom.user.api.UserInfoSource
import com.edu.classroom.view.CompeteMicVideoViewItem.OnUidReleasedListener
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.common.UserRoomRole
import edu.drariza.stage.EquipState
import edu.drariza.stage.OnMicUser
import edu.drariza.stage.UpMicState
import kotlinx.android.extensions.LayoutContainer
import java.util.Locale

/**
 * Per-cell state is keyed by boundUid: both observers and textureView belong to that uid and stay
 * in place across rebinds of the same uid.
 */
class CompeteMicVideoViewHolder(
    private val context: Context,
    override val containerView: View,
    private val userInfoManager: UserInfoSource
) : RecyclerView.ViewHolder(containerView), OnUidReleasedListener,
    LayoutContainer {

    companion object {
        /**
         * Every method passes this, with its own index, to PatchProxy.proxy. When the result
         * reports isSupported, the method returns at once and its own body never runs;
         * getVideoStateCode returns the result's value instead.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    // 窗体信息区域
    private val infoTextView: TextView = containerView.findViewById<TextView>(R.id.linkmic_info_tv)
    /**
     * Amplitude is set by setVolume; the wave is hidden for the local user and in playback.
     */
    private val voiceWave: VoiceWaveView =
        containerView.findViewById<VoiceWaveView>(R.id.linkmic_voice)

    /**
     * Non-null while subscribed to the bound uid's audio level; it blocks a second subscription,
     * and onUidReleased uses it to unsubscribe before clearing it.
     */
    private var volumeObserver: Observer<Int>? = null
    /**
     * onUidReleased also calls stopVideo for the uid, but only when this observer was set.
     */
    private var textureObserver: Observer<TextureView>? = null

    // 视频区域
    private val videoContainer: FrameLayout =
        containerView.findViewById<FrameLayout>(R.id.linkmic_video_container)
    /**
     * Shown while waiting for the first TextureView of a user whose camera state is normal.
     */
    private val loadingView: VideoLoadingView =
        containerView.findViewById<VideoLoadingView>(R.id.linkmic_video_loading)
    private val placeholderView: ImageView =
        containerView.findViewById<ImageView>(R.id.linkmic_placeholder_iv)
    /**
     * Shown whenever the video state code is non-zero and no live video is displayed.
     */
    private val cameraCloseView: ImageView =
        containerView.findViewById<ImageView>(R.id.linkmic_camera_close_iv)

    /**
     * Read once per holder and compared with each bound user_id to choose self rendering.
     */
    private val currentUserId = ClassroomConfig2.getInstance().accountInfo.userIdProvider.invoke()
    /**
     * Case-insensitive match of quaternaryText, fixed for the holder's lifetime; it picks the
     * corner radius, a square video size and the label highlight color.
     */
    private val isHalfLayout =
        ClassroomConfig2.getInstance().quaternaryText.toLowerCase(Locale.getDefault()) == "half"
    /**
     * Only widens the video in addVideoView, and the half layout is checked first there.
     */
    private val isTriSplitGroup = ClassroomConfig2.getInstance().quaternaryText.toLowerCase(Locale.getDefault()) == "trisplitgroup"
    private var viewModel: CompeteMicViewModel? = null
    /**
     * Null before the first bind and after release; the posted attach runnable checks it to drop
     * frames that arrive after the cell moved to another user.
     */
    private var boundUid: String? = null

    fun getContext(): Context {
        return this.context
    }

    /**
     * Expects the lifecycle owner of videoContainer to be findable; without one, only the uid,
     * view model and outline are recorded and nothing is rendered or observed.
     */
    fun bindOnMicUser(onMicUser: OnMicUser, scene: Scene, viewModel: CompeteMicViewModel) {
        if (PatchProxy.proxy(
                arrayOf(onMicUser, scene, viewModel), this,
                CompeteMicVideoViewHolder.patchRedirect, false, 23437
            ).isSupported
        ) {
            return
        }
        RtcLogger.d("bindOnMicUser : $onMicUser viewHolder : ${this.hashCode()}")
        // A different uid means this recycled holder still carries another user's observers.
        // Releasing them first resets the null checks below, so the new uid subscribes afresh;
        // rebinding the same uid keeps the existing subscriptions.
        if (boundUid != null && onMicUser.user_id != boundUid) {
            onUidReleased(boundUid!!)
        }
        this.viewModel = viewModel
        this.boundUid = onMicUser.user_id
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setOutlineProvider 和 setClipToOutline 需要 API >= 21
            val videoRadius = if (isHalfLayout) R.dimen.compete_mic_half_video_radius else R.dimen.compete_mic_video_radius
            // clipToOutline clips drawing to the rounded outline, so the TextureView added later
            // also gets rounded corners.
            videoContainer.outlineProvider = RoundOutlineProvider(context.resources.getDimensionPixelOffset(videoRadius).toFloat())
            videoContainer.clipToOutline = true
        }
        val lifecycleOwner = findLifecycleOwner(videoContainer)
        if (lifecycleOwner != null) {
            // Placeholder title only; renderOnMicUser replaces it straight away with either the
            // name or the me label.
            infoTextView.setText(R.string.class_room_compete_mic_waiting_title)
            val isSelf = onMicUser.user_id == currentUserId
            renderOnMicUser(onMicUser, isSelf, scene)
            // Streams are observed only after a successful mic-up; in other states the cell shows
            // just the label and the camera indicators.
            if (onMicUser.up_mic_info.state == UpMicState.UpMicStateSuccess) {
                // Once set, textureObserver blocks a second subscription for the same uid. Only
                // onUidReleased resets it, so repeated binds of one user add no duplicate
                // observers.
                if (this.textureObserver == null && onMicUser.equip_info.video_state == EquipState.EquipStateNormal) {
                    this.textureObserver = (object : Observer<TextureView> {
                        override fun onChanged(textureView: TextureView?) {
                            this.postTextureAttach(textureView)
                        }

                        private fun postTextureAttach(textureView: TextureView?) {
                            if (PatchProxy.proxy(
                                    arrayOf(textureView), this,
                                    CompeteMicVideoViewHolder.patchRedirect, false, 23452
                                ).isSupported
                            ) {
                                return
                            }
                            // Null emissions are ignored and leave whatever view is currently
                            // attached.
                            if (textureView == null) {
                                return
                            }
                            this@CompeteMicVideoViewHolder.videoContainer.post(object : Runnable {
                                override fun run() {
                                    if (PatchProxy.proxy(
                                            arrayOfNulls<Any>(0), this,
                                            CompeteMicVideoViewHolder.patchRedirect, false, 23453
                                        ).isSupported
                                    ) {
                                        return
                                    }
                                    // The runnable runs later, after a possible rebind. The uid
                                    // check discards frames for a user no longer bound, and the
                                    // identity check avoids re-adding the TextureView that is
                                    // already shown.
                                    if (this@CompeteMicVideoViewHolder.boundUid == onMicUser.user_id &&
                                        this@CompeteMicVideoViewHolder.textureView != textureView) {
                                        this@CompeteMicVideoViewHolder.attachVideoView(textureView)
                                    }
                                }
                            })
                        }
                    })
                    RtcLogger.d("observe texture by uid : " + onMicUser.user_id)
                    viewModel.getApertureProvider()
                        .getVideoView(onMicUser.user_id)
                        .observe(lifecycleOwner, this.textureObserver!!)
                }
                // In playback the wave is hidden and no audio-level subscription is made.
                if (scene == Scene.Playback) {
                    this.voiceWave.setVisibility(View.GONE)
                } else if (this.volumeObserver == null) {
                    this.volumeObserver = object : Observer<Int> {
                        override fun onChanged(volume: Int?) {
                            this.onVolumeChanged(volume)
                        }

                        private fun onVolumeChanged(volume: Int?) {
                            if (PatchProxy.proxy(
                                    arrayOf(volume), this,
                                    CompeteMicVideoViewHolder.patchRedirect, false, 23454
                                ).isSupported
                            ) {
                                return
                            }
                            this@CompeteMicVideoViewHolder.setVolume(volume!!)
                        }
                    }
                    viewModel.getApertureProvider()
                        .getAudioLevel(onMicUser.user_id)
                        .observe(lifecycleOwner, this.volumeObserver!!)
                }
            }
        }
    }

    /**
     * Unsubscribes using the uid passed in rather than boundUid, so callers must pass the uid the
     * observers were registered with.
     */
    override fun onUidReleased(uid: String) {
        if (PatchProxy.proxy(
                arrayOf(uid), this,
                CompeteMicVideoViewHolder.patchRedirect, false, 23438
            ).isSupported
        ) {
            return
        }
        textureObserver?.let {
            RtcLogger.d("stopObserver uid : $uid")
            viewModel?.getApertureProvider()?.let { apertureProvider ->
                apertureProvider.getVideoView(uid)
                    ?.removeObserver(it)
            }
            viewModel?.getApertureProvider()?.stopVideo(uid)
        }
        volumeObserver?.let {
            viewModel?.getApertureProvider()?.let { apertureProvider ->
                apertureProvider.getAudioLevel(uid)?.removeObserver(it)
            }
        }
        // State is cleared even when no observer existed, so the next bind always resubscribes;
        // removeAllViews also drops the attached TextureView from the container.
        boundUid = null
        volumeObserver = null
        textureObserver = null
        textureView = null
        videoContainer.removeAllViews()
    }

    /**
     * Sets the label and the loading or camera-off indicators from isSelf and the video state
     * code. It may detach the current TextureView, but it never attaches one; that happens only
     * through the texture observer.
     */
    private fun renderOnMicUser(user: OnMicUser, isSelf: Boolean, scene: Scene) {
        if (PatchProxy.proxy(
                arrayOf(user, isSelf, scene), this,
                CompeteMicVideoViewHolder.patchRedirect, false, 23439
            ).isSupported
        ) {
            return
        }

        var displayName = user.user_name
        var groupName = user.group_short_name
        // For a group teacher, a fixed role string replaces the group short name shown after the
        // user name.
        if (user.role == UserRoomRole.UserRoomRoleGroupTeacher) {
            groupName = context.resources.getString(R.string.class_room_compete_mic_role_group_teacher)
        }
        val videoState = getVideoStateCode(user.equip_info.video_state)
        // The local user always gets the me label and no wave, whatever the scene.
        if (isSelf) {
            // 本人
            voiceWave.setVisibility(View.GONE)
            setUpMeLabel(groupName)
            if (textureView == null) {
                placeholderView.setVisibility(View.GONE)
                cameraCloseView.setVisibility(View.GONE)
                showLoading()
            }
            // A non-zero code (no permission gives 1, any other non-normal state gives 2) drops
            // live video, stops loading and shows the camera-off icon.
            if (videoState != 0) {
                textureView?.let {
                    videoContainer.removeView(it)
                    textureView = null
                }
                hideLoading()
                placeholderView.setVisibility(View.GONE)
                cameraCloseView.setVisibility(View.VISIBLE)
            }
        } else {
            // 他人
            voiceWave.setVisibility(if (scene == Scene.Playback) View.GONE else View.VISIBLE)
            setNameText(displayName, groupName)
            // Without video, code 0 shows the loading spinner until the first frame arrives; any
            // other code shows the camera-off icon instead.
            if (textureView == null) {
                if (videoState == 0) {
                    // 等待正常显示
                    placeholderView.setVisibility(View.GONE)
                    cameraCloseView.setVisibility(View.GONE)
                    showLoading()
                } else {
                    // 显示摄像头关闭图标
                    placeholderView.setVisibility(View.GONE)
                    cameraCloseView.setVisibility(View.VISIBLE)
                }
            } else {
                // With video attached, only a change away from the normal state tears it down;
                // code 0 leaves the live view untouched.
                if (videoState != 0) {
                    videoContainer.removeView(textureView)
                    textureView = null
                    placeholderView.setVisibility(View.GONE)
                    cameraCloseView.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    /**
     * The TextureView currently in videoContainer, or null. The posted attach runnable compares
     * against it, and renderOnMicUser uses it to decide between loading and teardown.
     */
    private var textureView: TextureView? = null

    /**
     * Stops the spinner, swaps the view into the container and then records it, so later renders
     * see that video is live.
     */
    private fun attachVideoView(textureView: TextureView) {
        if (PatchProxy.proxy(
                arrayOf(textureView), this,
                CompeteMicVideoViewHolder.patchRedirect, false, 23440
            ).isSupported
        ) {
            return
        }
        RtcLogger.d("attachVideoView textureView : ${textureView.hashCode()}, uid : $boundUid")
        hideLoading()
        addVideoView(textureView)
        this.textureView = textureView
    }

    private fun addVideoView(textureView: TextureView) {
        if (PatchProxy.proxy(
                arrayOf(textureView), this,
                CompeteMicVideoViewHolder.patchRedirect, false, 23441
            ).isSupported
        ) {
            return
        }
        // The container is emptied first so that it holds one video at most. The view is detached
        // from any previous parent because a View that still has a parent cannot be added again.
        videoContainer.removeAllViews()
        val view = textureView as View
        view.removeFromParent()
        // Default size is item width by item height. The half layout uses a square of the half
        // item size, and the tri-split group layout swaps in the group width while keeping the
        // default height.
        var videoWidth = context.resources
            .getDimensionPixelSize(R.dimen.compete_mic_video_item_width)
        var videoHeight = context.resources
            .getDimensionPixelSize(R.dimen.compete_mic_video_item_height)
        if (isHalfLayout) {
            videoWidth = context.resources.getDimensionPixelSize(R.dimen.compete_mic_half_video_item_size)
            videoHeight = videoWidth
        } else if (isTriSplitGroup) {
            videoWidth = context.resources.getDimensionPixelSize(R.dimen.compete_mic_video_group_item_width)
        }
        videoContainer.addView(view, FrameLayout.LayoutParams(videoWidth, videoHeight))
        cameraCloseView.setVisibility(View.GONE)
        placeholderView.setVisibility(View.GONE)
    }

    // 显示用户名
    private fun setNameText(userName: String, groupName: String) {
        if (PatchProxy.proxy(
                arrayOf(userName, groupName), this,
                CompeteMicVideoViewHolder.patchRedirect, false, 23442
            ).isSupported
        ) {
            return
        }
        // A non-empty group name is appended in full-width parentheses, so user A in group B shows
        // as "A（B）"; an empty or null group shows the name alone.
        if (!TextUtils.isEmpty(groupName)) {
            infoTextView.setText("$userName（$groupName）")
        } else {
            infoTextView.setText(userName)
        }
    }

    // 显示本人标签，首字符高亮
    private fun setUpMeLabel(groupName: String) {
        if (PatchProxy.proxy(
                arrayOf(groupName), this,
                CompeteMicVideoViewHolder.patchRedirect, false, 23443
            ).isSupported
        ) {
            return
        }
        // The span covers index 0 to 1, so only the first character of the me label is colored;
        // the color depends on the layout mode.
        var name = context.resources.getString(R.string.compete_mic_up_me)
        if (!TextUtils.isEmpty(groupName)) {
            name += "（$groupName）"
        }
        val spanString = SpannableString(name)
        var color = Color.parseColor("#10A4FF")
        if (isHalfLayout) {
            color = Color.parseColor("#FCAC47")
        }
        spanString.setSpan(ForegroundColorSpan(color), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        infoTextView.setText(spanString)
    }

    private fun setVolume(volume: Int) {
        if (PatchProxy.proxy(
                arrayOf(volume), this,
                CompeteMicVideoViewHolder.patchRedirect, false, 23444
            ).isSupported
        ) {
            return
        }
        // Clamps to 0..100 and then divides by 100, so 150 gives amplitude 1.0, -5 gives 0.0 and
        // 37 gives 0.37.
        var volumeStrength = volume
        if (volumeStrength < 0) {
            volumeStrength = 0
        } else if (volumeStrength > 100) {
            volumeStrength = 100
        }
        val amplitude = volumeStrength.toFloat() / 100
        voiceWave.setAmplitude(amplitude)
    }

    private fun showLoading() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0), this,
                CompeteMicVideoViewHolder.patchRedirect, false, 23445
            ).isSupported
        ) {
            return
        }
        // Visibility and rotation change together, so a hidden spinner never keeps animating.
        loadingView.setVisibility(View.VISIBLE)
        loadingView.startRotation()
    }

    private fun hideLoading() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0), this,
                CompeteMicVideoViewHolder.patchRedirect, false, 23446
            ).isSupported
        ) {
            return
        }
        loadingView.setVisibility(View.GONE)
        loadingView.stopRotation()
    }

    /**
     * Maps Normal to 0, NoPermission to 1 and all other states to 2. Callers only test for zero,
     * so 1 and 2 render the same way.
     */
    private fun getVideoStateCode(videoState: EquipState): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any>(videoState), this,
            CompeteMicVideoViewHolder.patchRedirect, false, 23447
        )
        if (result.isSupported) {
            return result.result as Int
        }
        return when (videoState) {
            EquipState.EquipStateNormal -> 0
            EquipState.EquipStateNoPermission -> 1
            else -> 2
        }
    }
}
