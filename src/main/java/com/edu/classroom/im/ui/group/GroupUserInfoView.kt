/*
 * Shows the current account's tile in a group: name, avatar, honor badge, and either a default
 * card or the live camera TextureView. updateUserInfo stores the latest user info, registers one
 * mic-state listener with MicFsmManager, and subscribes once to the quiz repository's
 * group-interaction LiveData. Those callbacks and the call itself decide whether textureObs is
 * attached to the aperture provider's video LiveData for the current user id. The fields
 * curLinkType, selfInConnected, hasAuth and groupUserInfo carry state between the callbacks, and
 * refreshVideoState reads them to switch between the default and video containers. A constructor
 * must inflate the layout and create textureObs before updateUserInfo is called.
 */
package com.edu.classroom.im.ui.group

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.edu.classroom.ApertureProvider
import com.edu.classroom.LinkStatus
import com.edu.classroom.LinkType
import com.edu.classroom.MicFsmManager
import com.edu.classroom.MicStateListener
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ui.widget.ShadowLayout
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.stimulate.common.getHonorLevelRes
import com.edu.classroom.user.api.UserInfoSource
import com.edu.daliai.middle.R
import com.facebook.drawee.view.SimpleDraweeView
import edu.drariza.stage.UpMicState

class GroupUserInfoView : FrameLayout {
  /**
   * Set to true after the first updateUserInfo registers the listener; nothing in this class
   * clears it, so no later call registers another listener.
   */
  var hasRegisterMicStatusListener //是否已经初始化了上麦监听
      = false
  /**
   * When false, the video container is never shown; both updateUserInfo and refreshVideoState
   * require it.
   */
  var hasAuth = true
  /**
   * Created by every constructor; moves each emitted TextureView into the rtc container. It is
   * attached with observeForever and detached with removeObserver as mic and group states change.
   */
  var textureObs: Observer<TextureView>? = null
  var groupUserInfo: UserInfo2? = null
  /**
   * Written only by onLinkStatusChanged. AUDIO_VIDEO marks an RTC mic link; it gates mic-info
   * handling and the reattach path in the group-interaction observer.
   */
  private var curLinkType = LinkType.UNKNOWN
  /**
   * True while the current user is on mic over RTC; while set, updateUserInfo does not rebuild the
   * local texture view.
   */
  private var selfInConnected = false
  private var isBeginGroupInteractObserved = false
  val TAG = "GroupUserInfoView"
  /**
   * Each getter calls findViewById on every use and yields null if the id is not in the inflated
   * layout, so callers use safe calls.
   */
  private fun getGroup_member_mine_container(): FrameLayout? {
    return findViewById(R.id.group_member_mine_container)
  }

  private fun getGroup_member_mine_default_container(): ShadowLayout? {
    return findViewById(R.id.group_member_mine_default_container)
  }

  private fun getGroup_member_mine_avatar_sdv(): SimpleDraweeView? {
    return findViewById(R.id.group_member_mine_avatar_sdv)
  }

  private fun getGroup_member_mine_name_tv(): TextView? {
    return findViewById(R.id.group_member_mine_name_tv)
  }

  private fun getGroup_member_mine_honor_level_img(): ImageView? {
    return findViewById(R.id.group_member_mine_honor_level_img)
  }

  private fun getRtc_tv(): ShadowLayout? {
    return findViewById(R.id.rtc_tv)
  }

  private fun getGroup_member_mine_video_container(): CardView? {
    return findViewById(R.id.group_member_mine_video_container)
  }

  private fun getGroup_member_mine_rtc_container(): FrameLayout? {
    return findViewById(R.id.group_member_mine_rtc_container)
  }

  private fun getGroup_member_mine_rtc_honor_level_img(): ImageView? {
    return findViewById(R.id.group_member_mine_rtc_honor_level_img)
  }

  /**
   * Passing true makes updateUserInfo skip adding its group-interaction observer; passing false
   * lets the next call add one.
   */
  fun setBeginGroupInteractObserved(hasObserved: Boolean) {
    isBeginGroupInteractObserved = hasObserved
  }

  /**
   * Stores the info, then registers the listeners once each, then applies visibility. The camera
   * feed is shown only when cameraState is non-null, camera_open and enable_push_video are both
   * true, and hasAuth is true.
   */
  fun updateUserInfo(
    userInfo: UserInfo2,
    apertureProvider: ApertureProvider,
    quizManager: QuizRepository,
    micFsmManager: MicFsmManager,
    userInfoManager: UserInfoSource,
    hasAuth: Boolean = true
  ) {
    groupUserInfo = userInfo
    this.hasAuth = hasAuth
    GroupingLog.i("$TAG hasRegisterMicStatusListener $hasRegisterMicStatusListener")
    // The listener is registered only once per view. It keeps the apertureProvider and quizManager
    // from that first call, so later calls with other providers do not reach it.
    if (!hasRegisterMicStatusListener) {
      val micStateListener: MicStateListener = object : MicStateListener {
        override fun onUserOnMicInfoChanged(users: List<MicStateListener.UserOnMicInfo>) {
          GroupingLog.i("$TAG onUserStateUpdate curLinkType $curLinkType")
          // Handles mic changes only on an RTC link and while beginGroupInteract's value is not
          // true, that is false or null.
          if (curLinkType == LinkType.AUDIO_VIDEO && quizManager.beginGroupInteract().value != true) { //上麦链路是rtc的
            for (info in users) {
              // Only the entry whose uid matches the current account id is handled; other users'
              // entries are skipped.
              if (info.uid == ClassroomConfig2.Companion.getInstance()
                  .accountInfo.userIdProvider.invoke()
              ) {
                GroupingLog.i("$TAG userInfo $info")
                val upMicInfoList = info.curUserInfo
                val downMicInfoList =
                  info.lastUserInfo
                // Up-mic success: the local feed observer is detached. The default container is
                // then hidden, so both containers end up invisible and only rtc_tv shows.
                if (upMicInfoList != null && downMicInfoList != null && upMicInfoList.up_mic_info.state == UpMicState.UpMicStateSuccess) { //上麦成功
                  if (textureObs != null) {
                    apertureProvider.getVideoView(
                      ClassroomConfig2.Companion.getInstance().accountInfo.userIdProvider.invoke(),
                      false
                    )
                      .removeObserver(textureObs!!)
                  }
                  showDefaultContainer()
                  selfInConnected = true
                  getGroup_member_mine_default_container()?.visibility = INVISIBLE
                  getRtc_tv()?.visibility = VISIBLE
                }
                // Down-mic means no current info but a previous one exists. LiveData throws
                // IllegalArgumentException if the observer is already attached with a different
                // lifecycle; that is logged and the UI update still runs.
                if (upMicInfoList == null && downMicInfoList != null) { //下麦了
                  try {
                    if (textureObs != null) {
                      apertureProvider.getVideoView(
                        ClassroomConfig2.Companion.getInstance().accountInfo.userIdProvider.invoke(),
                        false
                      )
                        .observeForever(textureObs!!)
                    }
                  } catch (e: IllegalArgumentException) {
                    GroupingLog.e("$TAG exception2 $e")
                  }
                  refreshVideoState()
                  selfInConnected = false
                  getRtc_tv()?.visibility = GONE
                }
              }
            }
          }
        }

        override fun onLinkStatusChanged(
          linkType: LinkType,
          linkStatus: LinkStatus,
          mode: String
        ) {
          // The link type is stored before the status check, so every link change updates the gate
          // used by the other callbacks, not just CLOSE.
          curLinkType = linkType
          GroupingLog.i("$TAG onFunctionStateChange curLinkType $curLinkType  linkStatus$linkStatus")
          if (linkStatus == LinkStatus.CLOSE) { //双流断开
            try {
              if (textureObs != null) {
                apertureProvider.getVideoView(
                  ClassroomConfig2.Companion.getInstance().accountInfo.userIdProvider.invoke(),
                  false
                )
                  .observeForever(textureObs!!)
              }
            } catch (e: IllegalArgumentException) {
              GroupingLog.e("$TAG exception1 $e")
            }
            // Uses the latest userInfo stored in groupUserInfo.
            val latestInfo = groupUserInfo ?: userInfo
            // A null cameraState, or a camera that is closed or not pushing video, falls back to
            // the default card. refreshVideoState additionally requires hasAuth.
            if (latestInfo.cameraState != null) {
              if (latestInfo.cameraState!!.camera_open && latestInfo.cameraState!!.enable_push_video) {
                refreshVideoState()
              } else {
                showDefaultContainer()
              }
            } else {
              showDefaultContainer()
            }
            selfInConnected = false
            getRtc_tv()?.visibility = GONE
          }
        }
      }
      // The registered listener keeps the apertureProvider and quizManager passed in this call.
      micFsmManager.addListener(micStateListener)
      hasRegisterMicStatusListener = true
    }
    GroupingLog.i("$TAG userInfo.cameraState ${userInfo.cameraState}")

    //已打开摄像头才允许显示
    if (userInfo.cameraState != null && userInfo.cameraState!!.camera_open && userInfo.cameraState!!.enable_push_video && hasAuth) {
      // isBegin is true when beginGroupInteract's value is not true; for example, a null value
      // gives isBegin = true and takes the local-video path.
      val isBegin = quizManager.beginGroupInteract().value != true
      GroupingLog.i("$TAG isBegin $isBegin curLinkType $curLinkType isSelfInConnected $selfInConnected")
      if (isBegin) {
        if (!selfInConnected) {
          // A View can have only one parent, so the texture is detached from any previous parent
          // before addView; otherwise addView would throw IllegalStateException.
          getGroup_member_mine_rtc_container()?.removeAllViews()
          val textureView = apertureProvider.getVideoView(
            ClassroomConfig2.Companion.getInstance().accountInfo.userIdProvider.invoke(),
            false
          ).value
          GroupingLog.i("$TAG textureView $textureView")
          if (textureView != null && textureView.parent != null) {
            val viewGroup = textureView.parent as ViewGroup //textureview存在父布局，需要先移除
            viewGroup.removeView(textureView)
          }
          if (textureView != null) {
            getGroup_member_mine_rtc_container()?.addView(
              textureView,
              ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT
            )
          }
          // refreshVideoState runs here only when textureObs exists, which every constructor
          // ensures.
          try {
            if (textureObs != null) {
              apertureProvider.getVideoView(
                ClassroomConfig2.Companion.getInstance().accountInfo.userIdProvider.invoke(),
                false
              ).observeForever(textureObs!!)
              refreshVideoState()
            }
          } catch (e: IllegalArgumentException) {
            GroupingLog.e("$TAG exception3 $e")
          }
        }
      } else {
        // While group interaction is active, the feed observer is detached and the default card is
        // shown.
        if (textureObs != null) {
          apertureProvider.getVideoView(
            ClassroomConfig2.Companion.getInstance().accountInfo.userIdProvider.invoke(),
            false
          ).removeObserver(textureObs!!)
        }
        showDefaultContainer()
      }
      GroupingLog.i("$TAG isBeginGroupInteractObserved $isBeginGroupInteractObserved")
      if (!isBeginGroupInteractObserved) { //是否已经监听了分组互动状态
        // The cast throws ClassCastException if the view's context is not a LifecycleOwner. The
        // observer keeps this call's apertureProvider.
        quizManager.beginGroupInteract().observe(context as LifecycleOwner, object : Observer<Boolean?> {
          override fun onChanged(begin: Boolean?) {
            GroupingLog.i("$TAG isBegin observe $begin")
            // A true value shows the default card; a null value makes begin!! throw
            // NullPointerException.
            if (begin!!) { //显示默认背景
              if (textureObs != null) {
                apertureProvider.getVideoView(
                  ClassroomConfig2.Companion.getInstance().accountInfo.userIdProvider.invoke(),
                  false
                ).removeObserver(textureObs!!)
              }
              showDefaultContainer()
            } else {
              // When interaction ends and the link is not RTC, the feed is reattached and
              // visibility is re-derived. On an RTC link the mic listener manages the view
              // instead.
              if (curLinkType != LinkType.AUDIO_VIDEO) {
                try {
                  if (textureObs != null) {
                    apertureProvider.getVideoView(
                      ClassroomConfig2.Companion.getInstance().accountInfo.userIdProvider.invoke(),
                      false
                    ).observeForever(textureObs!!)
                    refreshVideoState()
                  }
                } catch (e: IllegalArgumentException) {
                  GroupingLog.e("$TAG exception4 $e")
                }
                refreshVideoState()
              }
            }
          }
        })
        isBeginGroupInteractObserved = true
      }
      // Sets the badge shown over the video. The badge in the default card is handled after this
      // block.
      val honorLevel = userInfo.honorLevel
      if (honorLevel != null) {
        val honorLevelImgRes: Int =
          getHonorLevelRes(honorLevel.value)
        getGroup_member_mine_rtc_honor_level_img()?.setImageResource(honorLevelImgRes)
        getGroup_member_mine_rtc_honor_level_img()?.visibility = VISIBLE
      }
    } else {
      // Camera off or no auth: only visibility changes here; the default badge image is set below.
      if (userInfo.honorLevel != null) {
        getGroup_member_mine_honor_level_img()?.visibility = VISIBLE
      }
      getGroup_member_mine_default_container()?.visibility = VISIBLE
      getGroup_member_mine_video_container()?.visibility = INVISIBLE
    }
    // Name, avatar and honor badge are refreshed on every call, whatever the camera state.
    val userName = userInfo.userName
    val url = userInfo.url
    getGroup_member_mine_name_tv()?.text = userName
    getGroup_member_mine_avatar_sdv()?.setImageURI(url)
    val honorLevel = userInfo.honorLevel
    if (honorLevel != null) {
      val honorLevelImgRes: Int =
        getHonorLevelRes(honorLevel.value)
      getGroup_member_mine_honor_level_img()?.setImageResource(honorLevelImgRes)
      getGroup_member_mine_honor_level_img()?.visibility = VISIBLE
    }
  }

  private fun initTextureObserver() {
    textureObs = object : Observer<TextureView> {
      override fun onChanged(textureInit: TextureView?) {
        GroupingLog.i("$TAG textureInit $textureInit")
        // Does nothing until the inflated layout is present. After that, a non-null texture
        // replaces whatever the rtc container holds.
        if (getGroup_member_mine_default_container() == null) {
          return
        }
        getGroup_member_mine_rtc_container()?.removeAllViews()
        if (textureInit != null && textureInit.parent != null) {
          val viewGroup = textureInit.parent as ViewGroup //textureview存在父布局，需要先移除
          viewGroup.removeView(textureInit)
        }
        getGroup_member_mine_rtc_container()?.addView(
          textureInit,
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
        )
      }
    }
  }

  /**
   * Reads groupUserInfo rather than a parameter, so callbacks registered earlier act on the latest
   * info.
   */
  private fun refreshVideoState() {
    if (groupUserInfo == null) {
      return
    }
    if (groupUserInfo!!.cameraState != null && groupUserInfo!!.cameraState!!.camera_open && groupUserInfo!!.cameraState!!.enable_push_video && hasAuth) { //true 打开
      getGroup_member_mine_default_container()?.visibility = INVISIBLE
      getGroup_member_mine_video_container()?.visibility = VISIBLE
    } else {
      getGroup_member_mine_default_container()?.visibility = VISIBLE
      getGroup_member_mine_video_container()?.visibility = INVISIBLE
    }
  }

  /**
   * Shows the card and hides the video, but leaves rtc_tv and the honor badges as they are.
   */
  private fun showDefaultContainer() {
    getGroup_member_mine_default_container()?.visibility = VISIBLE
    getGroup_member_mine_video_container()?.visibility = INVISIBLE
  }

  /**
   * All three constructors inflate the same layout and create textureObs, so every construction
   * path starts from the same state.
   */
  constructor(context: Context, attrs: AttributeSet?) : super(
    context, attrs
  ) {
    LayoutInflater.from(context).inflate(R.layout.group_user_info_view, this, true)
    initTextureObserver()
  }

  constructor(context: Context) : super(context) {
    LayoutInflater.from(context).inflate(R.layout.group_user_info_view, this, true)
    initTextureObserver()
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context, attrs, defStyleAttr
  ) {
    LayoutInflater.from(context).inflate(R.layout.group_user_info_view, this, true)
    initTextureObserver()
  }
}
