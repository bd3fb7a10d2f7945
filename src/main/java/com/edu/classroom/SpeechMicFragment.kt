/*
 * Shows a speaking-microphone panel in class and reacts to the live microphone volume.
 * showSpeechMic pops the frame in, checks or requests the record and audio-settings permissions,
 * and then starts two wave views. After that the wave views are driven by the volume LiveData that
 * onVolumeLiveData supplies. Each volume sample feeds showWaveAnimation and isNoVoiceCheck: a long
 * run of quiet samples pops a "no voice" hint, which a two-second RxJava delay hides again, and
 * the first loud sample after the opening delay asks the view model to start speech. hideSpeechMic
 * stops observing and shrinks the panel away. Flags on the fragment and the single disposables
 * slot are shared with the nested listener classes, which read and write them as animations start
 * and end.
 */
package com.edu.classroom

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.common.utility.UIUtils
import com.edu.android.common.permission.PermissionCallback
import com.edu.android.common.permission.PermissionManager
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.stagereport.ApertureLogger
import com.edu.classroom.student.linkmic.SpeechMicListener
import com.edu.classroom.student.mic.SpeechMicComponent
import com.edu.classroom.view.VoiceWaveView
import com.edu.daliai.middle.R
import edu.drariza.stage.OnMicUser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Registers itself as the speech-mic listener of the view model's student status in onViewCreated,
 * so the show, hide and volume callbacks come from there.
 */
class SpeechMicFragment : Fragment(), SpeechMicListener {

  /**
   * Filled in onAttach, before super.onAttach, so it is ready before the lazy viewModel is first
   * read.
   */
  @Inject
  lateinit var viewModelFactory: ViewModelFactory<SpeechViewModel>

  private val viewModel: SpeechViewModel by lazy {
    ViewModelProviders.of(this, viewModelFactory).get(SpeechViewModel::class.java)
  }

  /**
   * Raw samples below 15 count as silence; the comparison uses the unclamped volume.
   */
  private var volumeThreshold = 15
  /**
   * True while a quiet run is being timed; volumeReceiveTime holds the run's start time in
   * milliseconds.
   */
  private var startTimerFlag = false
  private var volumeReceiveTime: Long = 0
  /**
   * Set once the no-permission hint has been shown, which blocks repeats until hideSpeechMic
   * clears it.
   */
  private var hasShowPermission = false
  /**
   * Armed one second after the show animation starts; the first loud sample after that consumes it
   * to call startSpeech.
   */
  private var firstSpeakThisTime = false
  /**
   * Stored by checkAudioPermission and invoked by permissionAction when the permission request
   * answers.
   */
  private var onPermissionCheckResult: ((Boolean) -> Unit)? = null
  /**
   * Holds at most one pending delayed hide; each new delay disposes the previous one first.
   */
  private var disposables: Disposable? = null

  /**
   * An empty placeholder until onVolumeLiveData supplies the real source, so removeObserver calls
   * made before then have nothing to remove.
   */
  private var volumeLiveData: LiveData<Int> = MutableLiveData()
  /**
   * True while the panel is hidden and until 200 ms after the waves start, and isNoVoiceCheck
   * ignores samples while it is set.
   */
  private var isSpeechMicOver = true
  /**
   * isPopupShow blocks a second no-voice hint, and isHide makes a loud sample hide the hint only
   * once; resetVoiceFlag clears both.
   */
  private var isPopupShow = false
  private var isHide = false
  /**
   * Each view is looked up on every read and is null without a view, so many methods treat
   * rlSpeech == null as "view gone".
   */
  private val rlSpeech: RelativeLayout?
    get() = view?.findViewById(R.id.rl_speech)

  private val viewVoiceShadow: View?
    get() = view?.findViewById(R.id.view_voice_shadow)

  private val llVoice: LinearLayout?
    get() = view?.findViewById(R.id.ll_voice)

  private val voiceViewLeft: VoiceWaveView?
    get() = view?.findViewById(R.id.voice_view_left)

  private val ivVoiceFrame: ImageView?
    get() = view?.findViewById(R.id.iv_voice_frame)

  private val voiceViewRight: VoiceWaveView?
    get() = view?.findViewById(R.id.voice_view_right)

  private val tvSpeechPopup: TextView?
    get() = view?.findViewById(R.id.tv_speech_popup)

  /**
   * Cubic-bezier ease-in-out, and each read builds a new interpolator.
   */
  private val easeInOutInterpolator: Interpolator
    get() = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)

  // 监听音量的变化
  private var volumeObservable = Observer<Int> { volume ->
    if (rlSpeech?.visibility == View.GONE) return@Observer
    // Samples are skipped while the panel is GONE.
    showWaveAnimation(volume)
    isNoVoiceCheck(volume)
  }

  /**
   * A grant shows the wave views and reports true; a denial reports false, hides the wave views
   * and shows the no-permission hint.
   */
  private val permissionAction = object : PermissionCallback {
    override fun onGranted() {
      changeVoiceUI(true)
      onPermissionCheckResult?.invoke(true)
    }

    override fun onDenied(permission: String?) {
      onPermissionCheckResult?.invoke(false)
      changeVoiceUI(false)
      noPermissionAnimation()
    }
  }

  override fun addMicUserConnected(user: OnMicUser) {
    super.addMicUserConnected(user)
  }

  override fun removeMicUser(user: OnMicUser) {
    super.removeMicUser(user)
  }

  override fun onAttach(context: Context) {
    ScopedComponentFinder.find(SpeechMicComponent::class.java, this).inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_speech, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.studentStatus.speechMicListener = this
    // A tap on the frame requests only the missing permissions and does nothing when both are
    // granted.
    ivVoiceFrame?.setOnClickListener {
      context?.let { context ->
        var hasMic = ContextCompat.checkSelfPermission(context,
            android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        var hasMicSetting = ContextCompat.checkSelfPermission(context,
            android.Manifest.permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED
        if (hasMic && hasMicSetting) {
          return@let
        }
        requestAudioPermission(hasMic, hasMicSetting)
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Stops observing volume, cancels any pending hint hide and stops the frame drawable, so no
    // callback touches the fragment afterwards.
    volumeLiveData.removeObserver(volumeObservable)
    if (disposables?.isDisposed != true) {
      disposables?.dispose()
    }
    (ivVoiceFrame?.drawable as? AnimationDrawable)?.stop()
    ivVoiceFrame?.clearAnimation()
  }

  override fun showSpeechMic() {
    if (rlSpeech == null) return
    // An already visible panel returns here, so repeated calls do not restart the animations.
    if (rlSpeech?.visibility == View.VISIBLE) return

    // Speech is stopped first; startSpeech runs only once a loud sample arrives after
    // SpeechBeginListener's one-second delay.
    viewModel.stopSpeech()

    rlSpeech?.visibility = View.VISIBLE
    (ivVoiceFrame?.drawable as AnimationDrawable).start()
    // Clears any hint and silence timer left from an earlier session.
    resetVoiceFlag()
    ivVoiceFrame?.let {
      // 展示动画
      showScaleAnimation(it, SpeechBeginListener(it, this))
    }
    viewVoiceShadow?.let {
      showAlphaAnimation(it)
    }
  }

  override fun hideSpeechMic() {
    if (rlSpeech == null) return
    // Marked over first, so samples arriving during the hide animation no longer trigger hints.
    isSpeechMicOver = true
    hasShowPermission = false
    // Observation ends here and resumes only when onVolumeLiveData is called again.
    volumeLiveData.removeObserver(volumeObservable)
    ivVoiceFrame?.let {
      // 隐藏动画
      hideScaleAnimation(it, CloseSpeechMicListener(it, this))
    }
    viewVoiceShadow?.let {
      hideAlphaAnimation(it)
    }
    if (tvSpeechPopup?.visibility == View.VISIBLE) {
      hideNoVoiceAnimation()
    }
  }

  /**
   * Works as a silence timer. Example: volume 10 at t=0 starts the timer, 10 at t=1500 does
   * nothing, and 10 at t=2100 shows the hint and restarts timing from 2100. Any sample of 15 or
   * more resets it.
   */
  private fun isNoVoiceCheck(volume: Int) {
    if (rlSpeech == null)
      return
    if (isSpeechMicOver) return
    if (volume < volumeThreshold) {
      if (startTimerFlag) {
        if (System.currentTimeMillis() - volumeReceiveTime >= 2 * 1000) {
          volumeReceiveTime = System.currentTimeMillis()
          noVoiceAnimation()
        }
        return
      }
      this.startTimerFlag = true
      this.volumeReceiveTime = System.currentTimeMillis()
    } else {
      startTimerFlag = false
      // A loud sample cancels the pending delayed hide and hides a shown hint directly, once per
      // hint.
      disposables?.dispose()
      if (isPopupShow && !isHide) {
        hideNoVoiceAnimation()
        isHide = true
      }
      // Fires startSpeech only on the first loud sample after the flag is armed.
      if (firstSpeakThisTime) {
        firstSpeakThisTime = false
        viewModel.startSpeech()
      }
    }
  }

  /**
   * Runs on the main thread once the two-second delay finishes.
   */
  class NoVoiceHideAction(private val fragment: SpeechMicFragment) : Action {
    override fun run() {
      fragment.hideNoVoiceAnimation()
    }
  }

  //无声提示展示完后，两秒后隐藏
  class NoVoicePopupListener(private val fragment: SpeechMicFragment) :
      SimpleAnimationListener() {
    /**
     * Replaces any pending delay, then hides the hint 2000 ms after the pop-in ends;
     * doAfterTerminate runs whether the Single succeeds or fails.
     */
    override fun onAnimationEnd(animation: Animation?) {
      if (fragment.rlSpeech != null) {
        if (fragment.disposables?.isDisposed != true) {
          fragment.disposables?.dispose()
          fragment.disposables = null
        }
        fragment.disposables = Single.just(0)
            .delay(2000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate(NoVoiceHideAction(fragment))
            .subscribe()
      }
    }
  }

  /**
   * Shrinks the no-permission hint, and PopupHideListener sets it GONE at the end.
   */
  class NoPermissionHideAction(private val view: TextView, private val fragment: SpeechMicFragment) : Action {

    override fun run() {
      fragment.hideScaleAnimation(view, PopupHideListener(view))
    }
  }

  /**
   * When the no-voice hint finishes hiding, resetVoiceFlag sets it GONE and clears the flags, so a
   * new quiet run can show it again.
   */
  class HideVoiceFlagListener(private val fragment: SpeechMicFragment) : SimpleAnimationListener() {
    override fun onAnimationEnd(animation: Animation?) {
      fragment.resetVoiceFlag()
    }
  }

  class PopupHideListener(private val view: TextView) : SimpleAnimationListener() {
    override fun onAnimationEnd(animation: Animation?) {
      view.visibility = View.GONE
    }
  }

  //展示没有权限,展现完后2秒消失
  class NoPermissionPopupListener(private val view: TextView, private val fragment: SpeechMicFragment) : SimpleAnimationListener() {
    /**
     * Sets hasShowPermission so the no-permission hint appears once per session, then schedules
     * its hide two seconds later in the shared disposables slot.
     */
    override fun onAnimationEnd(animation: Animation?) {
      if (view != null) {
        fragment.hasShowPermission = true
        if (fragment.disposables?.isDisposed != true) {
          fragment.disposables?.dispose()
          fragment.disposables = null
        }
        fragment.disposables = Single.just(0)
            .delay(2L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate(NoPermissionHideAction(view, fragment))
            .subscribe()
      }
    }
  }

  /**
   * At the start of the shrink it hides and releases both wave views and loads the end resource.
   * At the end it sets the panel GONE, stops the frame drawable and shows the close toast.
   */
  class CloseSpeechMicListener(private val view: ImageView, private val fragment: SpeechMicFragment) : SimpleAnimationListener() {

    override fun onAnimationStart(animation: Animation?) {
      if (fragment.rlSpeech == null) return
      fragment.run {
        changeVoiceUI(false)
        voiceViewLeft?.release()
        voiceViewRight?.release()
        viewModel.loadResource("speech_end")
      }
    }

    override fun onAnimationEnd(animation: Animation?) {
      if (fragment.rlSpeech == null) return
      fragment.rlSpeech?.visibility = View.GONE
      (view.drawable as AnimationDrawable).stop()
      view.clearAnimation()

      fragment.context?.let {
        UIUtils.showToast(it, R.string.class_room_speech_mic_close)
      }
    }
  }

  /**
   * At the start of the pop-in it loads the begin resource and arms firstSpeakThisTime one second
   * later, unless the activity is finishing.
   */
  class SpeechBeginListener(private val view: ImageView, private val fragment: SpeechMicFragment) : SimpleAnimationListener() {
    override fun onAnimationStart(animation: Animation?) {
      fragment.viewModel.loadResource("speech_begin")
      if (fragment.rlSpeech != null) {
        fragment.rlSpeech?.postDelayed({
          if (fragment.isActivityFinish()) return@postDelayed
          fragment.firstSpeakThisTime = true
        }, 1000)
      }

    }
    /**
     * The callback runs for either permission result; showWaveAnimation returns early without
     * permission. The waves flash at volume 1, fall to 0 after 200 ms, and then silence detection
     * is enabled.
     */
    override fun onAnimationEnd(animation: Animation?) {
      fragment.checkAudioPermission { _ ->
        if (fragment.rlSpeech == null) return@checkAudioPermission
        fragment.changeVoiceUI(true)
        fragment.showWaveAnimation(1)
        view.postDelayed({
          if (fragment.isActivityFinish()) return@postDelayed
          fragment.showWaveAnimation(0)
          fragment.isSpeechMicOver = false
        }, 200)
      }
    }
  }

  /**
   * Provides no-op defaults so the listeners above override only the callbacks they need.
   */
  abstract class SimpleAnimationListener : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
  }


  /**
   * Builds a request for only the permissions that are missing.
   */
  private fun requestAudioPermission(hasMic: Boolean, hasMicSetting: Boolean) {
    ApertureLogger.i("no full permission hasMic : $hasMic  hasMicSetting $hasMicSetting")
    val permissionList = arrayListOf<String>()
    if (!hasMic) {
      permissionList.add(android.Manifest.permission.RECORD_AUDIO)
    }
    if (!hasMicSetting) {
      permissionList.add(android.Manifest.permission.MODIFY_AUDIO_SETTINGS)
    }
    PermissionManager.getInstance().requestPermissions(this, permissionList.toTypedArray(), permissionAction)
  }

  /**
   * Returns false when the fragment is not attached to a context.
   */
  private fun hasAudioPermission(): Boolean {
    return context?.let {
      PermissionManager.getInstance().hasPermissions(it,
          arrayOf(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.MODIFY_AUDIO_SETTINGS))
    } ?: false
  }

  /**
   * Calls back at once when both permissions are granted. Otherwise it stores the callback for
   * permissionAction and requests the rest. Without a context it never calls back.
   */
  fun checkAudioPermission(checkResult: (Boolean) -> Unit) {
    context?.let { context ->
      var hasMic = ContextCompat.checkSelfPermission(context,
          android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
      var hasMicSetting = ContextCompat.checkSelfPermission(context,
          android.Manifest.permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED

      if (hasMic && hasMicSetting) {
        ApertureLogger.i("all permission valid")
        checkResult(true)
        return
      }

      this.onPermissionCheckResult = checkResult
      requestAudioPermission(hasMic, hasMicSetting)
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    // Results go to PermissionManager; requestCode is not passed along.
    PermissionManager.getInstance().onRequestPermissionsResult(activity!!, permissions, grantResults)
  }

  private fun noVoiceAnimation() {
    // Skipped without permission or while a hint is already up.
    if (!hasAudioPermission() || isPopupShow) return

    isPopupShow = true
    tvSpeechPopup?.text = getString(R.string.class_room_speech_mic_no_voice)
    tvSpeechPopup?.let {
      showScaleAnimation(it, NoVoicePopupListener(this))
    }
  }

  private fun hideNoVoiceAnimation() {
    if (tvSpeechPopup == null) return
    tvSpeechPopup?.let {
      hideScaleAnimation(it, HideVoiceFlagListener(this))
    }
  }

  private fun resetVoiceFlag() {
    tvSpeechPopup?.visibility = View.GONE
    tvSpeechPopup?.clearAnimation()
    startTimerFlag = false
    isPopupShow = false
    isHide = false
  }

  private fun noPermissionAnimation() {
    if (hasShowPermission) {
      return
    }
    if (tvSpeechPopup == null) return
    tvSpeechPopup?.text = getString(R.string.class_room_speech_mic_no_permission)
    tvSpeechPopup?.let {
      showScaleAnimation(it, NoPermissionPopupListener(it, this))
    }
  }

  private fun changeVoiceUI(isValid: Boolean) {
    voiceViewLeft?.visibility = if (isValid) View.VISIBLE else View.INVISIBLE
    voiceViewRight?.visibility = if (isValid) View.VISIBLE else View.INVISIBLE

  }

  /**
   * Clamps the volume to 0..100 and scales it to 0..1, so 37 becomes 0.37 and 150 becomes 1.0.
   * Either wave view being hidden makes both visible again first.
   */
  private fun showWaveAnimation(volume: Int) {
    if (!hasAudioPermission()) return
    val fixVolume: Int = when {
      volume < 0 -> 0
      volume > 100 -> 100
      else -> volume
    }
    val volumeFloat = fixVolume / 100.toFloat()
    if (voiceViewLeft == null || voiceViewLeft!!.visibility != View.VISIBLE || voiceViewRight == null || voiceViewRight!!.visibility != View.VISIBLE) {
      changeVoiceUI(true)
    }
    voiceViewLeft?.doAnimation(volumeFloat)
    voiceViewRight?.doAnimation(volumeFloat)
  }

  /**
   * Swaps the volume source. Observation is tied to the view lifecycle owner, so a call made
   * before the view exists stores the source but observes nothing.
   */
  override fun onVolumeLiveData(volumeLiveData: LiveData<Int>) {
    if (this.volumeLiveData != volumeLiveData) {
      this.volumeLiveData.removeObserver(volumeObservable)
    }
    this.volumeLiveData = volumeLiveData
    viewLifecycleOwnerLiveData.value?.let {
      this.volumeLiveData.observe(it, volumeObservable)
    }
  }

  /**
   * Grows from 0 to 1.05 while fading in over 200 ms, then settles from 1.05 to 1.0 over another
   * 200 ms. Listener c is attached to the second stage, so its start and end mark the settle
   * phase.
   */
  private fun showScaleAnimation(d: View, c: Animation.AnimationListener? = null) {
    if (d.visibility == View.GONE) {
      d.visibility = View.VISIBLE
    }
    // Cancels any animation still running on the view so the new one starts from a clean state.
    d.clearAnimation()
    val transform = ScaleAnimation(0f, 1.05f, 0f, 1.05f, Animation.RELATIVE_TO_SELF,
        0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    transform.duration = 200
    transform.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationStart(animation: Animation?) {}

      override fun onAnimationEnd(animation: Animation?) {
        // The second stage is skipped once the view is gone, so c never fires in that case.
        if (rlSpeech != null) {
          val scale = ScaleAnimation(1.05f, 1.0f, 1.05f, 1.0f, Animation.RELATIVE_TO_SELF,
              0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
          scale.duration = 200
          if (c != null) {
            scale.setAnimationListener(c)
          }
          d.startAnimation(scale)
        }
      }

      override fun onAnimationRepeat(animation: Animation?) {

      }
    })
    val alpha = AlphaAnimation(0f, 1f)
    alpha.duration = 200
    // The shared flag makes the scale and fade use the same ease-in-out curve.
    val animationSet = AnimationSet(true)
    animationSet.interpolator = easeInOutInterpolator
    animationSet.addAnimation(transform)
    animationSet.addAnimation(alpha)
    d.startAnimation(animationSet)
  }

  private fun showAlphaAnimation(view: View) {
    val alphaAnim = AlphaAnimation(0f, 1f)
    alphaAnim.interpolator = LinearInterpolator()
    alphaAnim.duration = 300
    view.startAnimation(alphaAnim)
  }

  private fun hideAlphaAnimation(view: View) {
    val alphaAnim = AlphaAnimation(1f, 0f)
    alphaAnim.interpolator = LinearInterpolator()
    alphaAnim.duration = 300
    view.startAnimation(alphaAnim)
  }

  /**
   * Swells from 1 to 1.05 over 200 ms, then shrinks to 0 while fading out over 200 ms. No
   * fill-after is set, so the view snaps back unless the listener c hides it.
   */
  private fun hideScaleAnimation(d: View, c: Animation.AnimationListener? = null) {
    d.clearAnimation()
    val scale = ScaleAnimation(1f, 1.05f, 1f, 1.05f, Animation.RELATIVE_TO_SELF,
        0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    scale.interpolator = LinearInterpolator()
    scale.duration = 200
    scale.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationStart(animation: Animation?) {

      }

      override fun onAnimationEnd(animation: Animation?) {
        if (rlSpeech != null) {
          val scale = ScaleAnimation(1.05f, 0.0f, 1.05f, 0.0f, Animation.RELATIVE_TO_SELF,
              0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
          scale.interpolator = LinearInterpolator()
          scale.duration = 200

          val alpha = AlphaAnimation(1f, 0f)
          alpha.interpolator = easeInOutInterpolator
          alpha.duration = 200

          // The unshared flag keeps the linear scale and the eased fade on their own curves.
          val animationSet = AnimationSet(false)
          animationSet.addAnimation(scale)
          animationSet.addAnimation(alpha)

          if (c != null) {
            animationSet.setAnimationListener(c)
          }
          d.startAnimation(animationSet)
        }
      }

      override fun onAnimationRepeat(animation: Animation?) {

      }
    })
    d.startAnimation(scale)
  }

  /**
   * Delayed tasks check this so they skip their work once the activity is finishing or destroyed.
   */
  private fun isActivityFinish(): Boolean {
    return (activity?.isFinishing == true) || (activity?.isDestroyed == true)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
