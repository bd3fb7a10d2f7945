/*
 * A FrameLayout that shows one participant's video tile as a camera preview, an avatar placeholder
 * or a loading spinner, with an audio status icon and a switch-camera button on top. Setting
 * cameraOpen or textureView runs updateView, which picks one of the three states, and each state
 * method returns early when viewState already holds that state, so visibility changes and
 * ApertureLogger calls happen only on transitions. The two canShow flags act as gates and re-apply
 * their views when changed. Child views are looked up by id on every access, and most members
 * begin with a PatchProxy check that skips the body when a patch handles the call.
 */
package com.edu.classroom.private_chat

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.edu.classroom.base.ui.extension.setImageUrl
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.classroom.base.ui.widget.VideoLoadingView
import com.edu.classroom.base.ui.interpolator.CubicBezierInterpolator
import com.edu.classroom.private_chat.event.*
import com.edu.classroom.stagereport.ApertureLogger
import com.edu.daliai.middle.ResourceIds
import com.facebook.drawee.view.SimpleDraweeView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PrivateChatView : FrameLayout {

  companion object {
    // Robust hot-patch hook
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

  }

  // One of CAMERA_STATE_*, null until the first update
  private var viewState: Int? = null
  /**
   * Invoked after the rotation animation starts when the switch button is tapped; while it is
   * null, a tap only rotates the icon.
   */
  private var switchBtnClickCallback: (() -> Unit)? = null
  /**
   * Holds the last value passed to setAudioStatus, so that toggling canShowAudioStatusView can
   * redraw the audio views with it; setupView seeds it with NO_PERMISSION.
   */
  private var audioStatus: AudioStatus? = null
  private var canShowSwitchCameraBtnField: Boolean = true
  /**
   * Gate for the switch button: when it is false, setSwitchCameraBtnVisible hides the button in
   * every state, and when it is true, the button follows the preview state.
   */
  public final var canShowSwitchCameraBtn: Boolean
    get() = canShowSwitchCameraBtnField
    set(value) {
      // The boolean reaches PatchProxy boxed as a byte, 1 for true and 0 for false, as in the
      // other Boolean setters.
      val robustCallback = PatchProxy.proxy(arrayOf<Any?>((if (value) 1 else 0).toByte()), this,
          changeQuickRedirect, false, 14905)
      if (robustCallback.isSupported) {
        return
      }

      canShowSwitchCameraBtnField = value
      // Re-applies visibility for the current state, so the button shows only in camera preview.
      setSwitchCameraBtnVisible(viewState == CAMERA_STATE_OPENED)
    }
  /**
   * Cached copies of the last setUserInfo values. At construction they are still empty, so
   * setupView skips them and the views stay blank until setUserInfo runs.
   */
  private var userName: String = ""
  private var avatarUrl: String = ""

  /**
   * Turning this back on re-runs setAudioStatus with the stored status, so the previous icon or
   * animation reappears.
   */
  var canShowAudioStatusView: Boolean = true
    set(value) {
      val robustCallback = PatchProxy.proxy(arrayOf<Any?>((if (value) 1 else 0).toByte()), this,
          changeQuickRedirect, false, 14906)
      if (robustCallback.isSupported) {
        return
      }

      field = value
      setAudioStatus(audioStatus)
    }

  /**
   * Defaults to true, but no state is drawn until this or textureView is assigned, because
   * updateView is not called at construction.
   */
  var cameraOpen: Boolean = true
    set(value) {
      val robustCallback = PatchProxy.proxy(arrayOf<Any?>((if (value) 1 else 0).toByte()), this,
          changeQuickRedirect, false, 14907)
      if (robustCallback.isSupported) {
        return
      }

      field = value
      updateView()
    }

  /**
   * The new value is stored before updateView runs, so the state choice sees it; assigning null
   * leads to the loading state while cameraOpen is true.
   */
  var textureView: TextureView? = null
    set(value) {
      val robustCallback = PatchProxy.proxy(arrayOf<Any?>(value), this,
          changeQuickRedirect, false, 14908)
      if (robustCallback.isSupported) {
        return
      }

      textureContainer?.removeView(field)
      // Index 0 places the preview beneath any other children of the container. As with any
      // addView, a TextureView that already has a parent makes this throw IllegalStateException.
      value?.let { textureContainer?.addView(value, 0) }
      field = value
      updateView()
    }

  constructor(context: Context) : this(context, null)

  constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

  /**
   * The layout must be inflated into this view before setupView, since setupView reaches its
   * children through findViewById.
   */
  constructor(context: Context, set: AttributeSet?, i: Int) : super(context, set, i) {
    inflate(context, ResourceIds.layout.layout_private_chat, this)
    setupView()
  }

  /**
   * This getter and the ones below search the inflated layout by id on every access and yield null
   * if the id is absent, which is why every use goes through a safe call.
   */
  private val textureContainer: FrameLayout?
    get() {
      val robustCallback = PatchProxy.proxy(arrayOf<Any?>(), this,
          changeQuickRedirect, false, 14895)
      if (robustCallback.isSupported) {
        return robustCallback.result as FrameLayout?
      }
      return findViewById(ResourceIds.id.texture_container)
    }
  private val avatarContainer: ConstraintLayout?
    get() {
      val robustCallback = PatchProxy.proxy(arrayOf<Any?>(), this,
          changeQuickRedirect, false, 14896)
      if (robustCallback.isSupported) {
        return robustCallback.result as ConstraintLayout?
      }

      return findViewById(ResourceIds.id.avatar_container)
    }
  private val avatar: SimpleDraweeView?
    get() {
      val robustCallback = PatchProxy.proxy(arrayOf<Any?>(), this,
          changeQuickRedirect, false, 14897)
      if (robustCallback.isSupported) {
        return robustCallback.result as SimpleDraweeView?
      }
      return findViewById(ResourceIds.id.avatar)
    }
  private val loadingContainer: FrameLayout?
    get() {
      val robustCallback = PatchProxy.proxy(arrayOf<Any?>(), this,
          changeQuickRedirect, false, 14898)
      if (robustCallback.isSupported) {
        return robustCallback.result as FrameLayout?
      }
      return findViewById(ResourceIds.id.loading_container)
    }
  private val loading: VideoLoadingView?
    get() {
      val robustCallback = PatchProxy.proxy(arrayOf<Any?>(), this,
          changeQuickRedirect, false, 14899)
      if (robustCallback.isSupported) {
        return robustCallback.result as VideoLoadingView?
      }

      return findViewById(ResourceIds.id.loading)
    }
  private val maskContainer: ConstraintLayout?
    get() {
      val robustCallback = PatchProxy.proxy(arrayOf<Any?>(), this,
          changeQuickRedirect, false, 14900)
      if (robustCallback.isSupported) {
        return robustCallback.result as ConstraintLayout?
      }
      return findViewById(ResourceIds.id.mask_container)
    }
  private val switchCamera: ImageView?
    get() {
      val robustCallback = PatchProxy.proxy(arrayOf<Any?>(), this,
          changeQuickRedirect, false, 14901)
      if (robustCallback.isSupported) {
        return robustCallback.result as ImageView?
      }

      return findViewById(ResourceIds.id.switch_camera)
    }
  private val videoHint: TextView?
    get() {
      val robustCallback = PatchProxy.proxy(arrayOf<Any?>(), this,
          changeQuickRedirect, false, 14902)
      if (robustCallback.isSupported) {
        return robustCallback.result as TextView?
      }

      return findViewById(ResourceIds.id.video_hint)
    }
  private val audioState: ImageView?
    get() {
      val robustCallback = PatchProxy.proxy(arrayOf<Any?>(), this,
          changeQuickRedirect, false, 14903)
      if (robustCallback.isSupported) {
        return robustCallback.result as ImageView?
      }

      return findViewById(ResourceIds.id.audio_state)
    }
  private val audioOn: LottieAnimationView?
    get() {
      val robustCallback = PatchProxy.proxy(arrayOf<Any?>(), this,
          changeQuickRedirect, false, 14904)
      if (robustCallback.isSupported) {
        return robustCallback.result as LottieAnimationView?
      }
      return findViewById(ResourceIds.id.audio_on)
    }

  private fun setupView() {
    val robustCallback = PatchProxy.proxy(arrayOf<Any?>(), this,
        changeQuickRedirect, false, 14909)
    if (robustCallback.isSupported) {
      return
    }

    // The audio icon starts out showing the no-permission image until a real status arrives.
    setAudioStatus(AudioStatus.NO_PERMISSION)
    // Each tap restarts the icon's rotation from 0 to 180 degrees and then notifies the registered
    // callback.
    switchCamera?.setOnClickListener {
      val clickCallback = PatchProxy.proxy(arrayOf<Any?>(it), this,
          changeQuickRedirect, false, 14926)
      if (clickCallback.isSupported) {
        return@setOnClickListener
      }
      switchCamera?.also { switchCamera ->
        rotateView(switchCamera, 0f, 180f)
      }
      switchBtnClickCallback?.invoke()
    }
    if (userName.isNotEmpty()) {
      videoHint?.text = userName
    }
    if (avatarUrl.isNotEmpty()) {
      avatar?.setImageUrl(avatarUrl)
    }
  }

  /**
   * Unlike setupView, this writes both views unconditionally, so empty strings also reach the text
   * and the image loader.
   */
  fun setUserInfo(userName: String, avatarUrl: String) {
    val robustCallback = PatchProxy.proxy(arrayOf<Any?>(userName, avatarUrl), this,
        changeQuickRedirect, false, 14910)
    if (robustCallback.isSupported) {
      return
    }

    this.userName = userName
    this.avatarUrl = avatarUrl
    videoHint?.text = userName
    avatar?.setImageUrl(avatarUrl)
  }

  /**
   * cameraOpen takes precedence over the texture. With cameraOpen false, the avatar shows even if
   * a texture is attached; with cameraOpen true and textureView null, loading shows; only with
   * both does the preview appear.
   */
  private fun updateView() {
    val robustCallback = PatchProxy.proxy(arrayOf<Any?>(), this,
        changeQuickRedirect, false, 14911)
    if (robustCallback.isSupported) {
      return
    }

    when {
      !cameraOpen -> {
        showAvatarState()
      }
      textureView == null -> {
        showLoadingState()
      }
      else -> {
        showCameraPreview()
      }
    }
  }

  fun setSwitchBtnClickCallback(callback: () -> Unit) {
    val robustCallback = PatchProxy.proxy(arrayOf<Any?>(callback), this,
        changeQuickRedirect, false, 14912)
    if (robustCallback.isSupported) {
      return
    }

    this.switchBtnClickCallback = callback
  }

  /**
   * The button is visible only when the canShowSwitchCameraBtn gate and the argument are both
   * true; every other combination sets it to GONE.
   */
  private fun setSwitchCameraBtnVisible(visible: Boolean) {
    val robustCallback = PatchProxy.proxy(arrayOf<Any?>((if (visible) 1 else 0).toByte()), this,
        changeQuickRedirect, false, 14913)
    if (robustCallback.isSupported) {
      return
    }

    if (canShowSwitchCameraBtn) {
      switchCamera?.visibility = if (visible) View.VISIBLE else View.GONE
    } else {
      switchCamera?.visibility = View.GONE
    }
  }

  fun setAudioStatus(value: AudioStatus?) {
    val robustCallback = PatchProxy.proxy(arrayOf<Any?>(value), this,
        changeQuickRedirect, false, 14914)
    if (robustCallback.isSupported) {
      return
    }

    audioStatus = value
    // With the gate off, the status is still recorded above, but both audio views are hidden and
    // the Lottie animation is stopped.
    if (!canShowAudioStatusView) {
      audioState?.visibility = View.GONE
      audioOn?.cancelAnimation()
      audioOn?.visibility = View.GONE
      return
    }
    // ON swaps the static icon for the looping animation, while OFF and NO_PERMISSION show the
    // static icon with different drawables; a null status leaves both views as they were.
    when (value) {
      AudioStatus.ON -> {
        audioState?.visibility = View.GONE
        audioOn?.visibility = View.VISIBLE
        audioOn?.playAnimation()
      }
      AudioStatus.OFF -> {
        audioState?.visibility = View.VISIBLE
        audioState?.setImageResource(ResourceIds.drawable.icon_audio_off)
        audioOn?.visibility = View.GONE
        audioOn?.cancelAnimation()
      }
      AudioStatus.NO_PERMISSION -> {
        audioState?.visibility = View.VISIBLE
        audioState?.setImageResource(ResourceIds.drawable.icon_audio_no_permission)
        audioOn?.visibility = View.GONE
        audioOn?.cancelAnimation()
      }
      else -> {
      }
    }
  }

  /**
   * Assigning null runs the textureView setter, which runs updateView, so the tile moves to
   * loading while cameraOpen is true and otherwise stays on the avatar.
   */
  fun clearTextureView() {
    val robustCallback = PatchProxy.proxy(arrayOf<Any?>(), this,
        changeQuickRedirect, false, 14915)
    if (robustCallback.isSupported) {
      return
    }

    textureContainer?.removeView(textureView)
    textureView = null
  }

  private fun showCameraPreview() {
    val robustCallback = PatchProxy.proxy(arrayOf<Any?>(), this,
        changeQuickRedirect, false, 14916)
    if (robustCallback.isSupported) {
      return
    }

    // The guard also gives the canShowSwitchCameraBtn setter a reliable way to tell whether the
    // preview is currently shown.
    if (viewState == CAMERA_STATE_OPENED) return
    viewState = CAMERA_STATE_OPENED
    textureContainer?.visibility = View.VISIBLE
    avatarContainer?.visibility = View.GONE
    maskContainer?.visibility = View.VISIBLE
    hideLoadingView()
    // This request still passes through the gate, so the button stays hidden when
    // canShowSwitchCameraBtn is false.
    setSwitchCameraBtnVisible(true)
    ApertureLogger.showTextureView()
  }

  private fun showAvatarState() {
    val robustCallback = PatchProxy.proxy(arrayOf<Any?>(), this,
        changeQuickRedirect, false, 14917)
    if (robustCallback.isSupported) {
      return
    }

    // Repeated calls while the camera is closed return here without touching the views or logging
    // again.
    if (viewState == CAMERA_STATE_CLOSED) return
    viewState = CAMERA_STATE_CLOSED
    textureContainer?.visibility = View.GONE
    avatarContainer?.visibility = View.VISIBLE
    maskContainer?.visibility = View.VISIBLE
    hideLoadingView()
    setSwitchCameraBtnVisible(false)
    ApertureLogger.showAvatarView()
  }

  /**
   * Loading hides the mask as well, unlike the other two states. The switch button's visibility is
   * left as the previous state set it.
   */
  private fun showLoadingState() {
    val robustCallback = PatchProxy.proxy(arrayOf<Any?>(), this,
        changeQuickRedirect, false, 14918)
    if (robustCallback.isSupported) {
      return
    }

    if (viewState == CAMERA_STATE_LOADING) return
    viewState = CAMERA_STATE_LOADING
    textureContainer?.visibility = View.GONE
    avatarContainer?.visibility = View.GONE
    maskContainer?.visibility = View.GONE
    showLoadingView()
    loading?.startRotation()
    ApertureLogger.showLoadingView()
  }

  private fun showLoadingView() {
    val robustCallback = PatchProxy.proxy(arrayOf<Any?>(), this,
        changeQuickRedirect, false, 14919)
    if (robustCallback.isSupported) {
      return
    }

    loadingContainer?.visibility = VISIBLE
    loading?.startRotation()
  }

  /**
   * Stopping the rotation alongside hiding keeps the spinner from animating behind a GONE
   * container after leaving the loading state.
   */
  private fun hideLoadingView() {
    val robustCallback = PatchProxy.proxy(arrayOf<Any?>(), this,
        changeQuickRedirect, false, 14920)
    if (robustCallback.isSupported) {
      return
    }

    loadingContainer?.visibility = GONE
    loading?.stopRotation()
  }

  /**
   * The onStart hook snaps the view to rotateBegin first, so each call animates the full range.
   * For example, with 0 to 180, a second tap starts from 0 again rather than from the 180 left by
   * the first.
   */
  private fun rotateView(target: View, rotateBegin: Float, rotateEnd: Float) {
    val robustCallback = PatchProxy.proxy(arrayOf<Any?>(target, rotateBegin, rotateEnd), this,
        changeQuickRedirect, false, 14921)
    if (robustCallback.isSupported) {
      return
    }

    AnimatorFactory.createHandle {
      setOnStart {
        target.rotation = rotateBegin
      }
      addAnimation {
        setTargets(listOf(target))
        // These control points are the standard CSS ease-out curve, run over 300 ms.
        setInterpolator(CubicBezierInterpolator(0f, 0f, 0.58f, 1f))
        setDuration(300)
        animateRotation(floatArrayOf(rotateBegin, rotateEnd))
      }
    }.start()
  }
}

/**
 * Values held by PrivateChatView.viewState; they are compared only for equality, and a null
 * viewState means that no state has been drawn yet.
 */
const val CAMERA_STATE_LOADING = 1
const val CAMERA_STATE_CLOSED = 0
const val CAMERA_STATE_OPENED = 2
