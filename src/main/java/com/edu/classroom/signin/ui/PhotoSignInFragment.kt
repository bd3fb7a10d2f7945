/*
 * Runs a photo sign-in screen for a live classroom: it shows an animated alert badge, opens a
 * camera preview, takes a still from it, submits it through LiveSignInViewModel, and plays a
 * reward sequence when the submission succeeds. Sign state, error and response callbacks are
 * registered on the view model for SignType.SignGroupPhoto in onActivityCreated; initFragment then
 * reveals the layout and starts the badge. A small state machine in submitSignState drives the
 * camera button through first click, take photo and submit. Timed steps go through animHandler
 * messages handled in handleMsg, which ignores every message while the fragment is not resumed.
 * Three errors in a row, giving up or the end of the reward sequence all close the screen through
 * disappearPhotoSign.
 */
package com.edu.classroom.signin.ui

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.UIUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.player.SoundPlayer
import com.edu.classroom.base.ui.GestureHub
import com.edu.classroom.base.ui.di.ScopedComponentFinder
import com.edu.classroom.base.ui.interpolator.ElasticOutInterpolator
import com.edu.classroom.base.ui.utils.AnimatorFactory
import com.edu.classroom.base.ui.utils.ValueAnimatorBuilder
import com.edu.classroom.base.ui.viewmodel.ViewModelFactory
import com.edu.classroom.base.ui.widget.ButtonLoadingView
import com.edu.classroom.entity.SignAward
import com.edu.classroom.entity.StimulateContent
import com.edu.classroom.entity.toAnimData
import com.edu.classroom.entity.toContent
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.room.RoomListener
import com.edu.classroom.rtc.api.RtcEngine
import com.edu.classroom.signin.injection.PhotoSignInInjector
import com.edu.classroom.signin.api.SignLogger
import com.edu.classroom.signin.state.SignInTypeWrapper
import com.edu.classroom.signin.state.SignState
import com.edu.classroom.signin.viewmodel.LiveSignInViewModel
import com.edu.classroom.stimulate.core.entity.StimulateEntity
import com.edu.daliai.middle.R
import edu.drariza.common.ErrNo
import edu.drariza.signin.SignType
import edu.drariza.signin.SubmitSignResponse
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.max

class PhotoSignInFragment : Fragment(), WeakHandler.IHandler  {

	// data
	private lateinit var viewModel: LiveSignInViewModel
	/**
	 * Set from the incoming state when signing starts; onError does nothing unless this is
	 * SignGroupPhoto, so errors that arrive before initFragment are ignored.
	 */
	private var signType: SignType? = null
	@Inject lateinit var viewModelFactory: ViewModelFactory<LiveSignInViewModel>
	@Inject lateinit var gestureDetectHelper: GestureHub
	/**
	 * Seconds until 30 seconds before the scheduled room end, computed on room entry; stays null
	 * when the room info has no scheduled end.
	 */
	private var waitTime: Long? = null
	/**
	 * Delivers the delayed HIDE, SHOW and END messages back to handleMsg on this fragment.
	 */
	private var animHandler: Handler = WeakHandler(this)
	private var isPlay = false
	/**
	 * True only while a hide triggered by HIDE_ALERT_TOAST is in progress; the hide end action
	 * reads it to decide whether to swap the badge image and show it again.
	 */
	private var playChange = false
	/**
	 * Holds one of the PHOTO_SIGN_* values; the camera button's click handler and the camera
	 * animation's end listener read and advance it.
	 */
	private var submitSignState = PhotoSignInFragment.PHOTO_SIGN_FIRST_CLICK
	private var img: Bitmap? = null
	private var hideAnim: ValueAnimatorBuilder.AnimatorHandle? = null
	private var showAnim: ValueAnimatorBuilder.AnimatorHandle? = null
	private var floatAnim: ValueAnimatorBuilder.AnimatorHandle? = null
	private var translateAnimDisappear: ObjectAnimator? = null
	@Inject lateinit var appLog: EventSink
	@Inject @Named lateinit var roomId: String
	@Inject lateinit var rtcManager: RtcEngine

	private var myDialog: SignInRequestDialog? = null

	/**
	 * Counts failures since the last successful response; reaching 3 closes the screen.
	 */
	private var continuousErrorCount = 0

	private var animStartTime = 0L
	private var animEndTime = 0L

	private var initSignCallback: ((SignInTypeWrapper?) -> Unit)? = null
	private var initSignErrorCallback: ((Throwable) -> Unit)? = null
	private var initSignResponseCallback: ((SubmitSignResponse) -> Unit)? = null

	/**
	 * HIDE sets playChange before hide() so that the hide end action re-shows the badge with a new
	 * image; SHOW clears it so later plain hides leave the badge hidden.
	 */
	override fun handleMsg(msg: Message?) {
		if (isResumed.not()) {
			return
		}
		when (msg?.what) {
			PhotoSignInFragment.HIDE_ALERT_TOAST -> {
				playChange = true
				hide()
			}
			PhotoSignInFragment.SHOW_ALERT_TOAST -> {
				playChange = false
				show()
			}
			PhotoSignInFragment.END_PHOTO_SIGN -> {
				disappearPhotoSign()
				relaseAnim()
			}
		}
	}

	/**
	 * Closes the sign-in overlay, resumes RTC publishing and sets the view model's dismissFlag to
	 * true.
	 */
	private fun disappearPhotoSign() {
		val container = view?.findViewById<ConstraintLayout>(R.id.photoSignLayout)
		container?.visibility = View.GONE
		rtcManager.startPublish()
		viewModel.dismissFlag.setValue(true)
	}

	fun createViewModel(): LiveSignInViewModel {
		return ViewModelProviders
			.of(this, viewModelFactory)
			.get(LiveSignInViewModel::class.java)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		viewModel = createViewModel()
		return inflater.inflate(R.layout.fragment_photo_sign_in, container, false)
	}

	/**
	 * Injection runs before super.onAttach so the injected fields exist before any later lifecycle
	 * step uses them.
	 */
	override fun onAttach(context: Context) {
		ScopedComponentFinder.find(PhotoSignInInjector::class.java, this)
			.inject(this)
		super.onAttach(context)
	}


	override fun onViewCreated(view: View, init: Bundle?) {
		super.onViewCreated(view, init)
		initView()
		viewModel.roomInfoManager.addListener(object : RoomListener {
			override fun onEnterRoom(result: Any) {
				// hide the alert toast 30 seconds before the scheduled end of the room
				waitTime = viewModel.roomInfoManager.getRoomInfo().value?.scheduled_end_ts?.let { it - (NtpClock.currentTimeMillis()/1000 + 30) }
				if (waitTime != null) {
					if (waitTime!! > 0) {
						animHandler.sendEmptyMessageDelayed(HIDE_ALERT_TOAST, waitTime!! * 1000)
					}
				}
			}

			override fun onRoomStatusChanged(status: CloseState) {
			}

			override fun onExitRoom(result: Any) {
			}
		})
	}

	private fun initView() {
		// Cubic Bezier ease-in-out curve shared by the top and bottom mask slides.
		val interpolator: Interpolator = PathInterpolatorCompat.create(0.66F, 0.0f, 0.34f, 1f)
		//上手开拍
		val translateAnimTop = ObjectAnimator.ofFloat(view?.findViewById<ImageView>(R.id.mask_top),
				"translationY", 0f, -350f)
		val translateAnimBottom = ObjectAnimator.ofFloat(view?.findViewById<ImageView>(R.id.mask_bottom),
				"translationY", 0f, 350f)
		//镜头
		val translateAnimCamera = ObjectAnimator.ofFloat(view?.findViewById<Button>(R.id.camera_btn), "translationY", 0f, 10f, 0f)
		//镜头闪光灯
		val flashAnim = ObjectAnimator.ofFloat(view?.findViewById<View>(R.id.flash_mask), "alpha", 0f, 0.6f, 0f)

		// Kept as a field because onSignInSuccess adds a listener to it and starts it to fade out
		// the camera page.
		translateAnimDisappear = ObjectAnimator.ofFloat(view?.findViewById<ConstraintLayout>(R.id.photo_signin), "alpha", 1f, 0f)

		//结果页面
		val translateAnimAppear = ObjectAnimator.ofFloat(view?.findViewById<ConstraintLayout>(R.id.photo_signin_result), "alpha", 0f, 1f)

		//震动反馈
		val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator?

		translateAnimTop.duration = 500
		translateAnimBottom.duration = 500
		flashAnim.duration = 180
		translateAnimDisappear?.duration = 150
		// The result page fade is declared here but this method never starts it.
		translateAnimAppear.duration = 5000

		translateAnimTop.interpolator = interpolator
		translateAnimBottom.interpolator = interpolator

		// Once both masks have slid 350 px off screen, they are removed from layout.
		translateAnimBottom.addListener(object: Animator.AnimatorListener {
			override fun onAnimationRepeat(animation: Animator) {
			}

			override fun onAnimationEnd(animation: Animator) {
				view?.findViewById<ImageView>(R.id.mask_top)?.visibility = View.GONE
				view?.findViewById<ImageView>(R.id.mask_bottom)?.visibility = View.GONE
			}

			override fun onAnimationCancel(animation: Animator) {
			}

			override fun onAnimationStart(animation: Animator) {
			}

		})

		flashAnim.addListener(ShutterListener(vibrator))

		// The state advances when the camera nudge finishes, not on the click. After the first
		// click it ends in TAKE_PHOTO; after a TAKE_PHOTO click it starts the flash and moves to
		// SUBMIT_PHOTO. A click made before the nudge ends is handled under the earlier state.
		translateAnimCamera.addListener(object : Animator.AnimatorListener {
			override fun onAnimationRepeat(animation: Animator) {
			}

			override fun onAnimationEnd(animation: Animator) {
				submitSignState = if (submitSignState == PHOTO_SIGN_TAKE_PHOTO) {
					flashAnim.start()
					PHOTO_SIGN_SUBMIT_PHOTO
				} else {
					PHOTO_SIGN_TAKE_PHOTO
				}

			}

			override fun onAnimationCancel(animation: Animator) {
			}

			override fun onAnimationStart(animation: Animator) {
			}

		})

		view?.findViewById<Button>(R.id.camera_btn)?.setOnClickListener (object : View.OnClickListener {
			override fun onClick(v: View?) {
				when (submitSignState) {
					PHOTO_SIGN_FIRST_CLICK -> {
						translateAnimTop.start()
						translateAnimBottom.start()
						translateAnimCamera.start()
						SoundPlayer.getInstance().play(R.raw.photo_camera_open)
						// The first click opens the shutter masks, relabels the button and hides
						// the alert badge.
						view?.findViewById<Button>(R.id.camera_btn)?.text = this@PhotoSignInFragment.getContext()?.getString(R.string.photosign_button_second)
						hide()
					}
					PHOTO_SIGN_TAKE_PHOTO -> {
						appLog.onEvent("mini_group_sign_photo_click", null)
						//拍照
						val textureView = requireView().findViewById<FrameLayout>(R.id.camera_container)
							.getChildAt(0) as TextureView?
						if (textureView != null) {
							// The still is copied out of the TextureView at the container's
							// current size; if the container has no TextureView child, img keeps
							// its previous value, which may be null.
							img = getCoverImageView(textureView, requireView().findViewById<FrameLayout>(R.id.camera_container).width, requireView().findViewById<FrameLayout>(R.id.camera_container).height, getContext())
						}
						view?.findViewById<ImageView>(R.id.camera_container_mask)?.setImageBitmap(img)
						view?.findViewById<ImageView>(R.id.camera_container_mask)?.visibility = View.VISIBLE
						//拍照动画
						translateAnimCamera.start()
						view?.findViewById<Button>(R.id.camera_btn)?.text = this@PhotoSignInFragment.getContext()?.getString(R.string.photosign_button_third)
						view?.findViewById<TextView>(R.id.rephoto)?.visibility = View.VISIBLE
					}
					PHOTO_SIGN_SUBMIT_PHOTO -> {
						appLog.onEvent("mini_group_sign_use_photo", null)
						//提交照片,并开始显示loading动画
						requireView().findViewById<ButtonLoadingView>(R.id.loading_circle).visibility = View.VISIBLE
						requireView().findViewById<ButtonLoadingView>(R.id.loading_circle).startAnimation()
						requireView().findViewById<Button>(R.id.camera_btn).isEnabled = false
						//set result face;
						view?.findViewById<ImageView>(R.id.result_face)?.setImageBitmap(img)
						viewModel.submitSignPhoto(img, signType)
					}
				}
			}
		})

		view?.findViewById<TextView>(R.id.rephoto)?.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				SoundPlayer.getInstance().play(R.raw.photo_button_click)
				appLog.onEvent("mini_group_sign_re_photo", null)
				view?.findViewById<Button>(R.id.camera_btn)?.text = this@PhotoSignInFragment.getContext()?.getString(R.string.photosign_button_second)
				view?.findViewById<ImageView>(R.id.camera_container_mask)?.visibility = View.GONE
				view?.findViewById<TextView>(R.id.rephoto)?.visibility = View.GONE
				// Retaking jumps straight back to TAKE_PHOTO without replaying the mask animation.
				submitSignState = PHOTO_SIGN_TAKE_PHOTO
			}
		})

		view?.findViewById<TextView>(R.id.no_photo)?.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				// The position string records which step the user gave up at; any other state
				// value returns from onClick without logging or closing.
				val pos = when (submitSignState) {
					PHOTO_SIGN_FIRST_CLICK -> "first"
					PHOTO_SIGN_TAKE_PHOTO -> "photo"
					PHOTO_SIGN_SUBMIT_PHOTO -> "confirm"
					else -> return
				}
				val bundle = Bundle()
				bundle.putString("position", pos)
				appLog.onEvent("mini_group_sign_giveup_photo", bundle)
				disappearPhotoSign()
				relaseAnim()
				// Giving up still submits a sign-in, with no image and the normal sign type.
				viewModel.submitSignPhoto(null, SignType.SignNormal)
			}
		})

		view?.findViewById<ImageView>(R.id.back_btn)?.setOnClickListener(object  :View.OnClickListener {
			override fun onClick(v: View?) {
				getActivity()?.finish()
			}
		})

		view?.findViewById<LottieAnimationView>(R.id.sign_lottie_anim)?.setOnClickListener(null)

		// Posted so that the width and height are measured; the pivot at bottom-centre makes the
		// scale-in grow upward from the badge's base.
		view?.findViewById<ImageView>(R.id.alertFrame)?.post {
			view?.findViewById<ImageView>(R.id.alertFrame)?.pivotX = (view?.findViewById<ImageView>(R.id.alertFrame)?.width?.toFloat()?:0f) / 2
			view?.findViewById<ImageView>(R.id.alertFrame)?.pivotY = (view?.findViewById<ImageView>(R.id.alertFrame)?.height?.toFloat()?: 0f)
		}
	}

	/**
	 * Scales the badge from 0 to 1 with an elastic overshoot, resetting its alpha and offset first
	 * because hide() leaves alpha at 0. When the scale-in ends it starts the endless float.
	 */
	private fun show() {
		if (view?.findViewById<ImageView>(R.id.alertFrame) == null) {
			return
		}
		isPlay = true
		showAnim = AnimatorFactory.createHandle {
			addAnimation {
				setTargets(listOfNotNull(this@PhotoSignInFragment.view?.findViewById<ImageView>(R.id.alertFrame)))
				setInterpolator(ElasticOutInterpolator(1.837F))
				animateScale(0f, 1f)
				setStartAction {
					this@PhotoSignInFragment.view?.findViewById<ImageView>(R.id.alertFrame)?.alpha = 1f
					this@PhotoSignInFragment.view?.findViewById<ImageView>(R.id.alertFrame)?.translationY = 0f
					this@PhotoSignInFragment.view?.findViewById<ImageView>(R.id.alertFrame)?.visibility = View.VISIBLE
				}
				setEndAction {
					floatAnimation()
				}
			}
		}
		showAnim?.start()
	}

	/**
	 * Bobs the badge 10 px up and back every 1400 ms, repeating until floatAnim is cancelled.
	 */
	private fun floatAnimation() {
		if (view?.findViewById<ImageView>(R.id.alertFrame) == null) {
			return
		}
		floatAnim = AnimatorFactory.createHandle {
			addAnimation {
				setRepeatCount(ValueAnimator.INFINITE)
				setTargets(listOfNotNull(this@PhotoSignInFragment.view?.findViewById<ImageView>(R.id.alertFrame)))
				setDuration(1400)
				animateTranslationY(0f, -10f, 0f)
			}
		}
		floatAnim?.start()
	}

	/**
	 * Fades the badge out over 200 ms. If playChange is set, the end action stops the float,
	 * switches to photosign_alert_toast_one and sends SHOW, which replays show() with the new
	 * image.
	 */
	private fun hide() {
		if (view?.findViewById<ImageView>(R.id.alertFrame) == null) {
			return
		}
		isPlay = false
		hideAnim = AnimatorFactory.createHandle {
			addAnimation {
				setTargets(listOfNotNull(this@PhotoSignInFragment.view?.findViewById<ImageView>(R.id.alertFrame)))
				setDuration(200)
				animateAlpha(1f, 0f)
				setEndAction {
					this@PhotoSignInFragment.view?.findViewById<ImageView>(R.id.alertFrame)?.visibility = View.GONE
					if (playChange) {
						floatAnim?.cancel()
						this@PhotoSignInFragment.view?.findViewById<ImageView>(R.id.alertFrame)?.setImageResource(R.drawable.photosign_alert_toast_one)
						animHandler.sendEmptyMessage(SHOW_ALERT_TOAST)
					}
				}
			}
		}
		hideAnim?.start()
	}

	/**
	 * Only SIGN_UNCOMMITTED opens the screen; the permission check runs first, so the camera
	 * preview is attached immediately when permission is already granted.
	 */
	private fun initFragment(state: SignInTypeWrapper?) {
		SignLogger.i("receive_sign_state_in_ui: $state")
		if(state?.signState == SignState.SIGN_UNCOMMITTED) {
			checkPermission()
			//first to sign
			signType = state.signType
			view?.findViewById<ConstraintLayout>(R.id.photoSignLayout)?.visibility = View.VISIBLE
			view?.findViewById<ConstraintLayout>(R.id.photo_signin)?.visibility = View.VISIBLE
			animHandler.sendEmptyMessageDelayed(SHOW_ALERT_TOAST, 100)
		}
	}
	/**
	 * The lambdas are stored in fields, and the same instances are passed to the view model for
	 * the group photo sign type.
	 */
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		initSignCallback = { wrapper -> initFragment(wrapper)}
		initSignErrorCallback = { throwable -> onError(throwable)}
		initSignResponseCallback = { response -> onSignInSuccess(response)}
		viewModel.addStateCallback(SignType.SignGroupPhoto, initSignCallback!!)
		viewModel.addExceptionCallback(SignType.SignGroupPhoto, initSignErrorCallback!!)
		viewModel.addResponseCallback(SignType.SignGroupPhoto, initSignResponseCallback!!)
	}

	/**
	 * Any response resets the error streak and stops the loading spinner. Only a successful group
	 * photo response plays the reward; other error codes just re-enable the button.
	 */
	private fun onSignInSuccess(response: SubmitSignResponse) {
		continuousErrorCount = 0
		view?.findViewById<ButtonLoadingView>(R.id.loading_circle)?.stopAnimation()
		view?.findViewById<ButtonLoadingView>(R.id.loading_circle)?.visibility = View.GONE
		when (response.sign_type) {
			SignType.SignGroupPhoto -> {
				if (response.err_no == ErrNo.SUCCESS) {
					val stimulateContent: StimulateContent? = StimulateEntity(ClassroomConfig2.getInstance().accountInfo.userId(),
							response.stimulate_content).toContent()
					// The number shown as gold is read from the startTime of the anim data; when
					// it is null, the overlay is closed here.
					val goldNum = (stimulateContent?.let { it.toAnimData(true) })
						?.startTime
					val reward = ((stimulateContent?.let { it.toAnimData(true) }) as? SignAward)?.desc
					if (goldNum == null) {
						//无奖励！
						disappearPhotoSign()
						relaseAnim()
					}
					if (reward != null) {
						view?.findViewById<TextView>(R.id.result_text)?.text = reward
					}
					// When goldNum is null, this renders as "+null".
					view?.findViewById<TextView>(R.id.gold_num)?.text = "+$goldNum"

					val resultTranslate = ObjectAnimator.ofFloat(view?.findViewById<ConstraintLayout>(R.id.result_group), "translationY", 1000f, 0f)
					resultTranslate.duration = 1600

					// The sequence runs camera page fade (150 ms), then the result group slides up
					// 1000 px over 1600 ms with the print sound. When the slide ends, the Lottie
					// animation and the success sound play.
					translateAnimDisappear?.addListener(object : Animator.AnimatorListener {
						override fun onAnimationRepeat(animation: Animator) {
						}

						override fun onAnimationEnd(animation: Animator) {
							view?.findViewById<ConstraintLayout>(R.id.photo_signin_result)?.visibility = View.VISIBLE
							view?.findViewById<ConstraintLayout>(R.id.photo_signin)?.visibility = View.GONE
							resultTranslate.start()
						}

						override fun onAnimationCancel(animation: Animator) {
						}

						override fun onAnimationStart(animation: Animator) {
						}

					})
					resultTranslate.addListener(PrintSoundListener())
					resultTranslate.addListener(object : Animator.AnimatorListener {
						override fun onAnimationRepeat(animation: Animator) {
						}

						override fun onAnimationEnd(animation: Animator) {
							view?.findViewById<LottieAnimationView>(R.id.lottie_anim)?.playAnimation()
							SoundPlayer.getInstance().play(R.raw.photo_sign_success)
						}

						override fun onAnimationCancel(animation: Animator) {
						}

						override fun onAnimationStart(animation: Animator) {
						}
					})

					translateAnimDisappear?.start()
					// The whole result display is closed 4600 ms after the fade starts, through
					// END_PHOTO_SIGN.
					animHandler.sendEmptyMessageDelayed(END_PHOTO_SIGN, 4600)
				} else {
					view?.findViewById<Button>(R.id.camera_btn)?.isEnabled = true
				}
			}
			else -> {
			}
		}

	}

	/**
	 * Stops every badge animation and clears both flags, so a pending hide end action will not
	 * re-show the badge.
	 */
	private fun relaseAnim() {
		isPlay = false
		playChange = false
		showAnim?.cancel()
		hideAnim?.cancel()
		floatAnim?.cancel()
	}


	/**
	 * Fills the camera container with the RTC engine's preview view; when the engine returns no
	 * preview, nothing is added and taking a photo later finds no TextureView.
	 */
	private fun requestRTC() {
		val preview = rtcManager.getPreviewView()
		if (preview != null) {
			requireView().findViewById<FrameLayout>(R.id.camera_container)
				.addView(preview, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
		}
	}

	/**
	 * An ApiServerException shows the sign-in failure toast; every other throwable shows the
	 * network error toast. Example: fail, fail, success, fail leaves the count at 1, because
	 * success resets it.
	 */
	private fun onError(e: Throwable?) {
		if (signType != SignType.SignGroupPhoto) {
			return
		}
		continuousErrorCount += 1
		requireView().findViewById<ButtonLoadingView>(R.id.loading_circle).stopAnimation()
		view?.findViewById<Button>(R.id.camera_btn)?.isEnabled = true
		if(e is ApiServerException) {
			UIUtils.displayToast(getContext(), R.string.signin_fail)
		} else {
			UIUtils.displayToast(getContext(), R.string.network_error)
		}
		if (continuousErrorCount == 3) {
			disappearPhotoSign()
			relaseAnim()
		}
	}

	/**
	 * Casts the context to Activity, so calling it while detached or hosted under a non-Activity
	 * context throws. It returns false after requesting the camera permission with request code 1;
	 * otherwise it dismisses any rationale dialog, attaches the preview and returns true.
	 */
	fun checkPermission(): Boolean {
		val context = this.context
		if (ContextCompat.checkSelfPermission(context as Activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			this.requestPermissions(arrayOf(Manifest.permission.CAMERA), 1)
			return false
		} else {
			if (this.myDialog != null) {
				val dialog = this.myDialog
				if (dialog != null) {
					dialog.dismiss()
				}
			}
			requestRTC()
			return true
		}
	}

	/**
	 * Only the first result is checked, matching the single camera permission requested. On denial
	 * a rationale dialog is built once, and its listener retries checkPermission; later denials
	 * while the dialog exists do nothing here.
	 */
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (this.myDialog != null) {
				val dialog = this.myDialog
				if (dialog != null) {
					dialog.dismiss()
				}
			}
			requestRTC()
		} else if (this.myDialog == null) {
			if (this.context != null) {
				this.myDialog = SignInRequestDialog(this.context!!)
			}

			if (this.myDialog != null) {
				this.myDialog?.window?.setBackgroundDrawableResource(R.color.transparent)
			}
			if (this.myDialog != null) {
				this.myDialog?.listen = {
					this@PhotoSignInFragment.checkPermission()
				}
			}

			if (this.myDialog != null) {
				myDialog?.show()
			}
		}

	}

	/**
	 * Width and height are clamped to at least 1 because createBitmap rejects zero sizes, for
	 * example before layout. getBitmap then copies the current preview frame into this RGB_565
	 * bitmap.
	 */
	private fun getCoverImageView(textureView: TextureView?, width: Int, height: Int, context: Context?): Bitmap {
        val bitmap = Bitmap.createBitmap(max(width, 1), max(height, 1), Bitmap.Config.RGB_565)

        textureView?.getBitmap(bitmap)

        return bitmap
    }

	/**
	 * Fires a 50 ms vibration and the shutter sound when the flash animation starts.
	 */
	private class ShutterListener internal constructor(private val vibrator: Vibrator?) : Animator.AnimatorListener {
		override fun onAnimationRepeat(animation: Animator) {
		}

		override fun onAnimationEnd(animation: Animator) {
		}

		override fun onAnimationCancel(animation: Animator) {
		}

		override fun onAnimationStart(animation: Animator) {
			vibrator?.vibrate(50)
			SoundPlayer.getInstance().play(R.raw.photo_shutter)
		}
	}

	/**
	 * Plays the print sound when the result group starts sliding up.
	 */
	private class PrintSoundListener internal constructor() : Animator.AnimatorListener {
		override fun onAnimationRepeat(animation: Animator) {
		}

		override fun onAnimationEnd(animation: Animator) {
		}

		override fun onAnimationCancel(animation: Animator) {
		}

		override fun onAnimationStart(animation: Animator) {
			SoundPlayer.getInstance().play(R.raw.photo_print)
		}
	}

	/**
	 * Performs the same badge cleanup as relaseAnim, so no animation end action runs against a
	 * destroyed fragment.
	 */
	override fun onDestroy() {
		isPlay = false
		playChange = false
		showAnim?.cancel()
		hideAnim?.cancel()
		floatAnim?.cancel()
		super.onDestroy()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	companion object {
		/**
		 * Message codes for animHandler and step codes for submitSignState are separate sets, so
		 * equal numbers across the two sets do not collide.
		 */
		private const val HIDE_ALERT_TOAST = 0
		private const val SHOW_ALERT_TOAST = 2
		private const val UP_ALERT_TOAST = 3
		private const val DOWN_ALERT_TOAST = 4
		private const val END_PHOTO_SIGN = 1
		private const val PHOTO_SIGN_FIRST_CLICK = 0
		private const val PHOTO_SIGN_TAKE_PHOTO = 1
		private const val PHOTO_SIGN_SUBMIT_PHOTO = 2
	}

}
